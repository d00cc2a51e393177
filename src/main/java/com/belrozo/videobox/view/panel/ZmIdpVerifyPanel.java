/*
 * Shows an Idp verify banner whose content depends on an integer mode stored in ConfDataHelper.
 * Mode 1 prompts for authentication, mode 2 reports success, mode 3 reports failure with a retry
 * button, and any other mode hides the panel. UI command handling sets the mode and then posts a
 * task that finds the panel by R.id.panelIdpVerify and calls updatePanel. A click on OK in mode 1
 * or 3 starts authenticateMyIdp. Any click on OK or close hides the panel and resets the mode to
 * 0, so the next update keeps it hidden.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashSet;

import us.zoom.core.event.EventAction;
import us.zoom.core.event.IUIElement;
import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ActivityHelper;
import us.zoom.proguard.ConfContextHolder;
import us.zoom.proguard.ConfEventRegistry;
import us.zoom.proguard.ConfStateUtil;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.SignLanguageHelper;
import us.zoom.proguard.SensorOrientationUtil;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.WeakUICommandHandler;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmIdpVerifyPanel extends FrameLayout implements View.OnClickListener {
    /**
     * Command types registered for uiHandler on attach and unregistered on detach.
     */
    private static final HashSet<ZmConfUICmdType> UI_COMMAND_TYPES = new HashSet<>();

    private IdpUICommandHandler uiHandler;
    private TextView infoText;
    private Button okButton;
    private View closeButton;

    static {
        UI_COMMAND_TYPES.add(ZmConfUICmdType.CONF_STATUS_CHANGED);
        UI_COMMAND_TYPES.add(ZmConfUICmdType.ON_IDP_VERIFY_RESULT);
    }

    public ZmIdpVerifyPanel(Context context) {
        this(context, null);
    }

    public ZmIdpVerifyPanel(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmIdpVerifyPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views are inflated and the first updatePanel runs during construction, so the panel
        // starts out matching the mode already stored.
        initViews(context);
    }

    /**
     * Checks run in order, and each failed gate hides the panel: views missing (as in edit mode),
     * orientation unsupported, meeting locked, sign language active. Only then does the stored
     * mode choose the text and button.
     */
    private void updatePanel() {
        if (infoText == null || okButton == null || closeButton == null) {
            setVisibility(GONE);
            return;
        }

        if (!SensorOrientationUtil.isSupported()) {
            setVisibility(GONE);
            return;
        }

        if (ConfStateUtil.isLocked()) {
            setVisibility(GONE);
            return;
        }

        if (SignLanguageHelper.isSignLanguageActive()) {
            setVisibility(GONE);
            return;
        }

        ConfDataHelper comfDataHelper = ConfDataHelper.getInstance();
        int modeType = comfDataHelper.getIdpVerifyPanelMode();

        String userName = SignLanguageHelper.getDisplayName();
        // Only mode 1 rechecks whether verification is still needed. Modes 2 and 3 are shown as
        // stored.
        if (modeType == 1) {
            if (!ConfStateUtil.isIdpVerifyNeeded()) {
                setVisibility(GONE);
                return;
            }

            infoText.setText(getResources().getString(R.string.zm_idp_verify_info_auth_460172, userName));
            okButton.setText(getResources().getString(R.string.zm_btn_authenticate_291884));
            okButton.setVisibility(VISIBLE);

            setVisibility(VISIBLE);
        } else if (modeType == 2) {
            infoText.setText(getResources().getString(R.string.zm_idp_verify_info_auth_success_291884, userName));
            // With the button hidden in mode 2, only close can dismiss the success message.
            okButton.setVisibility(GONE);

            setVisibility(VISIBLE);
        } else if (modeType == 3) {
            infoText.setText(getResources().getString(R.string.zm_idp_verify_info_auth_fail_291884, userName));
            okButton.setText(getResources().getString(R.string.zm_btn_retry));
            okButton.setVisibility(VISIBLE);

            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Reuses the handler across re-attach and points its weak reference back at this view.
        if (uiHandler == null) {
            uiHandler = new IdpUICommandHandler(this);
        } else {
            uiHandler.setTarget(this);
        }

        ConfEventRegistry.register(this, ZmUISessionType.View, uiHandler, UI_COMMAND_TYPES);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            resetPanel();
        } else if (v == okButton) {
            ConfDataHelper comfDataHelper = ConfDataHelper.getInstance();
            int modeType = comfDataHelper.getIdpVerifyPanelMode();
            // The authenticate call happens only in modes 1 and 3, which are the modes where the
            // OK button is shown as Authenticate or Retry.
            if (modeType == 1 || modeType == 3) {
                ConfContextHolder.getInstance().getIdpController().authenticateMyIdp();
            }

            // The panel is reset whether or not authentication was started.
            resetPanel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (uiHandler != null) {
            ConfEventRegistry.unregister(this, ZmUISessionType.View, uiHandler, UI_COMMAND_TYPES, true);
        }
    }

    /**
     * Sets the stored mode from the command and then posts a refresh, returning true only when the
     * mode was changed.
     */
    private static class IdpUICommandHandler extends WeakUICommandHandler<ZmIdpVerifyPanel> {
        private static final String TAG = "MyWeakConfUIExternalHandler in ZmStartRecordingPanel";

        public IdpUICommandHandler(ZmIdpVerifyPanel ref) {
            super(ref);
        }

        @Override
        public <T> boolean handleUICommand(ConfUICommand<T> cmd) {
            ZMLog.d(getClass().getName(), StringBuilderFactory.create("handleUICommand cmd=%s mRef=")
                    .append(this.mRef).toString(), cmd.toString());

            if (mRef == null) {
                return false;
            }

            final ZmIdpVerifyPanel thisPanel = mRef.get();
            if (thisPanel == null) {
                return false;
            }

            ZmConfUICmdType confUICmdType = cmd.getInfo().getType();
            T body = cmd.getBody();

            if (confUICmdType == ZmConfUICmdType.CONF_STATUS_CHANGED) {
                // A status body of 15 sets mode 1 only if verification is needed. Otherwise the
                // command falls through and false is returned.
                if (body instanceof Integer
                        && (int) ((Integer) body) == 15) {
                    if (ConfStateUtil.isIdpVerifyNeeded()) {
                        ConfDataHelper confDataHelper = ConfDataHelper.getInstance();
                        confDataHelper.setIdpVerifyPanelMode(1);

                        thisPanel.registerIdpVerifySink();
                        return true;
                    }
                }
            } else if (confUICmdType == ZmConfUICmdType.ON_IDP_VERIFY_RESULT) {
                ConfDataHelper confDataHelper = ConfDataHelper.getInstance();
                // For example, a result that arrives while verification is still needed stores 3
                // (failure with retry). Otherwise it stores 2 (success).
                confDataHelper.setIdpVerifyPanelMode(ConfStateUtil.isIdpVerifyNeeded() ? 3 : 2);

                thisPanel.registerIdpVerifySink();
                return true;
            }
            return false;
        }
    }

    /**
     * The action re-finds the panel by id on the target ZMActivity when it runs, instead of using
     * this instance.
     */
    private void registerIdpVerifySink() {
        ZMActivity activity = ActivityHelper.getActivity(this);
        if (activity == null) {
            return;
        }

        activity.getNonNullEventTaskManagerOrThrowException().postTask("sinkOnIdpVerifyPanelUpdated",
                new EventAction("sinkOnIdpVerifyPanelUpdated") {
                    @Override
                    public void run(IUIElement target) {
                        if (!(target instanceof ZMActivity)) {
                            return;
                        }

                        ZmIdpVerifyPanel panel = (ZmIdpVerifyPanel) (((ZMActivity) target)
                                .findViewById(R.id.panelIdpVerify));
                        if (panel == null) {
                            return;
                        }

                        panel.updatePanel();
                    }
                });
    }

    protected void initViews(Context context) {
        // The layout is inflated before the edit-mode check so the editor still previews it. The
        // view references stay null there, and updatePanel is never called.
        View paneView = View.inflate(context, R.layout.zm_layout_idp_verify, this);
        if (isInEditMode()) {
            return;
        }

        infoText = paneView.findViewById(R.id.txtInfo);
        okButton = paneView.findViewById(R.id.btnOK);
        // Missing buttons are tolerated here, and updatePanel then hides the whole panel.
        if (okButton != null) {
            okButton.setOnClickListener(this);
        }
        closeButton = paneView.findViewById(R.id.btnClose);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }

        updatePanel();
    }

    /**
     * Mode 0 matches no case in updatePanel, so later refreshes keep the panel hidden until a
     * command sets a new mode.
     */
    private void resetPanel() {
        setVisibility(GONE);
        ConfDataHelper confDataHelper = ConfDataHelper.getInstance();
        confDataHelper.setIdpVerifyPanelMode(0);
    }
}
