/*
 * Renders alignment icons and tracks the horizontal and vertical choices separately, so one item
 * from each group can be selected at the same time. For each item, AlignPopup.isHorizontal and
 * isVertical classify its drawable resource id. The item is then compared with currentHorAlign or
 * currentVerAlign accordingly.
 */
package com.belrozo.annotate.popup.menupopup.cdc;

import com.belrozo.annotate.popup.icon.ShapeIconView;
import com.belrozo.annotate.popup.menupopup.AlignPopup;
import com.belrozo.annotate.popup.menupopup.CommonPopupModel;
import com.belrozo.annotate.popup.menupopup.MenuListAdapter;

import java.util.List;

import us.zoom.proguard.ItemViewHolder;
import us.zoom.videomeetings.R;

public class TextAlignAdapter extends MenuListAdapter {

    /**
     * Both choices start at 1, so in each group the item whose value is 1 is selected until a
     * setter is called.
     */
    private int currentVerAlign = 1;
    private int currentHorAlign = 1;

    public TextAlignAdapter(List<CommonPopupModel> data) {
        super(data);
    }

    public TextAlignAdapter(List<CommonPopupModel> data, boolean isColorItem) {
        super(data, isColorItem);
    }

    /**
     * Each setter stores the choice and rebinds every row so that the highlights in both groups
     * are refreshed.
     */
    public void setCurrentVerAlign(int align) {
        currentVerAlign = align;
        notifyDataSetChanged();
    }

    public void setCurrentHorAlign(int align) {
        currentHorAlign = align;
        notifyDataSetChanged();
    }

    public int getCurrentHorAlign() {
        return currentHorAlign;
    }

    public int getCurrentVerAlign() {
        return currentVerAlign;
    }

    @Override
    protected void convert(ItemViewHolder helper, CommonPopupModel item) {
        if (item == null) {
            return;
        }

        ShapeIconView image = (ShapeIconView) helper.itemView.findViewById(R.id.ivItem);
        if (image != null) {
            image.setBaseDrawableWithResId((item.getSrcResId()));
            image.setContentDescription(helper.itemView.getContext().getString(item.getContentDesResId()));
        }
        // The drawable id, not the value, decides which group an item belongs to; an item in
        // neither group keeps whatever selected state its view already had.
        int resId = item.getSrcResId();
        if (AlignPopup.isHorizontal(resId)) {
            helper.itemView.setSelected(item.getValue() == currentHorAlign);
        } else if (AlignPopup.isVertical(resId)) {
            helper.itemView.setSelected(item.getValue() == currentVerAlign);
        }
    }
}
