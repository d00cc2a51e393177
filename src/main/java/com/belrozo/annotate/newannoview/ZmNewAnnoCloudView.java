/*
 * Supplies the concrete layout and the video hooks for the cloud document view, delegating the
 * meeting-side work to IZmMeetingService obtained from ServiceLocator. When outgoing video is
 * running, or was stopped because the app moved to the background, checkVideoState mutes it and
 * marks sharing as paused. It then sets the CloudDocStateMgr "video stopped" flag, which the base
 * class reads on detach to decide whether to call restoreVideoState. restoreVideoState sends the
 * mute call with false. Each service call is skipped when no service is registered.
 */
package com.belrozo.annotate.newannoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.multiinst.video.ZmVideoMultiInstHelper;

import us.zoom.core.helper.ZMLog;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.proguard.CloudDocStateMgr;
import us.zoom.proguard.ConfViewModelManager;
import us.zoom.proguard.DimensionUtil;
import us.zoom.proguard.ServiceLocator;
import us.zoom.videomeetings.R;

public class ZmNewAnnoCloudView extends ZmCmmAnnoCloudView {
    private static final String TAG = "ZmNewAnnoCloudView";

    public ZmNewAnnoCloudView(Context context) {
        super(context);
    }

    public ZmNewAnnoCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmNewAnnoCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int getToolbarHeight(ViewModel viewModel){
        IZmMeetingService iZmMeetingService = ServiceLocator.getInstance().getService(IZmMeetingService.class);
        if (iZmMeetingService != null) {
            iZmMeetingService.getToolbarHeight(viewModel);
        }
        return 0;
    }

    /**
     * Forwards the flag for the view model to the meeting service; does nothing when the service
     * lookup returns null.
     */
    private void sinkInMuteVideo(ViewModel s, boolean z) {
        IZmMeetingService iZmMeetingService = ServiceLocator.getInstance().getService(IZmMeetingService.class);
        if (iZmMeetingService != null) {
            iZmMeetingService.sinkInMuteVideo(s, z);
        }
    }

    @Override
    protected void checkVideoState() {
        ZMLog.i(TAG, "checkVideoState");
        FragmentActivity activity = DimensionUtil.getActivity(this);
        // Either condition counts as video being on, so video paused by backgrounding is still
        // handled as if it were running.
        if (ZmVideoMultiInstHelper.isVideoStarted() || ConfDataHelper.getInstance().isVideoStoppedByMoveToBackground()) {
            sinkInMuteVideo(ConfViewModelManager.getInstance().getViewModel(activity), true);
            // Set before the share-pause call, so the restore on detach happens even if the
            // meeting service is absent.
            CloudDocStateMgr.getInstance().setVideoStopped(true);
            IZmMeetingService iZmMeetingService = ServiceLocator.getInstance().getService(IZmMeetingService.class);
            if (iZmMeetingService != null) {
                iZmMeetingService.setSharePauseStateChange(ConfViewModelManager.getInstance().getViewModel(activity), true);
            }
        }
    }

    @Override
    protected View getView(Context context) {
        // Inflated with a null root and no attach, so layout parameters declared on the layout's
        // root element are not applied here.
        return LayoutInflater.from(context).inflate(R.layout.zm_anno_cloud_view_new, null, false);
    }

    @Override
    protected void restoreVideoState() {
        ZMLog.i(TAG, "restoreVideoState");
        FragmentActivity activity = DimensionUtil.getActivity(this);
        sinkInMuteVideo(ConfViewModelManager.getInstance().getViewModel(activity), false);
    }
}
