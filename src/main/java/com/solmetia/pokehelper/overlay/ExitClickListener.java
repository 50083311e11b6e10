/*
 * Handles taps on the panel's exit button by buzzing the panel's vibrator for 15 ms and then
 * calling the controller's onExitClick.
 */
package com.solmetia.pokehelper.overlay;

import android.view.View;

class ExitClickListener implements View.OnClickListener
{


	final FloatingPanel floatingPanel;
	final PanelButtonListener controller;
	
	ExitClickListener(FloatingPanel p, PanelButtonListener c){
		floatingPanel = p;
		controller = c;
	}

	@Override
	public void onClick(View v) {
		floatingPanel.vibrator.vibrate(15);
		controller.onExitClick();
	}
}
