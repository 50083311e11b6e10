/*
 * Runnable that stops ExitService through ServiceHelper.stopServiceByClass, using the service
 * itself as the Context.
 */
package com.solmetia.pokehelper.service;

import com.solmetia.pokehelper.util.ServiceHelper;

class ExitServiceTask implements Runnable {
    final ExitService service;

    ExitServiceTask(ExitService exitService) {
        this.service = exitService;
    }

    @Override
    public void run() {
        ServiceHelper.stopServiceByClass(this.service, ExitService.class);
    }
}
