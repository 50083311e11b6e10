package com.solmetia.pokehelper.overlay;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.a.a.a_2;
import com.a.a.ai;
import com.a.a.aj;
import com.a.a.ak;

class FloatingAwakeAdListener implements com.a.a.i
{
	final FloatingAwakeAdView awakeAd;

	FloatingAwakeAdListener(FloatingAwakeAdView ad)
	{
		awakeAd = ad;
	}

	/**
	 * Ignores results for any object that is no longer nativeAd, such as one replaced by a later
	 * loadAd or cleared by hide().
	 */
	@Override
	public void a(a_2 ad)
	{
		Log.e("AdListener", "onAdLoaded !!!!!!");
		if(ad != awakeAd.nativeAd)
		{
			Log.e("AdListener", "not native Ad ???");
			return;
		}
		// Each colour carries alpha 0x99, which is 153 of 255.
		ak bind = new ak().a(true)
				.a(Color.parseColor("#99212121"))
				.b(Color.parseColor("#99eeeeee"))
				.c(Color.parseColor("#99eeeeee"))
				.e(Color.parseColor("#99eeeeee"))
				.f(Color.parseColor("#99eeeeee"))
				.d(Color.parseColor("#99212121"));

		View adView = ai.a(awakeAd.context, awakeAd.nativeAd, aj.HEIGHT_100, bind);
		awakeAd.adContainer.addView(adView);
		awakeAd.nativeAd.a(adView);

		awakeAd.awakeText.setVisibility(View.VISIBLE);
		awakeAd.handler.postDelayed(awakeAd.hideRunnable, 3000);
	}

	@Override
	public void a(a_2 ad, com.a.a.h h)
	{
		// An error still shows the awake text and closes the view, after 2000 ms instead of 3000.
		Log.e("AdListener", "onError : " + h.b());
		awakeAd.awakeText.setVisibility(View.VISIBLE);
		awakeAd.handler.postDelayed(awakeAd.hideRunnable, 2000);
	}

	@Override
	public void b(a_2 ad)
	{
		Log.e("AdListener", "onAdClicked !!!!!!");
		awakeAd.hide();
	}
}
