// Stand-in for the meeting SDK's IZmMeetingService: only what the SDK sources here use, plain defaults.
package us.zoom.module.api.meeting;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import us.zoom.uicommon.activity.ZMActivity;

public interface IZmMeetingService {
    default void showPermissionUnableAccessDialog(androidx.fragment.app.FragmentManager fm, String permission) {}
    default IZmMeetingService.ConfActivityImplClass getConfActivityImplClass() { return null; }
    default Object getMainConfViewModel(FragmentActivity fragmentActivity) { return null; }
    default void getToolbarHeight(ViewModel viewModel) {}
    default boolean isMultitaskEnabled() { return false; }
    default void onPresenterCloudDocUIShowed(Object o) {}
    default void setForceFullScreen(Object o, boolean flag) {}
    default void setSharePauseStateChange(ViewModel viewModel, boolean flag) {}
    default void showWebPage(ZMActivity zMActivity, String s, String s2) {}
    default void sinkInMuteVideo(ViewModel viewModel, boolean flag) {}

    public static class ConfActivityImplClass {
        public Object getName() { return null; }
    }
}
