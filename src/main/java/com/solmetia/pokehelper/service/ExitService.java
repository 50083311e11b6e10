/*
 * Every start stops ControlService first, so the panel and overlays come down before anything else
 * happens. The follow-up work is posted to the main looper and runs after onStartCommand returns.
 */
package com.solmetia.pokehelper.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.solmetia.pokehelper.util.ServiceHelper;

/**
 * Stops ControlService, then itself. With cmd_exit, from the panel's exit button, it also goes to
 * the home screen and kills the game's background process twice, 4 seconds apart.
 */
public class ExitService extends Service {
    final Handler handler = new Handler();
    final Runnable followUpTask = new KillGameAndExitTask(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceHelper.stopServiceByClass(this, ControlService.class);
        // A null intent, or a start with no command such as the notification tap, only stops both
        // services; the home screen and the kills follow cmd_exit alone.
        if (intent != null && "cmd_exit".equals(intent.getStringExtra("key_command"))) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);
            handler.post(new KillGameRepeatTask(this));
        } else {
            handler.post(new ExitServiceTask(this));
        }
        return START_NOT_STICKY;
    }
}
