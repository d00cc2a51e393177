// Stand-in for the meeting SDK's SDKAnnoUIHelper: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.sdk;

public class SDKAnnoUIHelper {
    public String getFeedbackUrlOnNewWhiteBoard() { return null; }
    public static SDKAnnoUIHelper getInstance() { return null; }
    public boolean isHideShareButtonOnNewWhiteBoard() { return false; }
}
