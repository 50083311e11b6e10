/*
 * A single test walks through the start flow and records it instead of asserting. opened takes
 * each intent the app fired, preferring an activity, and prints it, while picture saves what is on
 * screen. Each step builds the next component from the intent the previous step fired, so the
 * steps must run in this order.
 */
package com.solmetia.pokehelper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.solmetia.pokehelper.service.ControlService;
import com.solmetia.pokehelper.ui.IntroActivity;
import com.solmetia.pokehelper.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import java.io.FileOutputStream;

/**
 * Starts the app as a user does, under Robolectric as its host: the launcher on first use, the
 * intro and its start button, the overlay permission granted, the launcher again, and the service
 * that it starts. Prints what each step opened and writes pictures under target/. Run by the
 * README's start command; `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call consumes one intent from the shadow's queue, and a step that opened nothing prints
     * null.
     */
    private Intent opened(String step) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(app).getNextStartedService();
        }
        System.out.println(step + " -> " + intent);
        return intent;
    }

    /** Draws the views at their window positions on a screen-sized backdrop that stands for the game. */
    private void picture(String name, View... views) throws Exception {
        WindowManager wm = (WindowManager) app.getSystemService(Activity.WINDOW_SERVICE);
        Bitmap bitmap = Bitmap.createBitmap(wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xff78909c);
        for (View view : views) {
            canvas.save();
            // Only window-manager views carry an x and a y; an activity's decor view is drawn at
            // the origin.
            if (view.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
                canvas.translate(params.x, params.y);
            }
            // Ends any running drawable transitions, so the picture shows each control in its
            // settled state.
            view.jumpDrawablesToCurrentState();
            view.draw(canvas);
            canvas.restore();
        }
        // FileOutputStream does not create folders, so target/ must already exist, as it does
        // after a Maven build.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: target/" + name + ".png");
    }

    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity's first launch is expected to fire the intro, and opened hands that intent
        // to the builder.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, opened("launcher, first use")).setup().get();
        picture("1-intro", intro.getWindow().getDecorView());
        ViewPager pager = intro.findViewById(R.id.viewpager);
        pager.setCurrentItem(5, false);
        // Runs the layout and the page change queued on the main looper before the picture is
        // taken.
        shadowOf(Looper.getMainLooper()).idle();
        picture("2-intro-last-page", intro.getWindow().getDecorView());
        pager.findViewById(R.id.btnDemo).performClick();
        opened("intro's start button");

        System.out.println("the user allows drawing over other apps");
        ShadowSettings.setCanDrawOverlays(true);
        // With the permission granted, the launcher starts the service; opened returns that intent
        // because no activity was started.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent start = opened("launcher");
        // Sent as sticky so that the reading taken when the service starts finds a value, one
        // below the warning bound of 400.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 385));
        // Creates and starts the service from the launcher's own intent, as the system would.
        Robolectric.buildService(ControlService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("ControlService shows the panel: " + ControlService.floatingPanel.getWindowToken());
        picture("3-panel", ControlService.floatingPanel);
    }
}
