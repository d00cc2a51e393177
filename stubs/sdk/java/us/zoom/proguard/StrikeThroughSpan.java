// Stand-in for the meeting SDK's StrikeThroughSpan: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class StrikeThroughSpan implements RichTextSpan {
}
