// Stand-in for the meeting SDK's IpcBinderHolder: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class IpcBinderHolder {
    public static final android.os.IBinder instance = null;
}
