// Stand-in for the meeting SDK's AvatarView: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view;

import android.content.Context;
import android.widget.FrameLayout;
import us.zoom.proguard.AddrBookItemConverter;
import us.zoom.proguard.AvatarParamsFactory;

public class AvatarView extends FrameLayout {
    public AvatarView(Context context) { super(context); }
    public void bindAvatar(AddrBookItemConverter addrBookItemConverter) {}
    public void loadAvatar(Object o) {}
    public void setAvatar(Object o) {}
    public void setAvatarParams(Object o) {}
    public void setIsExternalUser(boolean flag) {}
    public void show(Object o) {}
    public void showAvatar(AvatarParamsFactory avatarParamsFactory) {}

    public static class AvatarParams {
        public AvatarParams(int i, boolean flag) {}
        public void setNameAndBgColor(Object o, int i) {}
        public void setNameAndJid(Object o, Object o2) {}
        public void setPath(Object o) {}
    }

    public static class ParamsBuilder {
        public ParamsBuilder(int i, boolean flag) {}
        public Object setNameAndJid(String s, String s2) { return null; }
    }

    public static class Params {
        public Params(int i, boolean flag) {}
        public void setName(String s, String s2) {}
        public void setPath(Object o) {}
        public void setResource(int i, Object o) {}
    }
}
