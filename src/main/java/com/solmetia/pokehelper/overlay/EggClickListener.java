/*
 * Forwards a tap on the panel's egg button to the controller's onEggClick, after a 15 ms buzz from
 * the panel's shared vibrator.
 */
package com.solmetia.pokehelper.overlay;

import android.view.View;

class EggClickListener implements View.OnClickListener
{
	final FloatingPanel floatingPanel;
	final PanelButtonListener controller;	
	EggClickListener(FloatingPanel p, PanelButtonListener c){
		floatingPanel = p;
		controller = c;
	}

	@Override
	public void onClick(View v) {
		floatingPanel.vibrator.vibrate(15);
		controller.onEggClick();
	}

}
