/*
 * Checks the screens that load from the quiz server, the level list, a level's stage grid and
 * About, and how they act when left mid-load, without a network and with the server stopped. setUp
 * starts the shared server and clears the cached AppInfo; tests that open the stage grid set
 * AppConstants.currentLevel first, since that screen takes its level from there.
 */
package com.apps.imagequiz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.apps.model.AppInfo;
import com.apps.model.Level;
import com.apps.utils.AppConstants;
import com.doublea.imagequizXXX.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import static com.apps.imagequiz.QuizHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerScreensTest {

    @Before
    public void setUp() throws Exception {
        QuizHost.startServer();
        AppConstants.appInfo = null;
    }

    @Test
    public void levelListShowsServerLevelsAndOpensOnlyOpenOnes() throws Exception {
        LevelActivity activity = Robolectric.buildActivity(LevelActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_levels);
        // Three bound rows mean the list has loaded the server's three levels.
        QuizHost.waitFor(() -> list.getChildCount() == 3);

        assertEquals("Points - 0", text(activity, R.id.tv_level_points));
        assertEquals("More colours", text(list.getChildAt(1), R.id.tv_level_list));
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.imageView_lock_level).getVisibility());
        // With 0 points only level 1 is open; level 2 needs 20.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.imageView_lock_level).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.imageView_lock_level).getVisibility());

        // Tapping locked level 2 starts nothing; level 1 opens its stage grid and becomes the
        // current level.
        QuizHost.tap(list, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        QuizHost.tap(list, 0);
        assertEquals(StageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", AppConstants.currentLevel.getId());
    }

    @Test
    public void stageGridShowsTheLevelsQuestionsWithOnlyTheFirstOpen() throws Exception {
        // Level 2 needs 20 points and has three questions, the first answered "Orange".
        AppConstants.currentLevel = new Level("2", "More colours", "20", "2");
        StageActivity activity = Robolectric.buildActivity(StageActivity.class).setup().get();
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_stages);
        QuizHost.waitFor(() -> grid.getChildCount() == 3);

        assertEquals("1", text(grid.getChildAt(0), R.id.tv_stage));
        // With nothing answered only the first stage is open; here a lock is GONE, on the level
        // list INVISIBLE.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.iv_statelist_lock).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.iv_statelist_lock).getVisibility());

        QuizHost.tap(grid, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        QuizHost.tap(grid, 0);
        Intent quiz = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), quiz.getComponent().getClassName());
        // The quiz gets the tapped position and the level, and the loaded questions are left in
        // AppConstants.questionList.
        assertEquals(0, quiz.getIntExtra("pos", -1));
        assertEquals("2", ((Level) quiz.getSerializableExtra("level")).getId());
        assertEquals(3, AppConstants.questionList.size());
        assertEquals("Orange", AppConstants.questionList.get(0).getAnswer());
    }

    @Test
    public void aboutShowsTheServersInfoAndLogo() throws Exception {
        final AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // A filled app name marks the home data as arrived and bound.
        QuizHost.waitFor(() -> text(activity, R.id.textView_about_appname).length() > 0);

        assertEquals("Image Quiz", text(activity, R.id.textView_about_appname));
        assertEquals("1.0", text(activity, R.id.textView_about_appversion));
        assertEquals("quiz@example.com", text(activity, R.id.textView_about_email));
        // The company row shows with the server's values, unlike the blank case below.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_company).getVisibility());
        assertEquals("Name the colour of each picture.", text(activity, R.id.textView_about_desc));
        final ImageView logo = (ImageView) activity.findViewById(R.id.imageView_about_logo);
        // The logo comes in on another thread, so it is waited for on its own.
        QuizHost.waitFor(() -> logo.getDrawable() != null);
    }

    @Test
    public void aboutKeepsSectionsWithEmptyValuesHidden() {
        // Set before the screen opens so About shows it at once; only name, version and email have
        // text here, and a single space counts as empty, like "".
        AppConstants.appInfo = new AppInfo("Image Quiz", " ", "", "1.0", "", "", "quiz@example.com", " ", "", "");
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_email).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_website).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_company).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_contact).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imageView_about_logo).getVisibility());
    }

    @Test
    public void leavingWhileLoadingClosesTheLoadingDialog() throws Exception {
        AppConstants.currentLevel = new Level("1", "Colours", "0", "1");
        // Holds the loads back so each screen is left while its dialog shows.
        final CountDownLatch leave = new CountDownLatch(1);
        // Loads that go through AsyncTask's serial executor queue behind this blocked task until
        // leave counts down.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                leave.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag rather than dropping it.
                Thread.currentThread().interrupt();
            }
        });
        for (Class<? extends Activity> screen : Arrays.asList(LevelActivity.class, StageActivity.class, AboutActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            // The dialog must be up while the load is held back.
            assertTrue(screen.getSimpleName(), loading.isShowing());
            // Destroying the screen must take its loading dialog down with it.
            controller.pause().stop().destroy();
            assertFalse(screen.getSimpleName(), loading.isShowing());
        }
        // The loads then finish on the left screens; About's, the last, fills the cache.
        leave.countDown();
        QuizHost.waitFor(() -> AppConstants.appInfo != null);
    }

    @Test
    public void screensSayWhenThereIsNoNetwork() {
        AppConstants.currentLevel = new Level("1", "Colours", "0", "1");
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no mobile or wifi network info there is no connection, and each screen must say so.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        for (Class<? extends Activity> screen : Arrays.asList(LevelActivity.class, StageActivity.class, AboutActivity.class)) {
            ShadowToast.reset();
            Robolectric.buildActivity(screen).setup();
            // The toast is checked straight after setup, with no wait for a load.
            assertEquals(screen.getSimpleName(), context.getString(R.string.net_not_conn), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void levelsAndStagesSayWhenTheServerIsDown() throws Exception {
        AppConstants.currentLevel = new Level("1", "Colours", "0", "1");
        final String serverDown = RuntimeEnvironment.getApplication().getString(R.string.server_no_conn);
        // Stopped so each load fails; finally starts it again, since all tests share it.
        QuizHost.stopServer();
        try {
            for (Class<? extends Activity> screen : Arrays.asList(LevelActivity.class, StageActivity.class)) {
                ShadowToast.reset();
                Robolectric.buildActivity(screen).setup();
                // The failure comes from a background load, so the toast is waited for.
                QuizHost.waitFor(() -> serverDown.equals(ShadowToast.getTextOfLatestToast()));
            }
        } finally {
            QuizHost.startServer();
        }
    }
}
