// Stand-in for the meeting SDK's ZappConfLauncher: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ZappConfLauncher {
    public static ZappConfLauncher INSTANCE;
    public void startConfZapp(String s, boolean flag) {}
}
