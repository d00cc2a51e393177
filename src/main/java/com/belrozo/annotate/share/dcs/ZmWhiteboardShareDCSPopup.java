/*
 * Toolbar popup that holds the same ZmWhiteboardShareDCSView as the dialog fragment. It closes
 * when the view reports a click on a user whose capability is not 0, and stays open for 0 so the
 * cannot-follow tip stays in view.
 */
package com.belrozo.annotate.share.dcs;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.belrozo.annotate.popup.BaseToolbarPopup;

import us.zoom.videomeetings.R;

public class ZmWhiteboardShareDCSPopup extends BaseToolbarPopup {
    public ZmWhiteboardShareDCSPopup(@NonNull Context context) {
        super(context, false);
        // init runs after the superclass constructor. If getContentView returns null, no click
        // listener is attached.
        init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_whiteboard_share_dcs_popup;
    }

    protected void init() {
        View root  = getContentView();
        if (root == null) {
            return;
        }

        ZmWhiteboardShareDCSView zmWhiteboardShareDCSView = root.findViewById(R.id.mZmWhiteboardShareDCSView);
        if (zmWhiteboardShareDCSView != null) {
            zmWhiteboardShareDCSView.setOnItemClickListener(new ZmWhiteboardShareDCSView.OnItemClickListener() {
                @Override
                public void onClickItem(int position) {
                    if (position != 0) {
                        dismiss();
                    }
                }
            });
        }
    }
}
