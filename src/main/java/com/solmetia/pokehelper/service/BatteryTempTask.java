/*
 * Polls the battery temperature. It reads the sticky ACTION_BATTERY_CHANGED broadcast by
 * registering a null receiver, passes its temperature extra to
 * ControlService.onBatteryTemperature, and then reposts the service's batteryTempTask on the
 * service handler.
 */
package com.solmetia.pokehelper.service;

import android.content.Intent;
import android.content.IntentFilter;

class BatteryTempTask implements Runnable {
    final ControlService service;

    BatteryTempTask(ControlService controlService) {
        this.service = controlService;
    }

    @Override
    public void run() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // The extra is in tenths of a degree Celsius, so 412 means 41.2 °C. The value is -1 when
        // the extra is absent.
        ControlService.onBatteryTemperature(this.service.registerReceiver(null, ifilter).getIntExtra("temperature", -1));
        // A 10000 ms delay gives one reading every ten seconds while the chain keeps posting.
        this.service.handler.postDelayed(this.service.batteryTempTask, 10000);
    }
}
