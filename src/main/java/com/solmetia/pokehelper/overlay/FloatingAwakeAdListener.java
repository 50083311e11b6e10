/*
 * Handles load results for the awake ad overlay's native ad. A successful load renders the ad into
 * the overlay's container, shows the awake text and schedules the overlay to hide after 3 seconds.
 * A failed load shows the text and hides after 2 seconds. A click on the ad hides the overlay at
 * once.
 */
package com.solmetia.pokehelper.overlay;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

class FloatingAwakeAdListener implements AdListener
{
	final FloatingAwakeAdView awakeAd;

	FloatingAwakeAdListener(FloatingAwakeAdView ad)
	{
		awakeAd = ad;
	}

	@Override
	public void onAdLoaded(Ad ad)
	{
		Log.e("AdListener", "onAdLoaded !!!!!!");
		// Ignores callbacks for any ad that is no longer the overlay's current nativeAd, for
		// example after a later loadAd replaced it or hide() set it to null.
		if(ad != awakeAd.nativeAd)
		{
			Log.e("AdListener", "not native Ad ???");
			return;
		}
		NativeAdViewAttributes attributes = new NativeAdViewAttributes().setAutoplay(true)
				.setBackgroundColor(Color.parseColor("#99212121"))
				.setTitleTextColor(Color.parseColor("#99eeeeee"))
				.setDescriptionTextColor(Color.parseColor("#99eeeeee"))
				.setButtonTextColor(Color.parseColor("#99eeeeee"))
				.setButtonBorderColor(Color.parseColor("#99eeeeee"))
				.setButtonColor(Color.parseColor("#99212121"));

		View adView = NativeAdView.render(awakeAd.context, awakeAd.nativeAd, NativeAdView.Type.HEIGHT_100, attributes);
		awakeAd.adContainer.addView(adView);
		awakeAd.nativeAd.registerViewForInteraction(adView);

		awakeAd.awakeText.setVisibility(View.VISIBLE);
		// The delayed hide goes through the shared hideRunnable, so a later show() can cancel it
		// with removeCallbacks before it fires.
		awakeAd.handler.postDelayed(awakeAd.hideRunnable, 3000);
	}

	@Override
	public void onError(Ad ad, AdError error)
	{
		Log.e("AdListener", "onError : " + error.getErrorMessage());
		awakeAd.awakeText.setVisibility(View.VISIBLE);
		// A failed load still shows the awake text, but for a shorter time than a loaded ad.
		awakeAd.handler.postDelayed(awakeAd.hideRunnable, 2000);
	}

	@Override
	public void onAdClicked(Ad ad)
	{
		Log.e("AdListener", "onAdClicked !!!!!!");
		awakeAd.hide();
	}
}
