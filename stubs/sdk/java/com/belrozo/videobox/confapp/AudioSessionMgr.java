// Stand-in for the meeting SDK's AudioSessionMgr: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.confapp;

public class AudioSessionMgr {
    public void setLoudSpeakerStatus(boolean flag) {}
    public void stopAudio() {}
    public void stopPlayout() {}
}
