package com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.util;

import us.zoom.sdk.ZoomSDKInitializeListener;

/**
 * Told the outcome of {@link InitAuthSDKHelper#initSDK}.
 */
public interface InitAuthSDKCallback extends ZoomSDKInitializeListener {
}
