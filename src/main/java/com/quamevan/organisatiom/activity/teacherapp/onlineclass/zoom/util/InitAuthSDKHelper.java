/*
 * Callers take the single, lazily built instance and call initSDK with a listener. The listener
 * hears the result at once when the SDK already runs, or later from the SDK.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.util;

import android.content.Context;

import us.zoom.sdk.ZoomError;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitParams;

/**
 * Initialises the meeting SDK once for the app; a later call reports success straight away.
 */
public class InitAuthSDKHelper implements AuthConstants {
    private static InitAuthSDKHelper instance;

    public static synchronized InitAuthSDKHelper getInstance() {
        if (instance == null) instance = new InitAuthSDKHelper();
        return instance;
    }

    public void initSDK(Context context, InitAuthSDKCallback callback) {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if (zoomSDK.isInitialized()) {
            callback.onZoomSDKInitializeResult(ZoomError.ZOOM_ERROR_SUCCESS, 0);
            return;
        }
        ZoomSDKInitParams params = new ZoomSDKInitParams();
        params.domain = WEB_DOMAIN;
        // The application context is passed so the SDK holds no reference to the calling activity.
        zoomSDK.initialize(context.getApplicationContext(), callback, params);
    }
}
