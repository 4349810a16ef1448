/*
 * Requests an interstitial and a banner ad for the given activity and acts as the interstitial's
 * listener, showing it as soon as it arrives; the other four callbacks do nothing.
 */
package com.solleno.myphonescreen.app;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

public class AdsLoader implements AdListener {

	private static String MY_INTERSTITIAL_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	private AdView adView;
	private InterstitialAd interstitial;
	private MyPhoneScreen mps;

	public AdsLoader(MyPhoneScreen mps) {
		super();
		this.mps = mps;
	}
	
	public void load() {
		// Create an interstitial
		interstitial = new InterstitialAd(mps, MY_INTERSTITIAL_UNIT_ID);

		// Create ad request
		AdRequest adRequest = new AdRequest();

		// Begin loading your interstitial
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(this);
		
		// The banner view is looked up in the activity's current layout, so load() only works once
		// a layout containing R.id.ad has been set.
		adView = mps.findViewById(R.id.ad);
		adView.loadAd(new AdRequest());
	}

	@Override
	public void onDismissScreen(Ad ad) {
		
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		
	}

	@Override
	public void onPresentScreen(Ad ad) {
		
	}

	@Override
	public void onReceiveAd(Ad ad) {
		// Reference comparison, so only the interstitial created in load() triggers show().
		if (ad == interstitial) {
		  interstitial.show();
		}
	}

}
