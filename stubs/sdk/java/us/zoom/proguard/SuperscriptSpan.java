// Stand-in for the meeting SDK's SuperscriptSpan: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class SuperscriptSpan implements RichTextSpan {
}
