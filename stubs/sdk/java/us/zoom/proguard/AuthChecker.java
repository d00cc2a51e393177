// Stand-in for the meeting SDK's AuthChecker: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class AuthChecker {
    public boolean isFileStorageSession(String sessionId, AppInstance inst) { return false; }
}
