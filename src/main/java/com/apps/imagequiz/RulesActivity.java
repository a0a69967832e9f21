/*
 * Shows the rules layout under a titled, themed toolbar with an up arrow, and starts loading a
 * banner ad.
 */
package com.apps.imagequiz;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.apps.utils.ThemeHelper;
import com.doublea.imagequizXXX.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class RulesActivity extends AppCompatActivity {

    Toolbar toolbar;
    ThemeHelper themeHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules);

        toolbar = (Toolbar) findViewById(R.id.toolbar_rules);

        // The title is set before setSupportActionBar so the action bar takes it over.
        toolbar.setTitle(getString(R.string.rules));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AdView mAdView = (AdView) findViewById(R.id.adView_rules);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        themeHelper = new ThemeHelper(this);
        themeHelper.applyToolbarTheme(getWindow(), toolbar);
        themeHelper.applyWindowTheme(getWindow());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back key and returns to the screen that opened this one.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
