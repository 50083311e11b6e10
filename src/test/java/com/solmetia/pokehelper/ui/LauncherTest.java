/*
 * Runs MainActivity and IntroActivity under Robolectric and checks where each launch leads: the
 * intro on first use, the overlay-permission screen when overlays are denied, ControlService when
 * they are allowed, and a toast once that service already runs. The application's shadow records
 * every started activity and service, and each test reads them back in order with
 * getNextStartedActivity and getNextStartedService. Overlay permission, first-use state and
 * running services are set before the activity is built, because the activity decides during
 * setup.
 */
package com.solmetia.pokehelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.solmetia.pokehelper.R;
import com.solmetia.pokehelper.service.ControlService;
import com.solmetia.pokehelper.util.FloatingButtonPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The launcher, the intro and its start button. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * Robolectric gives each test a fresh application, so prefs written by one test do not carry
     * over into the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() drives the activity through create, start and resume, so the launch decision has
     * been taken and recorded when this returns.
     */
    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void firstUseOpensIntro() {
        // Nothing is set beforehand, so this relies on a fresh application counting as first use.
        MainActivity activity = launch();
        Intent intro = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The intro path must not start any service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void withoutPermissionOpensPermissionScreen() {
        FloatingButtonPrefs.setFirstUse(app, false);
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity activity = launch();
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());
        assertEquals("package:" + app.getPackageName(), request.getDataString());
        assertEquals(app.getString(R.string.request_overlay), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void startsServiceOrOpensGameWhenItRuns() {
        FloatingButtonPrefs.setFirstUse(app, false);
        ShadowSettings.setCanDrawOverlays(true);
        // The first launch sees no running service, so it starts ControlService and finishes.
        assertTrue(launch().isFinishing());
        assertEquals(ControlService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, ControlService.class);
        // This makes ActivityManager list ControlService as running for the second launch.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        launch();
        // The service queued by the first launch was already taken at the earlier assertion, so
        // null here means the second launch started none.
        assertNull(shadowOf(app).getNextStartedService());
        // The game is not installed in the test environment, so the launcher shows this toast and
        // does not open it.
        assertEquals("Pokemon Go not install!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void introRadioFollowsPageAndBackGoesBack() {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        RadioGroup radios = activity.findViewById(R.id.radiogroup);
        assertEquals(6, pager.getAdapter().getCount());

        // Page ids do not follow the page index: page 4 must check radioButton6 and page 3
        // radioButton4.
        pager.setCurrentItem(4);
        assertEquals(R.id.radioButton6, radios.getCheckedRadioButtonId());
        // Back on any page after the first moves one page back and keeps the activity open.
        activity.onBackPressed();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(R.id.radioButton4, radios.getCheckedRadioButtonId());
        assertFalse(activity.isFinishing());

        pager.setCurrentItem(0);
        // On the first page, back finishes the intro.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startButtonEndsFirstUseAndStartsService() {
        // Overlays are allowed so that the start button takes the path that starts the service.
        ShadowSettings.setCanDrawOverlays(true);
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Index 5 is the last of the six pages, and it holds btnDemo.
        pager.setCurrentItem(5);
        pager.findViewById(R.id.btnDemo).performClick();
        // The click must clear first use, so the next launch skips the intro.
        assertFalse(FloatingButtonPrefs.isFirstUse(app));
        assertEquals(ControlService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
