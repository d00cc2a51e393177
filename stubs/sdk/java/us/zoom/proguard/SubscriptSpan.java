// Stand-in for the meeting SDK's SubscriptSpan: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class SubscriptSpan implements RichTextSpan {
}
