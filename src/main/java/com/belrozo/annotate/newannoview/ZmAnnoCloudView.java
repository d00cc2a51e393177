/*
 * Old-layout annotation cloud view that reacts to video state during annotation. checkVideoState
 * mutes the sink-in video, records the muted state in VideoStateHelper and shows a toast when
 * video is stopped, either directly or because the app moved to the background. restoreVideoState
 * only unmutes the sink-in video. Both paths reach the meeting service through ServiceLocator and
 * do nothing on it when the service is absent.
 */
package com.belrozo.annotate.newannoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.multiinst.video.ZmVideoMultiInstHelper;

import us.zoom.core.helper.ZMLog;
import us.zoom.module.api.meeting.IZmMeetingServiceForOld;
import us.zoom.proguard.ToastUtil;
import us.zoom.proguard.VideoStateHelper;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.StringResources;
import us.zoom.videomeetings.R;

public class ZmAnnoCloudView extends ZmCmmAnnoCloudView {

    private static final String TAG = "ZmAnnoCloudView";

    public ZmAnnoCloudView(Context context) {
        super(context);
    }

    public ZmAnnoCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmAnnoCloudView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The result becomes the toast's last argument and falls back to 0 when the context is null or
     * no meeting service is registered.
     */
    private int getToolbarHeight(Context context) {
        if (context == null) {
            return 0;
        }

        IZmMeetingServiceForOld zmMeetingService = ServiceLocator.getInstance().getService(IZmMeetingServiceForOld.class);
        return zmMeetingService != null ? zmMeetingService.getToolbarHeight(context) : 0;
    }

    @Override
    protected void checkVideoState() {
        ZMLog.i(TAG, "checkVideoState");
        // The method returns early unless one of the two stop conditions holds, so a running video
        // is left untouched.
        if (!ZmVideoMultiInstHelper.isVideoStopped() && !ConfDataHelper.getInstance().isVideoStoppedByMoveToBackground()) {
            return;
        }
        sinkInMuteVideo(true);
        VideoStateHelper.getInstance().setVideoMuted(true);
        ToastUtil.show(StringResources.get(R.string.zm_msg_share_video_stopped_promt),
                1, null, 0, getToolbarHeight(getContext()));
    }

    @Override
    protected View getView(Context context) {
        // The layout is inflated with no root and is not attached here, so its XML root layout
        // params are not applied by this call.
        return LayoutInflater.from(context).inflate(R.layout.zm_anno_cloud_view_old, null, false);
    }

    private void sinkInMuteVideo(boolean mute){
        IZmMeetingServiceForOld zmMeetingService = ServiceLocator.getInstance().getService(IZmMeetingServiceForOld.class);

        if (zmMeetingService != null) {
            zmMeetingService.sinkInMuteVideo(mute);
        }
    }

    @Override
    protected void restoreVideoState() {
        ZMLog.i(TAG, "restoreVideoState");
        // Only the sink mute is reversed; the VideoStateHelper muted flag set in checkVideoState
        // is left as it is.
        sinkInMuteVideo(false);
    }
}
