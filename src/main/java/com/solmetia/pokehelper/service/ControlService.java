/*
 * Keeps the panel and its overlays alive for as long as the service runs. onCreate builds the
 * panel and all five overlay windows, registers the configuration receiver and starts the battery
 * task, and onDestroy undoes each of these. The button callbacks switch overlays on and off, using
 * whether a view is attached to a window as that state. onStartCommand turns cmd_timer and
 * cmd_warning into an ad load and turns cmd_speed into a speed reading. The static panel, ad and
 * warning flag are shared with the helper tasks and static methods, which expect to run between
 * onCreate and onDestroy, while the panel is set.
 */
package com.solmetia.pokehelper.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.ads.NativeAd;
import com.solmetia.pokehelper.overlay.FloatingAwakeAdView;
import com.solmetia.pokehelper.overlay.FloatingAwakeView;
import com.solmetia.pokehelper.overlay.FloatingDotLineAdView;
import com.solmetia.pokehelper.overlay.FloatingDotLineView;
import com.solmetia.pokehelper.overlay.FloatingPanel;
import com.solmetia.pokehelper.overlay.FloatingSpeedView;
import com.solmetia.pokehelper.overlay.PanelButtonListener;
import com.solmetia.pokehelper.ui.AdsActivity;
import com.solmetia.pokehelper.ui.FloatingPanelController;
import com.solmetia.pokehelper.util.ServiceHelper;

/**
 * Foreground service that shows the floating panel and switches the overlays its buttons control.
 * Commands arrive as the "key_command" extra.
 */
public class ControlService extends Service implements PanelButtonListener {
    static final String TAG = ControlService.class.getSimpleName();

    /**
     * The companion app's package, checked for install before the egg button acts, and its
     * service, which is started and stopped by name.
     */
    private static final String SPEED_TESTER = "com.solmetia.speedtester";
    private static final String SPEED_TESTER_SERVICE = SPEED_TESTER + ".SpeedTestService";

    /**
     * Only one ad is held at a time: each timer or warning command destroys the previous ad before
     * loading a new one, and onDestroy destroys and clears it.
     */
    public static NativeAd nativeAd = null;
    /**
     * Static so that TimerCountDown, PanelGlideTask and the static methods can reach it. It is set
     * in onCreate and nulled last in onDestroy, and the tests read null as the service being gone.
     */
    public static FloatingPanel floatingPanel = null;

    /**
     * Set once the temperature reaches 400 and cleared when it drops below, so one warning is sent
     * for each rise.
     */
    private static boolean warningSent = false;

    final Handler handler = new Handler();
    final Runnable batteryTempTask = new BatteryTempTask(this);
    /**
     * Non-null only while a countdown runs; onTimerClick uses this as its on/off state, and
     * TimerCountDown.onFinish nulls it.
     */
    TimerCountDown timerCountDown;

    private ConfigChangeReceiver configChangeReceiver;
    private FloatingDotLineView dotLineView;
    private FloatingDotLineAdView dotLineAdView;
    private FloatingAwakeView awakeView;
    private FloatingAwakeAdView awakeAdView;
    private FloatingSpeedView speedView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Tapping the notification starts ExitService with no command.
        ServiceHelper.startForegroundNotification(this, ExitService.class);

        floatingPanel = new FloatingPanel(this);
        new FloatingPanelController(this, floatingPanel).setTouchListener();
        floatingPanel.setButtonClickListener(this);
        floatingPanel.show();

        dotLineView = new FloatingDotLineView(this);
        dotLineAdView = new FloatingDotLineAdView(this);
        awakeView = new FloatingAwakeView(this);
        awakeAdView = new FloatingAwakeAdView(this);
        speedView = new FloatingSpeedView(this);

