// Stand-in for the meeting SDK's GroupCallbackEvent: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class GroupCallbackEvent {
    public GroupCallbackEvent(String groupId, String msgId) {}
}
