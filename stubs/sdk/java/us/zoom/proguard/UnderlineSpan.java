// Stand-in for the meeting SDK's UnderlineSpan: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class UnderlineSpan implements RichTextSpan {
}
