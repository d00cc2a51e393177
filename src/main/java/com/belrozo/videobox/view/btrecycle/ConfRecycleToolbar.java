/*
 * Horizontal meeting toolbar whose buttons are chosen by a bitmask. updateFromUser and
 * updateFromParams each build a mask from meeting state, user state and parameters and pass it to
 * setButtons. setButtons turns the set bits into an ordered list of item types and hands that list
 * to the adapter. initAdapter must run first, because setButtons, setClickItemListener,
 * setAdapterFlag and refreshButtons do nothing while the adapter is null. Touch events go to an
 * optional listener before normal dispatch.
 */
package com.belrozo.videobox.view.btrecycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.ZoomRaiseHandInWebinar;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.ConfParams;
import com.belrozo.videobox.confapp.meeting.confhelper.ZmConfMultiInstHelper;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;

import java.util.ArrayList;

import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.proguard.ConfContextHolder;
import us.zoom.proguard.ConfStateUtil;
import us.zoom.proguard.ConfViewUtil;
import us.zoom.proguard.CaptionUtil;
import us.zoom.proguard.ConfSessionHelper;
import us.zoom.proguard.CurrentUserUtil;
import us.zoom.proguard.MeetingFeatureUtil;
import us.zoom.proguard.QAComponentHolder;
import us.zoom.proguard.ReactionUtil;
import us.zoom.proguard.RecordMgrHelper;
import us.zoom.proguard.SensorOrientationUtil;
import us.zoom.proguard.ShareStateUtil;
import us.zoom.proguard.SignLanguageHelper;
import us.zoom.proguard.WebinarUtil;

public class ConfRecycleToolbar extends RecyclerView {
    /**
     * Each button owns one bit; masks combine them with OR and remove them with AND NOT.
     */
    public static final int VIDEO_BUTTON = 0x1;
    public static final int AUDIO_BUTTON = 0x2;
    public static final int SHARE_BUTTON = 0x4;
    public static final int PARTICIPANTS_BUTTON = 0x8;

    public static final int MORE_BUTTON = 0x20;
    public static final int RAISE_HAND_BUTTON = 0x40;
    public static final int QA_BUTTON = 0x80;
    public static final int CHAT_BUTTON = 0x100;
    public static final int ZRC_BUTTON = 0x200;
    public static final int REACTIONS_BUTTON = 0x400;
    private static final int WHITEBOARD_BUTTON = 0x800;
    private static final int TRANSLATION_BUTTON = 0x1000;
    private static final int RECORD_BUTTON = 0x2000;


    private static final String LOG_TAG = "ConfRecycleToolbar";

    /**
     * QA and chat: 0x80 | 0x100 = 0x180, the base that updateFromUser builds on.
     */
    public static final int DEFAULT_BUTTONS = QA_BUTTON | CHAT_BUTTON;
    /**
     * Sets bits 0x1 through 0x2000, covering every button constant above.
     */
    public static final int ALL_BUTTONS = 0x3FFF;
    private ConfRecycleAdapter adapter;

    /**
     * Last mask passed to setButtons; starts with every button enabled.
     */
    private int buttonMask = ALL_BUTTONS;

    public interface ItemClickListener {
        void onClickItem(ZmBottomRecyclerItemType itemType);

        boolean onLongClickItem(ZmBottomRecyclerItemType itemType);
    }

    public ConfRecycleToolbar(Context context) {
        super(context);
    }

    public ConfRecycleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfRecycleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapterFlag(boolean flag) {
        if (adapter != null) {
            adapter.setFlag(flag);
        }
    }

    public boolean hasAdapter() {
        return adapter != null;
    }

