/*
 * Runnable that the dot line ad listener posts with a delay, so that the dot line ad overlay hides
 * itself.
 */
package com.solmetia.pokehelper.overlay;

class FloatingDotLineAdDismisser implements Runnable
{
	final FloatingDotLineAdView dotLineAd;

	FloatingDotLineAdDismisser(FloatingDotLineAdView ad)
	{
		dotLineAd = ad;
	}

	@Override
	public void run()
	{
		dotLineAd.hide();
	}
}
