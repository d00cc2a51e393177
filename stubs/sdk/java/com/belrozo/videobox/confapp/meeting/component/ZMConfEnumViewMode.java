// Stand-in for the meeting SDK's ZMConfEnumViewMode: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.confapp.meeting.component;

public class ZMConfEnumViewMode {
}
