/*
 * ControlService starts and cancels the countdown from the timer button, and each tick writes the
 * static panel's timer text.
 */
package com.solmetia.pokehelper.service;

import android.os.CountDownTimer;

import com.solmetia.pokehelper.util.ServiceHelper;

/**
 * Counts five minutes down in the panel's timer text as m:ss; at the end the text clears and the
 * service is sent cmd_timer.
 */
class TimerCountDown extends CountDownTimer {
    final ControlService service;

    TimerCountDown(ControlService controlService) {
        super(5 * 60 * 1000, 1000);
        this.service = controlService;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up to whole seconds: with 299000 ms left it shows 4:59, and the first tick near
        // 300000 ms shows 5:00.
        long seconds = (millisUntilFinished + 999) / 1000;
        ControlService.floatingPanel.timerText.setText(String.format("%d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onFinish() {
        // Nulled first, so the next tap starts a new countdown instead of cancelling this finished
        // one.
        service.timerCountDown = null;
        ControlService.floatingPanel.timerText.setText("");
        ServiceHelper.startServiceWithCommand(service, ControlService.class, "cmd_timer");
    }
}
