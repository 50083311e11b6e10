/*
 * Each test starts from a service created with no command and a battery reading of 300, then acts
 * through the panel's views, direct onStartCommand calls or broadcasts. The main looper is paused,
 * so idleFor advances fake time to run posted tasks, timers and glides. Results are read back from
 * the shadows: started and stopped services, started activities, attached windows, toasts,
 * vibration and killed packages.
 */
package com.solmetia.pokehelper.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.solmetia.pokehelper.R;
import com.solmetia.pokehelper.overlay.FloatingAwakeAdView;
import com.solmetia.pokehelper.overlay.FloatingAwakeView;
import com.solmetia.pokehelper.overlay.FloatingDotLineAdView;
import com.solmetia.pokehelper.overlay.FloatingDotLineView;
import com.solmetia.pokehelper.overlay.FloatingPanel;
import com.solmetia.pokehelper.overlay.FloatingSpeedView;
import com.solmetia.pokehelper.ui.AdsActivity;
import com.solmetia.pokehelper.util.Easing;
import com.solmetia.pokehelper.util.FloatingButtonPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** ControlService started as the app starts it, driven through its panel. */
@RunWith(RobolectricTestRunner.class)
public class ControlServiceTest {
    /**
     * The package that the launch button opens and the exit path kills; installGame makes it
     * resolvable.
     */
    private static final String GAME = "com.nianticlabs.pokemongo";
    private static final String SPEED_TESTER = "com.solmetia.speedtester";

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<ControlService> controller;
    private ControlService service;
    private FloatingPanel panel;

    @Before
    public void startService() {
        // Set before create so the first reading shows 30°C, below the warning bound.
        setBattery(300);
        controller = Robolectric.buildService(ControlService.class).create().startCommand(0, 1);
        service = controller.get();
        panel = ControlService.floatingPanel;
        // Runs what onCreate posted, such as the first battery reading.
        idleFor(0);
    }

    @After
    public void stopService() {
        // Tests that end with stopControlService have already destroyed the service and nulled the
        // panel; destroying again would unregister the receiver twice.
        if (ControlService.floatingPanel != null) {
            controller.destroy();
        }
    }

    private void setBattery(int temperature) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", temperature));
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Returns the first attached window of the given type, or null if there is none; View.class
     * matches any window.
     */
    private View window(Class<?> type) {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (type.isInstance(view)) {
                return view;
            }
        }
        return null;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next started service and checks both its class and its command.
     */
    private Intent nextCommand(Class<?> serviceClass, String command) {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(serviceClass.getName(), intent.getComponent().getClassName());
        assertEquals(command, intent.getStringExtra("key_command"));
        return intent;
    }

    private void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Adds a launcher activity for the game's package so that a launch intent resolves to it.
     */
    private void installGame() throws Exception {
        ComponentName main = new ComponentName(GAME, GAME + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /**
     * Duration in ms of the last vibration, or 0 if there was none.
     */
    private static long vibrated() {
        return shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    /**
     * The package last passed to killBackgroundProcesses. The shadow keeps it in a static field,
     * which the exit test resets.
     */
    private static String killed() {
        return ((ShadowActivityManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))).getBackgroundPackage();
    }

    @Test
    public void startShowsNotificationPanelAndTemperatureAndOpensGame() {
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle());
        assertEquals(panel, window(FloatingPanel.class));
        // The temperature is shown in whole degrees, so 300 tenths reads 30°C; and with the game
        // not installed, a toast says so.
        assertEquals("30\u00B0C", text(panel, R.id.textTempe));
        assertEquals("Pokemon Go not install!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dragMovesPanelPastSlopWithinScreenAndReleaseRealigns() {
        ImageView launch = panel.findViewById(R.id.imageBtnPokeLaunch);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) panel.getLayoutParams();
        // The down press brightens the button to full alpha.
        touch(launch, MotionEvent.ACTION_DOWN, 20, 100);
        assertEquals(255, launch.getImageAlpha());
        // A 7 px move stays within the touch slop, so the panel does not move.
        touch(launch, MotionEvent.ACTION_MOVE, 27, 107);
        assertEquals(0, params.x);
        // The default screen is 320 px wide, so the right edge is 320 minus the panel width.
        int rightEdge = 320 - panel.getWidth();
        // Drags beyond either side of the screen are clamped to it.
        touch(launch, MotionEvent.ACTION_MOVE, 1000, 100);
        assertEquals(rightEdge, params.x);
        touch(launch, MotionEvent.ACTION_MOVE, -200, 100);
        assertEquals(0, params.x);
        touch(launch, MotionEvent.ACTION_MOVE, 250, 100);
        assertTrue(params.x > 0 && params.x < rightEdge);
        // The release dims the button back to 192. The panel now sits right of centre, so the
        // glide that follows ends at the right edge.
        touch(launch, MotionEvent.ACTION_UP, 250, 100);
        assertEquals(192, launch.getImageAlpha());
        idleFor(1000);
        assertEquals(rightEdge, params.x);
        assertEquals(new Point(rightEdge, params.y), FloatingButtonPrefs.getPosition(app));
        // A drag does not vibrate, unlike a tap.
        assertEquals(0, vibrated());
    }

    @Test
    public void realignGlidesToNearerEdgeKeepingY() {
        // The endpoints of the curve: time 0 gives the start value, and the full duration gives
        // the end value.
        assertEquals(100f, Easing.easeOutExpo(0, 400, 100, 0), 0);
        assertEquals(0f, Easing.easeOutExpo(400, 400, 100, 0), 0);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) panel.getLayoutParams();
        params.x = 100;
        params.y = 150;
        // At x 100 the panel's centre is left of half the screen, so it glides to 0 and y 150 is
        // left untouched.
        ControlService.repositionPanel();
        // After 50 ms the glide is only partway done.
        idleFor(50);
        assertTrue(params.x > 0 && params.x < 100);
        // This is well past the 400 ms duration, so the end point has been saved.
        idleFor(1000);
        assertEquals(0, params.x);
        assertEquals(new Point(0, 150), FloatingButtonPrefs.getPosition(app));
    }

