/*
 * Shows a popup of five color swatches for whiteboard annotation and applies the tapped color. The
 * static show adds one fragment under TAG unless a fragment with that tag already exists, and
 * isShown and dismiss find it by the same tag. onCreateTip inflates the swatches, wires their
 * clicks to onClick, styles the ZMTip, optionally anchors it, and then highlights the swatch whose
 * palette entry equals the current tool color. A click highlights the tapped swatch, passes the
 * matching palette value from the annotation session to AnnoUtil.setColor, and closes the tip.
 */
package com.belrozo.annotate.tip;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ZMTipFragment;
import us.zoom.uicommon.widget.view.ZMTip;
import us.zoom.videomeetings.R;

public class AnnoWbColorTip extends ZMTipFragment implements View.OnClickListener {

    /**
     * Serves as both the log tag and the fragment tag, so show, isShown and dismiss all refer to
     * the fragment added under this name.
     */
    private static final String TAG = "AnnoWbColorTip";
    /**
     * Corner radius handed to ZMTip.setCornerArcSize in onCreateTip.
     */
    private static final int DEFAULT_ARCSIZE = 50;

    /**
     * Bundle key for the anchor view id; show writes it and onCreateTip reads it back with a
     * default of 0.
     */
    private static final String ARG_ANCHOR_ID = "ANCHORID";

    /**
     * Swatch views are assigned only in onCreateTip, and setColorSelected dereferences all five
     * without checks, so it must not run before the tip has been created.
     */
    @Nullable private TextView mBlackColor;
    @Nullable private TextView mRedColor;
    @Nullable private TextView mYellowColor;
    @Nullable private TextView mGreenColor;
    @Nullable private TextView mBlueColor;

