// Stand-in for the meeting SDK's CloudDocViewModels: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.app.Activity;
import android.widget.ImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStoreOwner;
import com.belrozo.annotate.AnnoViewMgr;
import com.belrozo.annotate.ZmAnnoListener;
import com.belrozo.annotate.data.CloudDocViewModel;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

public class CloudDocViewModels {
    public static void addConfUICommands() {}
    public static void bindActivity(FragmentActivity fragmentActivity) {}
    public static boolean canStopCloudDocument() { return false; }
    public static void checkShareDoc() {}
    public static void clearActiveSource() {}
    public static void clearAnnoState() {}
    public static void clearDocCache() {}
    public static void closeDocument() {}
    public static CloudDocViewModel get(ViewModelStoreOwner viewModelStoreOwner) { return null; }
    public static Object getActiveSourceId() { return null; }
    public static ZmAnnoViewModel getAnnoViewModel(FragmentActivity fragmentActivity) { return null; }
    public static CloudDocViewModel getCloudDocViewModel(ViewModelStoreOwner viewModelStoreOwner) { return null; }
    public static Object getDocId() { return null; }
    public static int getLastErrorCode() { return 0; }
    public static int[] getLegalNoticeStringIds() { return null; }
    public static String getOpenedDocId() { return null; }
    public static CloudDocViewModel getViewModel(ViewModelStoreOwner viewModelStoreOwner) { return null; }
    public static void handleRequestPermissionResult(int i, String s, int i2, FragmentActivity fragmentActivity) {}
    public static boolean hasCloudDocument() { return false; }
    public static boolean initAnnoView(AnnoViewMgr annoViewMgr, CloudDocViewModel cloudDocViewModel, ZmAnnoListener zmAnnoListener, int i, int i2, int i3, int i4) { return false; }
    public static boolean isCloudWhiteboardSupported() { return false; }
    public static boolean isDocReady() { return false; }
    public static boolean isLockShare() { return false; }
    public static boolean isPresentingWhiteboard() { return false; }
    public static boolean isSharingActive() { return false; }
    public static boolean isSharingCloudWhiteboard() { return false; }
    public static boolean isVideoNeeded() { return false; }
    public static void notifyDocumentStatusChanged(FragmentActivity fragmentActivity, String s, Integer integer) {}
    public static void onActiveSourceChanged() {}
    public static void onAnnotationMsg() {}
    public static void onAttach() {}
    public static void onPause() {}
    public static void onRequestPermission() {}
    public static void onResume() {}
    public static void onShareStatusStatusChanged() {}
    public static void onShareWhiteboardPermissionChanged(FragmentActivity fragmentActivity, boolean flag) {}
    public static void onViewAttached() {}
    public static void openDocument(String s, int i, boolean flag, Object o) {}
    public static void refreshState() {}
    public static void releaseAnnoView() {}
    public static void reopenDocument(String s, int i, boolean flag, Object o) {}
    public static void setPendingClose(boolean flag) {}
    public static void showDashboard(Activity activity, boolean flag) {}
    public static void showExpandBtn(ImageView imageView, boolean flag) {}
    public static void stopCloudWhiteboardAndUI(boolean flag) {}
    public static void updateDocStatus(FragmentActivity fragmentActivity, String s, Integer integer) {}
}
