// Stand-in for the meeting SDK's EmojiUtils: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class EmojiUtils {
    public static EmojiUtils getInstance() { return null; }
    public boolean isBigEmoji(CharSequence charSequence) { return false; }
}
