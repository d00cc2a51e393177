// Stand-in for the meeting SDK's ConfContextHolder: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ZoomRaiseHandInWebinar;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;

public class ConfContextHolder {
    public IDefaultConfContext getConfContext() { return null; }
    public ConfUserHolder.ConfInst getConfInst() { return null; }
    public ConfContextHolder.ConfInstance getConfInstance() { return null; }
    public IDefaultConfStatus getConfStatus() { return null; }
    public IDefaultConfContext getDefaultConfContext() { return null; }
    public ConfContextHolder.IdpController getIdpController() { return null; }
    public static ConfContextHolder getInstance() { return null; }
    public ConfContextHolder.RenderInfo getRenderInfo() { return null; }
    public ConfContextHolder.UserList getUserList(Object o) { return null; }
    public boolean isClickDisabled() { return false; }

    public static class ConfInstance {
        public ZoomRaiseHandInWebinar getRaiseHandAPIObj() { return null; }
    }

    public static class IdpController {
        public void authenticateMyIdp() {}
    }

    public static class RenderInfo {
        public long getRenderHandle() { return 0L; }
        public void setRenderHandle(long l) {}
    }

    public static class UserList {
        public CmmUser getUserById(Object o) { return null; }
    }
}
