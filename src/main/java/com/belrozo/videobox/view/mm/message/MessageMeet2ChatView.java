/*
 * Renders a chat message that carries a meeting card. initViews inflates the layout and wires the
 * card and avatar listeners once. bindMessage fills the views for each item and stores it in
 * messageItem, so those listeners and the getters act on whichever item was bound last.
 * bindMessage sets the sender name, unread and star markers, the card summary, reactions, pin
 * caption and avatar. It then passes starred-list and header-list items to setStarredMessage,
 * which hides the normal title row and builds a lazily inflated header through setOtherInfo. Data
 * on the current user, buddies and sessions comes from the item's ZoomMessenger, and most steps
 * are skipped when it or a needed view is null.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.model.ZmBuddyMetaInfo;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.ReactionLabelsView;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMMeetingCardInfoView;
import com.belrozo.videobox.view.mm.MMMessageItem;

import java.util.List;

import us.zoom.proguard.AvatarHelper;
import us.zoom.proguard.ChatTopicUtil;
import us.zoom.proguard.ConfStatusHelper;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.TimeFormatUtil;
import us.zoom.proguard.ZoomInstance;
import us.zoom.proguard.DimensionUtil;
import us.zoom.uicommon.widget.view.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

/**
 * message view of a meeting card posted to chat
 *
 */
public class MessageMeet2ChatView extends AbsMessageView {

    /**
     * Item stored by the last bindMessage call; click listeners, updatePinnedInfo and
     * getMessageItem read it later, and it is null before the first bind.
     */
    protected MMMessageItem messageItem;

    protected AvatarView avatarView;

    protected TextView screenNameView;

    protected TextView newMessageView;

    protected ImageView starredImage;

    protected MMMeetingCardInfoView meetingCardInfoView;

    protected ReactionLabelsView reactionLabelsView;
    /**
     * Pin caption and the panel that holds it; both are looked up in initViews and stay null if
     * the layout lacks those ids.
     */
    protected TextView pinDescView;

    protected View extInfoPanel;

    /**
     * Normal title row, hidden for starred and header list items; avatarPanel is hidden whenever
     * setOtherInfo shows the header instead.
     */
    private ViewGroup titleLinear;
    private ViewGroup avatarPanel;

    private TextView starDescView;
    /**
     * Created on first need by inflating the messageHeader ViewStub in setOtherInfo, then kept and
     * only made visible on later binds.
     */
    private LinearLayout headerView;

