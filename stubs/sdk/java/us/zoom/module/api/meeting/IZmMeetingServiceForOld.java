// Stand-in for the meeting SDK's IZmMeetingServiceForOld: only what the SDK sources here use, plain defaults.
package us.zoom.module.api.meeting;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.fragment.app.FragmentActivity;
import us.zoom.core.interfaces.IModule;
import us.zoom.core.model.ZmMainboardType;
import us.zoom.proguard.ZmMessage;

public interface IZmMeetingServiceForOld {
    default void checkShareIcon(Context context) {}
    default void checkShareIconAndHide(Context context) {}
    default IModule createModule(ZmMainboardType zmMainboardType) { return null; }
    default void disableToolbarAutoHide(Context context) {}
    default void dismissShareActionSheet(FragmentActivity fragmentActivity) {}
    default void doServiceAction() {}
    default <T extends View> T getAudioShareInfo(Context context) { return null; }
    default <T extends View> T getCloudDocView(Context context) { return null; }
    default int getConfToolbarHeight(Context context) { return 0; }
    default String getCurrentCameraId(boolean flag) { return null; }
    default String getModuleName() { return null; }
    default <T extends View> T getPanelAudioSharing(Context context) { return null; }
    default <T extends View> T getPresentRoomLayer(Context context) { return null; }
    default <T extends View> T getRCFloatView(Context context) { return null; }
    default <T extends View> T getRCMouseView(Context context) { return null; }
    default Long getShareUnitRenderInfo() { return null; }
    default <T extends View> T getShareView(Context context) { return null; }
    default int getToolbarHeight(Context context) { return 0; }
    default int getToolbarHeightForPDFView(Context context) { return 0; }
    default int getTopBarHeight(Context context) { return 0; }
    default <T extends View> T getWebCanvasOuterView(Context context) { return null; }
    default boolean handleMotionEvent(Context context, MotionEvent motionEvent, float f) { return false; }
    default void hideToolbarDefaultDelayed(Context context) {}
    default boolean isInBigShareMode() { return false; }
    default Boolean isInNormalVideoScene() { return null; }
    default boolean isInRemoteControlMode() { return false; }
    default boolean isInShareVideoScene() { return false; }
    default boolean isToolbarShowing(Context context) { return false; }
    default boolean isToolbarShowingForShareView(Context context) { return false; }
    default void moveRCMouse(FragmentActivity fragmentActivity) {}
    default void onBeforeRemoteControlEnabled(boolean flag) {}
    default void onConfShareComponentActivityDestroy() {}
    default boolean onKeyDown(int i, KeyEvent keyEvent) { return false; }
    default <T> void onMessageReceived(ZmMessage<T> zmMessage) {}
    default void onShareActiveUser(int i, long l) {}
    default void onShareEdit(boolean flag) {}
    default void onShareSourceContentTypeChanged(int i, long l, int i2) {}
    default void onStartEdit() {}
    default boolean refreshAudioSharing(Object o, boolean flag) { return false; }
    default void refreshBtnShareCamera(Context context) {}
    default void remoteControlCharInput(String s) {}
    default void remoteControlKeyInput(int i) {}
    default void returnToConf(Context context) {}
    default void setInRemoteControlMode(boolean flag) {}
    default void setToolBtnVisible(Context context, int i, boolean flag, ImageView imageView) {}
    default void shareByPathExtension(String s, boolean flag) {}
    default void showFlashLight(Context context, ImageButton imageButton, boolean flag, boolean flag2) {}
    default void showRCMouse(FragmentActivity fragmentActivity, boolean flag) {}
    default void showShareSheet() {}
    default void showZmShareActionSheet(FragmentActivity fragmentActivity) {}
    default void sinkInMuteVideo(boolean flag) {}
    default void sinkShareUserSendingStatus(int i, long l) {}
    default void startShareScreen(Intent intent) {}
    default void startShareWebview(String s) {}
    default void stopAllScenes() {}
    default void stopShare() {}
    default void switchToDefaultScene() {}
    default void switchToDefaultSceneAndBigShareView(Context context) {}
    default void switchToolbar(Context context) {}
}
