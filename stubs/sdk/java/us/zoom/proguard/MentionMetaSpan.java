// Stand-in for the meeting SDK's MentionMetaSpan: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class MentionMetaSpan {
    public String getDisplayName() { return null; }
    public String getMentionText() { return null; }
}
