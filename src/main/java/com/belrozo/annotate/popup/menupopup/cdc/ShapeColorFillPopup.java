/*
 * Extends the list popup for shape fill color with a seek bar. The four-argument constructor finds
 * the bar in the fill layout and attaches the caller's change listener. The two-argument
 * constructor never assigns colorFillSeekBar, so in that case getSeekBar returns null and
 * setSeekBarProgress does nothing.
 */
package com.belrozo.annotate.popup.menupopup.cdc;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import com.belrozo.annotate.popup.menupopup.MenuListAdapter;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;

import us.zoom.videomeetings.R;

public class ShapeColorFillPopup extends MenuListPopup {
    public ShapeColorFillPopup(Context context, int colorPolicy) {
        super(context, colorPolicy);
    }

    /**
     * These are drawable ids for the seek bar's enabled and disabled looks; this class does not
     * apply them itself.
     */
    public static final int SEEKBAR_ENABLE = R.drawable.zm_whiteboard_menu_popup_shape_color_fill_seekbar;
    public static final int SEEKBAR_DISENABLE =
            R.drawable.zm_whiteboard_menu_popup_shape_color_fill_seekbar_disable;

    private SeekBar colorFillSeekBar;

    public SeekBar getSeekBar() {
        return colorFillSeekBar;
    }

    /**
     * SeekBar clamps the value to its range and reports the change to its listener with fromUser
     * set to false.
     */
    public void setSeekBarProgress(int value) {
        if (colorFillSeekBar != null) {
            colorFillSeekBar.setProgress(value);
        }
    }

    public ShapeColorFillPopup(Context context, int colorPolicy, MenuListAdapter mAdapter,
            SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener) {
        super(context, colorPolicy, mAdapter);

        View rootView = getContentView();
        if (rootView != null) {
            colorFillSeekBar = (SeekBar) rootView.findViewById(
                    R.id.iv_Shape_ColorFill_Seekbar);

            if (colorFillSeekBar != null) {
                colorFillSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
            }
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.zm_whiteboard_menu_popup_shape_color_fill;
    }
}
