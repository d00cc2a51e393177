// Stand-in for the meeting SDK's TextCommandHelper: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.util;

public class TextCommandHelper {

    public static class TextCommand {
    }

    public static class TextCommandSpan {
    }
}
