// Stand-in for the meeting SDK's ZmAnnotationInstance: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate;

import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;
import java.util.HashMap;

public class ZmAnnotationInstance {
    public AnnoCursorMgr getAnnoCursorMgr() { return null; }
    public AnnoDataMgr getAnnoDataMgr() { return null; }
    public AnnoUIControllerMgr getAnnoUIControllerMgr() { return null; }
    public AnnoWindow getAnnoWindow() { return null; }
    public ZmAnnotationInstance.ContentRenderEventSink getContentRenderEventSink() { return null; }
    public ZmAnnoViewModel getViewModel() { return null; }
    public ZmAnnotationInstance.ZmAnnoEventListener getZmAnnoEventListener() { return null; }
    public ZmAnnoListener getZmAnnoListener() { return null; }
    public boolean isHadShowMobileTip() { return false; }
    public void setHadShowMobileTip(boolean flag) {}

    public interface IAnnoModule {
        default void release() {}
    }

    public interface ContentRenderEventSink {
        default ZmAnnotationInstance.ContentRenderEventSink.AnnoRender getAnnoRender() { return null; }

        public static class AnnoRender {
            public void sendRefreshMessage() {}
        }
    }

    public interface ZmAnnoEventListener {
        default void sinkEvent(AnnoEventType annoEventType, HashMap hashMap) {}
    }
}
