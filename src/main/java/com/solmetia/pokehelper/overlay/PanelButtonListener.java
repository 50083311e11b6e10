/*
 * ControlService implements these callbacks, one for each panel button, and acts on each tap.
 */
package com.solmetia.pokehelper.overlay;

/**
 * Receives the taps of the floating panel's six buttons, after each has vibrated.
 */
public interface PanelButtonListener
{
	void onLaunchClick();
	void onTimerClick();
	void onTargetClick();
	void onSleepClick();
	void onEggClick();
	void onExitClick();
}
