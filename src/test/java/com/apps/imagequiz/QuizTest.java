/*
 * Drives the quiz against the quiz server under Robolectric: startQuiz opens level 1's stage grid,
 * taps its first stage and launches QuizActivity from the intent that tap started, with the
 * question position replaced. The tests cover scoring and the step to the next question, the
 * scoreboard after a wrong answer, a timeout or a quit, progress kept across screens and a
 * relaunch, leaks from the progress queries, pinch zoom of the question image, the scoreboard
 * screen and time formatting. Each test first pauses choreographer frames and sets
 * AppConstants.currentLevel to level 1.
 */
package com.apps.imagequiz;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDebug;
import android.graphics.drawable.Drawable;
import android.os.StrictMode;
import android.os.SystemClock;
import android.os.strictmode.SqliteObjectLeakedViolation;
import android.os.strictmode.Violation;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.apps.model.Level;
import com.apps.utils.AppConstants;
import com.apps.utils.DatabaseHelper;
import com.apps.utils.TouchImageView;
import com.doublea.imagequizXXX.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.apps.imagequiz.QuizHost.idle;
import static com.apps.imagequiz.QuizHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    Application app;
    ActivityController<StageActivity> stages;
    ActivityController<QuizActivity> quizzes;

    @Before
    public void setUp() throws Exception {
        // Frames wait for the clock: otherwise each countdown tick's redraw moves the clock on by a frame.
        ShadowChoreographer.setPaused(true);
        QuizHost.startServer();
        app = RuntimeEnvironment.getApplication();
        // StageActivity reads its level from here, not from an intent, so every test that opens
        // the grid needs it set.
        AppConstants.currentLevel = new Level("1", "Colours", "0", "1");
    }

    /** Opens level 1's stage grid from the server, taps its first stage and starts the quiz it asks for at the given question. */
    private QuizActivity startQuiz(int position) throws Exception {
        stages = Robolectric.buildActivity(StageActivity.class).setup();
        final RecyclerView grid = (RecyclerView) stages.get().findViewById(R.id.rv_stages);
        // Level 1 has four questions, so four bound rows mean its load is done.
        QuizHost.waitFor(() -> grid.getChildCount() == 4);
        QuizHost.tap(grid, 0);
        Intent intent = shadowOf(stages.get()).getNextStartedActivity().putExtra("pos", position);
        quizzes = Robolectric.buildActivity(QuizActivity.class, intent).setup();
        return quizzes.get();
    }

    private static int background(Activity activity, int id) {
        Drawable drawable = activity.findViewById(id).getBackground();
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void rightAnswerScoresSavesAndShowsTheNextQuestion() throws Exception {
        QuizActivity quiz = startQuiz(0);
        assertEquals("Red", text(quiz, R.id.tv_option1));
        quiz.findViewById(R.id.ll_quiz_option1).performClick();

        assertEquals(R.drawable.otazka_podklad_spravna_odpoved, background(quiz, R.id.ll_quiz_option1));
        // One right answer from 0 shows 10; each right answer in these tests is worth 10 points.
        assertEquals("10", text(quiz, R.id.tv_score_quiz));
        assertTrue(new DatabaseHelper(app).isQuestionAnswered("1"));
        assertFalse(quiz.findViewById(R.id.ll_quiz_option2).isEnabled());
        // Within 2 seconds of clock the quiz moves to the second question, resets the backgrounds
        // and enables the options again.
        idle(2000);
        assertEquals("Blue", text(quiz, R.id.tv_option1));
        assertEquals(R.drawable.otazka_podklad, background(quiz, R.id.ll_quiz_option1));
        assertTrue(quiz.findViewById(R.id.ll_quiz_option2).isEnabled());
        assertFalse(quiz.isFinishing());
    }

    private void assertScoreboard(QuizActivity quiz, int score) {
        // Takes the next started intent, so call it once per expected launch; a missing score
        // extra reads as -1 and fails the check.
        Intent next = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ScoreboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(score, next.getIntExtra("score", -1));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void lastRightAnswerOpensTheScoreboard() throws Exception {
        // Position 3 is the last of the four questions, so a right answer there ends the quiz
        // after the delay.
        QuizActivity quiz = startQuiz(3);
        quiz.findViewById(R.id.ll_quiz_option1).performClick();
        idle(2000);
        assertScoreboard(quiz, 10);
    }

    @Test
    public void wrongAnswerTurnsRedShowsTheRightOneAndEnds() throws Exception {
        QuizActivity quiz = startQuiz(0);
        quiz.findViewById(R.id.ll_quiz_option2).performClick();
        assertEquals(R.drawable.otazka_podklad_spatna_odpoved, background(quiz, R.id.ll_quiz_option2));
        assertEquals(R.drawable.otazka_podklad_spravna_odpoved, background(quiz, R.id.ll_quiz_option1));
        // A wrong answer is not recorded as answered, and the scoreboard opens at once, without
        // idling, with 0.
        assertFalse(new DatabaseHelper(app).isQuestionAnswered("1"));
        assertScoreboard(quiz, 0);
    }

    @Test
    public void runningOutOfTimeShowsTheRightOneAndEnds() throws Exception {
        final QuizActivity quiz = startQuiz(0);
        QuizHost.waitFor(() -> ((ImageView) quiz.findViewById(R.id.iv_quiz)).getDrawable() != null);
        // Once the image has loaded, 29 s of clock leave the display at 0:0x with the quiz open,
        // and one more second ends it with the right option shown.
        idle(29000);
        assertTrue(text(quiz, R.id.tv_time).startsWith("0:0"));
        assertFalse(quiz.isFinishing());
        idle(1000);
        assertEquals(R.drawable.otazka_podklad_spravna_odpoved, background(quiz, R.id.ll_quiz_option1));
        assertScoreboard(quiz, 0);
    }

    @Test
    public void backAsksBeforeQuitting() throws Exception {
        QuizActivity quiz = startQuiz(0);
        quiz.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.sure_quit_quiz), text(dialog.getWindow().getDecorView(), android.R.id.message));
        // The negative button dismisses the dialog and the quiz stays open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertFalse(quiz.isFinishing());

        quiz.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertScoreboard(quiz, 0);
    }

    @Test
    public void quittingWhileARightAnswerShowsOpensTheScoreboardOnce() throws Exception {
        QuizActivity quiz = startQuiz(3);
        quiz.findViewById(R.id.ll_quiz_option1).performClick();
        // Back comes while the right answer still shows, before the delayed step to the end has
        // run.
        quiz.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertScoreboard(quiz, 10);
        quizzes.pause().stop().destroy();
        // Once the quiz is destroyed, the pending step must not start a second scoreboard when its
        // time falls due.
        idle(2000);
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }

    private static int openDatabases() {
        return SQLiteDebug.getDatabaseInfo().dbStats.size();
    }

    @Test
    public void progressChecksLeaveNoDatabaseOrCursorOpen() {
        final List<Violation> leaks = Collections.synchronizedList(new ArrayList<Violation>());
        // The listener runs on whichever thread reports the violation, the finalizer's included,
        // so violations go into a synchronized list.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                .penaltyListener(Runnable::run, violation -> {
                    // Cursors only: handles that earlier screens left open are reported too.
                    if (violation instanceof SqliteObjectLeakedViolation) {
                        leaks.add(violation);
                    }
                }).build());
        try {
            DatabaseHelper store = new DatabaseHelper(app);
            // The first call opens what the helper keeps open, so the count taken next is the
            // baseline the loop must not pass.
            store.loadPoints();
            int open = openDatabases();
            for (int i = 0; i < 5; i++) {
                store.loadPoints();
                store.getLevelPoints("1");
                store.isQuestionAnswered("1");
                store.getAnsweredCount("Colours");
            }
            // Twenty more queries may reuse a connection but must not leave new ones open.
            assertTrue(openDatabases() <= open);
            // Collecting and finalizing now makes any unclosed cursor report its leak before the
            // list is checked.
            System.gc();
            System.runFinalization();
            assertEquals(Collections.emptyList(), leaks);
        } finally {
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        }
    }

    @Test
    public void progressOpensTheNextStageAndLevelAndOutlivesARelaunch() throws Exception {
        ActivityController<LevelActivity> levels = Robolectric.buildActivity(LevelActivity.class).setup();
        QuizActivity quiz = startQuiz(0);
        quiz.findViewById(R.id.ll_quiz_option1).performClick();
        idle(2000);
        // Option 2 holds the second question's answer, so two right answers make 20 points.
        quiz.findViewById(R.id.ll_quiz_option2).performClick();
        idle(2000);

        stages.pause().resume();
        RecyclerView grid = (RecyclerView) stages.get().findViewById(R.id.rv_stages);
        idle(100);
        assertEquals("POINTS - 20", text(stages.get(), R.id.tv_totpoints_stage));
        assertEquals(View.GONE, grid.getChildAt(2).findViewById(R.id.iv_statelist_lock).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(3).findViewById(R.id.iv_statelist_lock).getVisibility());

        levels.pause().resume();
        assertEquals("Points - 20", text(levels.get(), R.id.tv_level_points));

        // Calling the application's onCreate again repeats app start-up as a relaunch would; the
        // 20 points must still reach the new level list.
        app.onCreate();
        LevelActivity relaunched = Robolectric.buildActivity(LevelActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) relaunched.findViewById(R.id.rv_levels);
        QuizHost.waitFor(() -> list.getChildCount() == 3);
        assertEquals("Points - 20", text(relaunched, R.id.tv_level_points));
        // 20 points meet level 2's required 20, so level 2 opens while level 3 stays locked.
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.imageView_lock_level).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.imageView_lock_level).getVisibility());
        QuizHost.tap(list, 1);
        assertEquals("2", AppConstants.currentLevel.getId());
    }

    @Test
    public void tappingTheImageOpensItForPinchZoom() throws Exception {
        final QuizActivity quiz = startQuiz(0);
        quiz.findViewById(R.id.iv_quiz).performClick();
        Intent zoom = shadowOf(quiz).getNextStartedActivity();
        // The zoom screen gets the image's full address, the server base followed by the image
        // path.
        assertEquals(System.getProperty("quiz.server") + "images/red.png", zoom.getStringExtra("url"));

        ImageViewAcitivty screen = Robolectric.buildActivity(ImageViewAcitivty.class, zoom).setup().get();
        final TouchImageView image = (TouchImageView) screen.findViewById(R.id.imageView);
        QuizHost.waitFor(() -> image.getDrawable() != null);
        idle(100);
        float[] before = new float[9];
        image.getImageMatrix().getValues(before);

        long down = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 110));
        // The second finger lands at x 210 with the first at 110, 100 px apart; pointer index 1
        // goes in the bits above the action code.
        image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 110, 210));
        // Each move spreads the fingers 20 px more each side, ending at 10 and 310, 300 px apart,
        // so the x scale should end near three times its start, well over 1.5.
        for (int spread = 20; spread <= 100; spread += 20) {
            image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 110 - spread, 210 + spread));
        }
        float[] after = new float[9];
        image.getImageMatrix().getValues(after);
        assertEquals(ImageView.ScaleType.MATRIX, image.getScaleType());
        // Value index 0 is the matrix's x scale.
        assertTrue(after[0] > before[0] * 1.5f);
    }

    /**
     * Builds an event with one finger per x, all at y 150, each id equal to its index so the scale
     * detector follows the same fingers across events.
     */
    private static MotionEvent touch(long down, int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 150;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // After the coordinates come meta state, button state, x and y precision 1, device id,
        // edge flags, source and flags, all 0 but the precisions.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void scoreboardShowsTheScoreSharesAndGoesHome() {
        Intent intent = new Intent(app, ScoreboardActivity.class).putExtra("score", 30);
        ScoreboardActivity board = Robolectric.buildActivity(ScoreboardActivity.class, intent).setup().get();
        assertEquals("Points - 30", text(board, R.id.tv_scoreboard_score));

        board.findViewById(R.id.button_share_scorecard).performClick();
        Intent share = shadowOf(board).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Image Quiz - http://play.google.com/store/apps/details?id=com.doublea.imagequizXXX",
                share.getStringExtra(Intent.EXTRA_TEXT));

        board.findViewById(R.id.button_home_scorecard).performClick();
        assertTrue(board.isFinishing());
    }

    @Test
    public void formatTimeWritesMinutesAndTwoDigitSeconds() {
        // Input is milliseconds and seconds round down, 9999 ms gives 9 s and 75500 ms 75 s, that
        // is 1:15; seconds below 10 get a leading zero.
        assertEquals("0:09", QuizActivity.formatTime(9999));
        assertEquals("0:30", QuizActivity.formatTime(30000));
        assertEquals("1:00", QuizActivity.formatTime(60000));
        assertEquals("2:05", QuizActivity.formatTime(125000));
        assertEquals("1:15", QuizActivity.formatTime(75500));
    }
}
