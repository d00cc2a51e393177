/*
 * Shows the waiting screen a participant sees before entering a meeting or webinar, and keeps it
 * in step with the conference state. updateData decides which splash layout to show from the
 * waiting-room splash data: video, logo, or default. It then calls updateAllViews, which fills in
 * the topic, the schedule time, the waiting message, the chat badge, the more panel and the host
 * sign-in button. setVisibility drives the lifecycle: becoming visible runs onShown, which
 * registers the command handler, attaches the smart preview, refreshes the data and applies the
 * orientation, and hiding undoes the registration and stops the preview. A flag for waiting for
 * the host, set through setJbhView, switches the texts and buttons between the two waiting modes.
 */
package com.belrozo.videobox.newjoinflow.waitingview.oldui;

import android.content.Context;
import android.content.res.Configuration;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ZmAssignHostMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.view.panel.LeaveBtnAction;
import com.belrozo.videobox.view.panel.LeaveMeetingType;
import com.belrozo.videobox.view.panel.ZmLeaveCancelPanel;
import com.belrozo.videobox.view.tips.TipType;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.proguard.BaseUICommandHandler;
import us.zoom.proguard.ActivityHelper;
import us.zoom.proguard.EventTracker;
import us.zoom.proguard.LocalImageDrawable;
import us.zoom.proguard.LeaveMeetingAction;
import us.zoom.proguard.ResStringHelper;
import us.zoom.proguard.TipDialogHelper;
import us.zoom.proguard.TipManager;
import us.zoom.proguard.TipMessage;
import us.zoom.proguard.TipShowHelper;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UICommandRegistry;
import us.zoom.proguard.UISessionCallback;
import us.zoom.proguard.ConfContextHolder;
import us.zoom.proguard.ConfStateUtil;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.TimeFormatUtil;
import us.zoom.proguard.DimensionUtil;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.widget.slide.ZmSlidingPanel;
import us.zoom.uicommon.widget.view.ZMCommonTextView;
import us.zoom.videomeetings.R;

/**
 * 新加入流程的等待界面（旧 UI）
 */
