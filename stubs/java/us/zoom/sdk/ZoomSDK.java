// Stands in for the meeting SDK's public API (us.zoom.sdk); no meeting engine, no video.
package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Initialises without network and reports every result through the listeners on the main thread.
 * Its services exist once it is initialised; a meeting is only a number, a URL and a password.
 */
public final class ZoomSDK {
    private static ZoomSDK instance;

    private final List<ZoomSDKAuthenticationListener> authListeners = new ArrayList<>();
    final InMeetingService inMeetingService = new InMeetingService(this);
    final MeetingService meetingService = new MeetingService(this);
    private final MeetingSettingsHelper settingsHelper = new MeetingSettingsHelper();
    private boolean initialized;
    String domain = "";

    private ZoomSDK() {
    }

    public static synchronized ZoomSDK getInstance() {
        if (instance == null) instance = new ZoomSDK();
        return instance;
    }

    public void initialize(Context context, ZoomSDKInitializeListener listener, ZoomSDKInitParams params) {
        // Only the domain is checked here; the SDK also needs a JWT token and contacts its
        // servers.
        boolean valid = context != null && params != null && params.domain != null && !params.domain.isEmpty();
        if (valid && !initialized) {
            domain = params.domain;
            initialized = true;
        }
        int error = valid ? ZoomError.ZOOM_ERROR_SUCCESS : ZoomError.ZOOM_ERROR_INVALID_ARGUMENTS;
        post(() -> listener.onZoomSDKInitializeResult(error, 0));
    }

    public boolean isInitialized() {
        return initialized;
    }

    public MeetingService getMeetingService() {
        return initialized ? meetingService : null;
    }

    public InMeetingService getInMeetingService() {
        return initialized ? inMeetingService : null;
    }

    public MeetingSettingsHelper getMeetingSettingsHelper() {
        return initialized ? settingsHelper : null;
    }

    public void addAuthenticationListener(ZoomSDKAuthenticationListener listener) {
        if (listener != null && !authListeners.contains(listener)) authListeners.add(listener);
    }

    public void removeAuthenticationListener(ZoomSDKAuthenticationListener listener) {
        authListeners.remove(listener);
    }

    /** There is no signed-in account to end, so a logout only reports success once initialised. */
    public boolean logoutZoom() {
        if (!initialized) return false;
        for (ZoomSDKAuthenticationListener l : new ArrayList<>(authListeners)) {
            post(() -> l.onZoomSDKLogoutResult(ZoomError.ZOOM_ERROR_SUCCESS));
        }
        return true;
    }

    void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
