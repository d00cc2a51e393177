/*
 * Implements the meeting-service interface that other modules use to reach the conference screen.
 * It looks up views by id, reports toolbar and top bar heights, shows or hides the toolbar, and
 * forwards share, editing and remote-control actions. Most methods that take a Context act only
 * when it is a ConfActivity, and otherwise return null, 0 or false or do nothing. Scene queries go
 * through the share component obtained from ZMConfComponentMgr, or in a few methods through the
 * activity's own video scene manager, and skip their work when that source is null. The class
 * holds no fields, so each call looks its targets up again.
 */
package com.belrozo.videobox.conference.service;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.ConfService;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.confapp.component.ZmBaseConfComponent;
import com.belrozo.videobox.confapp.component.ZmConfShareComponentInVideobox;
import com.belrozo.videobox.confapp.meeting.actionsheet.ShareActionSheet;
import com.belrozo.videobox.confapp.meeting.confhelper.ZmShareCameraBtn;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.conference.model.pip.ZmViewPipProxyOwnerType;
import com.belrozo.videobox.conference.model.pip.ZmViewPipProxyType;
import com.belrozo.videobox.share.model.ShareContentViewType;
import com.belrozo.videobox.view.ConfToolbar;
import com.belrozo.videobox.view.btrecycle.ConfRecycleToolbar;

import us.zoom.core.interfaces.IModule;
import us.zoom.core.model.ZmMainboardType;
import us.zoom.module.ZmModules;
import us.zoom.module.api.meeting.IZmMeetingServiceForOld;
import us.zoom.proguard.ActivityUtil;
import us.zoom.proguard.AbsVideoSceneMgr;
import us.zoom.proguard.AudioSharingData;
import us.zoom.proguard.BottomContainerUtil;
import us.zoom.proguard.CameraHelper;
import us.zoom.proguard.ConfActivityHelper;
import us.zoom.proguard.ConfLogUtil;
import us.zoom.proguard.ConfViewUtil;
import us.zoom.proguard.DimensionUtil;
import us.zoom.proguard.NormalVideoScene;
import us.zoom.proguard.RemoteControlUtil;
import us.zoom.proguard.ServiceLauncher;
import us.zoom.proguard.ShareVideoScene;
import us.zoom.proguard.VideoScene;
import us.zoom.proguard.VideoSceneMgr;
import us.zoom.proguard.ViewPipProxyMgr;
import us.zoom.proguard.ZmMessage;
import us.zoom.videomeetings.R;

public class ZmMeetingServiceForOldImpl implements IZmMeetingServiceForOld {

    /**
     * Returns null when no share component exists. Callers re-fetch it on each use rather than
     * keeping a reference.
     */
    private static AbsVideoSceneMgr getAbsVideoSceneMgr() {
        ZmBaseConfComponent component = ZMConfComponentMgr.getInstance().getConfShareComponentInVideobox();
        if (component == null) {
            return null;
        }
        return component.getAbsVideoSceneMgr();
    }

    /**
     * Returns null when no share component exists, and callers treat that as having no share
     * scene.
     */
    private static ShareVideoScene getShareVideoScene() {
        ZmConfShareComponentInVideobox component =
                ZMConfComponentMgr.getInstance().getConfShareComponentInVideobox();
        if (component == null) {
            return null;
        }
        return component.getShareVideoScene();
    }

    @Override
    public <T> void onMessageReceived(ZmMessage<T> zmMessage) {

    }

    @Override
    public void checkShareIcon(Context context) {
        if (context instanceof ConfActivity) {
            ((ConfActivity) context).refreshToolbar();
        }
    }

    @Override
    public void checkShareIconAndHide(Context context) {
        // The toolbar is refreshed first and then hidden with a zero delay.
        if (context instanceof ConfActivity) {
            ((ConfActivity) context).refreshToolbar();
            ((ConfActivity) context).hideToolbarDelayed(0);
        }
    }

    @Override
    public void disableToolbarAutoHide(Context context) {
        if (context instanceof ConfActivity) {
            ((ConfActivity) context).disableToolbarAutoHide();
        }
    }

    @Override
    public void dismissShareActionSheet(FragmentActivity activity) {
        ShareActionSheet.dismiss(activity.getSupportFragmentManager());
    }

    @Override
    public void doServiceAction() {
        // Starts ConfService through ServiceLauncher with the literal argument passed here and
        // null for the other two arguments.
        ServiceLauncher.startService(null, "args", null, ConfService.class);
    }

