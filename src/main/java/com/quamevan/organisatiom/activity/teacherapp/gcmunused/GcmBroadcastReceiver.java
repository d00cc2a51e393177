/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.quamevan.organisatiom.activity.teacherapp.gcmunused;

public class GcmBroadcastReceiver {
}
