/*
 * Holds process-wide mutable state for the quiz: scoring settings, an ad counter, app info, the
 * current level and its questions, shared preferences and the points total. The server base URL
 * comes from the quiz.server system property, with a fallback. Each endpoint string is built from
 * it once, when the class loads, so later changes to the property have no effect.
 */
package com.apps.utils;

import android.content.SharedPreferences;

import com.apps.model.AppInfo;
import com.apps.model.Level;
import com.apps.model.Question;

import java.io.Serializable;
import java.util.ArrayList;

public class AppConstants implements Serializable {

    public static int pointsPerQuestion = 10;
    public static int adCounter = 0;
    public static int adInterval = 3;
    public static AppInfo appInfo;
    public static ArrayList<Question> questionList = new ArrayList<>();
    public static Level currentLevel;


    //urls
    private static String baseUrl = System.getProperty("quiz.server", "http://quiz-server.example/quiz/image_quiz2/");
    public final static String levelsUrl = AppConstants.baseUrl + "api.php?level_list";
    public final static String questionsUrl = AppConstants.baseUrl + "api.php?level_id=";
    public final static String appDetailsUrl = AppConstants.baseUrl + "api.php?home";
    public final static String imagePath = AppConstants.baseUrl + "/images/";

    //Preferences
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;
    /**
     * DatabaseHelper.loadPoints overwrites this with the number of answered rows times
     * pointsPerQuestion.
     */
    public static int points;

}
