/*
 * Click handler for the close button that finishes AdsActivity.
 */
package com.solmetia.pokehelper.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final AdsActivity activity;

    CloseClickListener(AdsActivity adsActivity) {
        this.activity = adsActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
