// Stands in for the meeting SDK's public API (us.zoom.sdk); no meeting engine, no video.
package us.zoom.sdk;

import java.util.ArrayList;
import java.util.List;

/** The meeting the user is in, if any; leaving reports DISCONNECTING, IDLE and a normal leave (0). */
public class InMeetingService {
    private final ZoomSDK sdk;
    private final List<InMeetingServiceListener> listeners = new ArrayList<>();
    private final InMeetingWaitingRoomController waitingRoomController = new InMeetingWaitingRoomController();
    private final InMeetingAnnotationController annotationController = new InMeetingAnnotationController();
    private boolean connected;
    private long meetingNumber;
    private String meetingUrl = "";
    private String password = "";

    InMeetingService(ZoomSDK sdk) {
        this.sdk = sdk;
    }

    public void addListener(InMeetingServiceListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(InMeetingServiceListener listener) {
        listeners.remove(listener);
    }

    public boolean isMeetingConnected() {
        return connected;
    }

    public long getCurrentMeetingNumber() {
        return meetingNumber;
    }

    public String getCurrentMeetingUrl() {
        return meetingUrl;
    }

    public String getMeetingPassword() {
        return password;
    }

    public InMeetingWaitingRoomController getInMeetingWaitingRoomController() {
        return waitingRoomController;
    }

    public InMeetingAnnotationController getInMeetingAnnotationController() {
        return annotationController;
    }

    /**
     * endMeeting is ignored here; in the SDK, true ends the meeting for everyone when the user is
     * host, and false only leaves it.
     */
    public void leaveCurrentMeeting(boolean endMeeting) {
        if (!connected) return;
        sdk.meetingService.status(MeetingStatus.MEETING_STATUS_DISCONNECTING, 0);
        connected = false;
        meetingNumber = 0;
        meetingUrl = "";
        password = "";
        sdk.meetingService.status(MeetingStatus.MEETING_STATUS_IDLE, 0);
        for (InMeetingServiceListener l : new ArrayList<>(listeners)) {
            sdk.post(() -> l.onMeetingLeaveComplete(0));
        }
    }

    void enter(long number, String url, String meetingPassword) {
        connected = true;
        meetingNumber = number;
        meetingUrl = url;
        password = meetingPassword;
    }
}
