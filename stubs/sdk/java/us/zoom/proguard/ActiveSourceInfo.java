// Stand-in for the meeting SDK's ActiveSourceInfo: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ActiveSourceInfo {
    public ActiveSourceInfo(String s, long l) {}
}
