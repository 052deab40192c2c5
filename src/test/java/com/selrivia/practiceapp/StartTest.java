package com.selrivia.practiceapp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.test.platform.app.InstrumentationRegistry;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.ui.Activity_B2CLanding;
import com.selrivia.practiceapp.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        Activity splash = AppDriver.launch(SplashActivity.class, null);
        Activity landing = AppDriver.followTo(splash, Activity_B2CLanding.class);
        List<String> texts = AppDriver.texts(landing);
        assertTrue(texts.toString(), texts.contains("Workplace English"));
        assertTrue(texts.toString(), texts.contains("Everyday Workplace English"));
        assertTrue("the first row's slider shows", !AppDriver.shown(landing, R.id.slider).isEmpty());
    }
}
