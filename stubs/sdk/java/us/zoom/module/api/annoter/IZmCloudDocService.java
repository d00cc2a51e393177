// Stand-in for the meeting SDK's IZmCloudDocService: only what the SDK sources here use, plain defaults.
package us.zoom.module.api.annoter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.util.HashMap;
import us.zoom.core.interfaces.IModule;
import us.zoom.core.model.ZmMainboardType;
import us.zoom.proguard.ZmMessage;

public interface IZmCloudDocService {
    default void addConfUICommandsForOldUI(Context context) {}
    default void addToCache(String s, Bitmap bitmap) {}
    default boolean canStopCloudDocument() { return false; }
    default void checkShareDoc() {}
    default IModule createModule(ZmMainboardType zmMainboardType) { return null; }
    default String getModuleName() { return null; }
    default Fragment getNewZmCloudDocPresenterFragment() { return null; }
    default void handleRequestPermissionResult(int i, String s, int i2, FragmentActivity fragmentActivity) {}
    default void initConfUICmdToModel(Object o) {}
    default boolean isCloudWhiteboardSupported() { return false; }
    default boolean isLockShare() { return false; }
    default boolean isPresentingWhiteboard() { return false; }
    default boolean isSharingActive() { return false; }
    default boolean isSharingCloudWhiteboard() { return false; }
    default boolean isZmCloudDocPresenterFragment(Fragment fragment) { return false; }
    default void loadConfModule(Object o, HashMap hashMap) {}
    default void onActiveSourceChanged() {}
    default void onAnnoStop(View view) {}
    default <T> void onMessageReceived(ZmMessage<T> zmMessage) {}
    default void onPause(View view) {}
    default void onRequestPermission() {}
    default void onResume(View view) {}
    default void onShareStatusStatusChanged() {}
    default void onShareStatusStatusChanged(FragmentActivity fragmentActivity, boolean flag) {}
    default void onShareWhiteboardPermissionChanged(FragmentActivity fragmentActivity, boolean flag) {}
    default void setIsVideoOnBeforeShare(boolean flag) {}
    default void showDashboard(Activity activity, boolean flag) {}
    default void showExpandBtn(ImageView imageView, boolean flag) {}
    default void showWBToShareNoHostDialog(FragmentActivity fragmentActivity, boolean flag) {}
    default void stopCloudWhiteboardAndUI(boolean flag) {}
    default void updatePageIdList(long[] ls) {}
}
