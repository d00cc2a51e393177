// Stand-in for the meeting SDK's ZmUISessionType: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.conference.context;

public class ZmUISessionType {
    public static Object Dialog;
    public static ZmUISessionType Immersive;
    public static ZmUISessionType Main_Thumbnail;
    public static Object Texture;
    public static Object View;
}
