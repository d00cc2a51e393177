// Stand-in for the meeting SDK's BoldSpan: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class BoldSpan implements RichTextSpan {
}
