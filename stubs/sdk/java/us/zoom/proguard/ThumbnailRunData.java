// Stand-in for the meeting SDK's ThumbnailRunData: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.conference.context.uisession.ZmMainThumbnailSession;

public class ThumbnailRunData {
    public int getConfInstType() { return 0; }
    public ZmMainThumbnailSession.Type getType() { return null; }
    public long getUserId() { return 0L; }
    public VideoScene getVideoScene() { return null; }
}