public class ZmOldUINewJoinFlowWaitingView extends LinearLayout implements View.OnClickListener,
        UISessionCallback, View.OnTouchListener {

    /**
     * Splash layout kinds returned by getWaitingRoomType; for example, a nonzero layout plus a
     * nonzero video download status gives TYPE_VIDEO, and updateData then calls updateVideoLayout.
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_LOGO = 1;
    private static final int TYPE_VIDEO = 2;

    private View logoLayout;
    private View defaultLayout;
    private ZmJoinFlowVideoView videoView;
    private View centerPanelView;
    private View statusTxt;
    private ZmSlidingPanel slidingPanel;
    private ZmJoinFlowSmartPreview smartPreview;

    private ImageView leaveButton;
    private AppCompatImageView moreButton;
    private View moreViewPanel;
    private ZMCommonTextView meetingTopicView;
    private ZMCommonTextView meetingTimeView;
    private ZMCommonTextView waitingTextView;
    private ZMCommonTextView hostSignButton;
    private ZMCommonTextView chatCountView;

    private ZmLeaveCancelPanel leaveCancelPanel;

    private static final String TAG = "ZmOldUINewJoinFlowWaitingView";
    /**
     * Recomputed from the splash data on every updateData call, so it always reflects the most
     * recent data rather than the first one seen.
     */
    private int waitingRoomType = TYPE_DEFAULT;
    /**
     * True when waiting for the host to start; it picks the waiting text, shows the host sign-in
     * button, suppresses the chat badge, skips refreshes on connecting commands and is passed to
     * the smart preview.
     */
    private boolean isJbhView = false;

    /**
     * Last orientation applied to the constraint layout; onConfigurationChanged re-lays out only
     * when a new configuration differs from it, and onShown reapplies the real orientation
     * regardless.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Static, so shared by every instance of this view; it is set only by updateChatCount and
     * never reset here, so once a message has arrived, the more panel and its tip text stay
     * enabled for later instances too.
     */
    private static boolean receivedMsgInWaitingRoom = false;
    /**
     * Command types the handler subscribes to on show and drops on hide; the static block adds
     * only the connecting command.
     */
    private static final HashSet<ZmConfUICmdType> uiCmdTypes = new HashSet<>();

    /**
     * Created lazily on the first onShown and kept across hide and show cycles, being retargeted
     * to this view each time.
     */
    private UICommandHandler uiCommandHandler;

    static {
        uiCmdTypes.add(ZmConfUICmdType.JB_ON_CONNECTING_MMR);
     }

    /**
     * Both constructors run initViews, which ends in updateData, so data is loaded before any
     * caller can call setJbhView.
     */
    public ZmOldUINewJoinFlowWaitingView(Context context) {
        super(context);
        initViews(context);
    }

    public ZmOldUINewJoinFlowWaitingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Shows the default splash, hides the logo and video layouts, and fills the default title and
     * image; needToUpdateBg stays true only when neither a title nor a valid image was shown.
     */
    private void updateDefaultLayout(ConfAppProtos.CmmWaitingRoomSplashData waitingRoomSplashData) {
        ZMLog.d(TAG, "updateDefaultType ");
        if (waitingRoomSplashData == null) {
            ZMLog.d(TAG, "waitingRoomSplashData== null");
            return;
        }
        ZMLog.d(TAG, "waitingRoomSplashData== " + waitingRoomSplashData.toString());
        if (logoLayout != null) {
            logoLayout.setVisibility(View.GONE);
        }
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
        }

        if (defaultLayout != null) {
            defaultLayout.setVisibility(View.VISIBLE);
        }

        // Returns after the visibility switch so the layout editor can render the containers
        // without reaching the conference classes.
        if (isInEditMode()) {
            return;
        }
        boolean needToUpdateBg = true;
        TextView textView = (TextView) defaultLayout.findViewById(R.id.txDefaultTitle);
        if (textView != null) {
            String title = waitingRoomSplashData.getTitle();
            ZMLog.d(TAG, "updateDefaultLayout title== " + title);
            // An empty or null title hides the title view, so a stale title from earlier data
            // cannot linger.
            if (!StringUtils.isEmptyOrNull(title)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(title);
                needToUpdateBg = false;
            } else {
                textView.setVisibility(View.GONE);
            }
        }
        AppCompatImageView imageView = defaultLayout.findViewById(R.id.imDefault);
        if (imageView != null) {
            String imagePath = waitingRoomSplashData.getDefaultImagePath();
            ZMLog.d(TAG, "updateDefaultType imagePath==" + imagePath);
            // When a path is given but the drawable reports itself invalid, neither branch runs,
            // so the image view keeps whatever visibility and drawable it had before.
            if (!StringUtils.isEmptyOrNull(imagePath)) {
                LocalImageDrawable drawable = new LocalImageDrawable(imagePath);
                if (drawable.isValid()) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageDrawable(drawable);
                    needToUpdateBg = false;
                }
            }else {
                imageView.setVisibility(View.GONE);
            }
        }

        // Hands the outcome to updateCenterBackground, which styles the center panel that holds
        // the splash content.
        updateCenterBackground(needToUpdateBg);
    }

    /**
     * Shows only the video splash and passes the splash data to the video view for playback; the
     * center panel gets the video background.
     */
    private void updateVideoLayout(ConfAppProtos.CmmWaitingRoomSplashData waitingRoomSplashData) {
        ZMLog.d(TAG, "updateVideoLayout ");
        if (waitingRoomSplashData == null) {
            ZMLog.d(TAG, "updateVideoLayout waitingRoomSplashData==null ");
            return;
        }

        ZMLog.d(TAG, "waitingRoomSplashData== " + waitingRoomSplashData.toString());

        if (logoLayout != null) {
            logoLayout.setVisibility(View.GONE);
        }

        if (defaultLayout != null) {
            defaultLayout.setVisibility(View.GONE);
        }

        if (videoView != null) {
            videoView.setVisibility(View.VISIBLE);
        }

        // In edit mode the video view is only made visible, never given data.
        if (isInEditMode()) {
            return;
        }
        ZMLog.d(TAG, "updateVideoLayout= ");
        videoView.updateWaitingRoomVideo(waitingRoomSplashData);
        if (centerPanelView != null) {
            centerPanelView.setBackgroundResource(R.drawable.zm_njf_video_default_bg);
            // Clipping to the outline keeps the video inside the shape of the panel's background
            // drawable.
            centerPanelView.setClipToOutline(true);
        }
    }

    /**
     * Runs when the command handler receives the connecting command; in host-waiting mode it does
     * nothing, so the texts for waiting on the host are not overwritten.
     */
    private void refreshOnConnecting() {
        if (!isJbhView) {
            updateAllViews();
        }
    }

    /**
     * Puts the center panel on the left at 70% width and full height, with a 16dp bottom margin,
     * and puts the status text to its right.
     */
    private void switchToLandscapeLayout() {
        ZMLog.d(TAG, "toLandScapeLayout: ");
        ConstraintLayout view = findViewById(R.id.panelDescriptionView);
        ConstraintSet set = new ConstraintSet();
        set.clone(view);
        // clear removes every earlier constraint of the view, so portrait constraints cannot mix
        // with the landscape ones added after it.
        set.clear(R.id.panelCenterView);
        set.connect(R.id.panelCenterView, ConstraintSet.START, view.getId(), ConstraintSet.START, 0);
        set.connect(R.id.panelCenterView, ConstraintSet.END, R.id.statusTxt, ConstraintSet.START, 0);
        set.connect(R.id.panelCenterView, ConstraintSet.TOP, view.getId(), ConstraintSet.TOP, 0);
        set.connect(R.id.panelCenterView, ConstraintSet.BOTTOM, view.getId(), ConstraintSet.BOTTOM, DimensionUtil.dip2px(16.0f));

        set.clear(R.id.statusTxt);
        set.connect(R.id.statusTxt, ConstraintSet.START, R.id.panelCenterView, ConstraintSet.END, 0);
        set.connect(R.id.statusTxt, ConstraintSet.END, view.getId(), ConstraintSet.END, 0);
        set.connect(R.id.statusTxt, ConstraintSet.TOP, view.getId(), ConstraintSet.TOP, 0);
        set.connect(R.id.statusTxt, ConstraintSet.BOTTOM, view.getId(), ConstraintSet.BOTTOM, 0);

        set.constrainPercentHeight(R.id.panelCenterView, 1.0f);
        set.constrainPercentWidth(R.id.panelCenterView, 0.7f);

        set.applyTo(view);
    }

    /**
     * Stacks the center panel above the status text at full width and 70% of the parent height;
     * this is the mirror image of switchToLandscapeLayout.
     */
    private void switchToPortraitLayout() {
        ZMLog.d(TAG, "toPortraitLayout: ");
        ConstraintLayout view = findViewById(R.id.panelDescriptionView);
        ConstraintSet set = new ConstraintSet();
        set.clone(view);
        set.clear(R.id.panelCenterView);
        set.connect(R.id.panelCenterView, ConstraintSet.START, view.getId(), ConstraintSet.START, 0);
        set.connect(R.id.panelCenterView, ConstraintSet.END, view.getId(), ConstraintSet.END, 0);
        set.connect(R.id.panelCenterView, ConstraintSet.TOP, view.getId(), ConstraintSet.TOP, 0);
        set.connect(R.id.panelCenterView, ConstraintSet.BOTTOM, R.id.statusTxt, ConstraintSet.TOP, 0);

        set.clear(R.id.statusTxt);
        set.connect(R.id.statusTxt, ConstraintSet.START, view.getId(), ConstraintSet.START, 0);
        set.connect(R.id.statusTxt, ConstraintSet.END, view.getId(), ConstraintSet.END, 0);
        set.connect(R.id.statusTxt, ConstraintSet.TOP, R.id.panelCenterView, ConstraintSet.BOTTOM, 0);
        set.connect(R.id.statusTxt, ConstraintSet.BOTTOM, view.getId(), ConstraintSet.BOTTOM, 0);

        set.constrainPercentHeight(R.id.panelCenterView, 0.7f);
        set.constrainPercentWidth(R.id.panelCenterView, 1f);

        set.applyTo(view);
    }

    /**
     * Reads the meeting item from the conference context and fills in the topic, the time line,
     * the waiting message and the host button. It returns early with nothing changed when the
     * context or the meeting item is missing.
     */
    private void updateMeetingInfo() {
        IDefaultConfContext confContext = ConfContextHolder.getInstance().getConfContext();
        if(confContext == null) {
            return;
        }
        MeetingInfoProtos.MeetingInfoProto meetingInfoProto = confContext.getMeetingItem();
        if (meetingInfoProto == null) {
            return;
        }

        ZMLog.d(TAG, "updateMeetingInfo meetinginfo==" + meetingInfoProto.toString());

        if (meetingTopicView != null) {
            meetingTopicView.setText(meetingInfoProto.getTopic());
        }

        if (meetingTimeView != null) {
            if (confContext.is3rdNotSetScheduleTime()) {
                // 未设置预约会议时间
                meetingTimeView.setVisibility(View.GONE);
            } else {
                meetingTimeView.setVisibility(View.VISIBLE);
                // Recurring meetings show a generic recurring label instead of a start time,
                // except when the extend meeting type is 1, which hides the time line.
                if (meetingInfoProto.getType() == MeetingInfoProtos.MeetingInfoProto.MeetingType.REPEAT) {

                    if (meetingInfoProto.getExtendMeetingType() == 1) {
                        // not show the time
                        meetingTimeView.setVisibility(View.GONE);
                    } else {
                        meetingTimeView.setText(R.string.zm_lbl_time_recurring);
                    }
                } else {
                    // One-off meetings show the scheduled label, a colon, then the date and time;
                    // getStartTime is in seconds, so it is multiplied by 1000 for the millisecond
                    // formatters, and for example 90 becomes 90000 ms.
                    StringBuilder sb = new StringBuilder();

                    String txtTime = ResStringHelper
                            .appendResString(
                                    getContext(),
                                    R.string.zm_lbl_notification_scheduled_19898,
                                    sb, ": ")
                            .append(TimeFormatUtil.formatDate(getContext(),
                                    meetingInfoProto.getStartTime() * 1000L))
                            .append(" ")
                            .append(TimeFormatUtil.formatTime(getContext(),
                                    meetingInfoProto.getStartTime() * 1000L, false))
                            .toString();
                    ZMLog.d(TAG, "updateMeetingInfo txtTime==" + txtTime);
                    meetingTimeView.setText(txtTime);
                }
            }
        }

        // A null description makes updateMoreButton fall back to the generic "more actions"
        // accessibility text; updateChatCount below may replace it with an unread-count
        // description.
        updateMoreButton((String) null);

        if (waitingTextView != null) {


            // Webinars show a message for waiting on the webinar to start, on a host busy in
            // another meeting, or on the scheduler. Meetings pick between the host-waiting text,
            // the lost-connection text when non-host is locked, a manual or automatic waiting-room
            // notice, and the silent-mode text.
            if (confContext.isWebinar()) {
                if (ConfStateUtil.isWaitingForWebinarStart()) {
                    waitingTextView.setText(R.string.zm_msg_waiting_webinear_start);
                } else {
                    if (meetingInfoProto.getProgressingMeetingCount() > 0) {
                        // Host is in another webinar
                        waitingTextView.setText(R.string.zm_msg_waiting_for_has_in_meeting);
                    } else {
                        waitingTextView.setText(R.string.zm_msg_waiting_for_scheduler);
                    }
                }
            } else { // meeting
                if (isJbhView) {
                    waitingTextView.setText(R.string.zm_msg_waiting_host_start_meeting_375907);
                } else {
                    IDefaultConfStatus confStatus = ConfContextHolder.getInstance().getConfStatus();
                    if (confStatus != null && confStatus.isNonHostLocked()) {
                        waitingTextView
                                .setText(R.string.zm_msg_host_lot_connection_159719);
                    } else {
                        if (confContext.supportPutUserinWaitingListUponEntryFeature()) {
                            // Only reached when the context supports putting users into the
                            // waiting list on entry; the text depends on whether this user was
                            // moved there by hand.
                            if (ConfContextHolder.getInstance().getConfInst().isPutInWRByManual()) {
                                waitingTextView.setText(
                                    R.string.zm_msg_waiting_meeting_nitification_manual_375907);
                            } else {
                                waitingTextView.setText(
                                    R.string.zm_msg_waiting_meeting_nitification_unmanual_375907);
                            }
                        } else {
                            waitingTextView.setText(R.string.zm_msg_you_are_in_silent_mode);
                        }
                    }
                }
            }

            // Called only when the waiting text view exists, so the chat badge is refreshed along
            // with the message.
            updateChatCount();
        }

        if (hostSignButton != null) {
            // The button becomes visible only in host-waiting mode, when not waiting for a webinar
            // start, outside SDK mode and for a user who is not logged in; INVISIBLE keeps its
            // layout space so nearby views do not shift.
            if (!isJbhView || ConfStateUtil.isWaitingForWebinarStart() || VideoBoxApplication.getInstance().isSDKMode()
                    || confContext.isLoginUser()) {
                hostSignButton.setVisibility(View.INVISIBLE);
            } else {
                hostSignButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Refreshes the meeting texts, then shows the smart preview and tells it which waiting mode is
     * active.
     */
    private void updateAllViews() {
        if(isInEditMode()) {
            return;
        }
        updateMeetingInfo();
        if (null!=smartPreview){
            smartPreview.setVisibility(VISIBLE);
            smartPreview.setJbhMode(isJbhView);
        }

    }


    /**
     * Changing the mode re-runs the whole updateData pass, so texts and buttons switch at once.
     */
    public void setJbhView(boolean isJbh) {
        isJbhView = isJbh;
        updateData();
    }

    /**
     * The badge count is the length of the unread message index array. For example, three indexes
     * show "3" and a plural accessibility description, while an empty array clears and hides the
     * badge. In host-waiting mode or with chat off it returns before touching the more button.
     */
    public void updateChatCount() {
        if (chatCountView == null || isJbhView) {
            return;
        }
        IDefaultConfContext confContext = ConfContextHolder.getInstance().getConfContext();
        if (confContext != null && confContext.isChatOff()) {
            return;
        }
        String desp = getResources().getString(R.string.zm_accessibility_button_99142,
                getResources().getString(R.string.zm_accessibility_more_action_223187));
        int[] unreadMsgIndex = ConfContextHolder.getInstance().getConfInst().getUnreadChatMessageIndexes();
        int sizeOfUnreadMsg = 0;
        // A null array leaves the badge as it was, but the more button is still updated with the
        // default description.
        if (null != unreadMsgIndex) {
            sizeOfUnreadMsg = unreadMsgIndex.length;
            if (sizeOfUnreadMsg > 0) {
                // Marks that chat arrived, which from now on keeps the more panel visible and lets
                // its tip show the chat text.
                receivedMsgInWaitingRoom = true;
                chatCountView.setVisibility(View.VISIBLE);
                chatCountView.setText(String.valueOf(sizeOfUnreadMsg));
                desp = getResources().getQuantityString(
                        R.plurals.zm_accessibility_waiting_room_unread_message_button_46304,
                        sizeOfUnreadMsg, String.valueOf(sizeOfUnreadMsg));
            } else if (null != chatCountView) {
                chatCountView.setText("");
                chatCountView.setVisibility(View.GONE);
            }
        }

        updateMoreButton(desp);
    }


    /**
     * Skipped while the view is GONE; this is safe because setVisibility(VISIBLE) calls onShown,
     * which calls updateData again.
     */
    public void updateData() {
        ZMLog.d(TAG, "updateData ()");
        if (isInEditMode() || getVisibility() == View.GONE) {
            ZMLog.d(TAG, "updateData () getVisibility()==" + getVisibility());
            return;
        }


        ConfAppProtos.CmmWaitingRoomSplashData waitingRoomSplashData = ConfContextHolder.getInstance().getConfInst().getWaitingRoomSplashData();
        // 更新检测类型
        waitingRoomType = getWaitingRoomType(waitingRoomSplashData);
        ZMLog.d(TAG, "mWaitingRoomType == " + waitingRoomType);
        // Anything other than video or logo, including missing splash data, falls to the default
        // layout, which returns early when the data is null.
        if (waitingRoomType == TYPE_VIDEO) {
            updateVideoLayout(waitingRoomSplashData);
        } else if (waitingRoomType == TYPE_LOGO) {
            updateLogoLayout(waitingRoomSplashData);
        } else {
            updateDefaultLayout(waitingRoomSplashData);
        }
        // Runs after the splash layout so the meeting texts and preview are refreshed in every
        // branch.
        updateAllViews();
    }


    /**
     * update countdown number when user is in silent mode waiting
     * */
    public void updateCountDown() {
        // Replaces the waiting message with the silent-mode countdown text; a later
        // updateMeetingInfo call puts the normal message back. Host-waiting mode keeps its own
        // text.
        ZMLog.d(TAG, "updateWaitingRoomCountDown isJBHView== " + isJbhView);
        if(isJbhView) {
            return;
        }
        TextView textView = waitingTextView;
        if (textView != null) {
            textView.setText(R.string.zm_msg_njf_waiting_countdown_silent_mode_463437);
        }
    }

    @Override
    public void onJbhStateChanged(boolean isJBH) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        ZMLog.d(TAG, "onClick state to ");
        // Dispatches by view id, so only the leave, more and host sign-in ids lead to an action.
        int viewId = v.getId();
        if (viewId == R.id.btnLeave) {
            onLeaveClicked();
        } else if (viewId == R.id.btnNjfMore) {
            onMoreClicked();
        } else if (viewId == R.id.btnHostSign) {
            onHostSignClicked();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZMLog.d(TAG, "onConfigurationChanged: ");
        // The stored orientation makes repeated configuration changes that keep the same
        // orientation skip the constraint rebuild.
        if (newConfig.orientation != orientation) {
            applyOrientation(newConfig.orientation);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching this view or its scroll view dismisses an open more tip and consumes that
        // touch; otherwise the touch passes on.
        FragmentActivity fragmentActivity = ActivityHelper.getFragmentActivity(ZmOldUINewJoinFlowWaitingView.this);
        if (fragmentActivity == null) {
            return false;
        }
        TipType type = TipType.TIP_WAITING_MORE;
        if (TipManager.isTipShown(type.name())) {
            TipDialogHelper.dismiss(fragmentActivity.getSupportFragmentManager());
            return true;
        }
        return false;
    }

    @Override
    public void setVisibility(int visibility) {
        // The old visibility is read before calling super so that a call with an unchanged value
        // can return early and not register the handler twice.
        int oldVisibility = getVisibility();
        super.setVisibility(visibility);
        if (oldVisibility == visibility) {
            ZMLog.d(TAG, "setViewVisibility oldVisibility==" + oldVisibility + " visibility==" + visibility);
            return;
        }
        ZMLog.d(TAG, "setViewVisibility jbh==" + isJbhView + " visibility==" + visibility);
        // Both INVISIBLE and GONE take the hide path: the command subscription is dropped and the
        // smart preview is detached, stopped and hidden.
        if (visibility == View.VISIBLE) {
            onShown();
        } else {
            if (uiCommandHandler != null) {
                UICommandRegistry.unregister(this, ZmUISessionType.View, uiCommandHandler, uiCmdTypes, true);
            }
            if (smartPreview != null) {
                // The preview's attach and detach hooks are called by hand here and in onShown, so
                // its lifecycle follows this view's visibility rather than the window.
                smartPreview.onDetachedFromWindow();
                smartPreview.stopPreview();
                smartPreview.setVisibility(GONE);
            }
        }
    }

    private void applyOrientation(int newOrientation) {
        // Stored first so that onConfigurationChanged compares against the orientation actually
        // applied.
        orientation = newOrientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            switchToPortraitLayout();
        } else {
            switchToLandscapeLayout();
        }
    }
    /**
     * Shows the logo splash with its title, description and logo image, each hidden when its value
     * is empty. needToUpdateBg becomes false as soon as any one of them is shown.
     */
    private void updateLogoLayout(ConfAppProtos.CmmWaitingRoomSplashData waitingRoomSplashData) {
        ZMLog.d(TAG, "updateSimpleType ");
        if (waitingRoomSplashData == null) {
            ZMLog.d(TAG, "updateLogoLayout waitingRoomSplashData==null ");
            return;
        }
        ZMLog.d(TAG, "waitingRoomSplashData== " + waitingRoomSplashData.toString());

        boolean needToUpdateBg = true;

        if (logoLayout != null) {
            logoLayout.setVisibility(View.VISIBLE);
        }

        if (defaultLayout != null) {
            defaultLayout.setVisibility(View.GONE);
        }

        if (videoView != null) {
            videoView.setVisibility(View.GONE);
        }

        TextView titleTextView = (ZMCommonTextView) logoLayout.findViewById(R.id.txLogoTitle);
        if (titleTextView != null) {
            String meetingTitle = waitingRoomSplashData.getTitle();
            ZMLog.d(TAG, "updateLogoLayout meetingTitle== " + meetingTitle);
            if (!StringUtils.isEmptyOrNull(meetingTitle)) {
                titleTextView.setVisibility(View.VISIBLE);
                // The title goes through StringUtils.normalize, whereas the description below is
                // set as given.
                titleTextView.setText(StringUtils.normalize(meetingTitle));

                needToUpdateBg = false;
            } else {
                titleTextView.setVisibility(View.GONE);
            }
        }

        TextView txLogoDes = (ZMCommonTextView) logoLayout.findViewById(R.id.txLogoDes);
        if (txLogoDes != null) {
            String description = waitingRoomSplashData.getDescription();
            ZMLog.d(TAG, "updateLogoLayout description== " + description);
            if (!StringUtils.isEmptyOrNull(description)) {
                txLogoDes.setVisibility(View.VISIBLE);
                txLogoDes.setText(description);
                needToUpdateBg = false;
            } else {
                txLogoDes.setVisibility(View.GONE);
            }
            // Lets a long description scroll inside its own bounds; it is set on every update,
            // whether or not the description is visible.
            txLogoDes.setMovementMethod(new ScrollingMovementMethod());
        }

        AppCompatImageView imLogo = (AppCompatImageView) logoLayout.findViewById(R.id.imgLogo);
        if (imLogo != null) {
            String imagePath = waitingRoomSplashData.getLogoPath();
            ZMLog.d(TAG, "updateLogoLayout imagePath== " + imagePath);
            if (!StringUtils.isEmptyOrNull(imagePath)) {
                LocalImageDrawable drawable = new LocalImageDrawable(imagePath);
                if (drawable.isValid()) {
                    imLogo.setVisibility(View.VISIBLE);
                    imLogo.setImageDrawable(drawable);
                    needToUpdateBg = false;
                }
            }else {
                imLogo.setVisibility(View.GONE);
            }
        }

        updateCenterBackground(needToUpdateBg);
    }

    /**
     * Inflates the layout into this view and looks up the child views. It adds a smart preview
     * sized to the display into the sliding panel, wires the click and touch listeners, and then
     * loads data. The smart preview exists only when the layout has a sliding panel.
     */
    private void initViews(Context context) {
        View.inflate(getContext(), R.layout.zm_new_waiting_join_view, this);
        leaveButton = (ImageView) findViewById(R.id.btnLeave);
        moreViewPanel = findViewById(R.id.moreViewPanel);
        moreButton = findViewById(R.id.btnNjfMore);
        chatCountView = findViewById(R.id.txtChatCount);
        leaveCancelPanel = findViewById(R.id.zmWaitRoomLeaveCancelPanel);
        centerPanelView = findViewById(R.id.panelCenterView);
        statusTxt = findViewById(R.id.statusTxt);
        videoView =  findViewById(R.id.jfvideoView);
        defaultLayout = findViewById(R.id.joinflowDefault);
        logoLayout = findViewById(R.id.joinflowLogo);

        slidingPanel = findViewById(R.id.sliding_panel);

        if(slidingPanel != null) {
            smartPreview = new ZmJoinFlowSmartPreview(context);
            smartPreview.setContentDescription(context.getString(R.string.zm_title_video_preview_95788));
            slidingPanel.addSlideView(smartPreview,
                    DimensionUtil.getDisplayWidth(context),
                    DimensionUtil.getDisplayHeight(context));
        }

        meetingTopicView = (ZMCommonTextView) findViewById(R.id.txtMeetingToipc);
        meetingTimeView = (ZMCommonTextView) findViewById(R.id.meetingTime);
        waitingTextView = findViewById(R.id.txtWaiting);
        hostSignButton = (ZMCommonTextView) findViewById(R.id.btnHostSign);

        if (leaveButton != null) {
            leaveButton.setOnClickListener(this);
        }
        if (hostSignButton != null) {
            hostSignButton.setOnClickListener(this);
        }

        if (moreButton != null) {
            moreButton.setOnClickListener(this);
        }
        if (leaveCancelPanel != null) {
            leaveCancelPanel.setOnClickListener(this);
        }
        // The touch listener goes on both this view and the scroll view, so a touch on either one
        // closes the more tip.
        setOnTouchListener(this);
        findViewById(R.id.jbhScroolView).setOnTouchListener(this);

        updateData();
    }

    /**
     * Toggles the more tip: an open tip is dismissed. Otherwise it opens only when a chat message
     * has arrived or issue reporting is enabled. The tip text comes from the badge: for example
     * "2" gives the unread-message label formatted with 2, an empty badge gives the plain chat
     * label, and with no messages received the text is empty.
     */
    private void onMoreClicked() {
        FragmentActivity fragmentActivity = ActivityHelper.getFragmentActivity(ZmOldUINewJoinFlowWaitingView.this);
        if (fragmentActivity == null) {
            return;
        }
        TipType type = TipType.TIP_WAITING_MORE;
        if (TipManager.isTipShown(type.name())) {
            ZMLog.d(TAG, "onClickMore ZmWaitingViewMoreTip.isTipShown");
            TipDialogHelper.dismiss(fragmentActivity.getSupportFragmentManager());
            return;
        }

        IDefaultConfContext confContext = ConfContextHolder.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }

        if (!receivedMsgInWaitingRoom && !confContext.isReportIssueEnabled()) {
            ZMLog.d(TAG, "onClickMore receivedMsgInWaitingRoom==" + receivedMsgInWaitingRoom + " confContext.isReportIssueEnabled()==" + confContext.isReportIssueEnabled());
            return;
        }

        String chatCount = "";
        if (chatCountView != null) {
            chatCount = chatCountView.getText().toString();
        }
        ZMLog.d(TAG, "onClickMore chatCount==" + chatCount);

        String text = StringUtils.isEmptyOrNull(chatCount) ? getResources().getString(R.string.zm_btn_chat_109011)
                : getResources().getString(R.string.zm_lbl_unread_message_147675, Integer.parseInt(chatCount));

        // Anchored to the more panel so the tip appears next to the button that opened it.
        TipMessage tm = new TipMessage.Builder(type.name(), 0L)
                .setAnchorId(R.id.moreViewPanel)
                .setMessage(receivedMsgInWaitingRoom ? text : "")
                .build();
        TipShowHelper.show(fragmentActivity.getSupportFragmentManager(), type.name(), tm, -1);

    }

    /**
     * Hides the more panel unless issue reporting is enabled or a chat message has arrived. When
     * shown, it sets the accessibility description, falling back to the default on null or empty,
     * and updates the text of an open tip with the current chat label.
     */
    private void updateMoreButton(String desp) {
        if (moreViewPanel == null) {
            return;
        }
        FragmentActivity fragmentActivity = ActivityHelper.getFragmentActivity(ZmOldUINewJoinFlowWaitingView.this);
        if (fragmentActivity == null) {
            return;
        }
        IDefaultConfContext confContext = ConfContextHolder.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }

        if ((!confContext.isReportIssueEnabled()) && !receivedMsgInWaitingRoom) {
            moreViewPanel.setVisibility(View.GONE);
        } else {
            moreViewPanel.setVisibility(View.VISIBLE);

            if (StringUtils.isEmptyOrNull(desp)) {
                desp = getResources().getString(R.string.zm_accessibility_button_99142,
                        getResources().getString(R.string.zm_accessibility_more_action_223187));
                moreViewPanel.setContentDescription(desp);
            } else {
                moreViewPanel.setContentDescription(desp);
            }

            // An open tip is rewritten here so the unread count it shows follows the badge without
            // being reopened.
            if (receivedMsgInWaitingRoom) {
                String chatCount = "";
                if (chatCountView != null) {
                    chatCount = chatCountView.getText().toString();
                }

                String text = StringUtils.isEmptyOrNull(chatCount) ? getResources().getString(R.string.zm_btn_chat_109011)
                        : getResources().getString(R.string.zm_lbl_unread_message_147675, Integer.parseInt(chatCount));
                TipType type = TipType.TIP_WAITING_MORE;
                if (TipManager.isTipShown(type.name())) {
                    TipDialogHelper.updateMessage(fragmentActivity.getSupportFragmentManager(), text);
                }
            }

        }

    }
    /**
     * Gives the center panel the default splash background and clips its content to that shape.
     * The logo and default layouts call it after working out whether any title, description or
     * image was shown.
     */
    private void updateCenterBackground(boolean needToUpdateBg) {
        View v  = centerPanelView;
        if(v == null) {
            return;
        }
        if (needToUpdateBg) {
            centerPanelView.setBackgroundResource(R.drawable.zm_njf_default_default_bg);
            centerPanelView.setClipToOutline(true);
        } else {
            centerPanelView.setBackgroundResource(R.drawable.zm_njf_default_default_bg);
            centerPanelView.setClipToOutline(true);
        }
    }

    /**
     * Records a tracking event, then leaves at once when the ask-to-leave preference is off and no
     * confirmation is required; otherwise it opens the leave confirmation panel. The preference
     * defaults to true, so confirmation is shown until it is turned off. The context must be a
     * ZMActivity for the direct leave.
     */
    private void onLeaveClicked() {
        if (leaveCancelPanel != null) {
            EventTracker.trackEvent(122, 109);
            if (!PreferenceUtil.readBooleanValue("ask_leave_enabled", true)
                    && !ConfStateUtil.isLeaveConfirmNeeded()
            ) {
                ZmAssignHostMgr.getInstance().leaveMeetingWithBtnAction((ZMActivity) getContext(), LeaveBtnAction.BO_LEAVE_MEETING_BTN);
            } else {
                leaveCancelPanel.show(new LeaveMeetingAction(LeaveMeetingType.NORMAL_MEETING_LEAVE));
            }
        }
    }

    private void onHostSignClicked() {
        // Asks the conference instance to start a login, then finishes the hosting activity, which
        // must be a ZMActivity.
        ConfContextHolder.getInstance().getConfInst().notifyPTStartLogin("Login to start meeting");
        ((ZMActivity) getContext()).finish();
    }

    /**
     * Null data or layout 0 gives the default type, and a nonzero video download status gives
     * video. Otherwise a logo path or a description gives logo, and anything else gives default.
     * For example, layout 2 with video status 0 and only a description set returns TYPE_LOGO.
     */
    private int getWaitingRoomType(ConfAppProtos.CmmWaitingRoomSplashData waitingRoomSplashData) {

        if (waitingRoomSplashData == null) {
            return TYPE_DEFAULT;
        }
        int layout = waitingRoomSplashData.getLayout();
        if (layout == 0) {
            return TYPE_DEFAULT;
        }
        int videoStatus = waitingRoomSplashData.getVideoDownloadStatus();
        if (videoStatus != 0) {
            // 需要视频播放
            return TYPE_VIDEO;
        } else {
            if (!StringUtils.isEmptyOrNull(waitingRoomSplashData.getLogoPath())
                    || !StringUtils.isEmptyOrNull(waitingRoomSplashData.getDescription())) {
                return TYPE_LOGO;
            }
        }
        return TYPE_DEFAULT;
    }

    /**
     * Registers for commands before refreshing so that a connecting event during the refresh is
     * not missed. The UI is then filled in, and finally the current configuration's orientation is
     * applied, since a change may have come while the view was hidden.
     */
    private void onShown() {
        if (uiCommandHandler == null) {
            uiCommandHandler = new UICommandHandler(this);
        } else {
            uiCommandHandler.setTarget(this);
        }
        if (uiCommandHandler != null) {
            UICommandRegistry.register(this, ZmUISessionType.View, uiCommandHandler, uiCmdTypes);
        }
        if (smartPreview != null) {
            smartPreview.onAttachedToWindow();
        }

        // update the UI firstly
        updateData();

        Context ctx = getContext();
        if (ctx == null) {
            return;
        }

        applyOrientation(ctx.getResources().getConfiguration().orientation);
    }

    /**
     * Static nested class, so it holds no implicit reference to the view; it reaches the view only
     * through the base class's weak reference and ignores commands once the view has been
     * collected.
     */
    private static class UICommandHandler extends BaseUICommandHandler<ZmOldUINewJoinFlowWaitingView> {

        public UICommandHandler(ZmOldUINewJoinFlowWaitingView view) {
            super(view);
        }

        @Override
        public <T> boolean handleUICommand(UICommand<T> uiCommand) {
            ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", uiCommand.toString());

            WeakReference<ZmOldUINewJoinFlowWaitingView> ref = this.mRef;
            if (ref == null) {
                return false;
            }
            ZmOldUINewJoinFlowWaitingView mView = ref.get();
            if (mView == null) {
                return false;
            }

            // Only the command type is used; the command payload plays no part in the refresh.
            ZmConfUICmdType cmdType = uiCommand.getCommandInfo().getType();
            uiCommand.getData();

            if (cmdType == ZmConfUICmdType.JB_ON_CONNECTING_MMR) {
                mView.refreshOnConnecting();
            }
            // Returns false for every command, including the one it acted on.
            return false;
        }
    }
}
