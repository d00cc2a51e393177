/*
 * Shows a tappable bar that lets the local user stop another participant's control of their
 * camera, and asks the user to approve or decline incoming requests to control it. Each
 * constructor inflates the layout, hides the view and registers a handler for four inner message
 * types with ConfEventRegistry; onDetachedFromWindow unregisters it. The handler sends request
 * messages to an approve/decline dialog and control messages to a tip. Give-up and
 * toolbar-visibility messages go to show(), which keeps the bar hidden while no user controls the
 * camera. Open request dialogs are tracked per requesting user id, so a repeat request from a user
 * whose dialog is still open is ignored.
 */
package com.belrozo.videobox.confapp.meeting.confhelper;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.multiinst.video.ZmVideoMultiInstHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.AlertDialogHelper2;
import us.zoom.proguard.ConfEventRegistry;
import us.zoom.proguard.ConfInnerMsg;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.TipDialogHelper;
import us.zoom.proguard.TipMessage;
import us.zoom.proguard.ToastHelper;
import us.zoom.proguard.UserHelper;
import us.zoom.proguard.WeakConfInnerHandler;
import us.zoom.videomeetings.R;

public class ZmStopCameraCtrlView extends FrameLayout {

    static final String TAG = "ZmStopCameraCtrlView";

    /**
     * Open request dialogs keyed by requesting user id. An entry is added just before its dialog
     * is shown and removed by that dialog's dismiss listener, so containsKey means a dialog for
     * that user is still open.
     */
    @NonNull
    private final HashMap<Long, AlertDialogHelper2> mMapFeccDialogs = new HashMap<>();

    /**
     * Created on the first initView call and re-targeted with setTarget if it already exists. The
     * handler holds this view through a weak reference, which it checks on every message.
     */
    @Nullable
    private MyWeakConfInnerHandler mWeakStopCtrlCamHandler;

    /**
     * Shared by all instances and passed to both register and unregister, so the same four types
     * are added and removed.
     */
    private static final HashSet<ZmConfInnerMsgType> mMonitorConfInnerMsgTypes;