    /**
     * Returns true only when a fragment was registered under TAG and its dismiss was called; a
     * null manager or no match gives false.
     */
    public static boolean dismiss(@NonNull FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        } else {
            AnnoWbColorTip fragment = (AnnoWbColorTip) fragmentManager.findFragmentByTag(TAG);
            if (fragment != null) {
                fragment.dismiss();
                return true;
            }
            return false;
        }
    }

    /**
     * Reports only whether a fragment is registered under TAG, not whether it is currently
     * visible.
     */
    public static boolean isShown(@NonNull FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        AnnoWbColorTip fragment = (AnnoWbColorTip) fragmentManager.findFragmentByTag(TAG);
        return fragment != null;
    }

    @Override
    public void onClick(View v) {
        // Clears every swatch and highlights the tapped one before the session check, so with no
        // session the highlight still moves but no color is applied and the tip stays open.
        setColorSelected(false, v);

        AnnotationSession annotationSession = AnnoUtil.getAnnoSession();
        if (annotationSession == null) {
            ZMLog.i(TAG, "onClick annotationSession is null");
            return;
        }
        // Palette entry 0 is the fallback for a view that matches none of the swatches.
        int colorIndex = annotationSession.getColorByIndex(0);
        // Swatches map to palette positions in the same order that updateSelection uses: black 0,
        // red 1, yellow 2, green 3, blue 4. Tapping red, for example, sends getColorByIndex(1) to
        // AnnoUtil.setColor.
        if (v == mBlackColor) {
            colorIndex = annotationSession.getColorByIndex(0);
        } else if (v == mRedColor) {
            colorIndex = annotationSession.getColorByIndex(1);
        } else if (v == mYellowColor) {
            colorIndex = annotationSession.getColorByIndex(2);
        } else if (v == mGreenColor) {
            colorIndex = annotationSession.getColorByIndex(3);
        } else if (v == mBlueColor) {
            colorIndex = annotationSession.getColorByIndex(4);
        }
        AnnoUtil.setColor(colorIndex);

        // Closing follows setColor, so the tip disappears only after a color has been handed on.
        dismiss();
    }

    @Override
    public ZMTip onCreateTip(@NonNull Context context, LayoutInflater inflater, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments no tip is built; show always supplies them, so this case arises only
        // for fragments not created through show.
        if (arguments == null) {
            return null;
        }

        // The layout is inflated without a parent because it is added to the ZMTip below.
        View root = View.inflate(getContext(), R.layout.zm_anno_color_tip, null);
        mBlackColor = root.findViewById(R.id.id_wb_black_color_tip);
        mRedColor = root.findViewById(R.id.id_wb_red_color_tip);
        mYellowColor = root.findViewById(R.id.id_wb_yellow_color_tip);
        mGreenColor = root.findViewById(R.id.id_wb_green_color_tip);
        mBlueColor = root.findViewById(R.id.id_wb_blue_color_tip);
        mBlackColor.setOnClickListener(this);
        mRedColor.setOnClickListener(this);
        mYellowColor.setOnClickListener(this);
        mGreenColor.setOnClickListener(this);
        mBlueColor.setOnClickListener(this);

        ZMTip tip = new ZMTip(context);
        tip.addView(root);
        tip.setShadow(4.0f, 0, 0, context.getResources().getColor(R.color.zm_v1_gray_1900));
        tip.setBorderColor(context.getResources().getColor(R.color.zm_v1_white_A100));
        tip.setBackgroundColor(getResources().getColor(R.color.zm_v1_white));
        tip.setCornerArcSize(DEFAULT_ARCSIZE);
        tip.setForceEnableMargin(true);

        // A missing id reads as 0, and 0 or a negative id leaves the tip unanchored. With no host
        // activity the tip is returned at once, which skips updateSelection, so no swatch is
        // highlighted.
        int anchorId = arguments.getInt(AnnoWbColorTip.ARG_ANCHOR_ID, 0);
        if (anchorId > 0) {
            if (getActivity() == null) {
                return tip;
            }
            View anchorView = getActivity().findViewById(anchorId);
            if (anchorView != null) {
                tip.setAnchor(anchorView, 3);
            }
        }

        // Runs last because it needs the swatch fields assigned above.
        updateSelection();
        return tip;
    }

    /**
     * Does nothing for a null manager or while a fragment under TAG exists, which keeps at most
     * one color tip registered through this method.
     */
    public static void show(FragmentManager fragmentManager, int anchorId) {
        if (fragmentManager == null || isShown(fragmentManager)) {
            return;
        }
        AnnoWbColorTip fragment = new AnnoWbColorTip();
        Bundle b = new Bundle();
        b.putInt(ARG_ANCHOR_ID, anchorId);
        fragment.setArguments(b);
        fragment.show(fragmentManager, TAG);
    }

    /**
     * Sets all five swatches to the reset value and then marks the given view selected; the
     * callers here pass false, so exactly one swatch ends up highlighted when a view is given.
     */
    private void setColorSelected(boolean reset, View view) {
        mBlackColor.setSelected(reset);
        mRedColor.setSelected(reset);
        mYellowColor.setSelected(reset);
        mGreenColor.setSelected(reset);
        mBlueColor.setSelected(reset);
        if (view != null) {
            view.setSelected(true);
        }
    }

    /**
     * Highlights the swatch whose palette entry equals the current tool color from
     * ZmAnnotationMgr. A color outside palette positions 0 to 4 falls back to black, and a missing
     * session or annotation instance leaves every swatch as inflated.
     */
    private void updateSelection() {
        AnnotationSession annotationSession = AnnoUtil.getAnnoSession();
        if (annotationSession == null) {
            ZMLog.i(TAG, "updateSelection annotationSession is null");
            return;
        }
        ZmAnnotationInstance zmAnnotationInstance = ZmAnnotationMgr.getInstance();
        if (zmAnnotationInstance == null) {
            return;
        }
        int color = zmAnnotationInstance.getAnnoDataMgr().getCurToolColor();
        View v = null;
        if (color == annotationSession.getColorByIndex(0)) {
            v = mBlackColor;
        } else if (color == annotationSession.getColorByIndex(1)) {
            v = mRedColor;
        } else if (color == annotationSession.getColorByIndex(2)) {
            v = mYellowColor;
        } else if (color == annotationSession.getColorByIndex(3)) {
            v = mGreenColor;
        } else if (color == annotationSession.getColorByIndex(4)) {
            v = mBlueColor;
        }
        if (v == null) {
            v = mBlackColor;
        }
        setColorSelected(false, v);
    }
}
