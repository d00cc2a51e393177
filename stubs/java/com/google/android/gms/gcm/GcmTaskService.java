// Stand-in for play-services-gcm (not served by the registry): the service that runs tasks.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/** Runs onRunTask on a worker thread for each due task GcmNetworkManager starts it with. */
public abstract class GcmTaskService extends Service {
    static final String SERVICE_ACTION_EXECUTE_TASK = "com.google.android.gms.gcm.ACTION_TASK_READY";
    static final String EXTRA_TAG = "tag";
    static final String EXTRA_EXTRAS = "extras";

    public abstract int onRunTask(TaskParams params);

    /** Called when scheduled tasks are lost; nothing is lost in this stand-in. */
    public void onInitializeTasks() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && SERVICE_ACTION_EXECUTE_TASK.equals(intent.getAction())) {
            String tag = intent.getStringExtra(EXTRA_TAG);
            Bundle extras = intent.getBundleExtra(EXTRA_EXTRAS);
            new Thread(() -> {
                // The returned result is ignored, so a reschedule result brings no retry, unlike
                // the library.
                onRunTask(new TaskParams(tag, extras == null ? new Bundle() : extras));
                stopSelf(startId);
            }, "gcm-task-" + tag).start();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
