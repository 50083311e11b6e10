/*
 * Ad-load callbacks that pass a stored command back to ControlService. When the ad held in the
 * static ControlService.nativeAd loads, the command runs. When loading fails, only "cmd_timer"
 * still runs, after the ad has been dropped.
 */
package com.solmetia.pokehelper.service;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class AdEventListener implements AdListener {
    final ControlService service;
    final String command;

    AdEventListener(ControlService controlService, String command) {
        this.service = controlService;
        this.command = command;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("AdListener", "onAdLoaded !!!!!!");
        // Only a load of the ad in the static field counts. A callback for any other ad is logged,
        // and the command is not run.
        if (ad != ControlService.nativeAd) {
            Log.e("AdListener", "not native Ad ???");
        } else {
            this.service.handleCommand(this.command);
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Log.e("AdListener", "onError !!!!!!");
        // Only the timer command survives a failed load. The ad is destroyed and the field set to
        // null first, so AdsActivity finds no ad to render.
        if ("cmd_timer".equals(this.command)) {
            if (ControlService.nativeAd != null) {
                ControlService.nativeAd.destroy();
                ControlService.nativeAd = null;
            }
            this.service.handleCommand(this.command);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("AdListener", "onAdClicked !!!!!!");
    }
}
