// Stand-in for the meeting SDK's ItalicSpan: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ItalicSpan implements RichTextSpan {
}