    static {
        mMonitorConfInnerMsgTypes = new HashSet<>();
        mMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.FECC_USER_CTRL_MY_CAM);
        mMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.FECC_USER_GIVEUP_MY_CAM);
        mMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.TOOLBAR_VISIBILITY_CHANGED);
        mMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.FECC_USER_REQUEST_CTRL);
    }

    public ZmStopCameraCtrlView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ZmStopCameraCtrlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ZmStopCameraCtrlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called from the request dialog's buttons. Without a video session manager nothing is sent
     * and no tip appears. On approval the "being controlled" tip is shown before the command goes
     * out.
     */
    private void approveMyCameraWasControlled(boolean approve, long userId) {
        VideoSessionMgr mgr = ZmVideoMultiInstHelper.getVideoSessionMgr();
        if (mgr == null) {
            return;
        }

        if (approve) {
            onUserControlMyCam(userId);
        }
        // FECC command code: 13 when approved, 12 when declined
        int cmd = approve ? 13 : 12;
        mgr.handleFECCCmd(cmd, userId);
    }

    /**
     * Only a context that is itself a ConfActivity counts; a wrapping context fails the instanceof
     * check. Every caller treats null as a reason to stop.
     */
    @Nullable
    private ConfActivity getConfActivity() {
        Context context = getContext();
        if (!(context instanceof ConfActivity)) {
            return null;
        }
        return (ConfActivity) context;
    }

    /**
     * Picks the prompt from the current controller id. Example: if A requests while nobody
     * controls the camera (id 0), the text names only A. If B already controls it, the take-over
     * text names A and then B. The result is an empty string if the user or activity is null, or
     * if the current controller cannot be looked up.
     */
    @NonNull
    private String getPromptMessage(@Nullable CmmUser user) {
        FragmentActivity activity = getConfActivity();
        if (user == null || activity == null) {
            return "";
        }
        long myCameraControlledBy = getTheUserControlMyCam();
        if (myCameraControlledBy == 0) {
            return activity.getString(R.string.zm_fecc_msg_request_245134, StringUtils.safeString(user.getScreenName()));
        }

        CmmUser controlMyCamUser = UserHelper.getUserById(myCameraControlledBy);
        if (controlMyCamUser == null) {
            return "";
        }
        return activity.getString(R.string.zm_fecc_msg_request_take_over_245134,
                StringUtils.safeString(user.getScreenName()),
                StringUtils.safeString(controlMyCamUser.getScreenName()));
    }

    /**
     * Callers read a result of 0 as "no user controls my camera", which decides both the prompt
     * text and the bar's visibility.
     */
    private long getTheUserControlMyCam() {
        return ZmVideoMultiInstHelper.getControlMyCamUserId(0L);
    }

    private void initView() {
        View.inflate(getContext(), R.layout.zm_stop_camera_control, this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickStopBtn();
            }
        });
        // Starts hidden; only show(true) while a controller id is nonzero makes it visible.
        setVisibility(GONE);
        if (mWeakStopCtrlCamHandler == null) {
            mWeakStopCtrlCamHandler = new MyWeakConfInnerHandler(this);
        } else {
            mWeakStopCtrlCamHandler.setTarget(this);
        }
        // Registration happens in the constructor path, and its counterpart is
        // onDetachedFromWindow.
        ConfEventRegistry.register(this, ZmUISessionType.View, mWeakStopCtrlCamHandler, mMonitorConfInnerMsgTypes);
    }

    /**
     * The whole view is the click target, and the stop only happens after the user confirms in
     * this dialog.
     */
    private void onClickStopBtn() {
        ZMLog.i(TAG, "onClickStopBtn");

        FragmentActivity activity = getConfActivity();
        if (activity == null) {
            ToastHelper.show("Please note : Exception happens");
            return;
        }
        String msg = activity.getString(R.string.zm_fecc_btn_stop_cam_ctrl_dialog_245134);
        AlertDialogHelper2 dlg = new AlertDialogHelper2.Builder(activity)
                .setMessage(msg)
                .setPositiveButton(R.string.zm_btn_stop_245134, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton){
                        // The bar is hidden before stopControlOthersCam runs, so it disappears
                        // even if that method returns early.
                        setVisibility(GONE);
                        stopControlOthersCam();
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton){
                        dialog.dismiss();
                    }
                })
                .create();
        dlg.show();
    }

    /**
     * Shows a tip naming the user who now controls the camera; it does nothing if that user or the
     * activity cannot be found.
     */
    private void onUserControlMyCam(long userId) {
        ZMLog.d(TAG, "onUserControlMyCam");
        FragmentActivity activity = getConfActivity();
        CmmUser user = UserHelper.getUserById(userId);
        if (user == null || activity == null) {
            return;
        }

        String strHasControlMyCam = activity.getString(R.string.zm_fecc_msg_be_controlled_245134, StringUtils.safeString(user.getScreenName()));
        TipMessage tm = new TipMessage.Builder(TipMessageType.TIP_FECC_APPROVE.name()).setMessage(strHasControlMyCam).build();
        TipDialogHelper.show(activity.getSupportFragmentManager(), tm);
    }

    private void onUserReqestControlMyCam(long userId) {
        // Avoids stacking a second dialog for a user whose request dialog is still open.
        if (this.mMapFeccDialogs.containsKey(Long.valueOf(userId))) {
            return;
        }
        CmmUser user = UserHelper.getUserById(userId);
        if (user == null) {
            ZMLog.w(TAG, "handleOnVideoFECCCmd, cannot find user by ID: %d", Long.valueOf(userId));
            return;
        }

        // The message can be an empty string when the current controller cannot be looked up; the
        // dialog is still built with it.
        String message = getPromptMessage(user);
        ConfActivity activity = getConfActivity();
        if (activity == null) {
            return;
        }
        AlertDialogHelper2 dlg = new AlertDialogHelper2.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.zm_fecc_btn_approve, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        approveMyCameraWasControlled(true, userId);
                    }
                })
                .setNegativeButton(R.string.zm_fecc_btn_decline, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        approveMyCameraWasControlled(false, userId);
                    }
                })
                .create();

        // Removing the entry on dismiss lets a later request from the same user open a new dialog.
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mMapFeccDialogs.remove(userId);
            }
        });
        // Marked not cancelable, so the approve and decline buttons are the intended way to close
        // it.
        dlg.setCancelable(false);
        // Stored before show(), so a repeat request that arrives while the dialog is opening is
        // already filtered by the containsKey check.
        mMapFeccDialogs.put(userId, dlg);
        dlg.show();
    }

    /**
     * Visible only when show is true and some user controls the camera. Example: if the toolbar
     * becomes visible (true) but the controller id is 0, the bar stays GONE.
     */
    private void show(boolean show) {
        long user = getTheUserControlMyCam();
        if (user == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(show ? VISIBLE : GONE);
        }
    }

    private void stopControlOthersCam() {
        // The controller is read again at confirmation time; if control has already ended (0),
        // nothing is sent or shown.
        long userId = ZmVideoMultiInstHelper.getControlMyCamUserId(0L);
        if (userId == 0) {
            return;
        }

        FragmentActivity activity = getConfActivity();
        VideoSessionMgr mgr = ZmVideoMultiInstHelper.getVideoSessionMgr();
        if (mgr == null || activity == null) {
            ToastHelper.show("Please note : Exception happens");
            return;
        }

        // Sends command 12, the same code the decline path sends, for the user who currently
        // controls the camera.
        mgr.handleFECCCmd(12, userId);

        // The stop message names the local user, using the "you" string, as the one who stopped
        // control.
        String strHasControlMyCam = activity.getString(R.string.zm_fecc_msg_stop_245134, activity.getString(R.string.zm_qa_you));
        TipMessage tm = new TipMessage.Builder(TipMessageType.TIP_FECC_STOP.name()).setMessage(strHasControlMyCam).build();
        TipDialogHelper.show(activity.getSupportFragmentManager(), tm);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mWeakStopCtrlCamHandler != null) {
            // Unregisters with the same handler and message set that initView registered.
            ConfEventRegistry.unregisterView(this, ZmUISessionType.View, mWeakStopCtrlCamHandler, mMonitorConfInnerMsgTypes,
                    true);
        }
    }

    /**
     * Routes the four monitored message types to the view while it is still reachable.
     */
    private static class MyWeakConfInnerHandler extends WeakConfInnerHandler<ZmStopCameraCtrlView> {

        private static final String TAG = "MyWeakConfInnerHandler in " + ZmStopCameraCtrlView.TAG;

        public MyWeakConfInnerHandler(@Nullable ZmStopCameraCtrlView ref) {
            super(ref);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> msg) {

            ZMLog.d(TAG, StringBuilderFactory.create("handleInnerMsg msg=%s mRef=").append(mRef).toString(), msg.toString());

            WeakReference<ZmStopCameraCtrlView> ref = mRef;
            // Returns false, leaving the message unhandled, once the reference is null or the view
            // has been collected.
            if (ref == null) {
                return false;
            }
            ZmStopCameraCtrlView view = ref.get();
            if (view == null) {
                return false;
            }

            ZmConfInnerMsgType type = msg.getType();
            T content = msg.getValue();
            // Each monitored type returns true even when its payload has the wrong type and is
            // ignored; any other type returns false.
            switch (type) {
                case FECC_USER_CTRL_MY_CAM:
                    if (content instanceof Long) {
                        view.onUserControlMyCam((Long) content);
                    }
                    return true;

                case FECC_USER_GIVEUP_MY_CAM:
                    // Giving up control always hides the bar, because show(false) yields GONE
                    // whatever the controller id is.
                    view.show(false);
                    return true;

                case TOOLBAR_VISIBILITY_CHANGED:
                    if (content instanceof Boolean) {
                        view.show((Boolean) content);
                    }
                    return true;

                case FECC_USER_REQUEST_CTRL:
                    if (content instanceof Long) {
                        view.onUserReqestControlMyCam((Long) content);
                    }
                    return true;
            }

            return false;
        }

    }

}
