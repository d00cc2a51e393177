/*
 * Shows a dismissible banner for the transcription legal notice and, when its panel is tapped,
 * opens the full notice dialog. A weakly referenced handler, registered on attach and removed on
 * detach, listens for conference status, command status and caption events and routes them to
 * refreshVisibility, showPanel, showAfterManualCc or registerRefreshListener. showPanel checks a
 * shared ConfDataHelper flag and sets it after a successful show, so the banner appears at most
 * once while that flag stays true. The button text and its accessibility label both come from the
 * first id returned by SignLanguageHelper.getLegalNoticeStringIds().
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashSet;

import us.zoom.core.event.EventAction;
import us.zoom.core.event.IUIElement;
import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ConfLeaveHelper;
import us.zoom.proguard.ZmViewActivityUtils;
import us.zoom.proguard.ZmEventTracker;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.ZmUIListenerUtils;
import us.zoom.proguard.ConfCallErrorHandler;
import us.zoom.proguard.WeakConfUICmdHandler;
import us.zoom.proguard.SignLanguageHelper;
import us.zoom.proguard.ZmConfCmdStatus;
import us.zoom.proguard.ZmConfUICmd;
import us.zoom.proguard.ZmLegalNoticeDialogHelper;
import us.zoom.proguard.ZmAccessibilityUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmLegalNoticeTranscriptionPanel extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "ZmLegalNoticeTranscriptionPanel";
    /**
     * Command types the handler is registered for. The set is shared by all instances, filled once
     * in the static block, and passed unchanged to both addUICmdListener and removeUICmdListener,
     * so the same types are added and removed.
     */
    private static final HashSet<ZmConfUICmdType> uiCmdTypes = new HashSet<>();

    /**
     * Created on first attach and kept across detach and reattach; setTarget rebinds its weak
     * reference to this view instead of allocating a new handler.
     */
    private LegalNoticeUiHandler uiCommandHandler;

    private View closeButton;
    private View showDialogPanel;
    private TextView legalQuestionButton;

    static {
        uiCmdTypes.add(ZmConfUICmdType.CONF_STATUS_CHANGED);
        uiCmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        uiCmdTypes.add(ZmConfUICmdType.CC_MESSAGE_RECEIVED);
        uiCmdTypes.add(ZmConfUICmdType.CC_REALTIME_MESSAGE_RECEIVED);
        uiCmdTypes.add(ZmConfUICmdType.CC_MULTIPLE_LANGUAGE_TRANSCRIPTION_STATUS_UPDATED);
    }

    public ZmLegalNoticeTranscriptionPanel(Context context) {
        this(context, null);
    }

    public ZmLegalNoticeTranscriptionPanel(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmLegalNoticeTranscriptionPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    protected void initViews(Context context) {
        // Inflation happens before the edit-mode check, so the layout editor still renders the
        // layout but skips the click wiring and the initial GONE.
        View root = View.inflate(context, R.layout.zm_layout_legal_notice_question_transcription, this);
        if (isInEditMode()){
            return;
        }
        // Starts hidden; of the methods here, only showPanel makes it visible.
        setVisibility(View.GONE);
        closeButton = root.findViewById(R.id.btnClose);
        // Clicks are wired only for child views the layout actually provides.
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        showDialogPanel = root.findViewById(R.id.panelShowDialog);
        if (showDialogPanel != null) {
            showDialogPanel.setOnClickListener(this);
        }
        legalQuestionButton = root.findViewById(R.id.btnLegalQuestion);
        updateButtonText();
    }

    public void updateButtonText() {
        if (legalQuestionButton != null) {
            // Index 0 of the legal notice id array is the button label. The content description
            // wraps that same text in the accessibility button format, so both stay in step each
            // time this runs from showPanel or registerRefreshListener.
            legalQuestionButton.setText(getResources().getString(SignLanguageHelper.getLegalNoticeStringIds()[0]));
            legalQuestionButton.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,legalQuestionButton.getText()));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (uiCommandHandler == null) {
            uiCommandHandler = new LegalNoticeUiHandler(this);
        } else {
            uiCommandHandler.setTarget(this);
        }
        // Registers for the View session so the handler receives only the types in uiCmdTypes.
        ZmUIListenerUtils.addUICmdListener(this, ZmUISessionType.View, uiCommandHandler, uiCmdTypes);
    }

    @Override
    public void onClick(View view) {
        // Close only hides the banner and records a tracking event. It leaves the shown flag set,
        // so showPanel will not bring the banner back.
        if (view == closeButton) {
            setVisibility(View.GONE);
            ZmEventTracker.trackEvent(577, 146,19);
        } else if (view == showDialogPanel) {
            FragmentActivity activity = ZmViewActivityUtils.getActivity(this);
            if (activity != null) {
                int[] resources = SignLanguageHelper.getLegalNoticeStringIds();
                // Opens dialog tag 4 with the first two legal notice string ids; showPanel and
                // autoShowDialog look up this same tag 4 with findDialog.
                ZmLegalNoticeDialogHelper.showDialog(activity.getSupportFragmentManager(), 4, resources[0], resources[1]);
            }
            // Hides the banner whether or not an activity was found.
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (uiCommandHandler != null) {
            // Removal uses the same session type and type set as registration; the handler object
            // is kept for reuse on the next attach.
            ZmUIListenerUtils.removeUICmdListener(this, ZmUISessionType.View, uiCommandHandler, uiCmdTypes, true);
        }
    }

    private void refreshVisibility() {
        // When disabled, the banner is hidden only if it is currently shown; when enabled,
        // showPanel applies its own checks.
        if (!SignLanguageHelper.isLegalNoticeEnabled()) {
            if (isShown()) {
                setVisibility(GONE);
            }
        } else {
            showPanel();
        }
    }

    // Only acts when the legal notice dialog is already open.
    private void autoShowDialog() {
        ZMActivity zmActivity = ZmViewActivityUtils.getActivity(this);
        if (zmActivity == null ||
                ZmLegalNoticeDialogHelper.findDialog(zmActivity.getSupportFragmentManager(), 4) == null) {
            return;
        }
        // Goes through the click path, which shows dialog 4 again with the current string ids and
        // hides the banner.
        onClick(showDialogPanel);
    }

    private void registerRefreshListener() {
        // Refreshes the label immediately, then posts a task that refreshes the notice dialog only
        // if it is already open.
        updateButtonText();
        ZMActivity zmActivity = ZmViewActivityUtils.getActivity(this);
        if (zmActivity == null) {
            return;
        }
        // The task runs later with the activity as its target. It finds the panel by id instead of
        // capturing this, so it acts on whichever panel is in the layout when it runs.
        zmActivity.getNonNullEventTaskManagerOrThrowException().postTask("sinkRefreshTranscriptionLegalNotice",
                new EventAction() {
                    @Override
                    public void run(IUIElement target) {
                        if (target instanceof ZMActivity) {
                            ZmLegalNoticeTranscriptionPanel panel = ((ZMActivity) target).findViewById(R.id.panelTranscriptLegelNotice);
                            if (panel != null) {
                                panel.autoShowDialog();
                            }
                        }
                    }
                });
    }

    private void showPanel() {
        ZMLog.d(TAG, "show: ");
        ConfLeaveHelper.trace("show");
        // Once the shared flag is true, every later call returns here. The banner and its spoken
        // announcement therefore happen at most once while the flag stays set.
        if (ConfDataHelper.getInstance().isLegelNoticeTranscriptionShown()) {
            return;
        }
        ZMActivity zmActivity = ZmViewActivityUtils.getActivity(this);
        if (zmActivity == null) {
            setVisibility(View.GONE);
            return;
        }
        // Each failed check forces GONE and leaves the shown flag false, so a later event can try
        // again.
        if (!ConfCallErrorHandler.isAvailable()) {
            setVisibility(View.GONE);
            return;
        }

        // If notice dialog 4 is already open, the banner stays hidden instead of duplicating it.
        if (ZmLegalNoticeDialogHelper.findDialog(zmActivity.getSupportFragmentManager(), 4)!= null) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);
        updateButtonText();
        // With spoken feedback on, announces the tip text, a comma string, and the button label in
        // the same format updateButtonText uses.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
            ZmAccessibilityUtils.announce(this, getResources().getString(R.string.zm_legal_notice_tip_transcription_260953)
                    + getResources().getString(R.string.zm_mm_group_action_comma_213614)
                    + getResources().getString(R.string.zm_accessibility_button_99142,getResources().getString(SignLanguageHelper.getLegalNoticeStringIds()[0])));
        }
        // Set only after the banner has actually been made visible.
        ConfDataHelper.getInstance().setLegelNoticeTranscriptionShown(true);
    }

    private void showAfterManualCc() {
        // Consumes the wait flag by clearing it before showPanel. Only the first caption message
        // after the flag was set leads to a show attempt.
        if (!ConfDataHelper.getInstance()
                .isWaitReceiveManuelCC()) {
            return;
        }
        ConfDataHelper.getInstance()
                .setWaitReceiveManuelCC(false);
        showPanel();
    }

    /**
     * Holds the panel weakly through mRef, so once the panel is gone every command returns false.
     */
    private static class LegalNoticeUiHandler extends WeakConfUICmdHandler<ZmLegalNoticeTranscriptionPanel> {

        public LegalNoticeUiHandler(ZmLegalNoticeTranscriptionPanel panel) {
            super(panel);
        }

        @Override
        public <T> boolean handleUICommand(ZmConfUICmd<T> uiCommand) {
            ZMLog.d(getClass().getName(), StringBuilderFactory.create("handleUICommand cmd=%s mRef=").append(mRef).toString(),
                    uiCommand.toString());
            if (mRef == null) {
                return false;
            }

            ZmLegalNoticeTranscriptionPanel panel = mRef.get();
            if (panel == null) {
                return false;
            }
            ZmConfUICmdType cmdType = uiCommand.getCmdInfo().getType();
            T data = uiCommand.getData();
            // Command status events are keyed by command code. Codes 174 and 208 re-evaluate
            // visibility, code 93 refreshes the label and posts the dialog refresh task, and any
            // other code falls through to return false.
            if (cmdType == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                if (data instanceof ZmConfCmdStatus) {
                    ZmConfCmdStatus cmdInfo = (ZmConfCmdStatus)data;
                    int cmd = cmdInfo.getCmd();
                    if (cmd == 174) {
                        panel.refreshVisibility();
                        return true;
                    } else if (cmd == 93) {
                        panel.registerRefreshListener();
                        return true;
                    } else if (cmdInfo.getCmd() == 208) {
                        panel.refreshVisibility();
                        return true;
                    }
                }
            } else if (cmdType == ZmConfUICmdType.CONF_STATUS_CHANGED) {
                // Only status value 15 refreshes visibility, but every status change is reported
                // as handled.
                if (data instanceof Integer && ((Integer) data) == 15) {
                    panel.refreshVisibility();
                }
                return true;
            } else if (cmdType == ZmConfUICmdType.CC_MESSAGE_RECEIVED
                    || cmdType == ZmConfUICmdType.CC_REALTIME_MESSAGE_RECEIVED) {
                // Caption messages try the pending manual-caption show and are then reported as
                // not handled.
                panel.showAfterManualCc();
            } else if (cmdType == ZmConfUICmdType.CC_MULTIPLE_LANGUAGE_TRANSCRIPTION_STATUS_UPDATED) {
                // Value 1 shows the panel and then falls through to return false. Value 8 first
                // marks caption status as restricted, then shows the panel and returns true.
                if (data instanceof Integer && (Integer) data == 1) {
                    panel.showPanel();
                }
                if (data instanceof Integer && (Integer) data == 8) {
                    ZMLog.d(getClass().getName(), "handleUICommandLTT ");
                    ConfDataHelper.setmIsCaptionStatusRestricted(true);
                    panel.showPanel();
                    return true;
                }
            }
            return false;
        }
    }
}
