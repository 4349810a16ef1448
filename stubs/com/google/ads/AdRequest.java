/* Stand-in for the old AdMob SDK (no ad network here): it lets the app run and shows no ad. */
package com.google.ads;

public class AdRequest {
	/**
	 * Empty here.
	 */
	public enum ErrorCode {
	}
}
