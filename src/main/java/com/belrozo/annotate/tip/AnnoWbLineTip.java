/*
 * Shows a popup of four pen line widths (2, 4, 8 and 12) for whiteboard annotation and reports the
 * tapped width to the conference UI. show, isShown and dismiss manage a single fragment registered
 * under TAG, in the same way as the color tip. onCreateTip inflates the four buttons, wires their
 * clicks to onClick, styles the ZMTip, and anchors it when a positive view id was passed. A click
 * maps the button to its width, dispatches ANNOTATE_ON_ANNO_LINE_WIDTH_CHANGED with that width,
 * and then highlights the button and closes the tip through updateSelection.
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

import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ConfInstTypeHelper;
import us.zoom.proguard.ZMTipFragment;
import us.zoom.proguard.ZmConfUICmd;
import us.zoom.proguard.ZmConfUICmdKey;
import us.zoom.proguard.ZmConfUIDispatcher;
import us.zoom.uicommon.widget.view.ZMTip;
import us.zoom.videomeetings.R;

public class AnnoWbLineTip extends ZMTipFragment implements View.OnClickListener {

    /**
     * Used both as the log tag and as the fragment tag that show, isShown and dismiss look up.
     */
    private static final String TAG = "AnnoWbLineTip";
    private static final int DEFAULT_ARCSIZE = 50;
    /**
     * Bundle key under which show stores the anchor view id for onCreateTip.
     */
    private static final String ARG_ANCHOR_ID = "ANCHORID";

    /**
     * Each button stands for the width in its name. All four are assigned in onCreateTip and
     * dereferenced without checks in updateSelection.
     */
    @Nullable private TextView mLine2;
    @Nullable private TextView mLine4;
    @Nullable private TextView mLine8;
    @Nullable private TextView mLine12;

    /**
     * Returns true only if a fragment was found under TAG and dismissed.
     */
    public static boolean dismiss(@NonNull FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        } else {
            AnnoWbLineTip fragment = (AnnoWbLineTip) fragmentManager.findFragmentByTag(TAG);
            if (fragment != null) {
                fragment.dismiss();
                return true;
            }
            return false;
        }
    }

    public static boolean isShown(@NonNull FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        AnnoWbLineTip fragment = (AnnoWbLineTip) fragmentManager.findFragmentByTag(TAG);
        return fragment != null;
    }

    /**
     * Skips a null manager and any call while a fragment under TAG already exists.
     */
    public static void show(FragmentManager fragmentManager, int anchorId) {
        if (fragmentManager == null || isShown(fragmentManager)) {
            return;
        }
        AnnoWbLineTip fragment = new AnnoWbLineTip();
        Bundle b = new Bundle();
        b.putInt(ARG_ANCHOR_ID, anchorId);
        fragment.setArguments(b);
        fragment.show(fragmentManager, TAG);
    }

    /**
     * A null view means the highlight is derived from the session's pen width; a non-null view is
     * a tapped button, which is highlighted and then closes the tip. For example, a pen width of 8
     * selects mLine8, while a width such as 6 matches nothing and leaves the current highlights
     * untouched.
     */
    private void updateSelection(View selectedView) {
        boolean needDismiss = false;
        if (selectedView == null) {
            AnnotationSession annotationSession = AnnoUtil.getAnnoSession();
            if (annotationSession == null) {
                ZMLog.i(TAG, "updateSelection annotationSession is null");
                return;
            }
            int lineWidth = annotationSession.getLineWidth(AnnoToolType.ANNO_TOOL_TYPE_PEN);
            if (2 == lineWidth) {
                selectedView = mLine2;
            } else if (4 == lineWidth) {
                selectedView = mLine4;
            } else if (8 == lineWidth) {
                selectedView = mLine8;
            } else if (12 == lineWidth) {
                selectedView = mLine12;
            }
        } else {
            needDismiss = true;
        }
        // All four are cleared before one is set, so at most one button shows as selected.
        if (selectedView != null) {
            mLine2.setSelected(false);
            mLine4.setSelected(false);
            mLine8.setSelected(false);
            mLine12.setSelected(false);
            selectedView.setSelected(true);
        }
        // Dismissal comes after the highlight, so the tapped path ends with the tip closed.
        if (needDismiss) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // px stays 0 for a view that is not one of the buttons, so no command is sent, yet
        // updateSelection(v) still highlights that view and closes the tip.
        int px = 0;
        if (v == mLine2) {
            px = 2;
        } else if (v == mLine4) {
            px = 4;
        } else if (v == mLine8) {
            px = 8;
        } else if (v == mLine12) {
            px = 12;
        }
        // The tip does not touch the annotation session here; the width travels only as the
        // Integer payload of this command, keyed by the current conference instance type.
        if (px != 0) {
            // Notify the conference UI about the new line width
            ZmConfUIDispatcher.getInstance().getProxy().dispatchUICmd(new ZmConfUICmd(
                    new ZmConfUICmdKey(ConfInstTypeHelper.getConfInstType(),
                            ZmConfUICmdType.ANNOTATE_ON_ANNO_LINE_WIDTH_CHANGED),
                    Integer.valueOf(px)));
        }
        updateSelection(v);
    }

    @Override
    public ZMTip onCreateTip(@NonNull Context context, LayoutInflater inflater, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // No arguments means no tip is built.
        if (arguments == null) {
            return null;
        }
        View root = View.inflate(getContext(), R.layout.zm_anno_line_tip, null);
        mLine2 = root.findViewById(R.id.line2Btn);
        mLine2.setOnClickListener(this);
        mLine4 = root.findViewById(R.id.line4Btn);
        mLine4.setOnClickListener(this);
        mLine8 = root.findViewById(R.id.line8Btn);
        mLine8.setOnClickListener(this);
        mLine12 = root.findViewById(R.id.line12Btn);
        mLine12.setOnClickListener(this);

        ZMTip tip = new ZMTip(context);
        tip.addView(root);
        tip.setShadow(4.0f, 0, 0, context.getResources().getColor(R.color.zm_v1_gray_1900));
        tip.setBorderColor(context.getResources().getColor(R.color.zm_v1_white_A100));
        tip.setBackgroundColor(getResources().getColor(R.color.zm_v1_white));
        tip.setCornerArcSize(DEFAULT_ARCSIZE);
        tip.setForceEnableMargin(true);

        // An id of 0 (the default when absent) or a negative id leaves the tip unanchored; with no
        // host activity the unanchored tip is returned at once.
        int anchorId = arguments.getInt(AnnoWbLineTip.ARG_ANCHOR_ID, 0);
        if (anchorId > 0) {
            if (getActivity() == null) {
                return tip;
            }
            View anchorView = getActivity().findViewById(anchorId);
            if (anchorView != null) {
                tip.setAnchor(anchorView, 3);
            }
        }
        return tip;
    }
}
