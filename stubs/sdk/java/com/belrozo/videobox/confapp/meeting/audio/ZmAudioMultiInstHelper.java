// Stand-in for the meeting SDK's ZmAudioMultiInstHelper: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.confapp.meeting.audio;

import com.belrozo.videobox.confapp.AudioSessionMgr;

public class ZmAudioMultiInstHelper {
    public AudioSessionMgr getCurrentAudioObj() { return null; }
    public static ZmAudioMultiInstHelper getInstance() { return null; }
}
