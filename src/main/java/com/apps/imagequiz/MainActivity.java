/*
 * Hosts the home screen: a toolbar with a navigation drawer, a HomeFragment in frame_nav, and
 * drawer actions for rating, sharing, more apps, the privacy policy and the about screen. When
 * online, onCreate starts an AsyncTask that downloads app details and caches them in
 * AppConstants.appInfo. The privacy dialog and AboutActivity both read that cache later. Each
 * drawer selection closes the drawer afterwards, and the back key closes an open drawer before
 * leaving the activity. Analytics tracking starts and stops with the activity's visible lifetime.
 */
package com.apps.imagequiz;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.apps.model.AppInfo;
import com.apps.utils.ApiClient;
import com.apps.utils.AppConstants;
import com.apps.utils.ThemeHelper;
import com.doublea.imagequizXXX.R;
import com.google.analytics.tracking.android.EasyTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    ThemeHelper themeHelper;
    FragmentManager fragmentManager;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            HomeFragment homeFragment = new HomeFragment();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // replace removes whatever is in frame_nav, so repeated Home taps do not stack
            // fragments. Nothing is added to the back stack.
            ft.replace(R.id.frame_nav, homeFragment, "home");
            ft.commit();
        } else if (id == R.id.nav_rateapp) {
            openRateApp();

        } else if (id == R.id.nav_shareapp) {
            shareApp();
        } else if (id == R.id.nav_moreapp) {
            openMoreApps();
        } else if (id == R.id.nav_privacy) {
            showPrivacyPolicy();
        } else if (id == R.id.nav_about) {
            startActivity(new Intent(this, AboutActivity.class));
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer closes after every item, including items that leave for another activity or
        // app.
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    public void openRateApp() {
        final String appName = this.getPackageName();
        try {
            // The market scheme opens the device's store app. If no app handles it,
            // ActivityNotFoundException triggers the fallback to the web listing for the same
            // package.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
        }
    }

    public void shareApp() {

        Intent shareintent = new Intent(Intent.ACTION_SEND);
        shareintent.setType("text/plain");
        // The shared text is the app name followed by a store web address built from this package
        // name.
        shareintent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " - http://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(shareintent);
    }

    public void openMoreApps() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                .parse(getString(R.string.play_more_apps))));
    }


    public void showPrivacyPolicy() {
        final Dialog dialog;

        // Theme_Material_Light_Dialog_Alert exists only from API 21, so older devices get the
        // default dialog theme.
        if (Build.VERSION.SDK_INT >= 21) {
            dialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialog = new Dialog(this);
        }

        // The title feature must be removed before setContentView, or the window rejects the
        // request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_privacy);


        WebView mWebView = (WebView) dialog.findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);

        // If the app-details download has not finished or has failed, appInfo is still null and
        // the dialog shows an empty WebView.
        if (AppConstants.appInfo != null) {
            // The policy text, which may contain HTML, is wrapped in a minimal page that forces
            // black, left-aligned text.
            String webContent = "<html><head><style> body{color: #000 !important;text-align:left}</style></head><body>"
                    + AppConstants.appInfo.getPrivacyPolicy() + "</body></html>";
            // The charset is declared in the MIME type, so non-ASCII characters in the policy
            // render correctly.
            mWebView.loadData(webContent, "text/html;charset=UTF-8", "utf-8");
        }


        dialog.show();
        //Set layout to match screen width
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer. Only a second press reaches the default behaviour.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        themeHelper = new ThemeHelper(this);
        themeHelper.applyToolbarTheme(getWindow(), toolbar);
        themeHelper.applyWindowTheme(getWindow());
        fragmentManager = getSupportFragmentManager();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Without a network nothing is fetched, and appInfo stays null until AboutActivity fetches
        // the details itself.
        if (themeHelper.isNetworkAvailable())
            new AppInfoTask().execute(new String[]{AppConstants.appDetailsUrl});
        HomeFragment homeFragment = new HomeFragment();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.replace(R.id.frame_nav, homeFragment, "home");
        // This runs on every creation, so after the activity is recreated the restored fragment is
        // replaced by a new HomeFragment.
        ft.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This start call is paired with activityStop in onStop, so tracking covers only the time
        // the activity is visible.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }

    private class AppInfoTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return fetchAppInfo((String[]) params);
        }

        protected String fetchAppInfo(String... urls) {

            return ApiClient.getJsonString(urls[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Object result) {
            parseAppInfo((String) result);
        }

        /**
         * Parses the download into AppConstants.appInfo and changes nothing on screen. A parse
         * error is only logged, leaving any earlier value in place. If there are several entries,
         * the last one wins.
         */
        protected void parseAppInfo(String result) {
            super.onPostExecute(result);
            if (result == null || result.length() == 0) {
                Toast.makeText(MainActivity.this, getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
            } else {
                JSONObject jsonObject = null;
                String appName, logoUrl, description, version, author, contact, email, website, privacyPolicy, developedBy;
                try {
                    jsonObject = new JSONObject(result);
                    JSONArray jsonAbout = jsonObject
                            .getJSONArray("QUIZ_APP");

                    for (int ii = 0; ii < jsonAbout.length(); ii++) {
                        JSONObject catObj = jsonAbout.getJSONObject(ii);
                        appName = catObj.getString("app_name");
                        logoUrl = catObj.getString("app_logo");
                        description = catObj.getString("app_description");
                        version = catObj.getString("app_version");
                        author = catObj.getString("app_author");
                        contact = catObj.getString("app_contact");
                        email = catObj.getString("app_email");
                        website = catObj.getString("app_website");
                        privacyPolicy = catObj.getString("app_privacy_policy");
                        developedBy = catObj.getString("app_developed_by");
                        AppInfo appInfo = new AppInfo(appName, logoUrl, description, version, author,
                                contact, email, website, privacyPolicy, developedBy);
                        AppConstants.appInfo = appInfo;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
