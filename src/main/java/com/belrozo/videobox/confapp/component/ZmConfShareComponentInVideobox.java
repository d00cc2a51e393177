/*
 * A share-related component bound to a ConfActivity. Its lifecycle hooks do nothing except
 * destroy, which defers to the base class. It answers UI queries about whether the cloud document
 * panel is showing and which share scene is current. It also turns a whiteboard permission
 * callback into a named event task queued on the activity, and that task later calls
 * ShareWhiteboardHelper.
 */
package com.belrozo.videobox.confapp.component;

import android.os.Bundle;
import android.view.View;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.meeting.component.ZMConfEnumViewMode;

import us.zoom.core.event.EventAction;
import us.zoom.core.event.IUIElement;
import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.AbsVideoScene;
import us.zoom.proguard.ErrorReporter;
import us.zoom.proguard.ShareVideoScene;
import us.zoom.proguard.ShareWhiteboardHelper;
import us.zoom.videomeetings.R;

public class ZmConfShareComponentInVideobox extends ZmBaseConfComponent {
    private static final String TAG = "ZmConfShareComponentInVideobox";

    @Override
    public void onActivityCreate(Bundle bundle) {
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void onActivityStop() {
    }

    @Override
    public void onModeViewChanged(ZMConfEnumViewMode viewMode) {
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    public ZmConfShareComponentInVideobox(ConfActivity activity) {
        super(activity);
    }

    public boolean isMeetWebWbOuterViewVisible() {
        // This component always reports the outer web whiteboard view as hidden.
        return false;
    }

    /**
     * Returns true only when the activity exists, the panel is found and it is VISIBLE; INVISIBLE
     * and GONE both give false.
     */
    public boolean isCloudViewVisible() {
        ConfActivity confActivity = this.mContext;
        boolean visible = false;
        if (confActivity == null) {
            return false;
        }
        View cloudPanel = confActivity.findViewById(R.id.panelCloudDocument);
        if (cloudPanel == null) {
            return false;
        }
        if (cloudPanel.getVisibility() == View.VISIBLE) {
            visible = true;
        }
        return visible;
    }

    public ShareVideoScene getShareVideoScene() {
        // A missing scene manager is reported and treated the same as having no share scene.
        if (getAbsVideoSceneMgr() == null) {
            ErrorReporter.report("Please note : Exception happens");
            return null;
        }
        AbsVideoScene scene = getAbsVideoSceneMgr().getCurrentScene();
        // Any current scene that is not a ShareVideoScene yields null, so callers must check the
        // result.
        if (!(scene instanceof ShareVideoScene)) {
            scene = null;
        }
        return (ShareVideoScene) scene;
    }

    public void sinkShareWhiteboardPermissionChanged(final int instType, final long ret) {
        ZMLog.i(TAG, "sinkShareWhiteboardPermissionChanged：instType=%d,ret=%d", Integer.valueOf(instType), Long.valueOf(ret));
        // Without an activity the callback is dropped, because there is no task manager to queue
        // on.
        if (this.mContext != null) {
            ConfActivity confActivity = this.mContext;
            EventAction action = new EventAction("sinkShareWhiteboardPermissionChanged") {
                @Override
                public void run(IUIElement element) {
                    // mContext is checked again inside the action because the task runs after
                    // queueing and the field may have been cleared by then.
                    if (ZmConfShareComponentInVideobox.this.mContext != null) {
                        ShareWhiteboardHelper.onPermissionChanged(ZmConfShareComponentInVideobox.this.mContext, false);
                    }
                }
            };
            // The event name doubles as the task key passed to push.
            confActivity.getNonNullEventTaskManagerOrThrowException().push("sinkShareWhiteboardPermissionChanged", action, false);
        }
    }
}
