/*
 * Two start-up checks under Robolectric, each after AppDriver.freshProcess(): the launcher screen
 * leads to the landing catalogue with its course texts and slider shown, and storage permissions
 * refused once are not requested again when the splash screen resumes. The second test drives
 * SplashActivity through an ActivityController, so it controls pause and resume itself instead of
 * following screens through AppDriver.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.test.platform.app.InstrumentationRegistry;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.ui.Activity_B2CLanding;
import com.selrivia.practiceapp.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

/** The launcher screen starts the engine and reaches the guest catalogue. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.freshProcess();
    }

    @Test
    public void splashReachesTheGuestCatalogue() throws Exception {
        // A phone's screen is touched: no row takes focus and scrolls the list on its own.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // The splash screen is followed until an Activity_B2CLanding appears.
        Activity splash = AppDriver.launch(SplashActivity.class, null);
        Activity landing = AppDriver.followTo(splash, Activity_B2CLanding.class);
        List<String> texts = AppDriver.texts(landing);
        assertTrue(texts.toString(), texts.contains("Workplace English"));
        assertTrue(texts.toString(), texts.contains("Everyday Workplace English"));
        // AppDriver.shown must return at least one slider view for the first row.
        assertTrue("the first row's slider shows", !AppDriver.shown(landing, R.id.slider).isEmpty());
    }

    @Test
    public void refusedPermissionsAreNotAskedAgainOnResume() throws Exception {
        // With the permissions denied to the application, setup() leads SplashActivity to request
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(SplashActivity.PERMISSIONS_EXTERNAL_STORAGE);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash.get()).getLastRequestedPermission();
        assertNotNull(asked);
        // The user refuses; the dialog closing resumes the screen.
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        splash.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        splash.pause().resume();
        // assertSame shows the last request is still the original object, so resuming made no new
        // request.
        assertSame(asked, shadowOf(splash.get()).getLastRequestedPermission());
        // Ends the lifecycle so the activity is destroyed before the next test.
        splash.pause().stop().destroy();
    }
}
