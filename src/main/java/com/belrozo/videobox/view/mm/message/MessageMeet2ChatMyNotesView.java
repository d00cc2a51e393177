/*
 * Shows one chat-list row for a meeting card kept in the user's own notes, and handles that row's
 * buttons. Each constructor calls initViews, which inflates the layout, finds the child views and
 * wires their listeners. bindItem, called directly or through setMessageItem, then stores the item
 * and fills the row from the card content, the card state, the target type and the anchor session.
 * The click handlers and the long-click handler read that stored item. Post either sends a post
 * request or hands the item to a listener, view opens the anchored message, and close posts an
 * event on the EventBus. setStarredMessage switches between the title layout and a lazily inflated
 * header that shows the sender, the time and a star toggle.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.model.ZmBuddyMetaInfo;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.ReactionLabelsView;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMContentMessageAnchorInfo;
import com.belrozo.videobox.view.mm.MMMeetingCardInfoView;
import com.belrozo.videobox.view.mm.MMMessageItem;

import org.greenrobot.eventbus.EventBus;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ActivityUtil;
import us.zoom.proguard.MeetCardAnchorInfo;
import us.zoom.proguard.MeetCardContent;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.TextJoinUtil;
import us.zoom.proguard.MeetCardCloseEvent;
import us.zoom.proguard.ZoomInstance;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.TimeFormatUtil;
import us.zoom.proguard.BuddyNameUtil;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.widget.view.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

/**
 * Acts as its own click listener for the post, view and close buttons; the other callbacks come
 * from the listener getters inherited from AbsMessageView.
 */
public class MessageMeet2ChatMyNotesView extends AbsMessageView implements View.OnClickListener {
    /**
     * Stays null until setOtherInfo first inflates the header stub; after that the same header is
     * reused and only made visible again.
     */
    private LinearLayout messageHeaderView;
    @Nullable
    protected AvatarView avatarView;
    @Nullable
    protected TextView newMessageView;
    @Nullable
    protected ImageView starredView;
    @Nullable
    protected MMMeetingCardInfoView meetingInfoPanel;
    @Nullable
    protected Button postButton;
    @Nullable
    protected Button viewButton;
    @Nullable
    protected TextView actionDescView;
    @Nullable
    protected View closeButton;
    /**
     * Replaced at the start of every bindItem and read later by the click and long-click handlers;
     * before the first bind it is null, so those handlers return early.
     */
    @Nullable
    protected MMMessageItem messageItem;
    private ViewGroup titleLayout;

    public MessageMeet2ChatMyNotesView(Context context) {
        super(context);
        initViews();
    }

    public MessageMeet2ChatMyNotesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MessageMeet2ChatMyNotesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Runs first in initViews so that every findViewById after it can find the children; a
     * subclass can override it to inflate another layout that uses the same ids.
     */
    protected void inflateLayout() {
        inflate(getContext(), R.layout.zm_message_meet2chat_mynotes_item, this);
    }

