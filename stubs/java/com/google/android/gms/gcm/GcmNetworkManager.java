// Stand-in for play-services-gcm (not served by the registry): schedules tasks in this process.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs each task by starting its GcmTaskService when the task is due; tasks live while the process
 * does (persistence across reboots is not kept).
 */
public class GcmNetworkManager {
    private static GcmNetworkManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> scheduled = new HashMap<>();

    private GcmNetworkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new GcmNetworkManager(context);
        }
        return instance;
    }

    public synchronized void schedule(Task task) {
        String key = key(task.tag, task.service);
        if (scheduled.containsKey(key)) {
            if (!task.updateCurrent) {
                return;
            }
            handler.removeCallbacks(scheduled.get(key));
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, task.service)
                        .setAction(GcmTaskService.SERVICE_ACTION_EXECUTE_TASK)
                        .putExtra(GcmTaskService.EXTRA_TAG, task.tag)
                        .putExtra(GcmTaskService.EXTRA_EXTRAS, task.extras);
                context.startService(intent);
                synchronized (GcmNetworkManager.this) {
                    if (task.periodMillis() > 0) {
                        // The same runnable is reposted exactly one period later, while the
                        // library leaves the run time within each period to Google Play services.
                        handler.postDelayed(this, task.periodMillis());
                    } else {
                        scheduled.remove(key);
                    }
                }
            }
        };
        scheduled.put(key, run);
        handler.postDelayed(run, task.firstDelayMillis());
    }

    public synchronized void cancelTask(String tag, Class<? extends GcmTaskService> service) {
        Runnable run = scheduled.remove(key(tag, service));
        if (run != null) {
            handler.removeCallbacks(run);
        }
    }

    private static String key(String tag, Class<?> service) {
        return service.getName() + "/" + tag;
    }
}
