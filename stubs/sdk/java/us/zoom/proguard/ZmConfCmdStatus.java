// Stand-in for the meeting SDK's ZmConfCmdStatus: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ZmConfCmdStatus {
    public int getCmd() { return 0; }
}
