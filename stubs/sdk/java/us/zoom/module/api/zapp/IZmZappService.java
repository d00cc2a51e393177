// Stand-in for the meeting SDK's IZmZappService: only what the SDK sources here use, plain defaults.
package us.zoom.module.api.zapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import androidx.fragment.app.FragmentActivity;
import us.zoom.core.interfaces.IModule;
import us.zoom.core.model.ZmMainboardType;
import us.zoom.module.data.types.ZappProcessType;
import us.zoom.proguard.IconPathCallback;
import us.zoom.proguard.ZmMessage;

public interface IZmZappService {
    default IModule createModule(ZmMainboardType zmMainboardType) { return null; }
    default IModule getBaseModule() { return null; }
    default String getMainZappFragmentClass() { return null; }
    default String getModuleName() { return null; }
    default void getZappIconPath(FragmentActivity fragmentActivity, String s, IconPathCallback iconPathCallback) {}
    default Bundle getZappOpenLauncherArguments(ZappProcessType zappProcessType) { return null; }
    default Bundle getZappOpenSpecificAppArguments(ZappProcessType zappProcessType, String s, String s2) { return null; }
    default void hideZappInConf(boolean flag) {}
    default boolean isZappSupportMobile(String s) { return false; }
    default void onBreakoutRoomChange() {}
    default boolean onMeetingViewChange(int i) { return false; }
    default <T> void onMessageReceived(ZmMessage<T> zmMessage) {}
    default void onStopShareZapp(FragmentActivity fragmentActivity, FrameLayout frameLayout) {}
    default void onSuspendMeetingReceived(Activity activity) {}
    default void onToggleZappFeature(int i) {}
    default void onUserStatusChanged(int i, int i2, long l, int i3, boolean flag) {}
    default boolean showZappInConf(Bundle bundle) { return false; }
    default void startConfZappFromPt(String s) {}
    default boolean triggerJsEventOnMyAudioStateChange() { return false; }
    default boolean triggerJsEventOnMyVideoStateChange() { return false; }
}