    /**
     * Every constructor calls initViews right after super, so the layout is inflated and listeners
     * are attached before any bind.
     */
    public MessageMeet2ChatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public MessageMeet2ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MessageMeet2ChatView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Shows who pinned the message: the current user's jid gives the self text, a known buddy
     * gives their screen name, and an unknown pinner, missing messenger or missing self hides the
     * caption. Returns with nothing changed if the item, caption or panel is null.
     */
    private void updatePinnedInfo() {
        if (this.messageItem == null || pinDescView == null || extInfoPanel == null) {
            return;
        }
        // 更新置顶相关的数据
        if (messageItem.isPinned && !StringUtils.isEmpty(this.messageItem.pinnerJid)) {
            ZoomMessenger zoomMessenger = messageItem.getZoomInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                pinDescView.setVisibility(View.GONE);
                return;
            }
            ZoomBuddy me = zoomMessenger.getMyself();
            if (me == null) {
                pinDescView.setVisibility(View.GONE);
                return;
            }
            if (this.messageItem.pinnerJid.equals(me.getJid())) {
                pinDescView.setVisibility(View.VISIBLE);
                pinDescView.setText(R.string.zm_mm_pin_history_pinned_by_self_196619);
            } else {
                ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(this.messageItem.pinnerJid);
                if (buddy != null) {
                    pinDescView.setVisibility(View.VISIBLE);
                    pinDescView
                            .setText(getContext().getString(R.string.zm_mm_pin_history_pinned_by_196619, buddy.getScreenName()));
                } else {
                    pinDescView.setVisibility(View.GONE);
                }
            }
            // The panel margin is set only for pinned messages, so unpinned ones keep whatever
            // margin was set before; starred and header list items get the smaller margin.
            LinearLayout.LayoutParams lInfo = (LinearLayout.LayoutParams) extInfoPanel.getLayoutParams();
            if (lInfo != null) {
                lInfo.leftMargin = (int) getResources()
                        .getDimension((messageItem.isHeaderListItem || messageItem.isStarredListItem) ? R.dimen.zm_margin_smaller_size
                                : R.dimen.zm_margin_large_size);
                extInfoPanel.setLayoutParams(lInfo);
            }
        } else {
            pinDescView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the header used in starred and header lists: thread or reply caption, large avatar,
     * title, time, star and more-options buttons. It stops early, leaving the header partly
     * filled, if the messenger, myself, header or session is missing.
     */
    private void setOtherInfo(final MMMessageItem item) {
        ZoomInstance zoomInstance = item.getZoomInstance();
        ZoomMessenger zoomMessenger = zoomInstance.getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return;
        }
        String screenName;
        // First choice of name: the you label when the sender is the current user, else the item's
        // fallback name; self messages are decided again further down by the screen-name setting.
        if (StringUtils.equals(myself.getJid(), item.senderJid)) {
            screenName = getContext().getString(R.string.zm_lbl_content_you);
        } else {
            screenName = item.getFallbackName();
        }


        if (starDescView != null) {
            // Thread origin takes priority over the reply count; for example isFromThread false
            // with replyCount 3 shows the plural text for 3, and replyCount 0 hides the caption.
            if (item.isFromThread) {
                starDescView.setText(R.string.zm_lbl_from_thread_88133);
                starDescView.setVisibility(View.VISIBLE);
            } else if (item.replyCount > 0) {
                starDescView.setText(getResources().getQuantityString(R.plurals.zm_lbl_comment_reply_title_439129,
                        (int) item.replyCount, (int) item.replyCount));
                starDescView.setVisibility(View.VISIBLE);
            } else {
                starDescView.setVisibility(View.GONE);
            }
        }

        // A ViewStub can be inflated only once, so after the first time the held header is reused
        // and just made visible.
        if (headerView == null) {
            ViewStub viewStub = findViewById(R.id.messageHeader);
            if (viewStub != null) {
                headerView = (LinearLayout) viewStub.inflate();
            }
        } else {
            headerView.setVisibility(View.VISIBLE);
        }

        // The row's own avatar panel is hidden because the header carries the large avatar.
        if (avatarPanel != null) {
            avatarPanel.setVisibility(View.GONE);
        }

        if (headerView == null) {
            return;
        }

        AvatarView largeAvatarView = headerView.findViewById(R.id.avatarView);
        ZMEllipsisTextView txtTitle = headerView.findViewById(R.id.txtTitle);
        ZMEllipsisTextView txtTime = headerView.findViewById(R.id.txtTime);
        ImageButton btnStarred = headerView.findViewById(R.id.btnStarred);
        TextView prefixPostedBy = headerView.findViewById(R.id.prefix_posted_by);
        ZoomChatSession session = zoomMessenger.getSessionById(item.sessionId);
        if (session == null) {
            return;
        }
        boolean isInGroup = session.isGroup();
        // Starts from myself and only looks up the sender buddy when senderJid is null or differs
        // from the current user's jid.
        ZoomBuddy buddy = myself;
        if (item.senderJid == null || !item.senderJid.equals(buddy.getJid())) {
            buddy = zoomMessenger.getBuddyWithJID(item.senderJid);
        }

        // buddyMetaInfo is cached on the item, so it is built from the buddy only once and reused
        // by later binds, including the avatar step in bindMessage.
        if (item.buddyMetaInfo == null && buddy != null) {
            item.buddyMetaInfo = ZmBuddyMetaInfo.fromZoomBuddy(buddy, zoomInstance);
        }
        if (item.buddyMetaInfo != null && largeAvatarView != null) {
            largeAvatarView.setAvatarParams(AvatarHelper.createAvatarParams(item.buddyMetaInfo));
        }

        if (item.isSelfMessage()) {
            if (ConfStatusHelper.getInstance().isUsingScreenName()) {
                screenName = item.getFallbackName();
            } else {
                screenName = getContext().getString(R.string.zm_lbl_content_you);
            }
        }
        String prefixStr;
        // In a group, or when showPostedBy is off, the name goes into the post-meeting string;
        // only a one-to-one session with showPostedBy set shows the bare name.
        if (isInGroup || !item.showPostedBy) {
            prefixStr = getContext().getString(R.string.zm_lbl_meeting2chat_post_meeting_218634, screenName);
        } else {
            prefixStr = screenName;
        }

        txtTitle.setText(prefixStr);
        txtTime.setText(TimeFormatUtil.formatMessageTime(getContext(), item.timestamp));

        if (item.isStarred) {
            btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
            btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
        } else {
            btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
            btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
        }
        // The click flips the icon and description based on the item's current isStarred before
        // calling the listener; the item's flag itself is not changed here.
        btnStarred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageButton btn = (ImageButton) v;
                if (item.isStarred) {
                    btn.setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
                    v.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
                } else {
                    btn.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                    v.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
                }
                OnClickStarListener listener = getOnClickStarListener();
                if (listener != null) {
                    listener.onStar(item);
                }

            }
        });
        // With both showPostedBy and showSessionName set, the time line is replaced by a posted-in
        // text; if the session has no group, the plain time set above stays.
        if (item.showPostedBy) {
            if (!item.showSessionName) {
                if (prefixPostedBy != null) {
                    prefixPostedBy.setVisibility(View.VISIBLE);
                }
            } else {
                if (prefixPostedBy != null) {
                    prefixPostedBy.setVisibility(View.GONE);
                }
                ZoomGroup group = session.getSessionGroup();
                if (group != null) {
                    IMProtos.MucNameList list = group.getChatTopicDisplayNameList(true, 3);
                    if (list != null && list.getMembersCount() > 0) {
                        // The literal %s is passed in as the second argument so the formatted text
                        // keeps a placeholder that ChatTopicUtil fills with the member names.
                        String pre = getContext().getString(R.string.zm_mm_starred_message_post_in_220002,
                                TimeFormatUtil.formatMessageTime(getContext(), item.timestamp), "%s");
                        List<String> members = list.getMembersList();
                        ChatTopicUtil.showMemberNames(list, list.getMembersCount(), txtTime, members, false, pre);
                    } else {
                        txtTime.setText(getContext().getString(R.string.zm_mm_starred_message_post_in_220002,
                                TimeFormatUtil.formatMessageTime(getContext(), item.timestamp), group.getGroupName()));
                    }
                }
            }
        }

        // Only visibility changes here; the click listener set above stays attached to the hidden
        // button.
        if (item.hideStarButton) {
            btnStarred.setVisibility(View.GONE);
        }

        headerView.findViewById(R.id.btnMoreOpts).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickMoreOptionsListener listener = getOnClickMoreOptionsListener();
                if (listener != null) {
                    listener.onMoreOptions(item);
                }
            }
        });


    }


    @Override
    public void bindMessage(MMMessageItem messageItem, boolean hideName) {
        this.messageItem = messageItem;

        if (messageItem.getMeetingInfo() == null) {
            return;
        }

        Resources resources = getResources();
        if (resources == null) {
            return;
        }

        boolean isMarkUnRead = false;

        //first line
        if (messageItem.isFromMe()) {
            // For the user's own messages, the screen-name setting chooses between the screen name
            // and the display name.
            if (ConfStatusHelper.getInstance().isUsingScreenName()) {
                setScreenName(messageItem.getScreenName());
            } else {
                setScreenName(messageItem.getDisplayName());
            }
        } else {
            if (ConfStatusHelper.getInstance().isUsingScreenName()) {
                setScreenName(messageItem.getScreenName());
            } else {
                setScreenName(messageItem.getScreenName());
            }
        }

        ZoomInstance zoomInstance = messageItem.getZoomInstance();
        ZoomMessenger zoomMessenger = zoomInstance.getZoomMessenger();
        // The unread marker follows the session's mark-unread state; if the messenger or session
        // is missing, isMarkUnRead stays false and the marker is hidden.
        if (zoomMessenger != null) {
            ZoomChatSession sessionById = zoomMessenger.getSessionById(messageItem.sessionId);
            if (sessionById != null) {
                isMarkUnRead = sessionById.isMessageMarkUnread(messageItem.messageId);
            }
        }
        // The small star icon is hidden inside the starred list, where the header's star button
        // from setOtherInfo is shown instead.
        if (!messageItem.isStarredListItem && messageItem.isStarred) {
            setImgStarred(View.VISIBLE);
        } else {
            setImgStarred(View.GONE);
        }

        if (isMarkUnRead) {
            setNewMessage(View.VISIBLE);
        } else {
            setNewMessage(View.GONE);
        }

        // The card receives the item before its summary is set.
        if (meetingCardInfoView != null) {
            meetingCardInfoView.setIsMyNotes(false);
            meetingCardInfoView.setMmMessageItem(this.messageItem);
            meetingCardInfoView.setSummaryInfo(this.messageItem.getMeetingInfo(), messageItem.getMeetingSummary());
        }
        setReactionLabels(messageItem);

        // 更新置顶相关的数据
        updatePinnedInfo();

        // head icon
        if (!isInEditMode()) {
            String jid = messageItem.senderJid;
            if (zoomMessenger != null) {
                ZoomBuddy buddy = zoomMessenger.getMyself();
                // Same sender lookup as in setOtherInfo, but it also falls back to getBuddyWithJID
                // when myself is null.
                if (buddy == null || jid == null || !jid.equals(buddy.getJid())) {
                    buddy = zoomMessenger.getBuddyWithJID(jid);
                }
                if (messageItem.buddyMetaInfo == null && buddy != null) {
                    messageItem.buddyMetaInfo = ZmBuddyMetaInfo.fromZoomBuddy(buddy, zoomInstance);
                }
                if (messageItem.buddyMetaInfo != null && avatarView != null) {
                    avatarView.setAvatarParams(AvatarHelper.createAvatarParams(messageItem.buddyMetaInfo));
                }
            }
        }

        // INVISIBLE rather than GONE keeps the name's space, so the row layout does not shift.
        if (hideName && screenNameView != null) {
            screenNameView.setVisibility(View.INVISIBLE);
        }
        // For starred and header list items this hides the title row and fills the header through
        // setOtherInfo.
        setStarredMessage(messageItem);
        if (meetingCardInfoView != null) {
            // The copy text is read from the card after setSummaryInfo has filled it, so this step
            // must come after that call.
            this.messageItem.setCopyString(meetingCardInfoView.getCopyString());
        }

        setupReactionLabelAndAvatarView(messageItem);
    }

    /**
     * inflate top of layout file, can be override
     */
    protected void inflateLayout() {
        // Subclasses may inflate another layout; initViews then looks up the same ids and leaves
        // any that are missing as null.
        inflate(getContext(), R.layout.zm_message_meet2chat_item, this);
    }

    /**
     * Any view that is not found stays null, and each later use of it checks for null first.
     */
    protected void initViews() {
        inflateLayout();
        avatarView = (AvatarView) findViewById(R.id.avatarView);
        screenNameView = (TextView) findViewById(R.id.txtScreenName);
        newMessageView = (TextView) findViewById(R.id.newMessage);
        starredImage = (ImageView) findViewById(R.id.zm_mm_starred);
        meetingCardInfoView = (MMMeetingCardInfoView) findViewById(R.id.panelMeetingInfo);
        reactionLabelsView = findViewById(R.id.reaction_labels_view);
        pinDescView = findViewById(R.id.txtPinDes);
        extInfoPanel = findViewById(R.id.extInfoPanel);
        avatarPanel = findViewById(R.id.panelAvatar);
        starDescView = findViewById(R.id.txtStarDes);

        // set long click listener to show context menu
        if (meetingCardInfoView != null) {
            // The listeners read the messageItem field when the event fires, so they act on the
            // most recently bound item, which is null before the first bind.
            meetingCardInfoView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    OnShowContextMenuListener listener = getOnShowContextMenuListener();
                    if (listener != null) {
                        return listener.onShowContextMenu(v, messageItem);
                    }

                    return false;
                }
            });
            meetingCardInfoView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    OnClickMessageListener listener = getOnClickMessageListener();
                    if (listener != null) {
                        listener.onClickMessage(messageItem);
                    }
                }
            });
        }

        // set click and long click listeners on the avatar
        if (avatarView != null) {
            // Click and long click pass the current item to the listeners from AbsMessageView;
            // long click returns false when no listener is set, so the event is not consumed.
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnClickAvatarListener listener = getOnClickAvatarListener();
                    if (listener != null) {
                        listener.onClickAvatar(messageItem);
                    }
                }
            });
            avatarView.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    OnLongClickAvatarListener listener = getOnLongClickAvatarListener();
                    if (listener != null) {
                        return listener.onLongClickAvatar(messageItem);
                    }

                    return false;
                }
            });
        }
        this.titleLinear = findViewById(R.id.zm_message_list_item_title_linear);
    }

    @Override
    public AvatarView getAvatarView() {
        return avatarView;
    }

    @Override
    public MMMessageItem getMessageItem() {
        return messageItem;
    }

    @Override
    public ReactionLabelsView getReactionLabelView() {
        return reactionLabelsView;
    }

    public void setImgStarred(int visibility) {
        if (starredImage != null) {
            starredImage.setVisibility(visibility);
        }
    }

    @Override
    public void setMessageItem(MMMessageItem messageItem) {
        // Binds without hiding the screen name.
        bindMessage(messageItem, false);
    }

    public void setNewMessage(int visibility) {
        if (newMessageView != null) {
            newMessageView.setVisibility(visibility);
        }
    }


    /**
     * Reactions are hidden in starred and header lists; otherwise the labels view binds them with
     * the reaction click listener from AbsMessageView.
     */
    public void setReactionLabels(MMMessageItem messageItem) {
        if (messageItem == null) {
            return;
        }
        if (reactionLabelsView != null) {
            if (messageItem.isStarredListItem || messageItem.isHeaderListItem) {
                reactionLabelsView.setVisibility(View.GONE);
            } else {
                ZoomInstance zoomInstance = messageItem.getZoomInstance();
                reactionLabelsView.bindLabels(messageItem,
                        getOnClickReactionLabelListener(), zoomInstance);
            }
        }
    }

    public void setScreenName(SpannableString screenName) {
        // A null name is ignored, so the previous text stays.
        if (screenName != null) {
            if (screenNameView != null) {
                screenNameView.setText(screenName);
            }
        }
    }

    public void setScreenName(String screenName) {
        if (screenName != null) {
            if (screenNameView != null) {
                screenNameView.setText(screenName);
            }
        }
    }

    public void setStarredMessage(MMMessageItem item) {
        // Starred or header list items switch to the header built by setOtherInfo; other items get
        // the title row back and the star caption hidden.
        if (item.isStarredListItem || item.isHeaderListItem) {
            if (this.titleLinear != null) {
                this.titleLinear.setVisibility(View.GONE);
            }
            setOtherInfo(item);
        } else {
            if (this.titleLinear != null) {
                this.titleLinear.setVisibility(View.VISIBLE);
            }

            if (starDescView != null) {
                starDescView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns this view's screen rect with the reaction area cut off the bottom. For example, at
     * (0, 500) with width 1080, height 300, labels 40 px high and 4 dp equal to 8 px, the extra
     * height is 40 + 16 = 56 and the rect is (0, 500, 1080, 744).
     */
    @Override
    public Rect getMessageLocationOnScreen() {
        int[] l = new int[2];
        getLocationOnScreen(l);

        int reactionLabelsViewHeight = 0;
        // GONE labels add nothing, while INVISIBLE ones still count toward the cut height.
        if (reactionLabelsView != null && reactionLabelsView.getVisibility() != View.GONE) {
            reactionLabelsViewHeight = reactionLabelsView.getHeight()
                    + DimensionUtil.dpToPx(getContext(), 4.0F) * 2;
        }
        int extraHeight = reactionLabelsViewHeight
                + 0; // 额外的空间需求高度

        return new Rect(l[0], l[1], l[0] + getWidth(), l[1] + getHeight() - extraHeight);
    }
}
