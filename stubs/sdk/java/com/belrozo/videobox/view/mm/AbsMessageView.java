// Stand-in for the meeting SDK's AbsMessageView: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.ReactionLabelsView;
import com.belrozo.videobox.view.mm.message.OnClickMeetToChatBtnListener;

public class AbsMessageView extends LinearLayout {
    public AbsMessageView(Context context) { super(context); }
    public AbsMessageView(Context context, AttributeSet attributeSet) { super(context, attributeSet); }
    public AbsMessageView(Context context, AttributeSet attributeSet, int i) { super(context, attributeSet, i); }
    public void bindItem(MMMessageItem mMMessageItem, boolean flag) {}
    public void bindMessage(MMMessageItem mMMessageItem, boolean flag) {}
    public void bindMessageItem(MMMessageItem mMMessageItem, boolean flag) {}
    public AvatarView getAvatarView() { return null; }
    public MMMessageItem getMessageItem() { return null; }
    public Rect getMessageLocationOnScreen() { return null; }
    public AbsMessageView.OnClickAvatarListener getOnClickAvatarListener() { return null; }
    public AbsMessageView.OnClickDeepLinkListener getOnClickDeepLinkListener() { return null; }
    public OnClickMeetToChatBtnListener getOnClickMeetToChatBtnListener() { return null; }
    public AbsMessageView.OnClickMeetingNOListener getOnClickMeetingNOListener() { return null; }
    public AbsMessageView.OnClickMessageListener getOnClickMessageListener() { return null; }
    public AbsMessageView.OnClickMoreOptionsListener getOnClickMoreOptionsListener() { return null; }
    public Object getOnClickReactionLabelListener() { return null; }
    public AbsMessageView.OnClickStarListener getOnClickStarListener() { return null; }
    public Object getOnClickSystemConsolidationListener() { return null; }
    public AbsMessageView.OnLongClickAvatarListener getOnLongClickAvatarListener() { return null; }
    public Object getOnScheduleActionListener() { return null; }
    public AbsMessageView.OnShowContextMenuListener getOnShowContextMenuListener() { return null; }
    public ReactionLabelsView getReactionLabelView() { return null; }
    public boolean isLinkClickable() { return false; }
    public void onClickDeepLink(String s) {}
    public void onClickLink(String s) {}
    public void onClickMeetingNO(String s) {}
    public void onClickMeetingUrl(String s) {}
    public void onClickUrl(String s) {}
    public boolean onLongClickEmoji(String s) { return false; }
    public boolean onLongClickLink(String s) { return false; }
    public boolean onLongClickText() { return false; }
    public void setMessageItem(MMMessageItem mMMessageItem) {}
    public void setMessageItem(MMMessageItem mMMessageItem, boolean flag) {}
    public void setupReactionLabelAndAvatarView(MMMessageItem mMMessageItem) {}
    public void updateAvatarMargin() {}

    public interface OnShowContextMenuListener {
        default boolean onShowContextMenu(View view, MMMessageItem mMMessageItem) { return false; }
        default boolean onShowContextMenuWithEmoji(View view, MMMessageItem mMMessageItem, String s) { return false; }
    }

    public interface OnClickAvatarListener {
        default void onClickAvatar(MMMessageItem mMMessageItem) {}
    }

    public interface OnLongClickAvatarListener {
        default boolean onLongClickAvatar(MMMessageItem mMMessageItem) { return false; }
    }

    public interface OnClickDeepLinkListener {
        default void onClickDeepLink(String s) {}
    }

    public interface OnClickMeetingNOListener {
        default void onClickMeetingNO(String s) {}
    }

    public interface OnClickMessageListener {
        default void onClickMeetingChat(MMMessageItem mMMessageItem) {}
        default void onClickMeetingChatMembers(MMMessageItem mMMessageItem) {}
        default void onClickMessage(MMMessageItem mMMessageItem) {}
    }

    public interface OnClickStarListener {
        default void onClickStar(MMMessageItem mMMessageItem) {}
        default void onStar(MMMessageItem mMMessageItem) {}
    }

    public interface OnClickMoreOptionsListener {
        default void onClickMoreOptions(MMMessageItem mMMessageItem) {}
        default void onMoreOptions(MMMessageItem mMMessageItem) {}
    }
}
