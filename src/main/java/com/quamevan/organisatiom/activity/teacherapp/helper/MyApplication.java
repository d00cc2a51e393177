package com.quamevan.organisatiom.activity.teacherapp.helper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import dagger.hilt.android.HiltAndroidApp;

/**
 * The Application named in the manifest. Hilt builds the app's component on top of AppController,
 * which keeps the Volley queue. WorkManager is set up on first use with its default configuration.
 */
@HiltAndroidApp(AppController.class)
public class MyApplication extends Hilt_MyApplication implements Configuration.Provider {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run, so it cannot be used from code that
        // runs before Application.onCreate, such as ContentProvider creation.
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
