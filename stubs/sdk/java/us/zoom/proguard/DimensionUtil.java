// Stand-in for the meeting SDK's DimensionUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.belrozo.annotate.ZmCloudDocumentFragment;

public class DimensionUtil {
    public static boolean isTablet(Context context) { return false; }
    public static android.graphics.Point getScreenSize(Context context) { return null; }
    public static int convertDimension(Context context, float value) { return 0; }
    public static int adjustColor(int i) { return 0; }
    public static float dip2pxFloat(Context context, float f) { return 0f; }
    public static int dip2px(float f) { return 0; }
    public static int dip2px(Context context, float f) { return 0; }
    public static int dipToPx(Context context, float f) { return 0; }
    public static int dpToPx(float f) { return 0; }
    public static int dpToPx(Context context, float f) { return 0; }
    public static FragmentActivity getActivity(Object o) { return null; }
    public static Activity getActivityFromView(View view) { return null; }
    public static int getDisplayHeight(Context context) { return 0; }
    public static int getDisplayWidth(Context context) { return 0; }
    public static FragmentActivity getFragmentActivity(Object o) { return null; }
    public static Object getLifecycleOwner(ZmCloudDocumentFragment zmCloudDocumentFragment) { return null; }
    public static int getScreenHeight(Context context) { return 0; }
    public static int getScreenWidth(Context context) { return 0; }
    public static float getTouchSlop(Context context) { return 0f; }
    public static boolean isFastClick(View view) { return false; }
    public static boolean isLandscape(Context context) { return false; }
    public static boolean isLargeScreen(FragmentActivity fragmentActivity) { return false; }
    public static boolean isViewInvalid(Object o) { return false; }
    public static boolean shouldAdjustColor() { return false; }
    public static Object sp2px(Context context, int i) { return null; }
    public static int toPx(Context context, float f) { return 0; }
}
