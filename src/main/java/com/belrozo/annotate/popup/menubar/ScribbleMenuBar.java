/*
 * Adds three stroke-thickness icons to the common colour menu bar for scribble drawing. A tap on
 * one marks it as the only selected icon and passes the matching THIN, REGULAR or THICK value to
 * the current annotation instance's controller, and a colour picked in the inherited popup is
 * passed on as the scribble colour. Neither path reaches the controller when ZmAnnotationMgr has
 * no instance.
 */
package com.belrozo.annotate.popup.menubar;

import android.content.Context;
import android.view.View;

import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.popup.icon.ShapeIconView;

import us.zoom.videomeetings.R;

/**
 * bubble tools and color for scribble
 */
public class ScribbleMenuBar extends CommonSimpleMenuBar implements View.OnClickListener {
    /**
     * Thickness codes sent to setScribbleThickness and matched against in setThickness.
     */
    public static final int THIN    = 0;
    public static final int REGULAR = 1;
    public static final int THICK   = 2;

    private ShapeIconView mIvThin;
    private ShapeIconView mIvRegular;
    private ShapeIconView mIvThick;
    private OnScribbleChangeListener mListener;

    public interface OnScribbleChangeListener {
        void onScribbleThicknessChange(int thickness);
        void onScribbleColorChange(int color);
    }

    public ScribbleMenuBar(Context context) {
        super(context);
        init(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_whiteboard_scribble_menu;
    }

    private void init(Context context) {
        // Icons missing from the layout stay null and are skipped here and in setThickness.
        View contentView = getContentView();
        mIvThin = contentView.findViewById(R.id.ivThin);
        mIvRegular = contentView.findViewById(R.id.ivRegular);
        mIvThick = contentView.findViewById(R.id.ivThick);
        if (mIvThin != null) {
            mIvThin.setOnClickListener(this);
        }
        if (mIvRegular != null) {
            mIvRegular.setOnClickListener(this);
        }
        if (mIvThick != null) {
            mIvThick.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        // The base handler runs first for every click; only the three thickness icons get extra
        // handling, and their selection changes even when no annotation instance exists.
        super.onClick(v);
        if (v == mIvThin) {
            setThickness(THIN);
            if (instance != null) {
                instance.getAnnoUIControllerMgr().setScribbleThickness(THIN);
            }
        } else if (v == mIvThick) {
            setThickness(THICK);
            if (instance != null) {
                instance.getAnnoUIControllerMgr().setScribbleThickness(THICK);
            }
        } else if (v == mIvRegular) {
            setThickness(REGULAR);
            if (instance != null) {
                instance.getAnnoUIControllerMgr().setScribbleThickness(REGULAR);
            }
        }
    }

    @Override
    protected void onColorPopupSelected(int color) {
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        instance.getAnnoUIControllerMgr().setScribbleColor(color);
    }

    /**
     * set listener for scribble setting change
     * @param listener
     */
    public void setListener(OnScribbleChangeListener listener) {
        mListener = listener;
    }

    /**
     * set scribble stroke thickness
     *
     * @param thickness
     */
    public void setThickness(int thickness) {
        // Each icon is selected only when the value equals its constant, so 1 selects just the
        // regular icon and a value outside 0 to 2 clears all three.
        if (mIvThick != null) {
            mIvThick.setSelected(thickness == THICK);
        }
        if (mIvThin != null) {
            mIvThin.setSelected(thickness == THIN);
        }
        if (mIvRegular != null) {
            mIvRegular.setSelected(thickness == REGULAR);
        }
    }

}
