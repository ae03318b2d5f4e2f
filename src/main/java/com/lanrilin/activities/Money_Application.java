package com.lanrilin.activities;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * The application: holds the app's one preferences file, which every screen reads and writes.
 */
public class Money_Application extends Application {

    /* Google's published sample rewarded video ad unit. */
    public static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";

    private static SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        sharedPreferences = getSharedPreferences("earn_money", MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }
}
