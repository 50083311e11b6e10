/*
 * Click handler for the game icon in AdsActivity. It starts the game's launch activity, or shows a
 * centred toast when the package has no launch intent.
 */
package com.solmetia.pokehelper.ui;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

class OpenGameClickListener implements View.OnClickListener {
    final AdsActivity activity;

    OpenGameClickListener(AdsActivity adsActivity) {
        this.activity = adsActivity;
    }

    @Override
    public void onClick(View view) {
        Intent launchIntent = this.activity.getPackageManager().getLaunchIntentForPackage("com.nianticlabs.pokemongo");
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity.
        if (launchIntent != null) {
            this.activity.startActivity(launchIntent);
        } else {
            Toast toast = Toast.makeText(this.activity, "Pokemon Go not install!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        // The notice closes in both cases, including after the toast.
        this.activity.finish();
    }
}
