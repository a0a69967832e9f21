/*
 * Lists quiz levels fetched from AppConstants.levelsUrl, with the player's points above the list.
 * Tapping a level opens StageActivity only once its required points are reached. Points are read
 * from DatabaseHelper into AppConstants.points in onCreate and again in onResume, so both the
 * header and the adapter's lock icons follow changes made while another screen was in front. A
 * background task parses the JSON into the shared levels list, and the adapter is created only
 * after a successful parse. The chosen level reaches StageActivity through
 * AppConstants.currentLevel, not through the intent.
 */
package com.apps.imagequiz;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.adapter.LevelAdapter;
import com.apps.model.Level;
import com.apps.utils.ApiClient;
import com.apps.utils.AppConstants;
import com.apps.utils.DatabaseHelper;
import com.apps.utils.RecyclerClickListener;
import com.apps.utils.ThemeHelper;
import com.doublea.imagequizXXX.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LevelActivity extends AppCompatActivity {
    RecyclerView levelList;
    LinearLayoutManager layoutManager;
    DatabaseHelper levelHelper;
    LevelAdapter levelAdapter;
    ArrayList<Level> levels;
    ProgressDialog progressDialog;
    TextView pointsText;

    ThemeHelper themeHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        levelHelper = new DatabaseHelper(this);
        themeHelper = new ThemeHelper(this);
        themeHelper.applyToolbarTheme(getWindow(), toolbar);
        themeHelper.applyWindowTheme(getWindow());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        AdView mAdView = (AdView) findViewById(R.id.adView_home);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        // The task appends to this list from its background thread. The adapter and the click
        // handler read it only after the task has finished.
        levels = new ArrayList<Level>();
        pointsText = (TextView) findViewById(R.id.tv_level_points);
        // loadPoints must run before the header is set, because the header text and LevelAdapter's
        // lock check both read AppConstants.points.
        levelHelper.loadPoints();
        pointsText.setText(getResources().getString(R.string.points) + " - " + AppConstants.points);
        levelList = (RecyclerView) findViewById(R.id.rv_levels);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        levelList.setLayoutManager(layoutManager);
        levelList.setHasFixedSize(true);

        // Without a network, no adapter is ever set and the list stays empty. onResume then skips
        // its refresh because levelAdapter stays null.
        if (themeHelper.isNetworkAvailable()) {
            new LevelLoadTask().execute(new String[]{AppConstants.levelsUrl});
        } else {
            Toast.makeText(this, getResources().getString(R.string.net_not_conn), Toast.LENGTH_SHORT).show();
        }

        levelList.addOnItemTouchListener(new RecyclerClickListener(this, new RecyclerClickListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only levels whose required points are reached can be opened
                if (AppConstants.points >= Integer.parseInt(levels.get(position).getRequiredPoints())) {
                    // StageAdapter reads this static to count answered stages for the level, so it
                    // must be set before StageActivity starts.
                    AppConstants.currentLevel = levels.get(position);
                    Intent i = new Intent(LevelActivity.this, StageActivity.class);
                    startActivity(i);
                }

            }
        }));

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

    private class LevelLoadTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return fetchLevels((String[]) params);
        }

        protected String fetchLevels(String... urls) {
            try {


                // This runs on the background thread. A failed parse or a missing key falls into
                // the catch blocks, and the method returns "0".
                String response = ApiClient.getJsonString(urls[0]);
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject
                        .getJSONArray("QUIZ_APP");

                for (int ii = 0; ii < jsonArray.length(); ii++) {
                    JSONObject levelObject = jsonArray.getJSONObject(ii);
                    String id = levelObject.getString("id");
                    String name = levelObject.getString("level_name");
                    String requiredPoints = levelObject.getString("required_points");
                    String order = levelObject.getString("level_order");
                    Level level = new Level(id, name, requiredPoints, order);
                    levels.add(level);
                }
                // "1" and "0" are the only status values. onLevelsLoaded compares against "1".
                return "1";

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "0";
        }


        @Override
        protected void onPreExecute() {
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Object result) {
            onLevelsLoaded((String) result);
        }

        protected void onLevelsLoaded(String result) {
            progressDialog.dismiss();
            // The adapter is built only on success. On "0", a server-error toast appears and the
            // list keeps no adapter.
            if (result.equals("1")) {
                levelAdapter = new LevelAdapter(LevelActivity.this, levels);
                levelList.setAdapter(levelAdapter);
            } else {
                Toast.makeText(LevelActivity.this, getResources().getString(R.string.server_no_conn), Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }

    }

    @Override
    public void onResume() {
        if (this.pointsText != null) {
            // Points are reloaded each time the screen returns to the front, so a change made
            // elsewhere shows in the header.
            levelHelper.loadPoints();
            pointsText.setText(getResources().getString(R.string.points) + " - " + AppConstants.points);
        }

        if (levelAdapter != null && levelAdapter.getItemCount() > 0) {
            // Rebinding reruns LevelAdapter's lock check against the reloaded points, so newly
            // reached levels lose their lock icon.
            levelAdapter.notifyDataSetChanged();
        }
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // A load still running would otherwise leave its dialog on this screen's dead window.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
