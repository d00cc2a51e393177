// Stand-in for the meeting SDK's OnClickMeetToChatBtnListener: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.mm.message;

import com.belrozo.videobox.view.mm.MMContentMessageAnchorInfo;
import com.belrozo.videobox.view.mm.MMMessageItem;

public interface OnClickMeetToChatBtnListener {
    default void onPostMeetCard(MMMessageItem mMMessageItem) {}
    default void onViewMeetCardAnchor(MMContentMessageAnchorInfo mMContentMessageAnchorInfo) {}
}
