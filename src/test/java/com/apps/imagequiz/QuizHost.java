package com.apps.imagequiz;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import quizserver.QuizServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the stand-in quiz server at the quiz.server address, and a wait that runs the main
 * looper while AsyncTasks and Picasso work on their own threads.
 */
public class QuizHost {

    private static HttpServer server;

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
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
