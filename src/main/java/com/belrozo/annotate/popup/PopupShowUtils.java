/*
 * Positions PopupWindow instances next to an anchor, all in window coordinates with no gravity
 * (0). Each show method measures the popup's content at its natural size, computes x and y, and
 * then either moves the popup with update if it is already showing or shows it with
 * showAtLocation. The view-based overloads turn the anchor view's window location, plus offsets
 * and a margin, into an anchor Rect and delegate to the Rect-based overloads. Those centre the
 * popup horizontally on the rect and flip it to the other side when it does not fit.
 * offsetMenuBarRect shifts a rect down by the content area's top plus the whiteboard top bar
 * height.
 */
package com.belrozo.annotate.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.DimensionUtil;
import us.zoom.videomeetings.R;

public class PopupShowUtils {
    private static final String TAG = "PopupShowUtils";

    public static int getViewHeight(View view) {
        // Size 0 with mode 0 is an UNSPECIFIED spec, so the view reports its natural size even
        // when it is not attached or laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        return view.getMeasuredHeight();
    }

    public static int getViewWidth(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        return view.getMeasuredWidth();
    }

    public static void offsetMenuBarRect(Activity activity, Rect rect, boolean z) {
        offsetMenuBarRect(activity, rect);
    }

    public static void showBottomPopup(PopupWindow popupWindow, Context context, View view, int i, int i2, int i3) {
        // The context must be an Activity, because its decor view becomes the parent for
        // showAtLocation.
        if (popupWindow != null && context != null && view != null && (context instanceof Activity)) {
            int[] compatLocationInWindow = getCompatLocationInWindow(view, i2, i3);
            // Builds the anchor from the view's location and measured size padded by i; for
            // example, a view at (100, 200) measuring 50x40 with i = 5 gives Rect(95, 195, 160,
            // 250).
            showBottomPopup(popupWindow, ((Activity) context).getWindow().getDecorView(), new Rect(compatLocationInWindow[0] - i, compatLocationInWindow[1] - i, compatLocationInWindow[0] + view.getMeasuredWidth() + (i * 2), compatLocationInWindow[1] + view.getMeasuredHeight() + (i * 2)));
        }
    }

    public static void showRightPopup(PopupWindow popupWindow, View view, int i) {
        if (popupWindow != null && view != null) {
            int viewHeight = getViewHeight(popupWindow.getContentView());
            ZMLog.i(TAG, "showRightPopup height=%s", Integer.valueOf(viewHeight));
            // The popup starts 40dp right of the anchor's left edge; y is used as given, and the
            // measured height is only logged.
            int i2 = getCompatLocationInWindow(view, 0, 0)[0] + DimensionUtil.dpToPx(view.getContext(), 40.0f);
            if (popupWindow.isShowing()) {
                popupWindow.update(i2, i, -1, -1);
            } else {
                popupWindow.showAtLocation(view, 0, i2, i);
            }
        }
    }

    private static int[] getCompatLocationInWindow(View view, int i, int i2) {
        int[] iArr = new int[2];
        view.getLocationInWindow(iArr);
        // The offsets are added to the raw window location, so callers can nudge the anchor point.
        iArr[0] = iArr[0] + i;
        iArr[1] = iArr[1] + i2;
        return iArr;
    }

    public static void showTopPopup(PopupWindow popupWindow, Activity activity, View view, View view2, int i, int i2, int i3) {
        showTopPopup(popupWindow, view, view2, i, i2, i3);
    }

    public static void offsetMenuBarRect(Activity activity, Rect rect) {
        View contentView = activity.findViewById(android.R.id.content);
        // Starts from the content view's top, or 0 when there is none; for example, top 0 with a
        // 56px top bar moves the rect down by 56.
        int top = contentView != null ? contentView.getTop() : 0;
        View topbar = activity.findViewById(R.id.whiteboardTopbar);
        if (topbar != null) {
            top += topbar.getHeight();
        }
        rect.offset(0, top);
    }

