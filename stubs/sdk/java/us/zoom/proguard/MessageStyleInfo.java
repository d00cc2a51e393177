// Stand-in for the meeting SDK's MessageStyleInfo: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class MessageStyleInfo {
}
