/*
 * Checks MainActivity's navigation drawer under Robolectric: select opens the drawer, fires one
 * menu entry, runs frames until the drawer has slid shut and hands back the intent that entry
 * started. The tests cover the entries' results, the rating entry's fallback to the web store page
 * and back closing the drawer before finishing.
 */
package com.apps.imagequiz;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.webkit.WebView;

import com.apps.utils.AppConstants;
import com.doublea.imagequizXXX.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=com.doublea.imagequizXXX";
    MainActivity main;
    DrawerLayout drawer;

    @Before
    public void setUp() throws Exception {
        QuizHost.startServer();
        // Cleared so each test starts with no cached app info; the privacy step waits for a load
        // to fill it again.
        AppConstants.appInfo = null;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
    }

    private Intent select(int item) {
        // false skips the animation, so the drawer is open at once.
        drawer.openDrawer(Gravity.START, false);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // getNextStartedActivity removes the intent it returns, so each select yields only what
        // this entry started, or null if nothing was.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Runs the frames of the drawer's slide: each drawn frame moves it on in computeScroll. */
    private void settle() {
        // Sixty 16 ms frames give about a second of clock for the closing slide, enough for
        // select's check that it closed.
        for (int frame = 0; frame < 60; frame++) {
            QuizHost.idle(16);
            drawer.computeScroll();
        }
    }

    @Test
    public void eachEntryDoesItsJob() throws Exception {
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
        select(R.id.nav_home);
        // A new fragment under the "home" tag shows the entry replaced the screen instead of
        // keeping the old one.
        assertNotSame(home, main.getSupportFragmentManager().findFragmentByTag("home"));

        assertEquals(Uri.parse("market://details?id=com.doublea.imagequizXXX"), select(R.id.nav_rateapp).getData());

        Intent share = select(R.id.nav_shareapp);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Image Quiz - " + STORE_PAGE, share.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals(Uri.parse(main.getString(R.string.play_more_apps)), select(R.id.nav_moreapp).getData());
        assertEquals(AboutActivity.class.getName(), select(R.id.nav_about).getComponent().getClassName());

        QuizHost.waitFor(() -> AppConstants.appInfo != null);
        select(R.id.nav_privacy);
        WebView page = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadData().data.contains("The app keeps your answers on this device only."));
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStore() {
        // With checkActivities on, startActivity fails for intents nothing resolves, so the
        // market: link fails and only the registered web page can open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);

        assertEquals(Uri.parse(STORE_PAGE), select(R.id.nav_rateapp).getData());
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        drawer.openDrawer(Gravity.START, false);
        main.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());
        // Now that the drawer is closed, the second back press finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
