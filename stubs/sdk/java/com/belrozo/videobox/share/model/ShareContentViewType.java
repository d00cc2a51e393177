// Stand-in for the meeting SDK's ShareContentViewType: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.share.model;

public class ShareContentViewType {
    public static ShareContentViewType Camera;
    public static ShareContentViewType CameraPic;
}
