// Stand-in for the meeting SDK's ZmMessage: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ZmMessage<T> {
    public int getTargetModule() { return 0; }
}
