package com.solmetia.pokehelper.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import com.solmetia.pokehelper.util.FloatingButtonPrefs;

/**
 * Moves the floating panel's saved position to match the new screen size when a configuration
 * change rotates the screen, and moves the panel itself if it is attached.
 */
class ConfigChangeReceiver extends BroadcastReceiver {
    final ControlService service;
    // The screen width that the saved position belongs to.
    int screenWidth;

    ConfigChangeReceiver(ControlService controlService) {
        this.service = controlService;
        this.screenWidth = ((WindowManager) controlService.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcast actions are ignored.
        if (intent.getAction().equals(Intent.ACTION_CONFIGURATION_CHANGED)) {
            if (this.service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Log.e(ControlService.TAG, "LANDSCAPE");
            } else {
                Log.e(ControlService.TAG, "PORTRAIT");
            }
            // Width and height are read after the change, so they already describe the new
            // orientation.
            WindowManager windowManager = (WindowManager) this.service.getSystemService(Context.WINDOW_SERVICE);
            int width = windowManager.getDefaultDisplay().getWidth();
            int height = windowManager.getDefaultDisplay().getHeight();
            Log.e(ControlService.TAG, "screenWidth = " + width);
            // A change that keeps the screen width, such as a locale or font change, is no
            // rotation: the saved position stays.
            if (width == this.screenWidth) {
                return;
            }
            this.screenWidth = width;
            // The saved point is in pixels of the old orientation. Example: going from 1080x1920
            // to 1920x1080, the point (540, 960) becomes (960, 540), the same fraction of each
            // axis.
            Point p = FloatingButtonPrefs.getPosition(context);
            Log.e(ControlService.TAG, "oldX = " + p.x);
            Log.e(ControlService.TAG, "oldY = " + p.y);
            // Scale the saved position to the rotated screen size
            int newX = (p.x * width) / height;
            int newY = (p.y * height) / width;
            Log.e(ControlService.TAG, "newX = " + newX);
            Log.e(ControlService.TAG, "newY = " + newY);
            FloatingButtonPrefs.savePosition(context, new Point(newX, newY));
            // The layout is updated only while the panel is attached to a window; otherwise only
            // the saved position changes.
            if (ControlService.floatingPanel != null && ControlService.floatingPanel.getWindowToken() != null) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) ControlService.floatingPanel.getLayoutParams();
                params.gravity = Gravity.LEFT | Gravity.TOP;
                params.x = newX;
                params.y = newY;
                ControlService.floatingPanel.updateLayout(params);
                if (FloatingButtonPrefs.isEnabled(this.service)) {
                    ControlService.repositionPanel();
                }
            }
        }
    }
}
