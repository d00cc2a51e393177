package com.quamevan.organisatiom.activity.teacherapp.classes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionManager {

    /**
     * The context is used only to look up the connectivity service.
     */
    private final Context context;

    public ConnectionManager(Context context) {
        this.context = context;
    }

    /**
     * True when the active network is connected. It says nothing about whether the server can be
     * reached.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated as no network.
        if (manager == null) return false;
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // With no active network this is null, which means offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
