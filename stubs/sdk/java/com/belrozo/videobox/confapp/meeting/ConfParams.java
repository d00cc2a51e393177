// Stand-in for the meeting SDK's ConfParams: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.confapp.meeting;

public class ConfParams {
    public boolean isAudioButtonDisabled() { return false; }
    public boolean isMoreButtonDisabled() { return false; }
    public boolean isPlistButtonDisabled() { return false; }
    public boolean isVideoButtonDisabled() { return false; }
}
