/* Stand-in for the old AdMob SDK (no ad network here): it lets the app run and shows no ad. */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View implements Ad {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Loads nothing here.
	 */
	public void loadAd(AdRequest request) {
	}
}
