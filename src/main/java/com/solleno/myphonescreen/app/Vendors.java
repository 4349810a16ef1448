/*
 * Integer codes for seven phone makers, numbered from 0 in declaration order.
 */
package com.solleno.myphonescreen.app;

public class Vendors {
	public static final int SAMSUNG = 0;
	public static final int GOOGLE = 1;
	public static final int APPLE = 2;
	public static final int SONY = 3;
	public static final int HTC = 4;
	public static final int LG = 5;
	public static final int MOTOROLA = 6;
}
