/*
 * Reports whether a service of a given class is running by scanning ActivityManager's list of
 * running services for a matching class name.
 */
package com.quamevan.organisatiom.activity.teacherapp.services;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceTools {
    private static String LOG_TAG=ServiceTools.class.getName();

    /**
     * Compares fully qualified class names, so a class with the same simple name in another
     * package does not match; returns false when nothing matches.
     */
    public static boolean isServiceRunning(Context context,Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.service.getClassName().equals(serviceClass.getName())) {
                return true;
            }
        }
        return false;
    }
}
