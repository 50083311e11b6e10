/*
 * Runnable that the awake ad listener posts with a delay, so that the awake ad overlay hides
 * itself.
 */
package com.solmetia.pokehelper.overlay;

class FloatingAwakeAdDismisser implements Runnable
{
	final FloatingAwakeAdView awakeAd;

	FloatingAwakeAdDismisser(FloatingAwakeAdView ad)
	{
		awakeAd = ad;
	}

	@Override
	public void run()
	{
		awakeAd.hide();
	}
}
