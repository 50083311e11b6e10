package com.solmetia.pokehelper.service;

import android.util.Log;

import com.a.a.a_2;
import com.a.a.h;
import com.a.a.i;

class AdEventListener implements i {
    final ControlService service;
    final String command;

    AdEventListener(ControlService controlService, String str) {
        this.service = controlService;
        this.command = str;
    }

    /**
     * Runs the command only for the ad currently held in ControlService.nativeAd; calls for any
     * other instance are ignored.
     */
    @Override
    public void a(a_2 ad) {
        Log.e("AdListener", "onAdLoaded !!!!!!");
        if (ad != ControlService.nativeAd) {
            Log.e("AdListener", "not native Ad ???");
        } else {
            this.service.handleCommand(this.command);
        }
    }

    @Override
    public void a(a_2 ad, h error) {
        Log.e("AdListener", "onError !!!!!!");
        // On error only the timer command still runs, after the held ad is released and cleared;
        // other commands are dropped.
        if ("cmd_timer".equals(this.command)) {
            if (ControlService.nativeAd != null) {
                ControlService.nativeAd.c();
                ControlService.nativeAd = null;
            }
            this.service.handleCommand(this.command);
        }
    }

    @Override
    public void b(a_2 ad) {
        Log.e("AdListener", "onAdClicked !!!!!!");
    }
}
