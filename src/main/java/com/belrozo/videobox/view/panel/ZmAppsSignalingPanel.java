/*
 * Shows an apps entry icon during a meeting and, when it is clicked, asks the conf app manager for
 * the app list. It then shows either a GR join dialog or a load-failure alert. On attach it
 * registers two weak-reference handlers: one for app-list UI commands and one for the
 * toolbar-visibility inner message. The handlers do not touch the view directly. They post event
 * tasks to the hosting ZMActivity. When each task runs, it looks the panel up again by
 * R.id.imgViewApps and calls refreshPanel, handleAppListResult or setPanelVisible. The waiting
 * dialog shown on click is found and dismissed later through the shared WAITING_DIALOG_TAG.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashSet;

import us.zoom.core.event.EventAction;
import us.zoom.core.event.IUIElement;
import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ActivityHelper;
import us.zoom.proguard.AlertDialogHelper2;
import us.zoom.proguard.AppsTipHelper;
import us.zoom.proguard.ConfAppListParser;
import us.zoom.proguard.ConfAppMgrHelper;
import us.zoom.proguard.ConfEventRegistry;
import us.zoom.proguard.ConfFragmentType;
import us.zoom.proguard.ConfInnerMsg;
import us.zoom.proguard.ConfStateUtil;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.GRJoinDialogHelper;
import us.zoom.proguard.SensorOrientationUtil;
import us.zoom.proguard.SignLanguageHelper;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.TipDialogHelper;
import us.zoom.proguard.TipMessage;
import us.zoom.proguard.WaitingDialogHelper;
import us.zoom.proguard.WeakInnerMsgHandler;
import us.zoom.proguard.WeakUICommandHandler;
import us.zoom.proguard.ZmRoomStateHelper;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmAppsSignalingPanel extends AppCompatImageView implements View.OnClickListener {
    private static final String TAG = "ZmAppsSignalingPanel";

    /**
     * Fragment tag shared by showWaitingDialog and dismissWaitingDialog, which finds the dialog by
     * this tag in order to close it.
     */
    public static final String WAITING_DIALOG_TAG = "ZmAppsSignalingPanel_WaitingDialog";
    /**
     * Filled once in the static block, this set is passed to ConfEventRegistry.register on attach
     * and to unregister on detach for uiCommandHandler.
     */
    private static final HashSet<ZmConfUICmdType> UI_COMMAND_TYPES = new HashSet<>();
    private static final HashSet<ZmConfInnerMsgType> INNER_MSG_TYPES = new HashSet<>();

    private UICommandHandler uiCommandHandler;
    private InnerMsgHandler innerMsgHandler;

    public ZmAppsSignalingPanel(Context context) {
        this(context, null);
    }

    public ZmAppsSignalingPanel(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmAppsSignalingPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs from every constructor path, so the click listener and the first refresh task are
        // set up as soon as the view is built.
        init();
    }

    static {
        UI_COMMAND_TYPES.add(ZmConfUICmdType.ON_REQUEST_CONF_APP_LIST);
        UI_COMMAND_TYPES.add(ZmConfUICmdType.ON_CONF_APP_LIST_UPDATED);
        UI_COMMAND_TYPES.add(ZmConfUICmdType.CONF_STATUS_CHANGED);

        INNER_MSG_TYPES.add(ZmConfInnerMsgType.TOOLBAR_VISIBILITY_CHANGED);
    }

    /**
     * Returns silently when the view has no FragmentActivity or fragment manager, so a click may
     * produce no visible feedback.
     */
    private void showWaitingDialog() {
        FragmentActivity activity = ActivityHelper.getActivity(this);
        if (activity == null) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        WaitingDialogHelper.show(R.string.zm_msg_waiting, true, fragmentManager, ZmAppsSignalingPanel.WAITING_DIALOG_TAG);
    }

    /**
     * The posted action does not capture this view. It re-finds the panel by R.id.imgViewApps on
     * the target activity when it runs, so the refresh reaches whichever view holds that id at
     * that moment.
     */
    private void registerAppListUpdateSink() {
        ZMActivity activity = ActivityHelper.getActivity(this);
        if (activity == null) {
            return;
        }
        activity.getNonNullEventTaskManagerOrThrowException().postTask("sinkOnConfAppListUpdated",
                new EventAction("sinkOnConfAppListUpdated") {
                    @Override
                    public void run(IUIElement target) {
                        // Tasks are only acted on when the target is a ZMActivity, because
                        // findViewById is called through that type.
                        if (!(target instanceof ZMActivity)) {
                            return;
                        }

                        ZmAppsSignalingPanel panel = (ZmAppsSignalingPanel) (((ZMActivity) target)
                                .findViewById(R.id.imgViewApps));
                        if (panel == null) {
                            return;
                        }
                        panel.refreshPanel();
                    }
                });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A handler is kept across detach and re-attach, and setTarget points its weak reference
        // back at this view instead of allocating a new one.
        if (uiCommandHandler == null) {
            uiCommandHandler = new UICommandHandler(this);
        } else {
            uiCommandHandler.setTarget(this);
        }
        if (uiCommandHandler != null) {
            ConfEventRegistry.register(this, ZmUISessionType.View, uiCommandHandler, UI_COMMAND_TYPES);
        }

        if (innerMsgHandler == null) {
            innerMsgHandler = new InnerMsgHandler(this);
        } else {
            innerMsgHandler.setTarget(this);
        }
        ConfEventRegistry.register(this, ZmUISessionType.View, innerMsgHandler, INNER_MSG_TYPES);
    }

    @Override
    public void onClick(View v) {
        // Only this view registers itself as the listener in init, and clicks from any other view
        // are ignored.
        if (v != this) {
            return;
        }
        CmmConfAppMgr confAppMgr = ConfAppMgrHelper.getConfAppMgr();
        if (confAppMgr == null) {
            return;
        }
        // When requestConfAppList returns false, the result is handled at once as started with no
        // waiting dialog. When it returns true, the waiting dialog stays up until an
        // ON_REQUEST_CONF_APP_LIST command arrives.
        if (!confAppMgr.requestConfAppList()) {
            handleAppListResult(true);
        } else {
            showWaitingDialog();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only uiCommandHandler is unregistered here.
        if (uiCommandHandler != null) {
            ConfEventRegistry.unregister(this, ZmUISessionType.View, uiCommandHandler, UI_COMMAND_TYPES, true);
        }
    }

    /**
     * Maps three command types to sink tasks on the panel, and returns true when a command was
     * consumed.
     */
    private static class UICommandHandler extends WeakUICommandHandler<ZmAppsSignalingPanel> {
        public UICommandHandler(ZmAppsSignalingPanel ref) {
            super(ref);
        }

        @Override
        public <T> boolean handleUICommand(
                ConfUICommand<T> cmd) {
            ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", cmd.toString());
            // mRef is the weak reference held by the base class, and a missing or cleared
            // reference means the panel is gone, so the command is reported as not handled.
            if (mRef == null) {
                return false;
            }

            final ZmAppsSignalingPanel thisPanel = mRef.get();
            if (thisPanel == null) {
                return false;
            }

            ZmConfUICmdType confUICmdType = cmd.getInfo().getType();
            T body = cmd.getBody();
            if (confUICmdType == ZmConfUICmdType.ON_REQUEST_CONF_APP_LIST) {
                // A non-Boolean body is still reported as handled but triggers nothing. A Boolean
                // body is passed on as the started flag for handleAppListResult.
                if (body instanceof Boolean) {
                    thisPanel.registerAppListRequestSink((boolean) ((Boolean) body));
                }
                return true;
            } else if (confUICmdType == ZmConfUICmdType.ON_CONF_APP_LIST_UPDATED) {
                thisPanel.registerAppListUpdateSink();
                return true;
            } else if (confUICmdType == ZmConfUICmdType.CONF_STATUS_CHANGED) {
                // Only a status body of 15 triggers a refresh, and any other status value falls
                // through to return false.
                if (body instanceof Integer && (int) ((Integer) body) == 15) {
                    thisPanel.registerAppListUpdateSink();
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Handles only TOOLBAR_VISIBILITY_CHANGED, passing a Boolean body straight to setPanelVisible.
     */
    private static class InnerMsgHandler extends WeakInnerMsgHandler<ZmAppsSignalingPanel> {
        private static final String TAG = "MyWeakConfInnerHandler in ZmAppsSignalingPanel";

        public InnerMsgHandler(ZmAppsSignalingPanel target) {
            super(target);
        }

        @Override
        public <T> boolean handleInnerMsg(ConfInnerMsg<T> msg) {
            ZMLog.d(TAG, StringBuilderFactory.create("handleInnerMsg msg=%s mRef=")
                    .append(this.mRef).toString(), msg.toString());

            if (mRef == null) {
                return false;
            }

            final ZmAppsSignalingPanel thisPanel = mRef.get();
            if (thisPanel == null) {
                return false;
            }

            ZmConfInnerMsgType msgType = msg.getType();
            T body = msg.getBody();
            switch (msgType) {
                case TOOLBAR_VISIBILITY_CHANGED:
                    if (body instanceof Boolean) {
                        thisPanel.setPanelVisible((Boolean) body);
                    }
                    // Returns true even when the body is not a Boolean, in which case visibility
                    // is left unchanged.
                    return true;
            }
            return false;
        }
    }

    /**
     * Returns with visibility left as it is when there is no activity, the orientation check
     * fails, or the meeting is a GR. Hides the panel when there is no manager or apps are
     * disabled. Otherwise it acts only on the change from hidden to visible.
     */
    private void refreshPanel() {
        ZMActivity activity = ActivityHelper.getActivity(this);
        if (activity == null) {
            return;
        }

        if (!SensorOrientationUtil.isSupported()) {
            return;
        }

        // don't show apps entry for GR meetings
        if (GRMgr.getInstance().isInGR()) {
            return;
        }

        CmmConfAppMgr confAppMgr = ConfAppMgrHelper.getConfAppMgr();
        if (confAppMgr == null) {
            // showAppsTip only dismisses an existing TIP_ACCESS_APPS_DES tip, so hiding the panel
            // also removes its anchored tip.
            showAppsTip(activity);
            setVisibility(GONE);
            return;
        }


        if (!ConfStateUtil.isAppsEnabled()) {
            showAppsTip(activity);
            setVisibility(GONE);
            return;
        }

        // An already visible panel is left alone, so the toolbar nudge and the tip happen only
        // when the panel changes to VISIBLE.
        if (getVisibility() != VISIBLE) {
            if (activity instanceof ConfActivity) {
                ((ConfActivity) activity).showToolbar(true, false);
                ((ConfActivity) activity).hideToolbarDefaultDelayed();
            }
            setVisibility(VISIBLE);

            // The tip needs all five conditions: the manager allows it, the meeting is not locked,
            // sign language is inactive, and the meeting is neither restricted nor read-only.
            if (confAppMgr.canShow()
                    && !ConfStateUtil.isLocked()
                    && !SignLanguageHelper.isSignLanguageActive()
                    && !ZmRoomStateHelper.isMeetingRestricted()
                    && !ZmRoomStateHelper.isMeetingReadOnly()
            ) {
                // Dismisses any tip of the same type first, so only one TIP_ACCESS_APPS_DES tip is
                // shown.
                showAppsTip(activity);
                TipMessage msg = new TipMessage.Builder(TipMessageType.TIP_ACCESS_APPS_DES.name(), 0L)
                        .setAnchorId(R.id.imgViewApps)
                        .setText(activity.getString(R.string.zm_third_app_notice_tip_285462))
                        .setPriority(1).build();
                TipDialogHelper.show(activity.getSupportFragmentManager(), msg);
                // Reports to the manager that the tip was shown, which can change what canShow
                // returns on later refreshes.
                confAppMgr.setTipShowed(true);
            }
        }
    }

    protected void init() {
        // In the layout editor there is no meeting or activity, so listener and task setup are
        // skipped.
        if (isInEditMode()) {
            return;
        }
        setOnClickListener(this);

        registerAppListUpdateSink();
    }

    /**
     * isDataReady becomes true only when started is true, a manager exists and parseAppList(false)
     * succeeds. For example, started=false or a null manager both lead to the load-failure alert.
     */
    private void handleAppListResult(boolean started) {
        FragmentActivity activity = ActivityHelper.getActivity(this);
        if (activity == null) {
            return;
        }

        boolean isDataReady = false;
        if (started) {
            CmmConfAppMgr confAppMgr = ConfAppMgrHelper.getConfAppMgr();
            boolean needInitData = confAppMgr == null;
            if (!needInitData) {
                isDataReady = ConfAppListParser.parseAppList(false);
            }
            ZMLog.i(TAG, "Performance, data parse");
        }

        // The waiting dialog is closed on both outcomes before the next dialog opens.
        dismissWaitingDialog();
        if (isDataReady) {
            GRJoinDialogHelper.show(activity.getSupportFragmentManager());
        } else {
            dismissWaitingDialog();
            new AlertDialogHelper2.Builder(activity)
                    .setMessage(R.string.zm_third_app_notice_load_failed_133459)
                    .setPositiveButton(R.string.zm_btn_ok, null)
                    .show();
        }
    }

    private void dismissWaitingDialog() {
        FragmentActivity activity = ActivityHelper.getActivity(this);
        if (activity == null) {
            return;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        Fragment dialog = fragmentManager.findFragmentByTag(WAITING_DIALOG_TAG);
        // Uses dismissAllowingStateLoss so the close still works if the activity has already saved
        // its state. A fragment under the tag that is not a ConfFragmentType is left open.
        if (dialog instanceof ConfFragmentType) {
            ((ConfFragmentType) dialog).dismissAllowingStateLoss();
        }
    }

    /**
     * Despite its name, this dismisses the TIP_ACCESS_APPS_DES tip through AppsTipHelper and shows
     * nothing.
     */
    private void showAppsTip(ZMActivity activity) {
        AppsTipHelper.dismiss(activity.getSupportFragmentManager(), TipMessageType.TIP_ACCESS_APPS_DES.name());
    }

    /**
     * Without a manager the panel is always hidden. Otherwise it is visible only when both the
     * toolbar is visible and apps are enabled. For example, visible=true with apps disabled gives
     * GONE.
     */
    private void setPanelVisible(boolean visible) {
        CmmConfAppMgr confAppMgr = ConfAppMgrHelper.getConfAppMgr();
        if (confAppMgr == null) {
            setVisibility(GONE);
            return;
        }

        // Hiding the toolbar also dismisses the apps tip, so the tip is not left pointing at a
        // hidden anchor.
        if (!visible) {
            ZMActivity activity = ActivityHelper.getActivity(this);
            if (activity != null) {
                showAppsTip(activity);
            }
        }

        setVisibility(visible && ConfStateUtil.isAppsEnabled() ? VISIBLE : GONE);
    }

    /**
     * Posts a task that re-finds the panel by id and applies the captured flag. A null flag is
     * ignored when the task runs.
     */
    private void registerToolbarVisibilitySink(Boolean visible) {
        ZMActivity activity = ActivityHelper.getActivity(this);
        if (activity == null) {
            return;
        }
        activity.getNonNullEventTaskManagerOrThrowException().postTask("ZmAppsSignalingPanel-sinkToolbarVisibilityChanged",
                new EventAction("ZmAppsSignalingPanel-sinkToolbarVisibilityChanged") {
                    @Override
                    public void run(IUIElement target) {
                        if (!(target instanceof ZMActivity)) {
                            return;
                        }

                        ZmAppsSignalingPanel panel = (ZmAppsSignalingPanel) (((ZMActivity) target)
                                .findViewById(R.id.imgViewApps));
                        if (panel == null || visible == null) {
                            return;
                        }
                        panel.setPanelVisible(visible.booleanValue());
                    }
                });
    }

    /**
     * The started flag is captured by the action and passed on to handleAppListResult on whichever
     * panel holds R.id.imgViewApps when the task runs.
     */
    private void registerAppListRequestSink(boolean started) {
        ZMActivity activity = ActivityHelper.getActivity(this);
        if (activity == null) {
            return;
        }

        // This registers through pushTask(...) with a trailing false, unlike the postTask(...) calls
        // the other sinks use.
        activity.getNonNullEventTaskManagerOrThrowException().pushTask("sinkOnRequestConfAppList",
                new EventAction("sinkOnRequestConfAppList") {
                    @Override
                    public void run(IUIElement target) {
                        ZMLog.i(TAG, "data get");
                        if (!(target instanceof ZMActivity)) {
                            return;
                        }

                        ZmAppsSignalingPanel panel = (ZmAppsSignalingPanel) (((ZMActivity) target)
                                .findViewById(R.id.imgViewApps));
                        if (panel == null) {
                            return;
                        }
                        panel.handleAppListResult(started);
                    }
                }, false);
    }
}
