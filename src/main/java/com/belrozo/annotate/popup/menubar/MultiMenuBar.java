/*
 * Toolbar for a multi-selection that adds a group/ungroup toggle to the base color and more
 * buttons. groupState holds the current state, and setGroupState maps it to a toolbar icon.
 * performGroupChange sends group or unGroup to AnnoUIControllerMgr. The toggle can be reached from
 * this button or from BaseMenuBar's more popup. While grouping is disabled, the button shows a
 * third icon and ignores clicks.
 */
package com.belrozo.annotate.popup.menubar;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.belrozo.annotate.AnnoUIControllerMgr;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.popup.icon.ShapeIconView;
import com.belrozo.annotate.popup.menupopup.GroupPopup;

import us.zoom.videomeetings.R;

public class MultiMenuBar extends CommonSimpleMenuBar implements View.OnClickListener {

    private ShapeIconView mIvGroupState;

    // 1 = grouped, 2 = ungrouped
    private int groupState = 1;
    private boolean isGroupEnable = true;

    public MultiMenuBar(@NonNull Context context) {
        super(context);

        init(context);
    }

    private void init(Context context) {
        View contentView = getContentView();
        if (contentView == null) {
            return;
        }

        mIvGroupState = contentView.findViewById(R.id.ivGroupState);
        if (mIvGroupState != null) {
            mIvGroupState.setOnClickListener(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_whiteboard_multi_menu;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        
        if (v == null) {
            return;
        }
        Context context = v.getContext();
        if (context == null) {
            return;
        }
        // The check is by id, so it does not depend on mIvGroupState being non-null.
        if (isGroupEnable) {
            if (v.getId() == R.id.ivGroupState) {
                switchGroupState();
            }
        }
    }

    public void changeToColorful() {
        if (mIvColor != null) {
            mIvColor.setBaseDrawableWithDefaultResId(R.drawable.zm_ic_whiteboard_multi_colorful_default);
        }
    }

    @Override
    protected void onColorPopupSelected(int selectedValue) {
        ZmAnnotationInstance zmAnnotationInstance = ZmAnnotationMgr.getInstance();
        if (zmAnnotationInstance == null) {
            return;
        }
        AnnoUIControllerMgr controllerMgr = zmAnnotationInstance.getAnnoUIControllerMgr();

        controllerMgr.setMultiColor(selectedValue);
    }

    public void setGroupState(boolean beGroup) {
        // The icon index does not follow the state encoding: grouped (state 1) shows index 2, and
        // ungrouped (state 2) shows index 1. Index 3 is used whenever grouping is disabled. For
        // example, setGroupState(true) while enabled stores 1 and shows index 2.
        groupState = beGroup ? 1 : 2;
        if (!isGroupEnable) {
            setGroupImage(3);
        } else {
            setGroupImage(beGroup ? 2 : 1);
        }
    }

    private void setGroupImage(int groupState) {
        int resId = GroupPopup.getToolbarResId(groupState);
        // -1 from getToolbarResId leaves the current icon unchanged.
        if (resId != -1) {
            if (mIvGroupState != null) {
                mIvGroupState.setBaseDrawableWithResId(resId);
            }
        }
    }

    private void switchGroupState() {
        // From grouped (1) the target is false, meaning ungrouped. The state is updated before
        // performGroupChange reads it through isGroup.
        boolean groupTarget = !(this.groupState == 1);
        setGroupState(groupTarget);
        performGroupChange();
    }

    public boolean isGroup() {
        return this.groupState == 1;
    }

    public void performGroupChange() {
        ZmAnnotationInstance zmAnnotationInstance = ZmAnnotationMgr.getInstance();
        if (zmAnnotationInstance == null) {
            return;
        }
        if (isGroup()) {
            zmAnnotationInstance.getAnnoUIControllerMgr().group();
        } else {
            zmAnnotationInstance.getAnnoUIControllerMgr().unGroup();
        }
    }

    /**
     * Only stores the flag; the icon shows it on the next setGroupState call.
     */
    public void setGroupEnable(boolean beEnable) {
        isGroupEnable = beEnable;
    }

}
