// Stand-in for the meeting SDK's IBuddyExtendInfo: only what the SDK sources here use, plain defaults.
package us.zoom.business.buddy;

public interface IBuddyExtendInfo {
    default Object getBuddyPhoneNumber() { return null; }
}
