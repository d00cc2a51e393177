// Stand-in for the meeting SDK's ZmViewPipProxyType: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.conference.model.pip;

public class ZmViewPipProxyType {
    public static Object ImgBtnFlashLight;
    public static Object RCMouseView;
    public static Object ToolbarDrawingBtn;
    public static Object panelSwitchScene;
}
