package com.apps.utils;

import android.content.SharedPreferences;

import com.apps.model.AppInfo;
import com.apps.model.Level;
import com.apps.model.Question;

import java.io.Serializable;
import java.util.ArrayList;

public class AppConstants implements Serializable {

    public static int pageSize = 10;
    public static int currentPage = 0;
    public static int maxRetries = 3;
    public static AppInfo progressStore;
    public static ArrayList<Question> questions = new ArrayList<>();
    public static Level currentLevel;


    //urls
    private static String baseUrl = "http://quiz-server.example/quiz/image_quiz2/";
    public final static String levelListUrl = AppConstants.baseUrl + "api.php?level_list";
    public final static String levelUrlPrefix = AppConstants.baseUrl + "api.php?level_id=";
    public final static String homeUrl = AppConstants.baseUrl + "api.php?home";
    public final static String imagesUrl = AppConstants.baseUrl + "/images/";

    //Preferences
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor preferencesEditor;
    public static int totalQuestions;

}
