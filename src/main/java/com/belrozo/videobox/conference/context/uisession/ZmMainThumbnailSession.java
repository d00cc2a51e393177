/*
 * Shows, hides, resizes and restarts the meeting's thumbnail render view in response to the run,
 * stop and update UI commands. bindSession registers the command set with the dispatcher, and
 * attachActivity unregisters it. bindRenderView looks up the view and installs a click listener
 * that forwards taps to the current scene. A run command stores the scene, initializes the view
 * for the requested Type, or re-initializes it when the Type changes, then starts rendering. Stop
 * only halts and hides the view, while release also clears the initialization state so the next
 * run sets the view up again.
 */
package com.belrozo.videobox.conference.context.uisession;

import android.view.View;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.view.video.ThumbnailRenderView;
import com.belrozo.videobox.view.video.VideoRenderer;
import com.belrozo.videobox.view.video.ZmBaseThumbnailRenderView;

import java.util.HashSet;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ConfLogUtil;
import us.zoom.proguard.ConfPolicyUtil;
import us.zoom.proguard.ConfStateUtil;
import us.zoom.proguard.ConfUICmd;
import us.zoom.proguard.ConfContextHolder;
import us.zoom.proguard.DeviceUtil;
import us.zoom.proguard.ImmersiveUtil;
import us.zoom.proguard.NormalVideoScene;
import us.zoom.proguard.ShareVideoScene;
import us.zoom.proguard.ThumbnailRunData;
import us.zoom.proguard.UISessionConfig;
import us.zoom.proguard.VideoScene;
import us.zoom.proguard.ZmBaseUISession;
import us.zoom.proguard.ZmUICmdDispatcher;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Drives the single thumbnail render view for the main meeting UI. It only reacts to the run, stop
 * and update commands in mainThumbnailCmds. The view it drives is looked up in
 * bindRenderView.
 */
public class ZmMainThumbnailSession extends ZmBaseUISession {
    /**
     * The Type the view was last initialized with. It is None before the first init and after
     * release2, and startThumbnail compares it with the requested Type to decide whether to
     * re-initialize.
     */
    private Type thumbnailType = Type.None;
    /**
     * The scene from the most recent run command. update2 reads it for the GR check and the
     * resize, and the click listener reads it to route taps.
     */
    private VideoScene videoScene;
    /**
     * Set only by initRenderView and cleared only by release2. While false, the next
     * startThumbnail initializes the view.
     */
    private boolean thumbnailInitialized;
    private ThumbnailRenderView renderView;
    /**
     * One static set shared by every instance. It is passed both to registerUICmds in bindSession
     * and to unregisterUICmds in attachActivity.
     */
    private static final HashSet<ZmConfUICmdType> mainThumbnailCmds = new HashSet<>();
    private static final String logTag = "ZmMainThumbnailSession";

    static {
        mainThumbnailCmds.add(ZmConfUICmdType.MAIN_THUMBNAIL_RUN);
        mainThumbnailCmds.add(ZmConfUICmdType.MAIN_THUMBNAIL_STOP);
        mainThumbnailCmds.add(ZmConfUICmdType.MAIN_THUMBNAIL_UPDATE);
    }

    public ZmMainThumbnailSession(@NonNull ZmUICmdDispatcher dispatcher,
            @NonNull UISessionConfig sessionConfig) {
        super(dispatcher, sessionConfig);
    }

    @Override
    public void attachActivity(ZMActivity activity) {
        super.attachActivity(activity);
        // Passes the same command set that bindSession registers, so the two calls act on matching
        // entries.
        if (dispatcher != null) {
            dispatcher.unregisterUICmds(this, mainThumbnailCmds);
        }
    }

    @Override
    protected <T> boolean onConfUICmd(ConfUICmd<T> uiCmd) {
        ZmConfUICmdType type = uiCmd.getCmdInfo().getType();
        switch (type) {
            case MAIN_THUMBNAIL_RUN:
                startThumbnail((ThumbnailRunData) uiCmd.getData());
                return true;
            case MAIN_THUMBNAIL_STOP:
                stop2();
                return true;
            case MAIN_THUMBNAIL_UPDATE:
                update2();
                return true;
        }
        return false;
    }

    /**
     * Does nothing, and leaves both flags unchanged, when no view is bound. Otherwise resetting
     * the Type to None and the flag to false forces initRenderView on the next run.
     */
    private void release2() {
        ZMLog.d(logTag, "release() called");
        if (renderView == null) {
            return;
        }
        renderView.release();
        thumbnailType = Type.None;
        thumbnailInitialized = false;
    }

    /**
     * Stopping keeps the initialization state. A later run with the same Type restarts the view
     * without calling init again.
     */
    private void stop2() {
        ZMLog.d(logTag, "stop() called");
        if (renderView == null) {
            return;
        }
        renderView.stopRunning();
        renderView.setVisibility(View.INVISIBLE);
    }

