/*
 * Generic callback: onResponse gets JSON text plus a typed T value, and onError gets text.
 */
package com.quamevan.organisatiom.activity.teacherapp.interfaces;

public interface JSONGenericResponseHolder<T> {
    public void onResponse(String jsonResponse, T response);
    public void onError(String error);
}
