// Stand-in for the meeting SDK's RichTextSpan: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public interface RichTextSpan {
}
