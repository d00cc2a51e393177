package com.quamevan.organisatiom.activity.teacherapp.helper;

import android.content.Context;

import dagger.hilt.android.HiltAndroidApp;

/**
 * The Application named in the manifest. Hilt builds the app's component on top of AppController,
 * which keeps the Volley queue.
 */
@HiltAndroidApp(AppController.class)
public class MyApplication extends Hilt_MyApplication {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }
}
