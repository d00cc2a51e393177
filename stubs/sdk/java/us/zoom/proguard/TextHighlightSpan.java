// Stand-in for the meeting SDK's TextHighlightSpan: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class TextHighlightSpan implements RichTextSpan {
    public TextHighlightSpan(Object o) {}
    public Object getColor() { return null; }
    public Object getHighlightColor() { return null; }
}
