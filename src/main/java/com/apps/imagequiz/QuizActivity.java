/*
 * Runs one timed image quiz over the shared question list, starting at the position passed in the
 * launching intent. showQuestion fills in the image and option texts, and the countdown starts
 * only after the image loads; a tap on an option stops it and goes through checkAnswer. A correct
 * pick adds points, records the question as answered and moves on after a pause. A wrong pick or a
 * timeout highlights the right option and ends the run on the scoreboard, which also follows the
 * last question. Backing out asks for confirmation and may show an interstitial ad first.
 */
package com.apps.imagequiz;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.apps.model.Level;
import com.apps.utils.AppConstants;
import com.apps.utils.DatabaseHelper;
import com.apps.utils.ThemeHelper;
import com.doublea.imagequizXXX.R;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class QuizActivity extends AppCompatActivity {

    RoundedImageView questionImage;
    TextView optionText1, optionText2, optionText3, optionText4, scoreText, titleText, timerText;
    LinearLayout optionLayout1, optionLayout2, optionLayout3, optionLayout4;
    /**
     * Countdown length in milliseconds, also the progress bar's max.
     */
    int timeLimit = 30000;
    /**
     * Size of AppConstants.questionList, read once in onCreate; nextQuestion stops advancing at
     * questionCount - 1.
     */
    int questionCount = 0;
    /**
     * Holds 1 to 4 for the option last tapped and 0 before any tap; showAnswerState uses it to
     * pick which layout to colour.
     */
    int selectedOption = 0;
    /**
     * Index into AppConstants.questionList of the question on screen, starting at the "pos" extra.
     */
    int currentIndex;
    /**
     * Points earned in this run only, handed to the scoreboard as the "score" extra.
     */
    int score = 0;
    /**
     * Level passed in by the launcher, given to saveAnswer with each correctly answered question.
     */
    Level level;
    DatabaseHelper progressStore;
    InterstitialAd interstitialAd;
    ProgressBar progressBar;
    CountDownTimer countDownTimer;
    ThemeHelper themeHelper;
    /**
     * Created on the main thread, so posted runnables run there; onDestroy clears everything
     * posted to it.
     */
    Handler handler = new Handler();

    //Zvyrazni vybranu a spravnu odpoved
    private void showAnswerState(Boolean correct) {
        // When correct is true, only the tapped option gets the correct style. Otherwise the
        // tapped option gets the wrong style first and the option from getCorrectOption then gets
        // the correct one, so if both are the same option the correct style wins. A value of 0
        // matches no case and colours nothing.
        if (correct) {
            //spravna odpoved
            switch (selectedOption) {
                case 1:
                    optionLayout1.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.otazka_podklad_spravna_odpoved));
                    optionText1.setTextColor(ContextCompat.getColor(this, R.color.white));
                    break;
                case 2:
                    optionLayout2.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.otazka_podklad_spravna_odpoved));
                    optionText2.setTextColor(ContextCompat.getColor(this, R.color.white));
                    break;
                case 3:
                    optionLayout3.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.otazka_podklad_spravna_odpoved));
                    optionText3.setTextColor(ContextCompat.getColor(this, R.color.white));
                    break;
                case 4:
                    optionLayout4.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.otazka_podklad_spravna_odpoved));
                    optionText4.setTextColor(ContextCompat.getColor(this, R.color.white));
                    break;
            }
        } else {
            //zla odpoved zvyraznim vybranu respoonse
            switch (selectedOption) {
                case 1:
                    optionLayout1.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.otazka_podklad_spatna_odpoved));
                    optionText1.setTextColor(ContextCompat.getColor(this, R.color.white));
                    break;
                case 2:
                    optionLayout2.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.otazka_podklad_spatna_odpoved));
                    optionText2.setTextColor(ContextCompat.getColor(this, R.color.white));
                    break;
                case 3:
                    optionLayout3.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.otazka_podklad_spatna_odpoved));
                    optionText3.setTextColor(ContextCompat.getColor(this, R.color.white));
                    break;
                case 4:
                    optionLayout4.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.otazka_podklad_spatna_odpoved));
                    optionText4.setTextColor(ContextCompat.getColor(this, R.color.white));
                    break;
            }
            //spravnu odpoved
            switch (getCorrectOption()) {
                case 1:
                    optionLayout1.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.otazka_podklad_spravna_odpoved));
                    optionText1.setTextColor(ContextCompat.getColor(this, R.color.white));
                    break;
                case 2:
                    optionLayout2.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.otazka_podklad_spravna_odpoved));
                    optionText2.setTextColor(ContextCompat.getColor(this, R.color.white));
                    break;
                case 3:
                    optionLayout3.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.otazka_podklad_spravna_odpoved));
                    optionText3.setTextColor(ContextCompat.getColor(this, R.color.white));
                    break;
                case 4:
                    optionLayout4.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.otazka_podklad_spravna_odpoved));
                    optionText4.setTextColor(ContextCompat.getColor(this, R.color.white));
                    break;
            }
        }
    }

    /**
     * Receives the tapped option's text from the click listeners. The verdict is plain string
     * equality with the question's answer, so an option counts as correct only if its text is
     * identical to the stored answer.
     */
    private void checkAnswer(String answer) {

        // The countdown is stopped first so its onFinish cannot also end the quiz after this
        // answer is handled.
        cancelTimer();

        // Passing true disables all four option layouts, so further taps are ignored until
        // nextQuestion passes false.
        setOptionsEnabled(true);

        if (answer.equals(AppConstants.questionList.get(currentIndex).getAnswer())) {

            //spravna odpoved dam bod, ukladam progress, zobrazim spravny stav a pokracujem dalej
            addScore();
            // Records this question as answered for the level; StageActivity reads these records
            // to unlock later cells.
            progressStore.saveAnswer(AppConstants.questionList.get(currentIndex), level);
            showAnswerState(true);
            // Delay a short while before going to next question
            // Waits 2000 ms so the green highlight stays visible before the next question replaces
            // it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nextQuestion();
                }
            }, 2000);

        } else {
            //zla odpoved, ukazem spravnu odpoved a zobrazim scoreboard
            showAnswerState(false);
            // A wrong answer ends the run at once, sending the score so far to the scoreboard and
            // finishing this activity.
            launchScoreboard();
        }

    }

    /**
     * Converts milliseconds to minutes and zero-padded seconds, dropping any fraction of a second;
     * minutes are not padded. For example, 30000 gives 0:30 and 9500 gives sec 9 and so 0:09. For
     * 125000, sec is 125; the loop subtracts 60 twice to reach min 2 and sec 5, giving 2:05.
     */
    public static String formatTime(int timeLeft) {

        int min = 0, sec;
        sec = timeLeft / 1000;
        if (sec < 60) {
            if (sec >= 10) {
                return min + ":" + sec;
            } else {
                return min + ":" + "0" + sec;
            }
        } else {
            // Runs at least once because sec is 60 or more here, and leaves sec in the range 0 to
            // 59.
            do {
                sec = sec - 60;
                min++;
            } while (sec >= 60);
            if (sec >= 10) {
                return min + ":" + sec;
            } else {
                return min + ":" + "0" + sec;
            }
        }
    }

    /**
     * The flag is inverted against the view state: true disables the four option layouts and false
     * enables them.
     */
    private void setOptionsEnabled(Boolean enabled) {
        optionLayout1.setEnabled(!enabled);
        optionLayout2.setEnabled(!enabled);
        optionLayout3.setEnabled(!enabled);
        optionLayout4.setEnabled(!enabled);
    }

    private void addScore() {
        score += AppConstants.pointsPerQuestion;
        // The label is rebuilt from the running total, which grows by pointsPerQuestion for each
        // correct answer.
        scoreText.setText("" + score);
    }

    private void nextQuestion(){

        setOptionsEnabled(false);

        // With 10 questions the last index is 9. From index 8 the quiz advances to 9; from index 9
        // it goes to the scoreboard instead.
        if (currentIndex < questionCount - 1) {
            currentIndex++;
            showQuestion();
        }else {
            launchScoreboard();
        }

    }

    /**
     * Compares the stored answer with the option texts in order 1 to 4, so if two options share
     * the answer text the lower number wins; 0 means no option matches.
     */
    private int getCorrectOption(){

        if (AppConstants.questionList.get(currentIndex).getAnswer().equals(AppConstants.questionList.get(currentIndex).getOption1())) {
            return 1;
        } else if (AppConstants.questionList.get(currentIndex).getAnswer().equals(AppConstants.questionList.get(currentIndex).getOption2())) {
            return 2;
        } else if (AppConstants.questionList.get(currentIndex).getAnswer().equals(AppConstants.questionList.get(currentIndex).getOption3())) {
            return 3;
        } else if (AppConstants.questionList.get(currentIndex).getAnswer().equals(AppConstants.questionList.get(currentIndex).getOption4())) {
            return 4;
        }

        return 0;

    }

    /**
     * Every question passes through here: the first from onCreate and each later one from
     * nextQuestion.
     */
    private void showQuestion(){

        // Nacitaj obrazok do otazky a spusti odpocitavanie
        Picasso.with(this)
                .load(AppConstants.questionList.get(currentIndex).getImage())
                .into(questionImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The countdown starts only once the image is displayed, so loading time
                        // is not counted. If loading fails, onError runs, the timer never starts,
                        // and the question waits for a tap.
                        startTimer();
                        Log.e("aa", "success");
                    }

                    @Override
                    public void onError() {
                        Log.e("aa", "failed");
                    }
                });

        //akne info o otazke
        optionText1.setText(AppConstants.questionList.get(currentIndex).getOption1());
        optionText1.setTextColor(ContextCompat.getColor(this, R.color.white));

        optionText2.setText(AppConstants.questionList.get(currentIndex).getOption2());
        optionText2.setTextColor(ContextCompat.getColor(this, R.color.white));

        optionText3.setText(AppConstants.questionList.get(currentIndex).getOption3());
        optionText3.setTextColor(ContextCompat.getColor(this, R.color.white));

        optionText4.setText(AppConstants.questionList.get(currentIndex).getOption4());
        optionText4.setTextColor(ContextCompat.getColor(this, R.color.white));

        // Backgrounds, like the text colours above, are reset to the neutral look so the previous
        // question's highlight does not carry over.
        optionLayout1.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.otazka_podklad));
        optionLayout2.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.otazka_podklad));
        optionLayout3.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.otazka_podklad));
        optionLayout4.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.otazka_podklad));

    }

    /**
     * Both timer helpers act on the single CountDownTimer built in onCreate; start restarts it
     * from the full timeLimit each time.
     */
    private void cancelTimer(){

        countDownTimer.cancel();

    }

    private void startTimer(){

        countDownTimer.start();

    }

    /**
     * Shown for the back key and the toolbar up arrow. Yes leaves through exitWithAd; No only
     * closes the dialog, and the quiz and its countdown keep running.
     */
    private void showQuitDialog(){

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setIcon(getResources().getDrawable(R.mipmap.ic_launcher));
        dialog.setTitle(getResources().getString(R.string.alert));
        dialog.setMessage(getResources().getString(R.string.sure_quit_quiz));
        dialog.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitWithAd();
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        dialog.show();

    }

    private void launchScoreboard(){

        Intent i = new Intent(QuizActivity.this, ScoreboardActivity.class);
        // CLEAR_TOP closes any activities above an existing scoreboard instance in the task.
        // finish then removes the quiz, so going back from the scoreboard does not return to a
        // finished quiz.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("score", score);
        startActivity(i);
        finish();

    }

    /**
     * Used on the quit path in exitWithAd and leads to the same scoreboard launch as a wrong
     * answer or the last question.
     */
    private void openScoreboard(){

        launchScoreboard();

    }

    public void exitWithAd() {

        // The counter lives in AppConstants, so it carries across quiz runs while the process
        // lives. The ad shows only when the incremented counter is a multiple of adInterval and an
        // ad has finished loading. For example, with adInterval 3, quits 3, 6 and 9 can show it,
        // and the others go straight to the scoreboard.
        AppConstants.adCounter = AppConstants.adCounter + 1;
        if ((AppConstants.adCounter % AppConstants.adInterval) == 0 && interstitialAd.isLoaded()) {
            interstitialAd.show();
            // Closing the ad opens the scoreboard and starts loading a fresh interstitial into the
            // field.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    openScoreboard();
                    loadInterstitial();
                    super.onAdClosed();
                }
            });
        } else {
            openScoreboard();
        }

    }

    public void loadInterstitial() {

        // Replaces the field with a new instance and starts an asynchronous load; isLoaded reports
        // false until that load completes.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_intertestial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }

    @Override
    public void onBackPressed() {

        // Back never leaves directly; it always goes through the quit confirmation.
        showQuitDialog();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_quiz);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        themeHelper = new ThemeHelper(this);
        themeHelper.applyToolbarTheme(getWindow(), toolbar);
        themeHelper.applyWindowTheme(getWindow());

        // Loading starts at creation so an ad may be ready by the time the player quits.
        loadInterstitial();

        progressStore = new DatabaseHelper(this);

        // The starting question is the grid position tapped in StageActivity, or 0 if the extra is
        // missing.
        currentIndex = getIntent().getIntExtra("pos", 0);
        level = (Level) getIntent().getSerializableExtra("level");

        // AppConstants.questionList is filled by StageActivity before it launches this screen;
        // this activity only reads it.
        questionCount = AppConstants.questionList.size();

        // Init
        countDownTimer = new CountDownTimer(timeLimit, 10) {

            @Override
            public void onFinish() {
                // On timeout the bar is set to 0 because the last tick can leave it above zero.
                // The correct option is then highlighted and the run ends as it does after a wrong
                // answer.
                progressBar.setProgress(0);

                //Koniec casu, ukazem spravnu odpoved a zobrazim scoreboard
                showAnswerState(false);
                launchScoreboard();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The bar's max is timeLimit, so the remaining milliseconds map directly onto it
                // and the bar empties as time runs down.
                progressBar.setProgress((int) millisUntilFinished);
                timerText.setText(formatTime((int) millisUntilFinished));
            }
        };

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setMax(timeLimit);

        questionImage = (RoundedImageView) findViewById(R.id.iv_quiz);
        timerText = (TextView) findViewById(R.id.tv_time);
        titleText = (TextView) findViewById(R.id.tv_title);
        scoreText = (TextView) findViewById(R.id.tv_score_quiz);
        optionText1 = (TextView) findViewById(R.id.tv_option1);
        optionText2 = (TextView) findViewById(R.id.tv_option2);
        optionText3 = (TextView) findViewById(R.id.tv_option3);
        optionText4 = (TextView) findViewById(R.id.tv_option4);
        optionLayout1 = (LinearLayout) findViewById(R.id.ll_quiz_option1);
        optionLayout2 = (LinearLayout) findViewById(R.id.ll_quiz_option2);
        optionLayout3 = (LinearLayout) findViewById(R.id.ll_quiz_option3);
        optionLayout4 = (LinearLayout) findViewById(R.id.ll_quiz_option4);

        titleText.setText(getResources().getString(R.string.quiz));

        // Each option listener stores its number for showAnswerState before passing that option's
        // text to checkAnswer.
        optionLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedOption = 1;

                checkAnswer(AppConstants.questionList.get(currentIndex).getOption1());
            }
        });

        optionLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedOption = 2;

                checkAnswer(AppConstants.questionList.get(currentIndex).getOption2());
            }
        });

        optionLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedOption = 3;

                checkAnswer(AppConstants.questionList.get(currentIndex).getOption3());
            }
        });

        optionLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedOption = 4;

                checkAnswer(AppConstants.questionList.get(currentIndex).getOption4());
            }
        });

        questionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Postmi aktivitu na zoom obrazka
                Intent zoomActivity = new Intent(QuizActivity.this, ImageViewAcitivty.class);
                // The current question's image address goes to the zoom screen as the "url" extra;
                // the quiz stays underneath and its countdown keeps running.
                zoomActivity.putExtra("url", AppConstants.questionList.get(currentIndex).getImage());
                startActivity(zoomActivity);

            }
        });

        // The first question is shown last, after every view and listener it uses has been set up.
        showQuestion();

    }

    @Override
    protected void onDestroy() {

        // Cancelled here so a running countdown or the posted next question cannot run on a
        // destroyed activity and launch the scoreboard.
        countDownTimer.cancel();
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so it also asks for confirmation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
