/*
 * Each run sets the panel's x from the time elapsed since construction, redraws the panel and
 * reposts itself every 16 ms until DURATION has passed.
 */
package com.solmetia.pokehelper.service;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.WindowManager;

import com.solmetia.pokehelper.overlay.FloatingPanel;
import com.solmetia.pokehelper.util.Easing;
import com.solmetia.pokehelper.util.FloatingButtonPrefs;

/**
 * Moves the panel's x to endX with an ease-out curve, one frame each run, and saves the end point
 * once it is reached.
 */
class PanelGlideTask implements Runnable {
    static final int DURATION = 400;

    final FloatingPanel panel;
    final WindowManager.LayoutParams params;
    final int startX;
    final int endX;
    final long startTime = SystemClock.uptimeMillis();

    PanelGlideTask(FloatingPanel panel, int endX) {
        this.panel = panel;
        this.params = (WindowManager.LayoutParams) panel.getLayoutParams();
        this.startX = params.x;
        this.endX = endX;
    }

    @Override
    public void run() {
        // Clamping t to DURATION makes the last frame land exactly on endX and ends the reposting;
        // for example, easeOutExpo(400, 400, 100, 0) is 0.
        float t = Math.min(SystemClock.uptimeMillis() - startTime, DURATION);
        params.x = (int) Easing.easeOutExpo(t, DURATION, startX, endX);
        panel.updateLayout(params);
        if (t < DURATION) {
            panel.postDelayed(this, 16);
        } else {
            // Saved only once, at the end, with y kept from the params.
            FloatingButtonPrefs.savePosition(panel.getContext(), new Point(endX, params.y));
        }
    }
}
