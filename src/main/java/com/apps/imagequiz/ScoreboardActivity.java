/*
 * Shows the score that a finished quiz passed in its "score" extra, with buttons to leave or to
 * share a store link to the app. The home button, the back key and the up arrow all lead to
 * showAdAndClose. It shows an interstitial first whenever one has loaded and finishes the screen
 * once that ad closes.
 */
package com.apps.imagequiz;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.apps.utils.ThemeHelper;
import com.doublea.imagequizXXX.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ScoreboardActivity extends AppCompatActivity {

    Button homeButton, shareButton;
    TextView scoreText;
    /**
     * Read from the "score" extra and stays 0 if the extra is absent.
     */
    int score = 0;
    InterstitialAd interstitialAd;
    ThemeHelper themeHelper;

    private void closeActivity() {
        finish();
    }

    public void showAdAndClose() {

        // There is no counter on this path: leaving always shows a loaded ad; otherwise the screen
        // finishes at once.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    // The screen finishes after the ad closes, and a new instance starts loading
                    // into the field.
                    closeActivity();
                    loadInterstitial();
                    super.onAdClosed();
                }

            });
        } else {
            closeActivity();
        }

    }


    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_intertestial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        //chcem zobrazit inter oglasenie potom akcnut aktivitu
        showAdAndClose();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoreboard);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_scoreboard);

        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);

        themeHelper = new ThemeHelper(this);
        themeHelper.applyToolbarTheme(getWindow(), toolbar);
        themeHelper.applyWindowTheme(getWindow());

        // Loading starts at creation so an ad may be ready when the player leaves.
        loadInterstitial();

        // Extrahujem score karty z prechadzajucheho intentu
        score = getIntent().getIntExtra("score", 0);

        // Init
        homeButton = (Button) findViewById(R.id.button_home_scorecard);
        shareButton = (Button) findViewById(R.id.button_share_scorecard);
        scoreText = (TextView) findViewById(R.id.tv_scoreboard_score);

        scoreText.setText(getResources().getString(R.string.points) + " - " + score);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed so the home button gets the same ad-then-close path
                // as the back key.
                onBackPressed();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The shared text is the app name followed by a store link built from this
                // package's name; the system picks or asks for an app that handles plain text.
                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " - " + "http://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
