/* Stand-in for the old AdMob SDK (no ad network here): it lets the app run and shows no ad. */
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	/**
	 * Shows nothing here.
	 */
	public void show() {
	}
}