    @Override
    public <T extends View> T getAudioShareInfo(Context context) {
        if (context instanceof ConfActivity) {
            return (T) ((ConfActivity) context).findViewById(R.id.txtAudioShareInfo);
        }

        return null;
    }

    @Override
    public <T extends View> T getCloudDocView(Context context) {
        if (context instanceof ConfActivity) {
            return (T) ((ConfActivity) context).findViewById(R.id.panelCloudDocument);
        }

        return null;
    }

    /**
     * Gives the same result as getToolbarHeight: the activity's toolbar height, or 0 for any other
     * context.
     */
    @Override
    public int getConfToolbarHeight(Context context) {
        if (context instanceof ConfActivity) {
            return ((ConfActivity) context).getToolbarHeight();
        }
        return 0;
    }

    @Override
    public String getCurrentCameraId(boolean isFacingFront) {
        return CameraHelper.getCameraId(isFacingFront);
    }

    @Override
    public String getModuleName() {
        return ZmModules.MODULE_MEETING.toString();
    }

    /**
     * Returns null for every mainboard type.
     */
    @Override
    public IModule createModule(ZmMainboardType module) {
        return null;
    }

    @Override
    public <T extends View> T getPanelAudioSharing(Context context) {
        if (context instanceof ConfActivity) {
            return (T) ((ConfActivity) context).findViewById(R.id.panelAudioShare);
        }
        return null;
    }

    @Override
    public <T extends View> T getPresentRoomLayer(Context context) {
        if (context instanceof ConfActivity) {
            return (T) ((ConfActivity) context).findViewById(R.id.presentRoom);
        }
        return null;
    }

    @Override
    public <T extends View> T getRCFloatView(Context context) {
        if (context instanceof ConfActivity) {
            return (T) ((ConfActivity) context).findViewById(R.id.rc_float_view);
        }
        return null;
    }

    @Override
    public <T extends View> T getRCMouseView(Context context) {
        if (context instanceof ConfActivity) {
            return (T) ((ConfActivity) context).findViewById(R.id.rc_mouse);
        }
        return null;
    }

    @Override
    public Long getShareUnitRenderInfo() {
        ShareVideoScene scene = getShareVideoScene();
        if (scene != null) {
            return scene.getRenderInfo();
        }
        return null;
    }

    @Override
    public <T extends View> T getShareView(Context context) {
        if (context instanceof ConfActivity) {
            return (T) ((ConfActivity) context).findViewById(R.id.sharingView);
        }

        return null;
    }

    @Override
    public int getToolbarHeight(Context context) {
        if (context instanceof ConfActivity) {
            return ((ConfActivity) context).getToolbarHeight();
        }

        return 0;
    }

    @Override
    public int getToolbarHeightForPDFView(Context context) {
        int toolbarHeight = 0;
        if (context instanceof ConfActivity) {
            ConfActivity confActivity = (ConfActivity) context;
            if (BottomContainerUtil.isNewToolbarEnabled(context)) {
                ConfRecycleToolbar confToolbar = (ConfRecycleToolbar) confActivity.findViewById(R.id.confToolbarNew);
                // An INVISIBLE toolbar still counts, since only GONE is excluded. Example: a
                // visible or invisible toolbar 120 px high yields 120, and a GONE one yields 0.
                if (confToolbar != null && confToolbar.getVisibility() != View.GONE) {
                    toolbarHeight = confToolbar.getHeight();
                }
            } else {
                ConfToolbar confToolbar = (ConfToolbar) confActivity.findViewById(R.id.confToolbar);
                if (confToolbar.getVisibility() != View.GONE) {
                    toolbarHeight = confToolbar.getHeight();
                }
            }
        }

        return toolbarHeight;
    }

    @Override
    public int getTopBarHeight(Context context) {
        if (context instanceof ConfActivity) {
            return ((ConfActivity) context).getTopBarHeight();
        }

        return 0;
    }

    @Override
    public <T extends View> T getWebCanvasOuterView(Context context) {
        return null;
    }

    @Override
    public boolean handleMotionEvent(Context context, MotionEvent ev, float mDownY) {
        if (context instanceof ConfActivity) {
            float slop = DimensionUtil.getTouchSlop(context);
            if (ev.getY() - mDownY > slop) {
                ((ConfActivity) context).showToolbar(true, false);
                ((ConfActivity) context).hideToolbarDefaultDelayed();
            } else if (mDownY - ev.getY() > slop) {
                ((ConfActivity) context).showToolbar(false, false);
            }

            // Reports the event as handled for any ConfActivity, even when the movement stayed
            // within the slop.
            return true;
        }

        return false;
    }