    public void update2() {
        ZMLog.d(logTag, "update() called");
        // Outside a share scene, GR mode stops and hides the thumbnail and returns before any
        // resize.
        if (!(videoScene instanceof ShareVideoScene)) {
            // 切GR不需要显示缩略图
            if (GRMgr.getInstance().isInGR()) {
                stop2();
                return;
            }
        }
        // The resize needs both a bound view and a scene from an earlier run. Otherwise the update
        // has no effect.
        if (renderView != null && videoScene != null) {
            renderView.updateSize(false, videoScene.getSceneWidth(), videoScene.getSceneHeight());
        }
    }

    @Override
    protected ZmUISessionType getSessionType() {
        return ZmUISessionType.Main_Thumbnail;
    }

    @Override
    protected String getSessionName() {
        return logTag;
    }

    @Override
    public void bindSession(@NonNull ZMActivity activity, @NonNull ZmContextGroupSessionType groupSessionType) {
        super.bindSession(activity, groupSessionType);
        if (dispatcher != null) {
            dispatcher.registerUICmds(this, mainThumbnailCmds);
        }
    }


    /**
     * The view is looked up on every bind. When it differs from the current one, the old view is
     * released and the listener is installed on the new view.
     */
    @Override
    public void bindRenderView(@NonNull ZMActivity zmActivity) {
        super.bindRenderView(zmActivity);
        ThumbnailRenderView newView = (ThumbnailRenderView) zmActivity.findViewById(R.id.thumbnailRenderView);
        if (renderView != newView) {
            // Releasing before the swap clears thumbnailInitialized, so the next run initializes
            // the new view rather than relying on state from the old one.
            release2();
            renderView = newView;
            renderView.setEventListener(new ZmBaseThumbnailRenderView.EventListener() {
                @Override
                public void onPressed() {

                }

                @Override
                public void onReleased() {

                }

                @Override
                public void onClick() {
                    // Taps on a normal scene are always forwarded. Taps on a share scene are
                    // forwarded only while clicks are not disabled, and any other scene type
                    // ignores the tap.
                    if (videoScene instanceof NormalVideoScene) {
                        ((NormalVideoScene) videoScene).onTap();
                    } else if (videoScene instanceof ShareVideoScene
                            && !ConfContextHolder.getInstance().isClickDisabled()) {
                        ((ShareVideoScene) videoScene).onTap();
                    }
                }
            });
        }
    }

    private void startThumbnail(ThumbnailRunData data) {
        ZMLog.d(logTag, "run() called with: data = [" + data + "]");
        if (data == null) {
            return;
        }
        VideoScene videoScene = data.getVideoScene();
        Type type = data.getType();
        int confInstType = data.getConfInstType();
        long userId = data.getUserId();
        // This return happens before the scene is stored, so a restricted non-share run leaves the
        // previous scene and view state untouched.
        if (ConfPolicyUtil.isThumbnailRestricted() && !(videoScene instanceof ShareVideoScene)) {
            // 如果基于某策略限制了缩略图的显示，需要继续判断如果是视频共享则可以显示，否则将不显示缩略图
            return;
        }
        if (ImmersiveUtil.isImmersiveModeEnabled()) {
            ZMLog.d(logTag, "Run thumbnail when immersive mode is enabled");
            ConfLogUtil.logWarning("ZmMainThumbnailSession.run()");
        }
        // Stored before initialization because initRenderView returns early while videoScene is
        // null.
        this.videoScene = videoScene;
        if (!thumbnailInitialized) {
            initRenderView(type);
        }
        // Example: a first run with Video initializes the view and sets the Type to Video, so this
        // check is skipped. A later run with Share releases the view, resetting the Type to None,
        // then initializes it again with Share.
        if (thumbnailType != type) {
            release2();
            initRenderView(type);
        }
        if (renderView == null) {
            return;
        }

        //如果是平板模式，共享场景下不显示缩略图
        if(DeviceUtil.isTabletMode()){
            // The return comes after initialization and before setVisibility, so the view keeps
            // whatever visibility it had.
            if(this.videoScene instanceof ShareVideoScene){
                return;
            }
        }

        renderView.setVisibility(View.VISIBLE);
        // When isThumbnailValid rejects the requested conf instance and user against those the
        // view currently holds, the view is stopped first. startRunning then begins with the
        // requested ids.
        if (!ConfStateUtil.isThumbnailValid(confInstType, userId, renderView.getConfInstType(),
                renderView.getUserId())) {
            renderView.stopRunning();
        }
        renderView.startRunning(confInstType, userId);
    }

    private void initRenderView(Type newType) {
        ZMLog.d(logTag, "init() called with: type = [" + newType + "]");
        // On an early return both flags stay as they were, so the next run command tries the
        // initialization again.
        if (videoScene == null || renderView == null || activity == null) {
            return;
        }
        thumbnailType = newType;
        renderView.setShowShare(newType == Type.Share);
        renderView.init(activity, VideoRenderer.Type.BaseThumbnail, true, true);
        thumbnailInitialized = true;
    }

    public enum Type {
        None, Video, Share
    }
}
