/*
 * Checks the app's first navigation steps. The launch intent must name SplashActivity, setting the
 * splash up must start MainActivity and finish the splash, and clicking MainActivity's start and
 * rules buttons must start LevelActivity and RulesActivity.
 */
package com.apps.imagequiz;

import android.app.Application;
import android.content.Intent;

import com.doublea.imagequizXXX.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeWhoseButtonsOpenLevelsAndRules() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // getNextStartedActivity removes the intent it returns. Each later call therefore sees
        // only what was started after the previous read.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash must have called finish() itself during setup.
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.findViewById(R.id.button_start).performClick();
        // This pops the intent from the start click right away. The assertion at 92 then reads the
        // rules click's intent, not this one. Swapping the order of clicks and reads would
        // misattribute them.
        assertEquals(LevelActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.button_rules).performClick();
        assertEquals(RulesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