    @Override
    public void hideToolbarDefaultDelayed(Context context) {
        if (context instanceof ConfActivity) {
            ((ConfActivity) context).hideToolbarDefaultDelayed();
        }
    }

    @Override
    public boolean isInBigShareMode() {
        // The manager is fetched twice, once for the null check and once for the current scene.
        if (getAbsVideoSceneMgr() == null) {
            ConfLogUtil.logWarning("Please note : Exception happens");
            return false;
        }
        VideoScene videoScene = getAbsVideoSceneMgr().getCurrentScene();
        if (videoScene instanceof ShareVideoScene) {
            return ((ShareVideoScene) videoScene).isBigShareMode();
        }

        return false;
    }

    @Override
    public Boolean isInNormalVideoScene() {
        VideoSceneMgr mgr = (VideoSceneMgr) getAbsVideoSceneMgr();
        if (mgr == null) {
            return null;
        }
        VideoScene scene = mgr.getCurrentScene();
        if (scene == null) {
            return null;
        }
        return scene instanceof NormalVideoScene;
    }

    @Override
    public boolean isInRemoteControlMode() {
        return RemoteControlUtil.isRemoteControlActive(getAbsVideoSceneMgr());
    }

    @Override
    public boolean isInShareVideoScene() {
        ZmBaseConfComponent component = ZMConfComponentMgr.getInstance().getConfShareComponentInVideobox();
        if (component == null) {
            return false;
        }
        return component.isInShareVideoScene();
    }

    @Override
    public boolean isToolbarShowing(Context context) {
        if (context instanceof ConfActivity) {
            return ((ConfActivity) context).isToolbarShowing();
        }

        return false;
    }

