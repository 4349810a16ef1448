/*
 * Declares an empty public class with no fields or methods.
 */
package com.solleno.myphonescreen.app.data;

public class Vendor {
}
