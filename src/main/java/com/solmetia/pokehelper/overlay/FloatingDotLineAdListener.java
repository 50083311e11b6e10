package com.solmetia.pokehelper.overlay;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.a.a.a_2;
import com.a.a.ai;
import com.a.a.aj;
import com.a.a.ak;

class FloatingDotLineAdListener implements com.a.a.i
{
	final FloatingDotLineAdView dotLineAd;

	FloatingDotLineAdListener(FloatingDotLineAdView ad)
	{
		dotLineAd = ad;
	}

	/**
	 * Results for anything other than the current nativeAd are ignored, for example after it was
	 * replaced or cleared.
	 */
	@Override
	public void a(a_2 ad)
	{
		Log.e("AdListener", "onAdLoaded !!!!!!");
		if(ad != dotLineAd.nativeAd)
		{
			Log.e("AdListener", "not native Ad ???");
			return;
		}
		// Each colour has alpha 0x99, which is 153 of 255.
		ak bind = new ak().a(true)
				.a(Color.parseColor("#99eeeeee"))
				.b(Color.parseColor("#99212121"))
				.c(Color.parseColor("#996d6d6d"))
				.e(Color.parseColor("#99212121"))
				.f(Color.parseColor("#99212121"))
				.d(Color.parseColor("#99eeeeee"));

		View adView = ai.a(dotLineAd.context, dotLineAd.nativeAd, aj.HEIGHT_100, bind);
		dotLineAd.adContainer.addView(adView);
		dotLineAd.nativeAd.a(adView);

		dotLineAd.handler.postDelayed(dotLineAd.hideRunnable, 3000);
	}

	/**
	 * No hide is scheduled on this path, so the view stays attached until hide() is called
	 * elsewhere.
	 */
	@Override
	public void a(a_2 ad, com.a.a.h h)
	{
		Log.e("AdListener", "onError : " + h.b());
	}

	@Override
	public void b(a_2 ad)
	{
		Log.e("AdListener", "onAdClicked !!!!!!");
		dotLineAd.hide();
	}
}
