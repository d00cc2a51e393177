// Stand-in for the meeting SDK's TextIndentSpan: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class TextIndentSpan implements RichTextSpan {
    public TextIndentSpan() {}
    public TextIndentSpan(int i) {}
    public long getIndentLevel() { return 0L; }
}
