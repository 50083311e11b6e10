/*
 * Launcher entry that routes and then always finishes. The first use opens the intro. Without
 * overlay permission, it requests that permission. Otherwise, it starts ControlService if that
 * service is not running, or launches the game if it is.
 */
package com.solmetia.pokehelper.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.solmetia.pokehelper.service.ControlService;
import com.solmetia.pokehelper.util.FloatingButtonPrefs;
import com.solmetia.pokehelper.util.ServiceHelper;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(FloatingButtonPrefs.isFirstUse(this)) {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(this, IntroActivity.class));
			// NEW_TASK puts the intro in its own task, because this activity finishes right after
			// starting it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		} else {
			if(!ServiceHelper.canDrawOverlays(this)) {
				ServiceHelper.requestOverlayPermission(this);
				finish();
			} else {
				if(!ServiceHelper.isControlServiceRunning(this)) {
					ServiceHelper.startServiceByClass(this, ControlService.class);
				} else {
					// service is active
					ServiceHelper.launchPokemonGo(this);
				}

				finish();
			}
		}

	}
}
