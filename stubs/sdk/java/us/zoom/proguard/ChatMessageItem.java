// Stand-in for the meeting SDK's ChatMessageItem: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ChatMessageItem {
    public CharSequence content;
    public Object jid;
    public String screenName;
    public Object time;
}