    public void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), HORIZONTAL, false);
        setLayoutManager(linearLayoutManager);
        adapter = new ConfRecycleAdapter();
        // Set before setAdapter, since RecyclerView refuses to change stable-id mode once the
        // adapter has observers.
        adapter.setHasStableIds(true);
        setAdapter(adapter);
    }

    public void refreshButtons() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onItemSelected(ZmBottomRecyclerItemType item) {
    }

    public interface TouchDispatchListener {
        void onTouchUp();

        void onTouchDown();
    }

    private TouchDispatchListener dispatchListener;

    public void setClickItemListener(ItemClickListener listener) {
        if (adapter != null) {
            adapter.setOnClickItemListener(listener);
        }
    }

    public void setDispatchInterface(TouchDispatchListener listener) {
        dispatchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The raw action is compared without masking, so multi-touch pointer actions match no case
        // and are only dispatched.
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dispatchListener != null) {
                    dispatchListener.onTouchUp();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (dispatchListener != null) {
                    dispatchListener.onTouchDown();
                }
                break;
        }

        // The listener is told first, whatever the children then do with the event.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // On a width or height change every item is rebound so the buttons can lay out again for
        // the new size.
        if (adapter != null && (oldw != w || h != oldh)) {
            adapter.notifyDataSetChanged();
        }
    }

    public void resetButtons() {
    }

    public void setButtons(int buttonMask) {
        this.buttonMask = buttonMask;
        // Items are added in a fixed order, not in bit order: audio, video, ZRC, participants,
        // chat, reactions, share or unshare, raise hand, record, translation, whiteboard, QA,
        // more.
        ArrayList<ZmBottomRecyclerItemType> items = new ArrayList<>();
        if ((buttonMask & AUDIO_BUTTON) != 0) {
            items.add(ZmBottomRecyclerItemType.TYPE_AUDIO);
        }
        if ((buttonMask & VIDEO_BUTTON) != 0) {
            items.add(ZmBottomRecyclerItemType.TYPE_VIDEO);
        }
        if ((buttonMask & ZRC_BUTTON) != 0) {
            items.add(ZmBottomRecyclerItemType.TYPE_ZRC);
        }
        if ((buttonMask & PARTICIPANTS_BUTTON) != 0) {
            items.add(ZmBottomRecyclerItemType.TYPE_PARTICIPANTS);
        }
        if ((buttonMask & CHAT_BUTTON) != 0) {
            items.add(ZmBottomRecyclerItemType.TYPE_CHAT);
        }
        if ((buttonMask & REACTIONS_BUTTON) != 0) {
            items.add(ZmBottomRecyclerItemType.TYPE_REACTIONS);
        }
        // Share appears only when the share bit is set and nothing is being shared.
        if ((buttonMask & SHARE_BUTTON) != 0 && !ConfViewUtil.isSharing() && !ShareStateUtil.isShareSessionActive()) {
            items.add(ZmBottomRecyclerItemType.TYPE_SHARE);
        }
        // Unshare appears when sharing with the share bit set, or whenever a share session is
        // active, even without the bit.
        if (((buttonMask & SHARE_BUTTON) != 0 && ConfViewUtil.isSharing()) || ShareStateUtil.isShareSessionActive()) {
            items.add(ZmBottomRecyclerItemType.TYPE_UNSHARE);
        }
        ZoomQAComponent qaComponent = QAComponentHolder.getComponent();
        ZoomRaiseHandInWebinar raiseHandAPIObj =
                ConfContextHolder.getInstance().getConfInstance().getRaiseHandAPIObj();
        // Raising or lowering a hand needs both the Q&A component and the raise-hand API; without
        // either, neither button is added even when the bit is set.
        if (qaComponent != null && raiseHandAPIObj != null) {
            // The hand state is looked up by the user's own JID from the Q&A component.
            boolean isHandRaised = raiseHandAPIObj.getRaisedHandStatus(qaComponent.getMyJID());
            if ((buttonMask & RAISE_HAND_BUTTON) != 0) {
                if (isHandRaised) {
                    items.add(ZmBottomRecyclerItemType.TYPE_UNRAISE_HAND);
                } else {
                    items.add(ZmBottomRecyclerItemType.TYPE_RAISE_HAND);

                }
            }
        }
        if ((buttonMask & RECORD_BUTTON) != 0) {
            items.add(ZmBottomRecyclerItemType.TYPE_RECORD);
        }
        if ((buttonMask & TRANSLATION_BUTTON) != 0) {
            items.add(ZmBottomRecyclerItemType.TYPE_TRANSLATION);
        }
        if ((buttonMask & WHITEBOARD_BUTTON) != 0) {
            items.add(ZmBottomRecyclerItemType.TYPE_WHITEBOARD);
        }
        // Outside GR the sdk_meeting_hidden_qa preference can also hide QA; inside GR only the
        // mask decides.
        if (!GRMgr.getInstance().isInGR()) {
            if (!PreferenceUtil.readBooleanValue("sdk_meeting_hidden_qa", false)
                    && (buttonMask & QA_BUTTON) != 0) {
                items.add(ZmBottomRecyclerItemType.TYPE_QA);
            }
        } else if ((buttonMask & QA_BUTTON) != 0) {
            items.add(ZmBottomRecyclerItemType.TYPE_QA);
        }
        if ((buttonMask & MORE_BUTTON) != 0) {
            items.add(ZmBottomRecyclerItemType.TYPE_MORE);
        }
        if (adapter != null) {
            // Without an adapter the mask is still stored, but no items are shown.
            adapter.setItems(items);
        }
    }

    public void updateFromUser(final CmmUser user) {
        // Without sensor orientation enabled, only QA and chat are shown.
        int buttons = DEFAULT_BUTTONS;
        if (SensorOrientationUtil.isEnabled()) {
            IDefaultConfContext confContext = ConfContextHolder.getInstance().getConfContext();
            if (confContext == null) {
                // Returns without calling setButtons, so the toolbar keeps its previous buttons.
                return;
            }
            boolean isLocalAsTalkingLeader = false;
            if (user != null) {
                ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
                // Counts as talking when the audio type is 2 or when the user is view-only but
                // allowed to talk.
                isLocalAsTalkingLeader = audioStatus != null
                        && (audioStatus.getAudiotype() == 2L || user.isViewOnlyUserCanTalk());
            }

            // Plus works like OR here because each added bit is absent from DEFAULT_BUTTONS and is
            // added once. Example: talking, More enabled and reactions on give 0x180 + 0x2 + 0x20
            // + 0x400 = 0x5A2; if Q&A is then off, clearing 0x80 leaves 0x522.
            buttons = DEFAULT_BUTTONS + ((isLocalAsTalkingLeader) ? AUDIO_BUTTON : 0);

            if (!ConfSessionHelper.getInstance().isMoreDisabled()) {
                buttons += MORE_BUTTON;
            }
            // Reactions and raise hand are exclusive here, and the conference status below can
            // still clear raise hand.
            if (ReactionUtil.isReactionsEnabled()) {
                buttons += REACTIONS_BUTTON;
            } else {
                buttons += RAISE_HAND_BUTTON;
            }
            if (confContext.isQANDAOFF() || !ConfStateUtil.isQAEnabled()) {
                buttons &= ~QA_BUTTON;
            }
            if (confContext.isChatOff()) {
                buttons &= ~CHAT_BUTTON;
            }
            IDefaultConfStatus confStatus = ConfContextHolder.getInstance().getConfStatus();
            if (confStatus != null && !confStatus.isShowRaiseHand()) {
                buttons &= ~RAISE_HAND_BUTTON;
            }

        }
        setButtons(buttons);
    }

    public void updateFromParams(ConfParams params) {
        CmmUser me = CurrentUserUtil.getCurrentUser();

        int mask;
        if (ZMCameraMgr.getNumberOfCameras() > 0 && !params.isVideoButtonDisabled()) {
            // Raise hand and QA are always cleared on this path; video stays only if a camera
            // exists and the parameters allow it. Example: with a camera, nothing disabled and
            // sign language off, 0x3FFF loses 0x40 and 0x80 to give 0x3F3F, then ZRC below to give
            // 0x3D3F.
            mask = ALL_BUTTONS & ~RAISE_HAND_BUTTON & ~QA_BUTTON;
        } else {
            mask = ALL_BUTTONS & ~RAISE_HAND_BUTTON & ~QA_BUTTON & ~VIDEO_BUTTON;
        }

        if (params.isMoreButtonDisabled()) {
            mask &= ~MORE_BUTTON;
        }
        if (!SignLanguageHelper.isShareAllowed(params)) {
            mask &= ~SHARE_BUTTON;
        }
        if (params.isPlistButtonDisabled()) {
            mask &= ~PARTICIPANTS_BUTTON;
        }
        if (params.isAudioButtonDisabled()) {
            mask &= ~AUDIO_BUTTON;
        }
        // ZRC is kept only while sign language is enabled, and sign language drops video and audio
        // instead.
        if (SignLanguageHelper.isSignLanguageEnabled()) {
            mask &= ~VIDEO_BUTTON;
            mask &= ~AUDIO_BUTTON;
        } else {
            mask &= ~ZRC_BUTTON;
        }
        if (MeetingFeatureUtil.isOnlyDisplayMode()) {
            mask &= ~VIDEO_BUTTON;
            mask &= ~AUDIO_BUTTON;
            mask &= ~ZRC_BUTTON;
        }
        if (SignLanguageHelper.isSignLanguageVideoHidden()) {
            mask &= ~VIDEO_BUTTON;
        }
        IDefaultConfContext confContext = ConfContextHolder.getInstance().getConfContext();
        IDefaultConfStatus confStatus = ConfContextHolder.getInstance().getConfStatus();

        // A null conference context also removes chat.
        if (confContext == null
                || (confContext.isWebinar() && WebinarUtil.isAttendeeOnly()) || confContext.isChatOff()) {
            mask &= ~CHAT_BUTTON;
        }
        // This block may act on view-only meetings but does not change the mask.
        if (ConfStateUtil.isWebinarActive()) {
            boolean reactionAllowed = ZmEmojiReactionMgr.getInstance().getBulletEmojiCtrl().isBulletEmojiAllowdNow();
            if (ZmConfMultiInstHelper.getInstance().getSceneSetting().isViewOnlyMeeting()) {
                SignLanguageHelper.handleViewOnly();
            } else if (GRMgr.getInstance().isInGR()) {

            }
        }

        if (ConfSessionHelper.getInstance().isReactionsDisabled()) {
            mask &= ~REACTIONS_BUTTON;
        }

        // check if we should show the additional closed caption button
        boolean isTranscript = false;
        boolean inGR = GRMgr.getInstance().isInGR();
        boolean captionSuppressed = ConfStateUtil.isCaptionSuppressed();
        boolean allowCaption = ConfStateUtil.isCaptionFeatureAvailable();
        // When captions are available and either live transcription is on or manual transcription
        // has an assigned CC editor, the button depends on GR, the closed_caption_enabled
        // preference and whether captions are paused.
        if (allowCaption && confContext != null
                && (confContext.isLiveTranscriptionFeatureOn()
                || (confContext.isManualTranscriptionFeatureOn() && confStatus != null
                && confStatus.isCCEditorAssigned()))) {
            isTranscript = !inGR
                    && PreferenceUtil.readBooleanValue("closed_caption_enabled", true) &&
                    !CaptionUtil.isCaptionPaused();
        } else {
            // show the normal live CC button
            isTranscript = !inGR && !captionSuppressed && confContext != null
                    && confContext.isLiveTranscriptionFeatureOn() && me != null && me.isHost();
            // Hosts get it when live transcription is on and captions are not suppressed outside
            // GR; a non-host also needs request support, no assigned CC editor, no active webinar
            // and a live transcription status other than 1.
            isTranscript = isTranscript || (!inGR && !captionSuppressed
                    && confContext != null && confContext.isLiveTranscriptionFeatureOn()
                    && me != null && !me.isHost()
                    && me.isSupportRequestLiveTranscript()
                    && confStatus != null && !confStatus.isCCEditorAssigned()
                    && !ConfStateUtil.isWebinarActive() && confStatus.getLiveTranscriptionStatus() != 1);
        }
        // The caption decision only gates the translation bit.
        if (!isTranscript) {
            mask &= ~TRANSLATION_BUTTON;
        }

        RecordMgr recordMgr = RecordMgrHelper.getRecordMgr();
        // Record needs a known current user who is not a BO moderator, a record manager whose
        // canStartCMR is true, and recording not disabled for the session.
        if (me == null || me.isBOModerator() || recordMgr == null || !recordMgr.canStartCMR()
                || ConfSessionHelper.getInstance().isRecordingDisabled() ) {
            mask &= ~RECORD_BUTTON;
        }

        // Whiteboard is removed when it is not supported.
        if (!ShareStateUtil.isWhiteboardSupported()) {
            mask &= ~WHITEBOARD_BUTTON;
        }

        // Unlike updateFromUser, this path always reaches setButtons.
        setButtons(mask);
    }
}
