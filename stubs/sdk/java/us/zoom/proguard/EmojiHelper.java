// Stand-in for the meeting SDK's EmojiHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class EmojiHelper {
    public static EmojiHelper getInstance() { return null; }
    public boolean isBigEmojiText(CharSequence charSequence) { return false; }
}
