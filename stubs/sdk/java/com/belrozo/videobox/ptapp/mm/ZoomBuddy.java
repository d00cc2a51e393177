// Stand-in for the meeting SDK's ZoomBuddy: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.IMProtos;

public class ZoomBuddy {
    public boolean isZoomRoomContact() { return false; }
    public boolean isExternalUser() { return false; }
    public String getEmail() { return null; }
    public boolean getIsRoomDevice() { return false; }
    public String getJid() { return null; }
    public String getScreenName() { return null; }
    public static IMProtos.SignatureData getSignatureData(ZoomBuddy zoomBuddy) { return null; }
    public boolean isAuditRobot() { return false; }
    public boolean isContactCanChat() { return false; }
    public boolean isIMBlockedByIB() { return false; }
    public boolean isPending() { return false; }
    public boolean isPersonalContact() { return false; }
}
