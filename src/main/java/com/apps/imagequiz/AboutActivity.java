/*
 * Shows the app's about page: name, logo, description, version, author, contact, email and
 * website. If AppConstants.appInfo is already cached, its fields are copied and the views are
 * filled at once. Otherwise, when a network is available, an AsyncTask downloads JSON from
 * AppConstants.appDetailsUrl, parses it into the same fields, caches a new AppInfo and then calls
 * refreshViews. A progress dialog covers the download and is dismissed when it finishes or when
 * the activity is destroyed. Without a network only a toast appears and the views keep their
 * layout defaults.
 */
package com.apps.imagequiz;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.model.AppInfo;
import com.apps.utils.ApiClient;
import com.apps.utils.AppConstants;
import com.apps.utils.ThemeHelper;
import com.doublea.imagequizXXX.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends AppCompatActivity {
    TextView appNameView, emailView, websiteView, companyView, contactView;
    TextView versionView, descriptionView;
    ImageView logoView;
    /**
     * These fields are filled by both the cached path and the task. refreshViews reads them and
     * calls trim on six of them, so they must all be set before it runs.
     */
    String appName, logoUrl, description, version, author, contact, email, website, privacyPolicy, developedBy;
    ProgressDialog progressDialog;
    Toolbar toolbar;

    LinearLayout emailLayout, websiteLayout, companyLayout, contactLayout;
    ThemeHelper themeHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        themeHelper = new ThemeHelper(this);
        themeHelper.applyWindowTheme(getWindow());

        toolbar = (Toolbar) findViewById(R.id.toolbar_about);
        toolbar.setTitle(getString(R.string.about));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        themeHelper.applyToolbarTheme(getWindow(),toolbar);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // The dialog is not cancelable, so the user cannot dismiss it by hand while the download
        // is running.
        progressDialog.setCancelable(false);
        appNameView = (TextView) findViewById(R.id.textView_about_appname);
        emailView = (TextView) findViewById(R.id.textView_about_email);
        websiteView = (TextView) findViewById(R.id.textView_about_site);
        companyView = (TextView) findViewById(R.id.textView_about_company);
        contactView = (TextView) findViewById(R.id.textView_about_contact);
        versionView = (TextView) findViewById(R.id.textView_about_appversion);
        descriptionView = (TextView) findViewById(R.id.textView_about_desc);
        logoView = (ImageView) findViewById(R.id.imageView_about_logo);
        emailLayout = (LinearLayout) findViewById(R.id.ll_email);
        websiteLayout = (LinearLayout) findViewById(R.id.ll_website);
        contactLayout = (LinearLayout) findViewById(R.id.ll_contact);
        companyLayout = (LinearLayout) findViewById(R.id.ll_company);

        // MainActivity's AppInfoTask fills the same cache, so once either screen has fetched the
        // details, this screen makes no network call.
        if (AppConstants.appInfo == null) {
            if (themeHelper.isNetworkAvailable()) {
                // A String[] passed to the varargs execute becomes the params array itself, which
                // is why the String[] cast in doInBackground succeeds.
                new AboutInfoTask().execute(new String[]{AppConstants.appDetailsUrl});
            } else {
                Toast.makeText(this, getResources().getString(R.string.net_not_conn), Toast.LENGTH_SHORT).show();
            }
        } else {
            this.appName = AppConstants.appInfo.getAppName();
            this.logoUrl = AppConstants.appInfo.getAppLogo();
            this.description = AppConstants.appInfo.getAppDescription();
            this.version = AppConstants.appInfo.getAppVersion();
            this.author = AppConstants.appInfo.getAppAuthor();
            this.contact = AppConstants.appInfo.getAppContact();
            this.email = AppConstants.appInfo.getAppEmail();
            this.website = AppConstants.appInfo.getAppWebsite();
            this.privacyPolicy = AppConstants.appInfo.getPrivacyPolicy();
            this.developedBy = AppConstants.appInfo.getDevelopedBy();
            refreshViews();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class AboutInfoTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            // This runs on a background thread, so it must not touch views. The raw AsyncTask type
            // forces the casts in and out.
            return fetchAboutJson((String[]) params);
        }

        protected String fetchAboutJson(String... urls) {

            // Only the first URL is used. showAboutInfo checks the returned string for null or
            // empty.
            return ApiClient.getJsonString(urls[0]);
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Object result) {
            // This runs on the UI thread after the download, which is what allows refreshViews to
            // update views.
            showAboutInfo((String) result);
        }

        protected void showAboutInfo(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before any branch, so it closes on an empty result, a parse
            // error or success alike.
            progressDialog.dismiss();
            if (result == null || result.length() == 0) {
                Toast.makeText(AboutActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
            } else {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject
                            .getJSONArray("QUIZ_APP");

                    // Each entry overwrites both the fields and the cached AppInfo, so if there
                    // are several entries the last one wins.
                    for (int ii = 0; ii < jsonArray.length(); ii++) {
                        JSONObject catObj = jsonArray.getJSONObject(ii);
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
                        AppInfo appInfo = new AppInfo(appName, logoUrl, description, version, author, contact, email, website, privacyPolicy, developedBy);
                        AppConstants.appInfo = appInfo;
                    }
                    // Runs only when parsing succeeded and gave an entry; a missing key throws
                    // JSONException and skips the refresh.
                    if (jsonArray.length() > 0) {
                        refreshViews();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AboutActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Fills the views from the fields. Each optional row (email, website, author, contact) is
     * switched to VISIBLE only when its value is non-blank; otherwise it keeps the visibility from
     * the layout. A blank version leaves the layout's version text in place.
     */
    public void refreshViews() {
        appNameView.setText(appName);
        if (!email.trim().isEmpty()) {
            emailLayout.setVisibility(View.VISIBLE);
            emailView.setText(email);
        }
        if (!website.trim().isEmpty()) {
            websiteLayout.setVisibility(View.VISIBLE);
            websiteView.setText(website);
        }
        if (!author.trim().isEmpty()) {
            companyLayout.setVisibility(View.VISIBLE);
            companyView.setText(author);
        }
        if (!contact.trim().isEmpty()) {
            contactLayout.setVisibility(View.VISIBLE);
            contactView.setText(contact);
        }
        if (!version.trim().isEmpty()) {
            versionView.setText(version);
        }
        // The description is parsed as HTML, so any markup in it is rendered as formatting instead
        // of shown as text.
        descriptionView.setText(Html.fromHtml(description));
        if (!logoUrl.trim().isEmpty()) {
            // The stored logo value is appended to AppConstants.imagePath, and Picasso loads the
            // image into logoView asynchronously. A blank value removes the image from the layout
            // instead.
            Picasso.with(this).load(AppConstants.imagePath + logoUrl).into(logoView);
        } else {
            logoView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        // A load still running would otherwise leave its dialog on this screen's dead window.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