    @Override
    public boolean isToolbarShowingForShareView(Context context) {
        if (context instanceof ConfActivity) {
            ConfToolbar confToolbar = (ConfToolbar) ((ConfActivity) context).findViewById(R.id.confToolbar);
            if (confToolbar != null && confToolbar.getVisibility() == View.VISIBLE) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void moveRCMouse(FragmentActivity activity) {
        if (!(activity instanceof ConfActivity)) {
            return;
        }

        ConfActivity confActivity = (ConfActivity) activity;

        // Uses the activity's own scene manager rather than the share component used by most other
        // methods here.
        AbsVideoSceneMgr videoSceneMgr = confActivity.getVideoSceneMgr();
        View rcMouseView = confActivity.findViewById(R.id.rc_mouse);

        if (rcMouseView != null) {
            if (videoSceneMgr != null) {
                VideoScene currentScene = videoSceneMgr.getCurrentScene();
                if (currentScene instanceof ShareVideoScene) {
                    ShareVideoScene shareVideoScene = (ShareVideoScene) currentScene;
                    // The mouse view's left and top offsets become the coordinates sent to the
                    // share scene. They are sent only while remote control is on and canMoveMouse
                    // allows it.
                    if (shareVideoScene.isRemoteControlling() && shareVideoScene.canMoveMouse()) {
                        shareVideoScene.moveMouse((float) rcMouseView.getLeft(), (float) rcMouseView.getTop());
                    }
                }
            }
        }
    }

    @Override
    public void onBeforeRemoteControlEnabled(boolean reason) {
        ZMConfComponentMgr.getInstance().onBeforeRemoteControlEnabled(reason);
    }

    @Override
    public void onConfShareComponentActivityDestroy() {
        ZmConfShareComponentInVideobox component =
                ZMConfComponentMgr.getInstance().getConfShareComponentInVideobox();
        if (component != null) {
            component.onActivityDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ShareVideoScene shareVideoScene = getShareVideoScene();
        if (shareVideoScene != null) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    shareVideoScene.sendKey(1);
                    break;
                case KeyEvent.KEYCODE_DEL:
                    shareVideoScene.sendKey(0);
                    break;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onShareActiveUser(int shareType, long userID) {
        if (getAbsVideoSceneMgr() != null) {
            getAbsVideoSceneMgr().onShareActiveUser(shareType, userID);
        }
    }

    @Override
    public void onShareEdit(boolean isStartEdit) {
        ZMConfComponentMgr.getInstance().onShareEdit(isStartEdit);
    }

    @Override
    public void onShareSourceContentTypeChanged(int shareUnitIndex, long shareSourceID, int shareType) {
        if (getAbsVideoSceneMgr() != null) {
            getAbsVideoSceneMgr().onShareSourceChanged(shareUnitIndex, shareSourceID, shareType);
        }
    }

    @Override
    public void onStartEdit() {
        // The component is notified before the scene refresh. The refresh runs only in a share
        // scene or the immersive share fragment, and only when the current scene is a
        // ShareVideoScene.
        ZMConfComponentMgr.getInstance().onShareEdit(true);

        if (isInShareVideoScene() || ZmImmersiveMgr.getInstance().isInImmersiveShareFragment()) {
            AbsVideoSceneMgr absVideoSceneMgr = getAbsVideoSceneMgr();
            if (absVideoSceneMgr != null) {
                VideoScene videoScene = absVideoSceneMgr.getCurrentScene();
                if (videoScene instanceof ShareVideoScene) {
                    ((ShareVideoScene) videoScene).refreshEditState();
                }
            }
        }
    }

    @Override
    public boolean refreshAudioSharing(Object data, boolean isStarted) {
        if (data instanceof AudioSharingData) {
            ZMConfComponentMgr.getInstance().refreshAudioSharing(false);
            return true;
        }
        return false;
    }

    @Override
    public void refreshBtnShareCamera(Context context) {
        if (!(context instanceof ConfActivity)) {
            return;
        }

        // The button's UI is refreshed from the current share content view type, and nothing
        // happens if the button is not in the layout.
        ZmShareCameraBtn shareCameraBtn =
                (ZmShareCameraBtn) ((ConfActivity) context).findViewById(R.id.btnShareCamera);
        if (shareCameraBtn != null) {
            shareCameraBtn.refreshUI(ConfViewUtil.getShareContentViewType());
        }
    }

    @Override
    public void remoteControlCharInput(String chars) {
        // Reads the share scene from ZMConfComponentMgr directly instead of through
        // getShareVideoScene. With no scene the characters are not sent.
        ShareVideoScene shareVideoScene = ZMConfComponentMgr.getInstance().getShareVideoScene();
        if (shareVideoScene == null) {
            return;
        }

        shareVideoScene.sendChars(chars);
    }

    @Override
    public void remoteControlKeyInput(int keyCode) {
        ShareVideoScene shareVideoScene = ZMConfComponentMgr.getInstance().getShareVideoScene();
        if (shareVideoScene == null) {
            return;
        }

        shareVideoScene.sendKey(keyCode);
    }

    @Override
    public void returnToConf(Context context) {
        ConfActivityHelper.returnToConf(context);
    }

    @Override
    public void setInRemoteControlMode(boolean isRemoteControl) {
        ShareVideoScene shareVideoScene = getShareVideoScene();
        if (shareVideoScene != null) {
            shareVideoScene.setRemoteControlMode(isRemoteControl);
        }
    }

    @Override
    public void setToolBtnVisible(Context context, int visibility, boolean isShowInterpretationMsg,
            ImageView imgBtnRemoteControl) {
        // A camera share, or a camera-picture share without permission, forces the drawing button
        // to GONE. It then returns before the remote-control button can be bound.
        ShareContentViewType viewType = ConfViewUtil.getShareContentViewType();

        if (viewType == ShareContentViewType.Camera
                || (viewType == ShareContentViewType.CameraPic && !ActivityUtil.isCameraPicPermitted(context))) {
            ViewPipProxyMgr.getInstance().updateProxy(ZmViewPipProxyOwnerType.CONF_MAIN_UI,
                    ZmViewPipProxyType.ToolbarDrawingBtn, View.GONE);
            return;
        }

        ViewPipProxyMgr.getInstance().updateProxy(ZmViewPipProxyOwnerType.CONF_MAIN_UI,
                ZmViewPipProxyType.ToolbarDrawingBtn, visibility);
        // The remote-control button is bound only when the requested visibility is VISIBLE, no
        // interpretation message is shown and the context is a ConfActivity.
        if (!isShowInterpretationMsg && visibility == View.VISIBLE && context instanceof ConfActivity) {
            RemoteControlUtil.bindButton((ConfActivity) context, imgBtnRemoteControl);
        }
    }

    @Override
    public void shareByPathExtension(String filePath, boolean isMsgPathContent) {
        ZMConfComponentMgr.getInstance().shareByPathExtension(filePath, isMsgPathContent);
    }

    @Override
    public void showFlashLight(Context context, ImageButton btnFlash, boolean needToAddIntoRC, boolean isVisible) {
        // Binding into remote control needs both a ConfActivity and needToAddIntoRC. The
        // flash-light visibility below is updated for any context.
        if (context instanceof ConfActivity) {
            if (needToAddIntoRC) {
                RemoteControlUtil.bindButton((ConfActivity) context, btnFlash);
            }
        }

        ViewPipProxyMgr.getInstance().updateProxy(ZmViewPipProxyOwnerType.CONF_MAIN_UI,
                ZmViewPipProxyType.ImgBtnFlashLight,
                isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRCMouse(FragmentActivity activity, boolean isVisible) {
        if (!(activity instanceof ConfActivity)) {
            return;
        }

        ConfActivity confActivity = (ConfActivity) activity;

        View rcMouseView = confActivity.findViewById(R.id.rc_mouse);
        if (rcMouseView == null) {
            return;
        }

        if (isVisible) {
            // Centers the mouse by setting its margins to half the current scene size. Example: a
            // 1080 × 1920 scene gives a leftMargin of 540 and a topMargin of 960. The layout
            // params are cast to FrameLayout.LayoutParams.
            int width = confActivity.getVideoSceneMgr().getCurrentScene().getWidth();
            int height = confActivity.getVideoSceneMgr().getCurrentScene().getHeight();
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) rcMouseView.getLayoutParams();
            param.topMargin = height / 2;
            param.leftMargin = width / 2;
            rcMouseView.setLayoutParams(param);

            // Visibility goes through the PiP view proxy rather than directly on the view.
            ViewPipProxyMgr.getInstance().updateProxy(ZmViewPipProxyOwnerType.CONF_MAIN_UI,
                    ZmViewPipProxyType.RCMouseView, View.VISIBLE);
        } else {
            ViewPipProxyMgr.getInstance().updateProxy(ZmViewPipProxyOwnerType.CONF_MAIN_UI,
                    ZmViewPipProxyType.RCMouseView, View.GONE);
        }
    }

    @Override
    public void showShareSheet() {
        ZMConfComponentMgr.getInstance().showShareSheet();
    }

    @Override
    public void showZmShareActionSheet(FragmentActivity activity) {
        ShareActionSheet.show(activity.getSupportFragmentManager());
    }

    @Override
    public void sinkInMuteVideo(boolean mute) {
        ZMConfComponentMgr.getInstance().sinkInMuteVideo(mute);
    }

    @Override
    public void sinkShareUserSendingStatus(int shareUnitIndex, long shareSourceID) {
        ZMConfComponentMgr.getInstance().sinkShareUserSendingStatus(shareUnitIndex, shareSourceID);
    }

    @Override
    public void startShareScreen(Intent data) {
        ZMConfComponentMgr.getInstance().startShareScreen(data);
    }

    @Override
    public void startShareWebview(String url) {
        ZMConfComponentMgr.getInstance().startShareWebview(url);
    }

    @Override
    public void stopAllScenes() {
        AbsVideoSceneMgr absVideoSceneMgr = getAbsVideoSceneMgr();
        if (absVideoSceneMgr != null) {
            absVideoSceneMgr.stopAll();
        } else {
            ConfLogUtil.logWarning("Please note : Exception happens");
        }
    }

    @Override
    public void stopShare() {
        ZMConfComponentMgr.getInstance().stopShare();
    }

    @Override
    public void switchToDefaultScene() {
        AbsVideoSceneMgr sceneMgr = getAbsVideoSceneMgr();
        if (sceneMgr instanceof VideoSceneMgr) {
            ((VideoSceneMgr) sceneMgr).switchToDefaultScene();
        }
    }

    @Override
    public void switchToDefaultSceneAndBigShareView(Context context) {
        if (!(context instanceof ConfActivity)) {
            return;
        }

        AbsVideoSceneMgr sceneMgr = ((ConfActivity) context).getVideoSceneMgr();
        // Switches to the default scene first, then shows the big share view within it, using the
        // activity's own scene manager.
        if (sceneMgr instanceof VideoSceneMgr) {
            VideoSceneMgr videoSceneMgr = (VideoSceneMgr) sceneMgr;
            videoSceneMgr.switchToDefaultScene();
            videoSceneMgr.showBigShareView();
        }
    }

    @Override
    public void switchToolbar(Context context) {
        if (context instanceof ConfActivity) {
            ((ConfActivity) context).switchToolbar();
        }
    }
}
