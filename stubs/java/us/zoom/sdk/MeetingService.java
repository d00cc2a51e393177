// Stands in for the meeting SDK's public API (us.zoom.sdk); no meeting engine, no video.
package us.zoom.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Start and join go through CONNECTING to INMEETING (or FAILED for a missing host token, a
 * malformed meeting number or a meeting already on), reported to the listeners.
 */
public class MeetingService {
    private final ZoomSDK sdk;
    private final List<MeetingServiceListener> listeners = new ArrayList<>();

    MeetingService(ZoomSDK sdk) {
        this.sdk = sdk;
    }

    public void addListener(MeetingServiceListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(MeetingServiceListener listener) {
        listeners.remove(listener);
    }

    /** An empty meetingNo starts an instant meeting hosted by the owner of the token. */
    public void startMeetingWithParams(Context context, StartMeetingParamsWithoutLogin params, InstantMeetingOptions options) {
        if (params == null || params.zoomAccessToken == null || params.zoomAccessToken.isEmpty()) {
            status(MeetingStatus.MEETING_STATUS_FAILED, ZoomError.ZOOM_ERROR_INVALID_ARGUMENTS);
            return;
        }
        boolean instant = params.meetingNo == null || params.meetingNo.isEmpty();
        begin(instant ? newMeetingNumber() : params.meetingNo, newPassword());
    }

    public void startInstantMeeting(Context context, InstantMeetingOptions options) {
        begin(newMeetingNumber(), newPassword());
    }

    public void joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        begin(params == null ? null : params.meetingNo, params == null ? null : params.password);
    }

    public void leaveCurrentMeeting(boolean endMeeting) {
        sdk.inMeetingService.leaveCurrentMeeting(endMeeting);
    }

    private void begin(String meetingNo, String password) {
        // Any trimmed string of 1 to 18 digits is accepted without a server check: " 12345 " joins
        // meeting 12345, while "0" or "12a" fails.
        long number = meetingNo != null && meetingNo.trim().matches("\\d{1,18}") ? Long.parseLong(meetingNo.trim()) : 0;
        if (number == 0 || sdk.inMeetingService.isMeetingConnected()) {
            status(MeetingStatus.MEETING_STATUS_FAILED, ZoomError.ZOOM_ERROR_INVALID_ARGUMENTS);
            return;
        }
        status(MeetingStatus.MEETING_STATUS_CONNECTING, 0);
        sdk.inMeetingService.enter(number, "https://" + sdk.domain + "/j/" + number, password == null ? "" : password);
        status(MeetingStatus.MEETING_STATUS_INMEETING, 0);
    }

    void status(MeetingStatus status, int errorCode) {
        for (MeetingServiceListener l : new ArrayList<>(listeners)) {
            sdk.post(() -> l.onMeetingStatusChanged(status, errorCode, 0));
        }
    }

    private static String newMeetingNumber() {
        return String.valueOf(ThreadLocalRandom.current().nextLong(1_000_000_000L, 10_000_000_000L));
    }

    private static String newPassword() {
        return Long.toString(ThreadLocalRandom.current().nextLong(36L * 36 * 36 * 36 * 36, 36L * 36 * 36 * 36 * 36 * 36), 36);
    }
}
