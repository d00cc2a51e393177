/*
 * Shows a tappable button with the presenter's avatar and a count of share sources when more than
 * one screen is shared, and opens the shared screens sheet when tapped. Two weakly referenced
 * handlers feed it. Share source change commands are deferred through the activity's event task
 * manager to onActiveUserChanged, while toolbar visibility messages go straight to
 * updateVisibility. updateShareInfo is the central check: it hides the panel when there is no
 * active share, no active share user info or fewer than two sources, and otherwise fills in the
 * count, avatar and content description. When the source changes to a visible user other than the
 * current one, a tip anchored to the panel names the new presenter.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.meeting.actionsheet.SharedScreensActionSheet;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.view.AvatarView;

import java.util.HashSet;

import us.zoom.core.event.EventAction;
import us.zoom.core.event.IUIElement;
import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ZmTipDismissHelper;
import us.zoom.proguard.ZmConfInnerMsg;
import us.zoom.proguard.ZmTipConstants;
import us.zoom.proguard.ZmViewActivityUtils;
import us.zoom.proguard.ZmShareSourceManager;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.ZmUIListenerUtils;
import us.zoom.proguard.ConfInstUserId;
import us.zoom.proguard.WeakConfInnerHandler;
import us.zoom.proguard.ConfViewUtil;
import us.zoom.proguard.WeakConfUICmdHandler;
import us.zoom.proguard.ActiveVideoInfo;
import us.zoom.proguard.ConfStateUtil;
import us.zoom.proguard.ConfContextHolder;
import us.zoom.proguard.ZmConfUICmd;
import us.zoom.proguard.ZmTipShowHelper;
import us.zoom.proguard.ZmTipParams;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmSwitchShareSourcePanel extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "ZmSwitchShareSourcePanel";

    /**
     * Both handlers are created on first attach and rebound with setTarget on later attaches.
     */
    private ShareSourceUiHandler uiHandler;
    private ShareSourceInnerMsgHandler innerMsgHandler;

    /**
     * Filled once in the static block and passed to both UI command registration and removal.
     */
    private static final HashSet<ZmConfUICmdType> uiCmdTypes = new HashSet<>();

    /**
     * Filled once in the static block and passed to the inner message registration.
     */
    private static final HashSet<ZmConfInnerMsgType> innerMsgTypes = new HashSet<>();


    private AvatarView shareUserAvatar;
    private TextView shareInfoView;

    static {
        uiCmdTypes.add(ZmConfUICmdType.SHARE_SOURCE_CHANGE);

        innerMsgTypes.add(ZmConfInnerMsgType.TOOLBAR_VISIBILITY_CHANGED);
    }

    public ZmSwitchShareSourcePanel(Context context) {
        this(context, null);
    }

    public ZmSwitchShareSourcePanel(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmSwitchShareSourcePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    protected void initViews(Context context) {
        // Edit mode returns before inflation, so the editor shows an empty frame and the child
        // fields stay null.
        if (isInEditMode()){
            return;
        }
        View root = View.inflate(context, R.layout.zm_layout_switch_share_source, this);

        shareUserAvatar = root.findViewById(R.id.shareUserAvatar);
        shareInfoView = root.findViewById(R.id.shareInfo);

        // The whole panel is the click target, which is why onClick compares view with this.
        setOnClickListener(this);


        // Run at construction; if no activity can be reached yet, updateShareInfo returns false
        // without hiding anything.
        updateShareInfo();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (uiHandler == null) {
            uiHandler = new ShareSourceUiHandler(this);
        } else {
            uiHandler.setTarget(this);
        }
        if (uiHandler != null) {
            ZmUIListenerUtils.addUICmdListener(this, ZmUISessionType.View, uiHandler, uiCmdTypes);
        }

        if (innerMsgHandler == null) {
            innerMsgHandler = new ShareSourceInnerMsgHandler(this);
        } else {
            innerMsgHandler.setTarget(this);
        }
        // Inner messages are registered for the View session with the toolbar visibility type.
        ZmUIListenerUtils.addInnerMsgListener(this, ZmUISessionType.View, innerMsgHandler, innerMsgTypes);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (uiHandler != null) {
            // Removes the UI command listener with the same session and type set used on attach.
            ZmUIListenerUtils.removeUICmdListener(this, ZmUISessionType.View, uiHandler, uiCmdTypes, true);
        }

    }

    /**
     * Returns true only after the content is filled: an activity is found, the views exist, there
     * is an active share with user info, there are at least two sources, and the share user is
     * known. The three share-related failures also hide the panel, while a missing activity,
     * missing views or unknown user leave visibility unchanged.
     */
    private boolean updateShareInfo() {
        ZMActivity zmActivity = ZmViewActivityUtils.getActivity(this);
        if (zmActivity == null) {
            return false;
        }

        if (shareUserAvatar == null || shareInfoView == null) {
            return false;
        }

        if (!ConfViewUtil.hasActiveShare()) {
            hidePanel();
            return false;
        }
        ConfAppProtos.ActiveShareUserInfo shareSource = ConfViewUtil.getActiveShareUserInfo();
        if (shareSource == null) {
            hidePanel();
            return false;
        }

        int size = ConfViewUtil.getShareSources().size();


        // For example, with 1 source the panel is hidden, and with 3 sources the label is
        // formatted with 3.
        if (size <= 1) {
            hidePanel();
            return false;
        }

        // The user is looked up in the user list of the conference instance the share comes from.
        ConfInstUserId shareSourceId = new ConfInstUserId(shareSource.getConfInstType(), shareSource.getActiveUserID());

        // The count text is set before the user lookup, so it updates even when the user turns out
        // to be missing.
        shareInfoView.setText(getResources().getString(R.string.zm_multi_share_btn_315033, size));
        CmmUser shareUser = ConfContextHolder.getInstance().getUserList(shareSourceId.getConfInstType())
                .getUserById(shareSourceId.getUserId());

        if (shareUser == null) {
            return false;
        }

        String name = shareUser.getScreenName();
        AvatarView.Params params = new AvatarView.Params(0, true);
        params.setName(name, name);
        IConfStatus confStatus = ConfContextHolder.getInstance().getConfStatus();
        // The avatar source is chosen in priority order: phone icon for pure call-in users, H.323
        // icon, an empty path when the conference disallows avatars, and otherwise the user's
        // small picture path. The screen name is passed as both arguments to setName.
        if (shareUser.isPureCallInUser()) {
            params.setResource(R.drawable.avatar_phone_green, null);
        } else if (shareUser.isH323User()) {
            params.setResource(R.drawable.zm_h323_avatar, null);
        } else if (confStatus != null && !confStatus.isAvatarAllowed()) {
            params.setPath("");
        } else {
            params.setPath(shareUser.getSmallPicPath());
        }
        shareUserAvatar.setAvatar(params);


        // The accessibility description includes both the presenter name and the source count.
        String contentDescription = getResources().getString(R.string.zm_multi_share_btn_ax_315033, name, size);
        setContentDescription(contentDescription);
        return true;
    }

    /**
     * Hides the panel and, if an activity is found, dismisses the multi-share tip, whose anchor is
     * this panel.
     */
    private void hidePanel() {
        setVisibility(GONE);
        ZMActivity zmActivity = ZmViewActivityUtils.getActivity(this);
        if (zmActivity == null) {
            return;
        }
        showMultiShareTip(zmActivity);
    }

    private void showMultiShareTip(ZMActivity zmActivity) {
        // Dismisses the tip by its TIP_MUlTI_SHARE_DES tag. This is the same tag
        // onActiveUserChanged shows a tip with, so calling this first there replaces an existing
        // tip instead of stacking a second one.
        ZmTipDismissHelper.dismiss(zmActivity.getSupportFragmentManager(), TipMessageType.TIP_MUlTI_SHARE_DES.name());
    }

    private void updateVisibility(boolean isVisible) {
        // With true, the panel is made visible and then updateShareInfo runs again, which can hide
        // it once more when fewer than two sources remain.
        if (!isVisible) {
            hidePanel();
        } else {
            setVisibility(VISIBLE);
            updateShareInfo();
        }
    }

    /**
     * Posts a task that, when run with the activity as target, finds the panel by id and applies
     * visible; a null visible makes the task do nothing.
     */
    private void registerToolbarVisibilitySink(Boolean visible) {
        ZMActivity zmActivity = ZmViewActivityUtils.getActivity(this);
        if (zmActivity == null) {
            return;
        }
        final String shareSourceChangeEvent = "ZmSwitchShareSourcePanel-sinkToolbarVisibilityChanged";
        zmActivity.getNonNullEventTaskManagerOrThrowException().postTask(shareSourceChangeEvent,
                new EventAction(shareSourceChangeEvent) {
                    @Override
                    public void run(IUIElement target) {
                        ZMActivity zmActivity = null;
                        if(target instanceof ZMActivity){
                            zmActivity = (ZMActivity)target;
                        }else {
                            return;
                        }
                        ZmSwitchShareSourcePanel panel = zmActivity.findViewById(R.id.panelSwitchShareSource);
                        if (panel != null && visible != null) {
                            panel.updateVisibility(visible);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view == this) {
            showSharedScreensSheet();
        }
    }

    private void showSharedScreensSheet() {
        final ZMActivity zmActivity = ZmViewActivityUtils.getActivity(this);
        if (zmActivity == null) {
            return;
        }

        SharedScreensActionSheet.show(zmActivity.getSupportFragmentManager());
    }

    /**
     * Handles only TOOLBAR_VISIBILITY_CHANGED. Every such message is reported as handled, even
     * when its data is not a Boolean.
     */
    private static class ShareSourceInnerMsgHandler extends WeakConfInnerHandler<ZmSwitchShareSourcePanel> {
        private static final String LOG_TAG = "MyWeakConfInnerHandler in ZmSwitchShareSourcePanel";

        public ShareSourceInnerMsgHandler(ZmSwitchShareSourcePanel panel) {
            super(panel);
        }

        @Override
        public <T> boolean handleInnerMsg(ZmConfInnerMsg<T> innerMsg) {
            ZMLog.d(LOG_TAG, StringBuilderFactory.create("handleInnerMsg msg=%s mRef=").append(mRef).toString(),
                    innerMsg.toString());
            if (mRef == null) {
                return false;
            }

            ZmSwitchShareSourcePanel panel = mRef.get();
            if (panel == null) {
                return false;
            }
            ZmConfInnerMsgType cmdType = innerMsg.getType();
            T data = innerMsg.getData();
            if (cmdType == ZmConfInnerMsgType.TOOLBAR_VISIBILITY_CHANGED) {
                if (data instanceof Boolean) {
                    panel.updateVisibility((Boolean) data);
                }
                return true;
            }

            return false;
        }
    }

    /**
     * A share source change is not applied at once: its ActiveVideoInfo goes to
     * registerShareSourceSink, which defers the work to the activity's task queue. Data of other
     * types is still reported as handled.
     */
    private static class ShareSourceUiHandler extends WeakConfUICmdHandler<ZmSwitchShareSourcePanel> {

        public ShareSourceUiHandler(ZmSwitchShareSourcePanel panel) {
            super(panel);
        }

        @Override
        public <T> boolean handleUICommand(ZmConfUICmd<T> uiCommand) {
            ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", uiCommand.toString());
            if (mRef == null) {
                return false;
            }

            ZmSwitchShareSourcePanel panel = mRef.get();
            if (panel == null) {
                return false;
            }
            ZmConfUICmdType cmdType = uiCommand.getCmdInfo().getType();
            T data = uiCommand.getData();
            if (cmdType == ZmConfUICmdType.SHARE_SOURCE_CHANGE) {
                if (data instanceof ActiveVideoInfo) {
                    panel.registerShareSourceSink((ActiveVideoInfo) data);
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Runs from the deferred task. updateShareInfo must succeed first, so no tip appears when the
     * panel was just hidden for having too few sources.
     */
    private void onActiveUserChanged(ActiveVideoInfo activeInfo) {
        ZMActivity zmActivity = ZmViewActivityUtils.getActivity(this);
        if (zmActivity == null) {
            return;
        }
        if (!updateShareInfo()) {
            return;
        }
        CmmUser user = ConfContextHolder.getInstance().getUserList(activeInfo.getConfInstType())
                .getUserById(activeInfo.getUserId());
        if (user == null) {
            return;
        }

        // No tip is shown for a source the user cannot see or for the source already being viewed.
        boolean isVisible = ConfViewUtil.isShareSourceVisible(activeInfo.getConfInstType(), activeInfo.getUserId());
        if (!isVisible) {
            ZMLog.d(TAG, "not visible");
            return;
        }

        ActiveVideoInfo currentSource = ZmShareSourceManager.getInstance().getCurrentSource();
        if (ConfStateUtil.isSameUser(activeInfo.getConfInstType(), activeInfo.getUserId(), currentSource.getConfInstType(), currentSource.getUserId())) {
            ZMLog.d(TAG, "same with current");
            return;
        }

        // Visibility is set here because updateShareInfo only fills in content and never sets
        // VISIBLE.
        setVisibility(VISIBLE);

        ZMLog.i(TAG, "onActiveUserChanged, name=" + user.getScreenName());

        showMultiShareTip(zmActivity);

        // The tip uses the default duration, points at this panel's id with arrow direction 1, and
        // names the new presenter.
        ZmTipParams tip = new ZmTipParams.Builder(TipMessageType.TIP_MUlTI_SHARE_DES.name(), ZmTipConstants.DEFAULT_DURATION)
                .setAnchorId(R.id.panelSwitchShareSource)
                .setArrowDirection(1)
                .setMessage(zmActivity.getString(R.string.zm_multi_share_btn_tip_315033, user.getScreenName()))
                .build();

        ZmTipShowHelper.show(zmActivity.getSupportFragmentManager(), tip);
    }

    /**
     * The task finds the panel by id at run time instead of capturing this; only activeInfo is
     * carried into it.
     */
    private void registerShareSourceSink(ActiveVideoInfo activeInfo) {
        ZMActivity zmActivity = ZmViewActivityUtils.getActivity(this);
        if (zmActivity == null) {
            return;
        }

        final String shareSourceChangeEvent = "sinkShareSourceChanged";
        // The event name serves both as the task key and as the EventAction name.
        zmActivity.getNonNullEventTaskManagerOrThrowException().pushTask(shareSourceChangeEvent,
                new EventAction(shareSourceChangeEvent) {
                    @Override
                    public void run(IUIElement target) {
                        ZMActivity zmActivity = null;
                        if(target instanceof ZMActivity){
                            zmActivity = (ZMActivity)target;
                        }else {
                            return;
                        }
                        ZmSwitchShareSourcePanel panel = zmActivity.findViewById(R.id.panelSwitchShareSource);
                        if (panel == null) {
                            return;
                        }

                        panel.onActiveUserChanged(activeInfo);

                    }
                }, false);
    }
}
