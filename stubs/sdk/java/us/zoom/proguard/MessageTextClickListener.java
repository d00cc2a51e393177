// Stand-in for the meeting SDK's MessageTextClickListener: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public interface MessageTextClickListener {
}
