/*
 * Click handler for the intro's last-page button. It marks first use as done, then follows the
 * same routing as MainActivity.
 */
package com.solmetia.pokehelper.ui;

import android.view.View;

import com.solmetia.pokehelper.service.ControlService;
import com.solmetia.pokehelper.util.FloatingButtonPrefs;
import com.solmetia.pokehelper.util.ServiceHelper;

class StartDemoClickListener implements View.OnClickListener {
    final IntroActivity activity;

    StartDemoClickListener(IntroActivity introActivity) {
        this.activity = introActivity;
    }

    @Override
    public void onClick(View view) {
		// The flag is cleared before the permission check, so even if the permission request ends
		// this path, the next launch skips the intro.
		FloatingButtonPrefs.setFirstUse(this.activity, false);
		if(!ServiceHelper.canDrawOverlays(this.activity)) {
			ServiceHelper.requestOverlayPermission(this.activity);
			// The activity finishes on both branches, so the intro never stays open behind the
			// permission screen or the service.
			activity.finish();
		} else {
			if(!ServiceHelper.isControlServiceRunning(this.activity)) {
				ServiceHelper.startServiceByClass(this.activity, ControlService.class);
			} else {
				// service is active
				ServiceHelper.launchPokemonGo(this.activity);
			}

			activity.finish();
		}
    }
}