    public static void showBottomPopup(PopupWindow popupWindow, View view, Rect rect) {
        if (popupWindow != null && view != null && rect != null) {
            int viewWidth = getViewWidth(popupWindow.getContentView());
            int viewHeight = getViewHeight(popupWindow.getContentView());
            // Centres the popup on the rect; for example, left 95, width 65 and popup width 100
            // give x = 95 + 32 - 50 = 77.
            int width = rect.left + (rect.width() / 2) + (-(viewWidth / 2));
            // The root view's window y plus the parent's height is the lower limit; with limit
            // 1000 and popup height 300, a rect bottom of 750 exceeds 700, so the popup goes to
            // rect.top - 320.
            int i = getCompatLocationInWindow(view.getRootView(), 0, 0)[1] + view.getHeight();
            int bottom = rect.bottom;
            // Not enough room below the anchor: place the popup above it instead
            if (bottom > i - viewHeight) {
                bottom = (rect.top - viewHeight) - 20;
            }
            if (popupWindow.isShowing()) {
                popupWindow.update(width, bottom, -1, -1);
            } else {
                popupWindow.showAtLocation(view, 0, width, bottom);
            }
        }
    }

    public static void showTopPopup(PopupWindow popupWindow, View view, Rect rect, int i) {
        if (popupWindow != null && view != null && rect != null) {
            ZMLog.i(TAG, "showTopPopup anchorRect=%s", rect.toString());
            int viewWidth = getViewWidth(popupWindow.getContentView());
            int viewHeight = getViewHeight(popupWindow.getContentView());
            int width = rect.left + (rect.width() / 2) + (-(viewWidth / 2));
            View contentView = view.findViewById(android.R.id.content);
            // The lookup searches inside the parent view, so the content inset is only found when
            // that view contains android.R.id.content, such as a decor view.
            int top = contentView != null ? contentView.getTop() : 0;
            // For example, with content top 0, popup height 200 and i = 0, a rect top of 150 is
            // below 200, so the popup is placed at rect.bottom + 20.
            int i2;
            // Not enough room above the anchor: place the popup below it instead
            if (rect.top < top + viewHeight + i) {
                i2 = rect.bottom + 20;
            } else {
                i2 = (rect.top - viewHeight) - 20;
            }
            if (popupWindow.isShowing()) {
                popupWindow.update(width, i2, -1, -1);
            } else {
                popupWindow.showAtLocation(view, 0, width, i2);
            }
        }
    }

    public static void showTopPopup(PopupWindow popupWindow, View view, View view2, int i, int i2, int i3) {
        if (popupWindow != null && view != null && view2 != null) {
            int[] compatLocationInWindow = getCompatLocationInWindow(view, i2, i3);
            // The second view is only the parent for showAtLocation; the rect comes from the first
            // view, and no extra top margin is passed.
            showTopPopup(popupWindow, view2, new Rect(compatLocationInWindow[0] - i, compatLocationInWindow[1] - i, compatLocationInWindow[0] + view.getMeasuredWidth() + (i * 2), compatLocationInWindow[1] + view.getMeasuredHeight() + (i * 2)), 0);
        }
    }

    public static void showRightPopup(PopupWindow popupWindow, View view) {
        if (popupWindow != null && view != null) {
            int viewHeight = getViewHeight(popupWindow.getContentView());
            ZMLog.i(TAG, "showRightPopup height=%s", Integer.valueOf(viewHeight));
            int[] compatLocationInWindow = getCompatLocationInWindow(view, 0, 0);
            int i = compatLocationInWindow[0] + DimensionUtil.dpToPx(view.getContext(), 40.0f);
            // Vertically centres the popup on the anchor; for example, anchor y 300, anchor height
            // 60 and popup height 200 give 300 + 30 - 100 = 230.
            int measuredHeight = (compatLocationInWindow[1] + (view.getMeasuredHeight() / 2)) - (viewHeight / 2);
            if (popupWindow.isShowing()) {
                popupWindow.update(i, measuredHeight, -1, -1);
            } else {
                popupWindow.showAtLocation(view, 0, i, measuredHeight);
            }
        }
    }
}
