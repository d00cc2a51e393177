// Stand-in for the meeting SDK's ZmMainboardType: only what the SDK sources here use, plain defaults.
package us.zoom.core.model;

public class ZmMainboardType {
    public static ZmMainboardType zSdkApp;
    public static ZmMainboardType zVideoApp;
    public Object name() { return null; }
}
