// Stand-in for the meeting SDK's ZmShareSourceManager: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ZmShareSourceManager {
    public ActiveVideoInfo getCurrentSource() { return null; }
    public static ZmShareSourceManager getInstance() { return null; }
}
