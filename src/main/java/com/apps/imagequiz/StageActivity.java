/*
 * Lists the questions of the level in AppConstants.currentLevel as a three-column grid and shows
 * that level's points. A background task downloads the questions as JSON into the questions list,
 * and the adapter shows them only once parsing succeeds. A tapped cell opens QuizActivity only
 * when its question is unlocked, after the whole list is copied into the shared
 * AppConstants.questionList that the quiz reads. Returning to this screen reloads the stored
 * points and redraws the grid so newly answered questions show their new state.
 */
package com.apps.imagequiz;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.adapter.StageAdapter;
import com.apps.model.Question;
import com.apps.utils.ApiClient;
import com.apps.utils.AppConstants;
import com.apps.utils.DatabaseHelper;
import com.apps.utils.RecyclerClickListener;
import com.apps.utils.ThemeHelper;
import com.doublea.imagequizXXX.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StageActivity extends AppCompatActivity {

    RecyclerView stageList;
    ProgressDialog loadingDialog;
    ArrayList<Question> questions;
    StageAdapter adapter;
    DatabaseHelper progressStore;
    TextView pointsText;
    ThemeHelper themeHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage);

        AdView mAdView = (AdView) findViewById(R.id.adView_stage);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_stages);
        toolbar.setTitle(getString(R.string.questions));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(AppConstants.currentLevel.getLevelName());

        themeHelper = new ThemeHelper(this);
        progressStore = new DatabaseHelper(this);
        themeHelper.applyToolbarTheme(getWindow(), toolbar);
        themeHelper.applyWindowTheme(getWindow());

        // Init processdialog
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getResources().getString(R.string.loading));
        loadingDialog.setCancelable(false);

        // Init
        questions = new ArrayList<Question>();

        // Init
        pointsText = (TextView) findViewById(R.id.tv_totpoints_stage);

        // Points come from the progress store for this level id, so they include answers saved by
        // earlier quiz runs.
        pointsText.setText(getResources().getString(R.string.points) + " - " + progressStore.getLevelPoints(AppConstants.currentLevel.getId()));

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);

        // Obsah sa nemeni
        stageList = (RecyclerView) findViewById(R.id.rv_stages);
        stageList.setLayoutManager(layoutManager);
        stageList.setHasFixedSize(true);

        // Without a network only a toast appears: no request is made and the grid stays empty with
        // no adapter.
        if (themeHelper.isNetworkAvailable()) {
            // Stiahni otazky levelu
            new StageActivity.QuestionLoadTask().execute(new String[]{AppConstants.questionsUrl + AppConstants.currentLevel.getId()});
        } else {
            Toast.makeText(this, getResources().getString(R.string.net_not_conn), Toast.LENGTH_SHORT).show();
        }

        stageList.addOnItemTouchListener(new RecyclerClickListener(this, new RecyclerClickListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Kontrola ci sa vie otvorit
                if (progressStore.isQuestionAnswered(questions.get(position).getId()) || position == 0 || progressStore.getAnsweredCount(AppConstants.currentLevel.getLevelName()) == position) {
                    // The shared list is replaced rather than appended to, so the quiz sees
                    // exactly this level's questions in grid order, and "pos" indexes the same
                    // question.
                    AppConstants.questionList.clear();
                    AppConstants.questionList.addAll(questions);

                    Intent i = new Intent(StageActivity.this, QuizActivity.class);
                    i.putExtra("pos", position);
                    i.putExtra("level", AppConstants.currentLevel);
                    startActivity(i);
                }

            }
        }));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * doInBackground runs fetchQuestions on a worker thread. onPostExecute hands the result string
     * to showResult on the main thread, with the loading dialog shown from onPreExecute until
     * then.
     */
    private class QuestionLoadTask extends AsyncTask {

        protected String fetchQuestions(String... str) {

            // The result stays "0" unless the whole response parses, in which case it becomes "1".
            String resp = "0";

            try {
                String json = ApiClient.getJsonString(str[0]);
                JSONObject jsonObject = new JSONObject(json);
                // The response must be an object holding a "QUIZ_APP" array. A missing key or
                // field throws and leaves the result at "0".
                JSONArray jsonArray = jsonObject.getJSONArray("QUIZ_APP");
                JSONObject jsonObject1;

                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject1 = jsonArray.getJSONObject(i);

                    String id = jsonObject1.getString("id");
                    String levelId = jsonObject1.getString("level_id");
                    String questionImage = jsonObject1.getString("question_image");
                    String option1 = jsonObject1.getString("option1");
                    String option2 = jsonObject1.getString("option2");
                    String option3 = jsonObject1.getString("option3");
                    String option4 = jsonObject1.getString("option4");
                    String ans = jsonObject1.getString("question_ans");
                    String questionOrder = jsonObject1.getString("question_order");
                    // The level name is taken from the current level, not from the response.
                    String levelName = AppConstants.currentLevel.getLevelName();

                    Question question = new Question(id, levelId, questionImage, option1, option2, option3, option4, ans, questionOrder, levelName);

                    // Questions parsed before a failure stay in the list even though the result is
                    // "0".
                    questions.add(question);
                }
                resp = "1";

            } catch (JSONException jsonExe) {
                jsonExe.printStackTrace();
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            return resp;

        }

        protected void showResult(String resp) {
            // The dialog shown in onPreExecute is dismissed on both outcomes.
            loadingDialog.dismiss();
            // Only a full parse gets an adapter; on "0" the grid stays empty and a server error
            // toast is shown.
            if (resp.equals("1")) {
                adapter = new StageAdapter(StageActivity.this, questions);
                stageList.setAdapter(adapter);
            } else {
                Toast.makeText(StageActivity.this, getResources().getString(R.string.server_no_conn), Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(resp);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // params is the array given to execute, so its first element is the URL.
            return fetchQuestions((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showResult((String) result);
        }

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
            super.onPreExecute();
        }

    }

    @Override
    protected void onResume() {
        if (pointsText != null) {
            // Reloads stored points so answers saved in a quiz started from this screen are
            // counted when the player returns.
            progressStore.loadPoints();
            pointsText.setText(getResources().getString(R.string.points).toUpperCase() + " - " + progressStore.getLevelPoints(AppConstants.currentLevel.getId()));
        }

        // Redrawing lets cells reflect questions answered since the last visit; nothing happens
        // before the download has produced an adapter.
        if (adapter != null && adapter.getItemCount() > 0) {
            adapter.notifyDataSetChanged();
        }

        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The analytics session is started here and stopped in the matching onStop.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }

    @Override
    protected void onDestroy() {
        // A load still running would otherwise leave its dialog on this screen's dead window.
        loadingDialog.dismiss();
        super.onDestroy();
    }
}
