/*
 * Renders a meeting summary card inside a chat message: title, time range, a row of participant
 * avatars with a "+N" overflow count, and links to the recording and the chat file. setSummaryInfo
 * stores the summary and calls updateViews, which fills the text, sets which panels are visible
 * and reorders the participant list so the current user sits near the front. The avatars are built
 * later, from onMeasure, because how many fit depends on the measured width of the members panel;
 * the panel's tag and builtAvatarCount cache the last build. setMmMessageItem should be called
 * before setSummaryInfo, because the title fallback, the self reordering and the buddy avatar
 * lookup all skip their work while messageItem is null.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belrozo.videobox.model.ZmBuddyMetaInfo;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;

import us.zoom.core.helper.ZMLog;
import us.zoom.module.api.IMainService;
import us.zoom.proguard.BrowserUtil;
import us.zoom.proguard.BuddyUtils;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.DimensionUtil;
import us.zoom.proguard.MeetCardContent;
import us.zoom.proguard.MeetCardParticipant;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.TimeFormatUtil;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class MMMeetingCardInfoView extends LinearLayout implements View.OnClickListener {
    private MeetCardContent summaryInfo;
    private TextView titleView;
    private TextView timeView;
    private LinearLayout avatarsPanel;
    private TextView moreCountView;
    private LinearLayout membersPanel;
    private TextView recordView;
    private TextView chatView;
    private View divider;

    /**
     * Applied as the enabled state of the record and chat views on each updateViews;
     * setLinkClickable only stores it, while disableLinks also refreshes the views.
     */
    private boolean linkClickable = true;

    private int mode = 0;

    private static final String TAG = "MMMeetingCardInfoView";

    private Runnable refreshTask;

    /**
     * Starts at -1 so the first measured build can never match the cache check in updateAvatars.
     */
    private int builtAvatarCount = -1;

    /**
     * When false, updateViews hides the members panel, both links and the divider.
     */
    private boolean visible = true;
    /**
     * When true, moveSelfToFront leaves the participant order as it is.
     */
    private boolean isMyNotes = false;
    /**
     * Supplies the messenger instance, the sender jid for the owner check, and the session and
     * message ids for the chat file viewer.
     */
    private MMMessageItem messageItem;

    public MMMeetingCardInfoView(Context context) {
        super(context);
        initViews();
    }

    public MMMeetingCardInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MMMeetingCardInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public MMMeetingCardInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Does nothing unless a message item is set, the hosting context is a ZMActivity and the main
     * service can be located.
     */
    private void showChatFile() {
        if (messageItem != null) {
            Context context = this.getContext();
            if (context instanceof ZMActivity) {
                IMainService mainService = ServiceLocator.getInstance().getService(IMainService.class);
                if (mainService != null) {
                    mainService.showContentFileViewerFragmentAsActivity(
                            (ZMActivity)context,
                            messageItem.sessionId,
                            messageItem.messageId,
                            messageItem.messageXmppId,
                            0,
                            null,
                            0
                    );
                }
            }

        }
    }

    /**
     * Opens the recording URL in a browser; an absent summary or an empty URL makes the click do
     * nothing.
     */
    private void openRecord() {

        if (summaryInfo != null) {
            if (!StringUtils.isEmptyOrNull(summaryInfo.recordUrl)) {
                BrowserUtil.openUrl(getContext(), summaryInfo.recordUrl);
            }
        }


    }

    /**
     * Moves the current user's entry forward so it is among the first avatars drawn, and changes
     * summaryInfo.participants in place. Only lists of three or more are touched, and the search
     * starts at index 2 because entries 0 and 1 already show first. Once moved, the entry is at
     * index 0 or 1, so repeat calls from updateViews leave the list as it is.
     */
    private void moveSelfToFront() {
        if (messageItem == null || summaryInfo == null) {
            return;
        }
        if (summaryInfo.participants == null || summaryInfo.participants.size() < 3) {
            return;
        }

        if (isMyNotes) {
            return;
        }



        ZoomMessenger zoomMessenger = messageItem.getMessengerInst().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        ZoomBuddy buddy = zoomMessenger.getMyself();
        if (buddy == null) {
            return;
        }

        String selfJid = buddy.getJid();
        if (StringUtils.isEmptyOrNull(selfJid)) {
            return;
        }
        // The sender counts as the owner when the sender jid equals the first participant's jid;
        // the owner then keeps index 0. Example: sender A, list [A, B, C, Me] becomes [A, Me, B,
        // C]; with sender X it becomes [Me, A, B, C].
        boolean isOwner = StringUtils.isSameString(messageItem.fromJid, summaryInfo.participants.get(0).jid);

        int insertPos = isOwner ? 1 : 0;
        for (int i = 2; i < summaryInfo.participants.size(); i++) {
            if (selfJid.equals(summaryInfo.participants.get(i).jid)) {
                MeetCardParticipant self = summaryInfo.participants.remove(i);
                summaryInfo.participants.add(insertPos, self);
                return;
            }
        }

    }

    /**
     * Called from onMeasure. isShown is false if this panel or any ancestor is not visible, and a
     * width of zero means no layout has happened yet; in both cases nothing is built.
     */
    private void updateAvatars() {

        if (avatarsPanel == null || membersPanel == null || !membersPanel.isShown()) {
            return;
        }

        if (summaryInfo == null || CollectionUtil.isEmpty(summaryInfo.participants)) {
            return;
        }



        int panelWidth = membersPanel.getMeasuredWidth();
        if (panelWidth <= 0) {
            return;
        }

        // Each slot is 28dp: a 24dp avatar plus its 4dp right margin.
        int avatarWidth = DimensionUtil.dip2px(getContext(), 28.0f);
        // The slot count is cut by one when there are more slots than participants, then capped at
        // the participant count and at 10. Example at 1px per dp: a 300px panel gives 10 slots;
        // with 12 participants it stays 10.
        int totalAvatarCount = panelWidth/avatarWidth;
        if (totalAvatarCount > summaryInfo.participants.size()) {
            totalAvatarCount--;
        }

        totalAvatarCount = Math.min(totalAvatarCount, summaryInfo.participants.size());


        totalAvatarCount = Math.min(10, totalAvatarCount);

        // adjust totalAvatarCount if there is "+99" text
        int totalCount = summaryInfo.totalCount;
        // A total count of 0 means none was supplied, so the list size is used.
        if (totalCount == 0) {
            totalCount = summaryInfo.participants.size();
        }

        int extraCount = totalCount - totalAvatarCount;
        if (moreCountView != null && moreCountView.getPaint() != null) {
            // The "+N" label is measured with 16dp of padding, and avatars are dropped one at a
            // time until avatars plus label fit. Example: 10 avatars of 28px are 280px; with a
            // 30px label that is 310 > 300, so one is dropped, and 252 + 30 = 282 fits with 9
            // avatars.
            float textWidth = moreCountView.getPaint().measureText(
                    "+" + extraCount) + DimensionUtil.dip2px(getContext(), 16.0f);
            int avatarAdjustCount = 0;
            while (totalAvatarCount * avatarWidth + textWidth - avatarAdjustCount * avatarWidth > panelWidth) {
                avatarAdjustCount++;
            }

            totalAvatarCount -= avatarAdjustCount;
        }



        // The tag records which summary the avatars were last built for. If it is the same object
        // and the last built avatar count matches, the rebuild is skipped. The check compares
        // references, so a new but equal summary object still triggers a rebuild.
        if (membersPanel.getTag() == summaryInfo
                && builtAvatarCount == totalAvatarCount) {
            return;
        }

        // Existing avatar views are hidden and then reused by index; any beyond the new count stay
        // gone.
        for (int i = 0; i < avatarsPanel.getChildCount(); i++) {
            avatarsPanel.getChildAt(i).setVisibility(View.GONE);
        }

        int avatarViewWidth = DimensionUtil.dip2px(getContext(), 24.0f);


        for (int i = 0; i < totalAvatarCount; i++) {
            AvatarView tmpAvatarView;
            // A new avatar view is created only when the pool has fewer children than the current
            // index.
            if (avatarsPanel.getChildCount() <= i) {
                tmpAvatarView = new AvatarView(getContext());
                LayoutParams lp = new LayoutParams(avatarViewWidth, avatarViewWidth);
                lp.rightMargin = DimensionUtil.dip2px(getContext(), 4.0f);
                avatarsPanel.addView(tmpAvatarView, lp);
            } else {
                tmpAvatarView = (AvatarView)avatarsPanel.getChildAt(i);
                tmpAvatarView.setVisibility(View.VISIBLE);
            }

            AvatarView.AvatarParams avatarInfo = null;
            MeetCardParticipant author = summaryInfo.participants.get(i);
            // Buddy data from the repository is preferred when the participant has a jid.
            if (!StringUtils.isEmptyOrNull(author.jid) && messageItem != null) {
                ZmBuddyMetaInfo meta = messageItem.getMessengerInst().getBuddyRepository()
                        .getBuddyByJid(author.jid);
                if (meta != null) {
                    avatarInfo = BuddyUtils.toAvatarParams(meta);
                }
            }

            // if no avatarInfo, create one with screen name info
            // only.
            if (avatarInfo == null) {
                // Fallback from the card's own data: a participant without a jid gets the
                // deactivated background color instead of a jid-based one.
                avatarInfo = new AvatarView.AvatarParams(0, true);
                avatarInfo.setPath(author.avatarPath);

                if (StringUtils.isEmptyOrNull(author.jid)) {
                    avatarInfo.setNameAndBgColor(author.screenName, ContextCompat.getColor(getContext(), R.color.zm_v2_avatar_deactivated));
                } else {
                    avatarInfo.setNameAndJid(author.screenName, author.jid);
                }
            }

            tmpAvatarView.setAvatarParams(avatarInfo);
        }

        // Recording the summary object and the count lets the next measure pass with the same
        // values return early.
        membersPanel.setTag(summaryInfo);
        builtAvatarCount = totalAvatarCount;

        if (moreCountView != null) {
            // The overflow count is worked out again because avatars may have been dropped to fit
            // the label.
            extraCount = totalCount - totalAvatarCount;
            if (extraCount > 0) {
                moreCountView.setText("+" + extraCount);
                moreCountView.setVisibility(VISIBLE);
            } else {
                moreCountView.setVisibility(GONE);
            }
        }
    }

    /**
     * mode is stored as given; updateViews refreshes everything else.
     */
    public void setSummaryInfo(MeetCardContent summaryInfo, int mode) {
        this.summaryInfo = summaryInfo;
        this.mode = mode;
        updateViews();
    }

    /**
     * Updates text and visibility only; the avatars are rebuilt from onMeasure, not here.
     */
    public void updateViews() {

        if (summaryInfo == null) {
            ZMLog.w(TAG, "setMeetCardSummaryInfo MeetCardSummaryInfo empty");
            return;
        }

        if (titleView != null) {
            String title = summaryInfo.title;
            // A summary with no title takes a chat-specific title, but only when a message item
            // and messenger are available; other message types keep the empty title.
            if (StringUtils.isEmptyOrNull(title) && messageItem != null) {
                ZoomMessenger zoomMessenger = messageItem.getMessengerInst().getZoomMessenger();
                if (zoomMessenger != null) {
                    // 4: group chat, 5: one-to-one chat
                    switch (messageItem.getMessageType()) {
                        case 4:
                            ZoomGroup group = zoomMessenger.getGroupById(summaryInfo.groupId);
                            String groupName = group == null ? summaryInfo.sessionName : group.getGroupDisplayName(getContext());
                            title = getResources().getString(R.string.zm_lbl_meeting2chat_title_group_218634, groupName);
                            break;
                        case 5:
                            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(summaryInfo.buddyJid);
                            String buddyName = buddy == null ? summaryInfo.sessionName : buddy.getScreenName();
                            title = getResources().getString(R.string.zm_lbl_meeting2chat_title_11_218634, buddyName);
                            break;
                    }
                }
            }
            titleView.setText(title);
        }

        if (timeView != null) {
            // Formatted as a full start date and time, then " - " and the end hour and minute.
            String time = TimeFormatUtil.formatDateTime(getContext(), summaryInfo.startTime) + " - " + TimeFormatUtil.formatHourMinute(getContext(), summaryInfo.endTime);
            timeView.setText(time);
        }

        if (membersPanel != null) {
            // The members panel is hidden when there are no participants, which also makes
            // updateAvatars return early.
            membersPanel.setVisibility((!visible || CollectionUtil.isEmpty(summaryInfo.participants)) ? View.GONE : VISIBLE);
        }

        if (recordView != null) {
            if (!visible || !summaryInfo.showRecord) {
                recordView.setVisibility(View.GONE);
            } else {
                recordView.setVisibility(View.VISIBLE);
                recordView.setEnabled(linkClickable);
            }
        }

        if (chatView != null) {
            if (!visible || !summaryInfo.showChat) {
                chatView.setVisibility(View.GONE);
            } else {
                chatView.setVisibility(View.VISIBLE);
                chatView.setEnabled(linkClickable);
            }
        }

        if (divider != null) {
            if (!visible) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }

        // The reorder runs here, before the next measure pass, so the avatars are built in the new
        // order.
        moveSelfToFront();

    }

    public void disableLinks() {
        linkClickable = false;
        updateViews();
    }



    /**
     * Plain-text copy of the card: title and time, then each link label that is visible, joined by
     * newlines; empty when the title or time view is missing.
     */
    public String getCopyString() {
        if (titleView == null || timeView == null) {
            return "";
        }

        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(titleView.getText().toString());
        sBuilder.append("\n");
        sBuilder.append(timeView.getText().toString());

        if (recordView != null && recordView.getVisibility() == VISIBLE) {
            sBuilder.append("\n");
            sBuilder.append(recordView.getText().toString());
        }
        if (chatView != null && chatView.getVisibility() == VISIBLE) {
            sBuilder.append("\n");
            sBuilder.append(chatView.getText().toString());
        }

        return sBuilder.toString();
    }

    @Override
    public void onClick(View v) {

        if (v == recordView) {
            openRecord();
        } else if (v == chatView) {
            showChatFile();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure measures the children first, so membersPanel has its measured width when
        // updateAvatars reads it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateAvatars();
    }

    public void setIsMyNotes(boolean isMyNotes) {
        this.isMyNotes = isMyNotes;
    }

    /**
     * Does not refresh the views; the value takes effect on the next updateViews.
     */
    public void setLinkClickable(boolean linkClickable) {
        this.linkClickable = linkClickable;
    }

    public void setMmMessageItem(MMMessageItem mmMessageItem) {
        this.messageItem = mmMessageItem;
    }

    private void initViews() {

        // The layout is inflated into this LinearLayout, and the view lookups depend on the ids it
        // defines.
        inflate(getContext(), R.layout.zm_meeting_info_card, this);

        titleView = findViewById(R.id.txtMeetingTitle);
        timeView = findViewById(R.id.txtMeetingTime);
        membersPanel = findViewById(R.id.panelMembers);
        moreCountView = findViewById(R.id.txtMoreCount);
        recordView = findViewById(R.id.txtMeetingRecord);
        avatarsPanel = findViewById(R.id.panelAvatars);
        chatView = findViewById(R.id.txtMeetingChat);

        // This view is its own click listener, and onClick tells the two links apart by reference.
        if (recordView != null) {
            recordView.setOnClickListener(this);
        }

        if (chatView != null) {
            chatView.setOnClickListener(this);
        }

    }

}
