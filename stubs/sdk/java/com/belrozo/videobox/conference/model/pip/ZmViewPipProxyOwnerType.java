// Stand-in for the meeting SDK's ZmViewPipProxyOwnerType: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.conference.model.pip;

public class ZmViewPipProxyOwnerType {
    public static ZmViewPipProxyOwnerType CONF_MAIN_UI;
}
