// Stand-in for the meeting SDK's TextColorSpan: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class TextColorSpan implements RichTextSpan {
    public TextColorSpan(Object o) {}
    public Object getColor() { return null; }
}
