/*
 * Runs the app's launch path once and prints what the user would see. The launcher activity is
 * found through the package manager, the activity it starts is taken from its shadow, and both are
 * built reflectively through setup(). The second screen's view tree is then walked for visible
 * text.
 */
package com.apps.imagequiz;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: on Robolectric, the Android host here, with the stand-in quiz server
 * up, launches the manifest's launcher activity, follows it to the screen it opens and prints the
 * words that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The quiz server is started before any activity is built.
        QuizHost.startServer();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // This gives the oldest intent passed to startActivity and removes it from the shadow's
        // queue. It is null if the launcher started nothing.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        System.out.println("Started " + launch.getComponent().getShortClassName() + ", which opened "
                + next.getComponent().getShortClassName() + ". It shows:");
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is INVISIBLE or GONE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons extend TextView, so their labels print too. For example, a button labelled
        // "Rules" prints as "  Button: Rules" on AppCompat-free layouts. Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
