// Stand-in for the meeting SDK's ChatOptionManager: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ChatOptionManager {
    public static ChatOption getInstance() { return null; }
}
