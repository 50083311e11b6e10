/*
 * Runnable that asks the ActivityManager to kill the named package's background processes and then
 * stops ExitService.
 */
package com.solmetia.pokehelper.service;

import android.app.ActivityManager;
import android.content.Context;

import com.solmetia.pokehelper.util.ServiceHelper;

class KillGameAndExitTask implements Runnable {
    final ExitService service;

    KillGameAndExitTask(ExitService exitService) {
        this.service = exitService;
    }

    @Override
    public void run() {
        ((ActivityManager) this.service.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses("com.nianticlabs.pokemongo");
        ServiceHelper.stopServiceByClass(this.service, ExitService.class);
    }
}
