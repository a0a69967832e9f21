package com.apps.imagequiz;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import quizserver.QuizServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the stand-in quiz server at the quiz.server address, a wait that runs the main
 * looper while AsyncTasks and Picasso work on their own threads, a finger's tap on a list row, and
 * the text a view shows.
 */
public class QuizHost {

    private static HttpServer server;

    /**
     * Started once and shared by all tests in the JVM, at the address in the quiz.server system
     * property.
     */
    public static synchronized void startServer() throws Exception {
        if (server == null) {
            server = QuizServer.start(System.getProperty("quiz.server"));
        }
    }

    public static synchronized void stopServer() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // After ten seconds the assertion fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Both steps are needed: idle runs main-looper work such as AsyncTask results, and
            // sleep gives the background threads real time.
            idle(10);
            Thread.sleep(10);
        }
    }

    /** Moves Robolectric's clock on, running what falls due on the main looper. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        // Aims at the row's centre so findChildViewUnder picks this row.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 10 ms apart at one spot make a single tap for GestureDetector.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the tap posted, such as starting the next activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
