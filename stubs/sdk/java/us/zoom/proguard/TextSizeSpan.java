// Stand-in for the meeting SDK's TextSizeSpan: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class TextSizeSpan implements RichTextSpan {
    public TextSizeSpan(int i, int i2, int i3, boolean flag) {}
    public float getSize() { return 0f; }
    public float getTextSize() { return 0f; }
}
