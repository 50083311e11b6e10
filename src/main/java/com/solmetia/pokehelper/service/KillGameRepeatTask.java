/*
 * Runnable that kills the named package's background processes, then schedules the service's
 * followUpTask on the service handler 4000 ms later.
 */
package com.solmetia.pokehelper.service;

import android.app.ActivityManager;
import android.content.Context;

class KillGameRepeatTask implements Runnable {
    final ExitService service;

    KillGameRepeatTask(ExitService exitService) {
        this.service = exitService;
    }

    @Override
    public void run() {
        ((ActivityManager) this.service.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses("com.nianticlabs.pokemongo");
        // This runs whichever task is held in followUpTask when run() executes, so the next step
        // can change without changing this class.
        this.service.handler.postDelayed(this.service.followUpTask, 4000);
    }
}