    /**
     * Any child may be missing from the inflated layout, which is why each reference is
     * null-checked before use here and in bindItem.
     */
    protected void initViews() {
        inflateLayout();
        this.avatarView = (AvatarView) findViewById(R.id.avatarView);
        this.newMessageView = (TextView) findViewById(R.id.newMessage);
        this.starredView = (ImageView) findViewById(R.id.zm_mm_starred);
        this.meetingInfoPanel = (MMMeetingCardInfoView) findViewById(R.id.panelMeetingInfo);
        this.postButton = (Button) findViewById(R.id.btnPost);
        this.viewButton = (Button) findViewById(R.id.btnView);
        this.actionDescView = (TextView) findViewById(R.id.txtActionDes);
        this.closeButton = findViewById(R.id.btnClose);

        if (this.avatarView != null) {
            // The row avatar always shows the same fixed drawable rather than the sender's
            // picture.
            AvatarView.Params params = new AvatarView.Params(0, true);
            params.setResource(R.drawable.zm_ic_meeting2chat_avatar, null);
            this.avatarView.show(params);
        }

        if (this.postButton != null) {
            this.postButton.setOnClickListener(this);
        }

        if (this.viewButton != null) {
            this.viewButton.setOnClickListener(this);
        }

        if (this.meetingInfoPanel != null) {
            // A long press on the card panel forwards the current item to the context-menu
            // listener; with no listener it returns false, so the press is not consumed.
            this.meetingInfoPanel.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    OnShowContextMenuListener onShowContextMenuListener = getOnShowContextMenuListener();
                    return onShowContextMenuListener != null ? onShowContextMenuListener.onShowContextMenu(v, messageItem) : false;
                }
            });
        }

        if (this.closeButton != null) {
            this.closeButton.setOnClickListener(this);
        }
        titleLayout = (ViewGroup) findViewById(R.id.zm_message_list_item_title_linear);
    }

    @Override
    public void bindItem(MMMessageItem messageItem, boolean v0Visible) {
        // The item is stored before the early returns, so the click handlers act on the new item
        // even if binding stops; an early return leaves the views as an earlier bind set them.
        this.messageItem = messageItem;

        if (messageItem.getMeetCardContent() == null) {
            return;
        }

        MeetCardContent meetCardContent = this.messageItem.getMeetCardContent();

        Resources resources = getResources();
        if (resources == null) {
            return;
        }

        ZoomMessenger zoomMessenger = this.messageItem.getMessengerInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomChatSession sessionObj = zoomMessenger.getSessionById(messageItem.sessionId);
        // The unread marker shows only when the session is found and reports this message guid as
        // marked unread; a missing session counts as read.
        boolean isNewMsg = sessionObj != null ? sessionObj.isMessageMarkUnread(messageItem.messageGuid) : false;
        // The small star icon shows only for a starred item that is not being listed in the
        // starred list, where the header's star button is used instead.
        boolean showImgStarredView = !messageItem.inStarredList && messageItem.isStarred;
        if (showImgStarredView) {
            setImgStarred(View.VISIBLE);
        } else {
            setImgStarred(View.GONE);
        }
        if (isNewMsg) {
            setNewMessage(View.VISIBLE);
        } else {
            setNewMessage(View.GONE);
        }
        int cardType = messageItem.getMeetCardState();
        if (this.meetingInfoPanel != null) {
            this.meetingInfoPanel.setIsMyNotes(true);
            this.meetingInfoPanel.setMmMessageItem(this.messageItem);
            this.meetingInfoPanel.setSummaryInfo(meetCardContent, cardType);
        }

        // Defaults to true so the view button stays enabled when there is no anchor session id to
        // look up.
        boolean isOldSession = true;
        String sessionId = null;
        boolean isChannel = false;
        MeetCardAnchorInfo anchorInfo = this.messageItem.getMeetCardAnchorInfo();
        String name = "";
        if (anchorInfo != null) {
            sessionId = anchorInfo.sessionId;
        }

        // Target type 2 presets the channel flag, but a group or buddy found for the session id
        // below overrides it.
        int cardMsgType = this.messageItem.getMeetCardTargetType();
        if (cardMsgType == 2) {
            isChannel = true;
        }

        // The group lookup comes first and the buddy lookup second. Example: an id that matches a
        // group whose isRoom is true gives that group's display name and isChannel true, whatever
        // the target type was.
        if (!StringUtils.isEmpty(sessionId)) {
            isOldSession = zoomMessenger.findSessionById(sessionId) != null;
            ZoomGroup group = zoomMessenger.getGroupById(sessionId);
            if (group != null) {
                name = group.getGroupDisplayName(getContext());
                isChannel = group.isRoom();
            } else {
                ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(sessionId);
                if (buddy != null) {
                    name = BuddyNameUtil.getDisplayName(buddy, null);
                    isChannel = false;
                }
            }
        }

        if (this.actionDescView != null) {

            // For card state 2 the text names where the card was posted. With target type 1 and no
            // resolved name it falls back to the anchor's sessionName, treating session type 3 as
            // a channel; if the name is still empty, a generic label is used.
            if (cardType == 2) {

                if (cardMsgType == 1 && StringUtils.isEmpty(name) && anchorInfo != null) {
                    name = anchorInfo.sessionName;
                    isChannel = anchorInfo.sessionType == 3;
                }

                if (StringUtils.isEmpty(name)) {
                    this.actionDescView.setText(R.string.zm_lbl_meeting2chat_pop_post_group_chat_283901);
                } else if (isChannel) {
                    // The resource string is parsed with Html.fromHtml so that its markup renders
                    // as styled text around the inserted name.
                    this.actionDescView.setText(
                            Html.fromHtml(
                                    resources.getString(R.string.zm_lbl_meeting2chat_channel_posted_283901, name)));
                } else {
                    this.actionDescView.setText(
                            Html.fromHtml(
                                    resources.getString(R.string.zm_lbl_meeting2chat_posted_283901, name)));

                }

            } else {

                // For any other state the text is a confirmation prompt. Target type 1 uses a
                // fixed title, and the other branches may format an empty name when no session was
                // resolved.
                if (cardMsgType == 1) {
                    this.actionDescView.setText(R.string.zm_lbl_meeting2chat_pop_post_title_283901);
                } else if (isChannel) {
                    this.actionDescView.setText(Html.fromHtml(resources.getString(R.string.zm_lbl_meeting2chat_confirm_post_channel_283901, name)));
                } else {
                    this.actionDescView.setText(Html.fromHtml(resources.getString(R.string.zm_lbl_meeting2chat_confirm_post_muc_283901, name)));
                }
            }

        }

        // The view label depends only on isChannel. For the post label, target type 1 is checked
        // first, then channel versus multi-user chat.
        int viewTextId = isChannel ? R.string.zm_lbl_meeting2chat_view_chat_from_chat_218634 : R.string.zm_lbl_meeting2chat_view_chat_from_muc_218634;
        int postTextId = cardMsgType == 1 ? R.string.zm_lbl_meeting2chat_post_chat_from_group_chat_283901 : (isChannel ? R.string.zm_lbl_meeting2chat_post_chat_from_chat_283901 : R.string.zm_lbl_meeting2chat_post_chat_from_muc_283901);
        if (this.viewButton != null) {
            this.viewButton.setText(viewTextId);
            // The view button exists only for state 2, and it is enabled only when findSessionById
            // still returned a session for the anchor id.
            if (cardType == 2) {
                this.viewButton.setVisibility(View.VISIBLE);
                this.viewButton.setEnabled(isOldSession);
            } else {
                this.viewButton.setVisibility(View.GONE);
            }

        }

        if (this.postButton != null) {
            // The post button shows for states 1 and 3 but is disabled for 3. Example: state 3
            // gives a visible, greyed button; state 2 hides it.
            this.postButton.setVisibility((cardType == 1 || cardType == 3) ? View.VISIBLE : View.GONE);
            this.postButton.setText(postTextId);
            this.postButton.setEnabled(cardType == 3 ? false : true);
        }
        setStarredMessage(messageItem);

        // The copy text is the description line, a newline, and then the panel's own copy string
        // when the panel exists.
        String copyStr = actionDescView.getText().toString();
        if (this.meetingInfoPanel != null) {
            copyStr = TextJoinUtil.concat(copyStr, "\n").append(this.meetingInfoPanel.getCopyString()).toString();
        }
        messageItem.setCopyText(copyStr);
        // Inherited setup is run last, after getAvatarView and getReactionLabelView below can
        // report this row's views.
        setupReactionLabelAndAvatarView(messageItem);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, so the same handler serves the three buttons registered in
        // initViews.
        if (v == null) {
            return;
        }

        int id = v.getId();
        if (id == R.id.btnPost) {
            postMeetCard();
        } else if (id == R.id.btnView) {
            openAnchorChat();
        } else if (id == R.id.btnClose) {
            postCloseEvent();
        }
    }

    /**
     * Posts a MeetCardCloseEvent carrying the item to the default EventBus; this view does nothing
     * else on close.
     */
    private void postCloseEvent() {
        if (messageItem == null) {
            return;
        }
        EventBus.getDefault().post(new MeetCardCloseEvent(messageItem));
    }

    /**
     * Does nothing unless the item has a non-empty messageId. Target type 1 hands the item to the
     * meet-to-chat listener; any other type sends a post request straight to the messenger. No
     * view state changes here.
     */
    private void postMeetCard() {
        if (messageItem != null && !StringUtils.isEmpty(messageItem.messageId)) {

            if (messageItem.getMeetCardTargetType() == 1) {
                OnClickMeetToChatBtnListener onClickMeetToChatBtnListener = getOnClickMeetToChatBtnListener();
                if (onClickMeetToChatBtnListener == null) {
                    return;
                }
                onClickMeetToChatBtnListener.onPostMeetCard(messageItem);
            } else {
                ZoomMessenger zoomMessenger = messageItem.getMessengerInstance().getZoomMessenger();
                if (zoomMessenger == null) {
                    return;
                }
                // The request carries post type 0 and the card's message id, which is all that
                // meetingCardPostChannel receives.
                PTAppProtos.MeetCardPostRequestInfo.Builder builder = PTAppProtos.MeetCardPostRequestInfo.newBuilder();
                builder.setPostType(0).setMeetCardMsgId(messageItem.messageId);
                zoomMessenger.meetingCardPostChannel(builder.build());
            }

        }

    }

    /**
     * Needs a ZMActivity context and an anchor with both a session id and a message guid; if any
     * of these is missing, it returns without navigating.
     */
    private void openAnchorChat() {
        if (messageItem == null) {
            return;
        }

        Context context = getContext();

        if (!(context instanceof ZMActivity)) {
            return;
        }

        MeetCardAnchorInfo anchorInfo = messageItem.getMeetCardAnchorInfo();

        if (anchorInfo == null || StringUtils.isEmpty(anchorInfo.sessionId)
                || StringUtils.isEmpty(anchorInfo.messageGuid)) {
            return;
        }

        MMContentMessageAnchorInfo contentAnchorInfo = new MMContentMessageAnchorInfo();
        // Both send and server time take the anchor's single messageTime, because the anchor holds
        // only that one timestamp.
        contentAnchorInfo.setSendTime(anchorInfo.messageTime);
        contentAnchorInfo.setServerTime(anchorInfo.messageTime);
        contentAnchorInfo.setmType(1);
        contentAnchorInfo.setSessionId(anchorInfo.sessionId);
        contentAnchorInfo.setMsgGuid(anchorInfo.messageGuid);

        // On tablets the listener gets the anchor to show it; on other devices the item's nav
        // context navigates from the current activity.
        if (ActivityUtil.isTablet(context)) {

            OnClickMeetToChatBtnListener onClickMeetToChatBtnListener = getOnClickMeetToChatBtnListener();
            if (onClickMeetToChatBtnListener == null) {
                return;
            }
            onClickMeetToChatBtnListener.onViewMeetCardAnchor(contentAnchorInfo);

        } else {
            ZMLog.d("MessageMeet2ChatMyNotesView", StringBuilderFactory.create("onClickView navContext = ").append(messageItem.getNavContext()).toString());
            messageItem.getNavContext().navigateToMessage((ZMActivity) context, contentAnchorInfo);
        }
    }

    @Override
    public AvatarView getAvatarView() {
        return this.avatarView;
    }

    @Override
    @Nullable
    public ReactionLabelsView getReactionLabelView() {
        // Always null, so this row type offers no reaction labels view.
        return null;
    }

    public void setImgStarred(int visibility) {
        if (this.starredView != null) {
            this.starredView.setVisibility(visibility);
        }
    }

    @Override
    @Nullable
    public MMMessageItem getMessageItem() {
        return this.messageItem;
    }

    @Override
    public void setMessageItem(MMMessageItem messageItem) {
        // Delegates with v0Visible set to false; bindItem does not read that flag.
        bindItem(messageItem, false);
    }

    public void setNewMessage(int visibility) {
        if (this.newMessageView != null) {
            this.newMessageView.setVisibility(visibility);
        }
    }

    /**
     * Items shown in the starred list, or flagged showOtherInfo, swap the title layout for the
     * sender header. Otherwise the title layout is shown again; the header is not touched in that
     * branch.
     */
    public void setStarredMessage(MMMessageItem item) {
        if (item.inStarredList || item.showOtherInfo) {
            if (this.titleLayout != null) {
                this.titleLayout.setVisibility(View.GONE);
            }
            setOtherInfo(item);
        } else {
            if (this.titleLayout != null) {
                this.titleLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns early if the messenger or the signed-in user is unavailable, before any header is
     * inflated.
     */
    private void setOtherInfo(@NonNull final MMMessageItem item) {

        final ZoomInstance zoomInstance = item.getMessengerInstance();
        final ZoomMessenger zoomMessenger = zoomInstance.getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return;
        }

        String title = getContext().getString(R.string.zm_lbl_meeting_default_topic_121401);
        // A ViewStub leaves the hierarchy once inflated, so findViewById would not find it again;
        // caching the inflated header in the field makes the inflation happen only once.
        if (this.messageHeaderView == null){
            ViewStub stub = findViewById(R.id.messageHeader);
            if (null != stub) {
                this.messageHeaderView = (LinearLayout) stub.inflate();
            }
        } else {
            this.messageHeaderView.setVisibility(View.VISIBLE);
        }
        // The row avatar is hidden because the header shows its own avatar.
        if (this.avatarView != null) {
            this.avatarView.setVisibility(View.GONE);
        }

        if (null == this.messageHeaderView) {
            return;
        }
        AvatarView headerAvatarView = this.messageHeaderView.findViewById(R.id.avatarView);
        TextView txtTitle = (ZMEllipsisTextView) this.messageHeaderView.findViewById(R.id.txtTitle);
        TextView txtTime =  this.messageHeaderView.findViewById(R.id.txtTime);
        ImageButton imgBtnStarred =  this.messageHeaderView.findViewById(R.id.btnStarred);
        String buddyJid = item.fromJid;

        // The signed-in user is kept when fromJid is their own jid; otherwise the sender is looked
        // up by jid and may come back null.
        if (!(buddyJid != null && buddyJid.equals(myself.getJid()))) {
            myself = zoomMessenger.getBuddyWithJID(buddyJid);
        }
        // The sender meta info is computed once and cached on the item, so later binds of the same
        // item reuse it.
        if (item.senderMetaInfo == null && myself != null) {
            item.senderMetaInfo = ZmBuddyMetaInfo.fromZoomBuddy(myself,zoomInstance);
        }
        if (item.senderMetaInfo != null && headerAvatarView != null) {
            AvatarView.Params params = new AvatarView.Params(0, true);
            params.setResource(R.drawable.zm_ic_meeting2chat_avatar, null);
            headerAvatarView.show(params);
            String descriptionText = getContext().getString(R.string.zm_mm_msg_my_notes_65147, item.senderMetaInfo.getScreenName());
            // Card state 1 shows only the formatted time; every other state shows the time
            // together with the "my notes" sender text.
            if (item.getMeetCardState() == 1)  {
               txtTime.setText(TimeFormatUtil.formatTime(getContext(),item.messageTime));
            } else {
                txtTime.setText(getContext().getString(R.string.zm_mm_starred_message_post_in_220002,
                        TimeFormatUtil.formatTime(getContext(),item.messageTime),descriptionText));
            }
        }
        // The title is always the default meeting topic string, not a value taken from the card.
        txtTitle.setText(title);
        if (item.isStarred) {
            imgBtnStarred.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
            imgBtnStarred.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
        } else {
            imgBtnStarred.setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
            imgBtnStarred.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
        }
        // Each press flips the icon and its description according to item.isStarred at the moment
        // of the click, then notifies the star listener; this handler does not change
        // item.isStarred itself.
        imgBtnStarred.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isStarred) {
                    ((ImageButton)v).setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
                    v.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));

                } else {
                    ((ImageButton)v).setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                    v.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));

                }
                OnClickStarListener onClickStarListener = getOnClickStarListener();
                if (onClickStarListener != null) {
                    onClickStarListener.onClickStar(item);
                }
            }
        });
        // The star button is hidden when requested, and nothing in this method makes it visible
        // again.
        if(item.hideStarButton) {
            imgBtnStarred.setVisibility(GONE);
        }
        // The more-options button passes the same item captured for this bind to the listener.
        this.messageHeaderView.findViewById(R.id.btnMoreOpts).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickMoreOptionsListener onClickMoreOptionsListener = getOnClickMoreOptionsListener();
                if (onClickMoreOptionsListener != null) {
                    onClickMoreOptionsListener.onClickMoreOptions(item);
                }
            }
        });
    }

	/**
	 * Builds the row's screen rectangle from its on-screen origin and its current size. Example:
	 * origin (10, 200) with size 300x80 gives Rect(10, 200, 310, 280).
	 */
	@Override
	public Rect getMessageLocationOnScreen() {
		int[] location = new int[]{0, 0};
		getLocationOnScreen(location);
		
		 int top = location[1];
		 int bottom = top + getHeight();
		 int left = location[0];
		 int right = left + getWidth();
		
		return new Rect(left, top, right, bottom);
	}

}
