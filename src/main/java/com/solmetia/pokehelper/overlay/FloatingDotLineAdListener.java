/*
 * Handles load results for the dot line ad overlay's native ad. A successful load renders the ad
 * into the overlay's container in a light colour scheme and schedules a hide after 3 seconds. A
 * click on the ad hides the overlay at once. A failed load is only logged, so the overlay stays
 * up, empty, until something else calls hide().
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

class FloatingDotLineAdListener implements AdListener
{
	final FloatingDotLineAdView dotLineAd;

	FloatingDotLineAdListener(FloatingDotLineAdView ad)
	{
		dotLineAd = ad;
	}

	@Override
	public void onAdLoaded(Ad ad)
	{
		Log.e("AdListener", "onAdLoaded !!!!!!");
		// Drops callbacks for an ad that is no longer the overlay's current nativeAd, for example
		// after hide() set it to null.
		if(ad != dotLineAd.nativeAd)
		{
			Log.e("AdListener", "not native Ad ???");
			return;
		}
		NativeAdViewAttributes attributes = new NativeAdViewAttributes().setAutoplay(true)
				.setBackgroundColor(Color.parseColor("#99eeeeee"))
				.setTitleTextColor(Color.parseColor("#99212121"))
				.setDescriptionTextColor(Color.parseColor("#996d6d6d"))
				.setButtonTextColor(Color.parseColor("#99212121"))
				.setButtonBorderColor(Color.parseColor("#99212121"))
				.setButtonColor(Color.parseColor("#99eeeeee"));

		View adView = NativeAdView.render(dotLineAd.context, dotLineAd.nativeAd, NativeAdView.Type.HEIGHT_100, attributes);
		dotLineAd.adContainer.addView(adView);
		dotLineAd.nativeAd.registerViewForInteraction(adView);

		// Posted through hideRunnable, so the view's next show() can cancel it.
		dotLineAd.handler.postDelayed(dotLineAd.hideRunnable, 3000);
	}

	@Override
	public void onError(Ad ad, AdError error)
	{
		// Nothing is scheduled here, unlike onAdLoaded, so no automatic hide follows an error.
		Log.e("AdListener", "onError : " + error.getErrorMessage());
	}

	@Override
	public void onAdClicked(Ad ad)
	{
		Log.e("AdListener", "onAdClicked !!!!!!");
		dotLineAd.hide();
	}
}
