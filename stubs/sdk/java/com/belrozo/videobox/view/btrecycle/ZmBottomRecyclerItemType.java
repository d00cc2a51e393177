// Stand-in for the meeting SDK's ZmBottomRecyclerItemType: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.btrecycle;

public class ZmBottomRecyclerItemType {
    public static ZmBottomRecyclerItemType TYPE_AUDIO;
    public static ZmBottomRecyclerItemType TYPE_CHAT;
    public static ZmBottomRecyclerItemType TYPE_MORE;
    public static ZmBottomRecyclerItemType TYPE_PARTICIPANTS;
    public static ZmBottomRecyclerItemType TYPE_QA;
    public static ZmBottomRecyclerItemType TYPE_RAISE_HAND;
    public static ZmBottomRecyclerItemType TYPE_REACTIONS;
    public static ZmBottomRecyclerItemType TYPE_RECORD;
    public static ZmBottomRecyclerItemType TYPE_SHARE;
    public static ZmBottomRecyclerItemType TYPE_TRANSLATION;
    public static ZmBottomRecyclerItemType TYPE_UNRAISE_HAND;
    public static ZmBottomRecyclerItemType TYPE_UNSHARE;
    public static ZmBottomRecyclerItemType TYPE_VIDEO;
    public static ZmBottomRecyclerItemType TYPE_WHITEBOARD;
    public static ZmBottomRecyclerItemType TYPE_ZRC;
}
