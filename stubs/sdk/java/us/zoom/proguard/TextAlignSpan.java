// Stand-in for the meeting SDK's TextAlignSpan: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class TextAlignSpan implements RichTextSpan {
    public TextAlignSpan(int i) {}
    public int getAlignment() { return 0; }
}
