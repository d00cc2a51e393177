// Stand-in for the meeting SDK's ZmBaseUISession: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.uisession.ZmMainThumbnailSession;
import java.util.HashSet;
import us.zoom.uicommon.activity.ZMActivity;

public class ZmBaseUISession {
    public Object activity;
    public ZmBaseUISession.Dispatcher dispatcher;
    public ZmBaseUISession(ZmUICmdDispatcher zmUICmdDispatcher, UISessionConfig uISessionConfig) {}
    public void attachActivity(ZMActivity zMActivity) {}
    public void bindRenderView(ZMActivity zMActivity) {}
    public void bindSession(ZMActivity zMActivity, ZmContextGroupSessionType zmContextGroupSessionType) {}
    protected String getSessionName() { return null; }
    protected ZmUISessionType getSessionType() { return null; }
    protected <T> boolean onConfUICmd(ConfUICmd<T> confUICmd) { return false; }

    public static class Dispatcher {
        public void registerUICmds(ZmMainThumbnailSession zmMainThumbnailSession, HashSet hashSet) {}
        public void unregisterUICmds(ZmMainThumbnailSession zmMainThumbnailSession, HashSet hashSet) {}
    }
}