        configChangeReceiver = new ConfigChangeReceiver(this);
        // Paired with the unregister in onDestroy; unregistering a receiver that was never
        // registered throws, so the two calls must stay matched.
        registerReceiver(configChangeReceiver, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
        handler.post(batteryTempTask);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when the system restarts this sticky service after killing it. A
        // plain start carries no command. Both cases fall through to the return.
        String command = (intent == null) ? null : intent.getStringExtra("key_command");
        if ("cmd_timer".equals(command) || "cmd_warning".equals(command)) {
            // The reminder screen opens once the ad has loaded; see AdEventListener.
            if (nativeAd != null) {
                // The earlier ad is destroyed before its replacement is stored, so the static
                // field never points at an ad that has been dropped.
                nativeAd.destroy();
            }
            nativeAd = new NativeAd(this, "YOUR_COMMAND_AD_PLACEMENT_ID");
            nativeAd.setAdListener(new AdEventListener(this, command));
            nativeAd.loadAd();
        } else if ("cmd_speed".equals(command)) {
            speedView.showSpeed(intent.getFloatExtra("key_speed", 0));
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Clears the battery task and anything else posted to this handler, so nothing left in the
        // queue reaches floatingPanel after it is nulled below.
        handler.removeCallbacksAndMessages(null);
        // Cancelled before the panel is nulled, because onTick and onFinish write to the static
        // panel's timer text.
        if (timerCountDown != null) {
            timerCountDown.cancel();
            timerCountDown = null;
        }
        unregisterReceiver(configChangeReceiver);
        floatingPanel.hide();
        dotLineView.hide();
        dotLineAdView.hide();
        awakeView.hide();
        awakeAdView.hide();
        speedView.hide();
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        floatingPanel = null;
        // The panel is nulled only after every window is hidden. The flag is static and outlives
        // this instance, so it is reset here; the next start then warns again at its first reading
        // of 400 or more.
        warningSent = false;
        ServiceHelper.stopForegroundNotification(this);
        super.onDestroy();
    }

    /**
     * Opens the reminder screen in a new task for cmd_timer or cmd_warning.
     */
    void handleCommand(String command) {
        Intent intent = new Intent(this, AdsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_command", command);
        startActivity(intent);
    }

    /**
     * temperature is in tenths of a degree, as the battery reports it.
     */
    static void onBatteryTemperature(int temperature) {
        floatingPanel.setTemperature(temperature);
        // Readings of 410, 410, 399 and 400 give a warning, then nothing, then a re-arm, then a
        // second warning.
        if (temperature < 400) {
            warningSent = false;
        } else if (!warningSent) {
            warningSent = true;
            // The warning goes back through startService, so it reaches onStartCommand as
            // cmd_warning and follows the same ad path as the timer.
            ServiceHelper.startServiceWithCommand(floatingPanel.getContext(), ControlService.class, "cmd_warning");
        }
    }

    /**
     * Glides the panel to the nearer side edge, keeping its y, and saves where it ends.
     */
    public static void repositionPanel() {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) floatingPanel.getLayoutParams();
        WindowManager windowManager = (WindowManager) floatingPanel.getContext().getSystemService(WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int panelWidth = floatingPanel.getWidth();
        // Compares the panel's centre with the screen's. On a 320-wide screen, a 60-wide panel at
        // x 100 has its centre at 130, which is under 160, so it goes to 0; at x 200 it goes to
        // 260. A centre exactly at half goes right.
        int endX = (params.x + panelWidth / 2 < screenWidth / 2) ? 0 : screenWidth - panelWidth;
        floatingPanel.post(new PanelGlideTask(floatingPanel, endX));
    }

    @Override
    public void onLaunchClick() {
        ServiceHelper.launchPokemonGo(this);
    }

    @Override
    public void onTimerClick() {
        // Cancelling also stops onFinish, so a cancelled countdown never sends cmd_timer. The text
        // is cleared here because no further tick will write to it.
        if (timerCountDown != null) {
            timerCountDown.cancel();
            timerCountDown = null;
            floatingPanel.timerText.setText("");
        } else {
            timerCountDown = new TimerCountDown(this);
            timerCountDown.start();
        }
    }

    @Override
    public void onTargetClick() {
        // Only the dot line view's window token is checked; the ad view simply follows the same
        // show or hide.
        if (dotLineView.getWindowToken() == null) {
            dotLineView.show();
            dotLineAdView.show();
        } else {
            dotLineView.hide();
            dotLineAdView.hide();
        }
    }

    @Override
    public void onSleepClick() {
        if (awakeView.getWindowToken() == null) {
            awakeView.show();
            awakeAdView.show();
        } else {
            awakeView.hide();
            awakeAdView.hide();
        }
    }

    @Override
    public void onEggClick() {
        // Without the companion installed, only a centred toast appears and no overlay or service
        // is started.
        if (!ServiceHelper.isPackageInstalled(this, SPEED_TESTER)) {
            Toast toast = Toast.makeText(this, "Speed Tester not install!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (speedView.getWindowToken() == null) {
            speedView.show();
            ServiceHelper.startServiceByName(this, SPEED_TESTER, SPEED_TESTER_SERVICE);
        } else {
            ServiceHelper.stopServiceByName(this, SPEED_TESTER, SPEED_TESTER_SERVICE);
            speedView.hide();
        }
    }

    @Override
    public void onExitClick() {
        // Exit goes through ExitService instead of stopSelf, so this service is stopped from one
        // place. For cmd_exit, ExitService also leaves to the home screen and ends the game.
        ServiceHelper.startServiceWithCommand(this, ExitService.class, "cmd_exit");
    }
}