    @Test
    public void temperatureWarnsOnceEachTimeItReaches400() {
        // Drops the service records from the start itself, so only warnings are counted.
        shadowOf(app).clearStartedServices();
        setBattery(410);
        // Ten seconds lets the battery task read the new sticky value.
        idleFor(10000);
        assertEquals("41\u00B0C", text(panel, R.id.textTempe));
        nextCommand(ControlService.class, "cmd_warning");
        // A second reading, still at 410, sends nothing.
        idleFor(10000);
        assertNull(shadowOf(app).getNextStartedService());
        // A reading of 399 re-arms the warning and 400 sends it again, so the bound is inclusive.
        setBattery(399);
        idleFor(10000);
        setBattery(400);
        idleFor(10000);
        nextCommand(ControlService.class, "cmd_warning");
    }

    @Test
    public void commandsOpenReminderScreenOnceAdLoads() throws Exception {
        // The ad has not loaded yet, so no screen opens until the looper runs.
        service.onStartCommand(new Intent().putExtra("key_command", "cmd_timer"), 0, 2);
        assertNull(shadowOf(app).getNextStartedActivity());
        idleFor(0);
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(AdsActivity.class.getName(), shown.getComponent().getClassName());
        assertTrue((shown.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Built from the service's intent, as the system would build it. The timer screen vibrates
        // for 600 ms, fills the ad container and shows its close button.
        AdsActivity timer = Robolectric.buildActivity(AdsActivity.class, shown).setup().get();
        assertEquals(app.getString(R.string.timer_5min), text(timer.getWindow().getDecorView(), R.id.textTempe));
        assertEquals(600, vibrated());
        assertEquals(1, ((ViewGroup) timer.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(View.VISIBLE, timer.findViewById(R.id.imgClose).getVisibility());
        installGame();
        // The screen's game button starts the game and closes the screen.
        timer.findViewById(R.id.imgPoke).performClick();
        assertEquals(GAME, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(timer.isFinishing());

        // The warning screen shows the over-40 message in red and hides the game button.
        service.onStartCommand(new Intent().putExtra("key_command", "cmd_warning"), 0, 3);
        idleFor(0);
        AdsActivity warning = Robolectric.buildActivity(AdsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView message = warning.findViewById(R.id.textTempe);
        assertEquals(app.getString(R.string.over_40), message.getText().toString());
        assertEquals(Color.RED, message.getCurrentTextColor());
        assertEquals(View.GONE, warning.findViewById(R.id.imgPoke).getVisibility());
    }

    @Test
    public void adListenerAndReminderScreenBranches() {
        ControlService.nativeAd = new NativeAd(app, "held");
        // When an ad other than the held one loads, nothing opens, and a failed warning ad also
        // opens nothing.
        new AdEventListener(service, "cmd_timer").onAdLoaded(new NativeAd(app, "other"));
        new AdEventListener(service, "cmd_warning").onError(ControlService.nativeAd, new AdError("no fill"));
        assertNull(shadowOf(app).getNextStartedActivity());
        // A failed timer ad still opens the timer screen and clears the held ad.
        new AdEventListener(service, "cmd_timer").onError(ControlService.nativeAd, new AdError("no fill"));
        assertNull(ControlService.nativeAd);
        assertEquals("cmd_timer", shadowOf(app).getNextStartedActivity().getStringExtra("key_command"));

        // The screen finishes at once for a command it does not know.
        Intent unknown = new Intent(app, AdsActivity.class).putExtra("key_command", "cmd_other");
        assertTrue(Robolectric.buildActivity(AdsActivity.class, unknown).setup().get().isFinishing());
    }

    @Test
    public void launchAndTimerButtons() throws Exception {
        installGame();
        View launch = panel.findViewById(R.id.imageBtnPokeLaunch);
        // A down and an up with no movement count as a tap: it vibrates for 15 ms and opens the
        // game.
        touch(launch, MotionEvent.ACTION_DOWN, 20, 100);
        touch(launch, MotionEvent.ACTION_UP, 20, 100);
        idleFor(0);
        assertEquals(15, vibrated());
        assertEquals(GAME, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        shadowOf(app).clearStartedServices();
        panel.timerButton.performClick();
        // One second in, the remaining time, rounded up, reads 4:59.
        idleFor(1000);
        assertEquals("4:59", panel.timerText.getText().toString());
        // A second tap cancels the countdown: the text clears, and five minutes later no cmd_timer
        // has been sent.
        panel.timerButton.performClick();
        assertEquals("", panel.timerText.getText().toString());
        idleFor(5 * 60 * 1000);
        assertNull(shadowOf(app).getNextStartedService());

        panel.timerButton.performClick();
        // Left to run out, the countdown clears its text and sends cmd_timer to the service.
        idleFor(5 * 60 * 1000);
        assertEquals("", panel.timerText.getText().toString());
        nextCommand(ControlService.class, "cmd_timer");
    }

    @Test
    public void targetAndSleepButtonsSwitchTheirOverlays() {
        panel.targetButton.performClick();
        FloatingDotLineAdView dotLineAd = (FloatingDotLineAdView) window(FloatingDotLineAdView.class);
        assertTrue(window(FloatingDotLineView.class) != null && dotLineAd != null);
        // The ad fills once the looper runs. Three seconds later the ad window removes itself
        // while the dot lines stay.
        idleFor(0);
        assertEquals(1, ((ViewGroup) dotLineAd.findViewById(R.id.native_ad_container)).getChildCount());
        idleFor(3000);
        assertNull(window(FloatingDotLineAdView.class));
        assertTrue(window(FloatingDotLineView.class) != null);
        // The second tap checks the dot line view rather than the ad view, and removes the dot
        // lines.
        panel.targetButton.performClick();
        idleFor(0);
        assertNull(window(FloatingDotLineView.class));

        panel.sleepButton.performClick();
        View awakeAd = window(FloatingAwakeAdView.class);
        idleFor(0);
        assertTrue(window(FloatingAwakeView.class) != null);
        assertEquals(View.VISIBLE, awakeAd.findViewById(R.id.text_awake).getVisibility());
        ((ViewGroup) awakeAd.findViewById(R.id.native_ad_container)).getChildAt(0).performClick();
        idleFor(0);
        assertNull(window(FloatingAwakeAdView.class));
        panel.sleepButton.performClick();
        idleFor(0);
        assertNull(window(FloatingAwakeView.class));
    }

    @Test
    public void rotationRescalesSavedPointThenRealigns() {
        // The position is saved in portrait. Switching to landscape and broadcasting the change
        // makes the receiver rescale the position and realign the panel.
        FloatingButtonPrefs.savePosition(app, new Point(100, 200));
        RuntimeEnvironment.setQualifiers("+land");
        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        idleFor(1000);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) panel.getLayoutParams();
        assertEquals(0, params.x);
        // y scales by the new height over the old height: 200 * 320 / 470 = 136 in integer
        // arithmetic. x realigns to the left edge.
        assertEquals(200 * 320 / 470, params.y);
        assertEquals(new Point(0, 200 * 320 / 470), FloatingButtonPrefs.getPosition(app));

        // A change that is no rotation (locale, font) leaves the position where it is.
        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        idleFor(1000);
        assertEquals(new Point(0, 200 * 320 / 470), FloatingButtonPrefs.getPosition(app));
    }

    @Test
    public void eggShowsCompanionSpeedsAndFallsBackToZero() {
        // The egg icon is chosen when the panel is made, so the service is restarted after the
        // companion is installed.
        controller.destroy();
        PackageInfo companion = new PackageInfo();
        companion.packageName = SPEED_TESTER;
        shadowOf(app.getPackageManager()).installPackage(companion);
        startService();
        assertEquals(R.drawable.ic_btn_egg_on, shadowOf(panel.eggButton.getDrawable()).getCreatedFromResId());

        shadowOf(app).clearStartedServices();
        // The first tap starts the companion's service and attaches the speed view.
        panel.eggButton.performClick();
        assertEquals(SPEED_TESTER, shadowOf(app).getNextStartedService().getComponent().getPackageName());
        View speedView = window(FloatingSpeedView.class);
        TextView speed = speedView.findViewById(R.id.text_speed);
        // Each row gives the speed sent, the text shown and the colour. Below 10, one decimal is
        // kept; from 10 on, the decimals are dropped; the colour changes by 11.
        String[][] shown = {{"3.46", "3.5", "#D9ff8000"}, {"10.9", "10", "#D9ff8000"}, {"11", "11", "#D9f9f9f9"}};
        for (String[] row : shown) {
            service.onStartCommand(new Intent().putExtra("key_command", "cmd_speed").putExtra("key_speed", Float.parseFloat(row[0])), 0, 2);
            assertEquals(row[1], speed.getText().toString());
            assertEquals(Color.parseColor(row[2]), speed.getCurrentTextColor());
        }
        // Three seconds with no new speed resets the text to 0.
        idleFor(3000);
        assertEquals("0", speed.getText().toString());

        // The second tap stops the companion's service and removes the view.
        panel.eggButton.performClick();
        assertEquals(SPEED_TESTER, shadowOf(app).getNextStoppedService().getComponent().getPackageName());
        idleFor(0);
        assertNull(window(FloatingSpeedView.class));
    }

    @Test
    public void eggWithoutCompanionSaysSo() {
        // Without the companion installed, the button shows the off icon and a tap only shows a
        // toast.
        assertEquals(R.drawable.ic_btn_egg_off, shadowOf(panel.eggButton.getDrawable()).getCreatedFromResId());
        shadowOf(app).clearStartedServices();
        panel.eggButton.performClick();
        assertEquals("Speed Tester not install!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(window(FloatingSpeedView.class));
    }

    /** Plays the system's part: a stop request for ControlService destroys it. */
    private void stopControlService() {
        assertEquals(ControlService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        controller.destroy();
        idleFor(0);
        // After destroy, no window of any type is left and the foreground state has been dropped.
        assertNull(window(View.class));
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void exitButtonStopsEverythingAndKillsGameTwice() {
        // The dot line overlays are shown first, so the exit is also seen removing them.
        panel.targetButton.performClick();
        shadowOf(app).clearStartedServices();
        panel.findViewById(R.id.imageBtnPokeExit).performClick();
        Intent exit = nextCommand(ExitService.class, "cmd_exit");
        // ExitService is started from the exit intent that the panel fired.
        ServiceController<ExitService> exitService = Robolectric.buildService(ExitService.class, exit).create().startCommand(0, 1);
        stopControlService();
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // The first kill happens at once.
        assertEquals(GAME, killed());
        // Clears the shadow's static record so that the second kill can be seen.
        ReflectionHelpers.setStaticField(ShadowActivityManager.class, "backgroundPackage", null);
        // ExitService keeps running until its delayed task ends.
        assertNull(shadowOf(app).getNextStoppedService());
        // After 4 seconds the game is killed again and ExitService stops itself.
        idleFor(4000);
        assertEquals(GAME, killed());
        assertEquals(ExitService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        exitService.destroy();
    }

    @Test
    public void notificationTapStopsServiceAndLeavesGame() {
        // The notification's content intent targets ExitService with no command.
        Intent tap = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals(ExitService.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildService(ExitService.class, tap).create().startCommand(0, 1);
        stopControlService();
        // Only the two services stop: no home screen opens and nothing is killed.
        assertEquals(ExitService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(killed());
    }
}
