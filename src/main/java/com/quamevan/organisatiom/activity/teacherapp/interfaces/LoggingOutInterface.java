package com.quamevan.organisatiom.activity.teacherapp.interfaces;

/**
 * Logging out Staff after session expiry*/
public interface LoggingOutInterface{
    /**
     * The message is the text shown when the staff session has ended.
     */
    void onLoggingOut(String message);
}
