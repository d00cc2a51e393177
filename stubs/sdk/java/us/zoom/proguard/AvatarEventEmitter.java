// Stand-in for the meeting SDK's AvatarEventEmitter: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class AvatarEventEmitter {
    public void addListener(AvatarItemListener listener) {}
    public void removeListener(AvatarItemListener listener) {}
}
