// Stands in for the meeting SDK's public API (us.zoom.sdk); no meeting engine, no video.
package us.zoom.sdk;

public interface ZoomSDKAuthenticationListener {
    /**
     * Empty here, unlike the SDK's enum.
     */
    enum SDKNotificationServiceStatus {
    }

    default void onZoomSDKLoginResult(long result) {}
    default void onZoomSDKLogoutResult(long result) {}
    default void onZoomIdentityExpired() {}
    default void onZoomAuthIdentityExpired() {}
    default void onNotificationServiceStatus(SDKNotificationServiceStatus status) {}
}
