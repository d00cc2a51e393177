// Stand-in for play-services-gcm (not served by the registry): a scheduled task.
package com.google.android.gms.gcm;

import android.os.Bundle;

/** What GcmNetworkManager runs: the service, its tag and extras; network and charging needs are kept but not checked. */
public abstract class Task {
    public static final int NETWORK_STATE_CONNECTED = 0;
    public static final int NETWORK_STATE_UNMETERED = 1;
    public static final int NETWORK_STATE_ANY = 2;

    final Class<? extends GcmTaskService> service;
    final String tag;
    final Bundle extras;
    final boolean updateCurrent;

    Task(Class<? extends GcmTaskService> service, String tag, Bundle extras, boolean updateCurrent) {
        this.service = service;
        this.tag = tag;
        this.extras = extras == null ? new Bundle() : extras;
        this.updateCurrent = updateCurrent;
    }

    /** Milliseconds until the first run. */
    abstract long firstDelayMillis();

    /** Milliseconds between runs, or 0 for a task that runs once. */
    abstract long periodMillis();

    public String getTag() {
        return tag;
    }

    public Bundle getExtras() {
        return extras;
    }
}
