/*
 * Runs once when the process starts, before any activity. It initialises OneSignal, stores the
 * "point" shared preferences and their editor in static AppConstants fields, and calls
 * createDatabase on a DatabaseHelper. An IOException from createDatabase is only logged, and
 * startup continues.
 */
package com.apps.imagequiz;

import android.app.Application;

import com.apps.utils.AppConstants;
import com.apps.utils.DatabaseHelper;
import com.onesignal.OneSignal;

import java.io.IOException;

public class MyApplication extends Application {
    DatabaseHelper dbHelper ;
    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.startInit(this).init();
        AppConstants.sharedPreferences = getSharedPreferences("point", MODE_PRIVATE);
        AppConstants.editor = AppConstants.sharedPreferences.edit();
        dbHelper = new DatabaseHelper(this);
        try {
            dbHelper.createDatabase();
        } catch (IOException ioe) {
            ioe.printStackTrace();

        }
    }
}
