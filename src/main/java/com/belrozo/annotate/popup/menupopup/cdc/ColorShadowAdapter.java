/*
 * Renders color or shape choices in either outline or fill mode. For color items, setColorImage
 * chooses the drawing call from colorStatus and whether the item is black, and black gets its own
 * shadow drawable. Non-color items show their base drawable resource. Every item gets its content
 * description, and it is marked selected when its value equals the inherited currentValue.
 */
package com.belrozo.annotate.popup.menupopup.cdc;

import android.graphics.Color;

import com.belrozo.annotate.popup.icon.ShapeIconView;
import com.belrozo.annotate.popup.menubar.ShapeMenuBar;
import com.belrozo.annotate.popup.menupopup.CommonPopupModel;
import com.belrozo.annotate.popup.menupopup.MenuListAdapter;

import java.util.List;

import us.zoom.proguard.ItemViewHolder;
import us.zoom.videomeetings.R;

public class ColorShadowAdapter extends MenuListAdapter {
    /**
     * Only OUTLINE is checked explicitly; any other colorStatus, including FILL, takes the fill
     * branch in setColorImage.
     */
    public static final int OUTLINE = 1;
    public static final int FILL = 0;
    private int colorStatus;

    public ColorShadowAdapter(List<CommonPopupModel> data, boolean isColorItem, int colorStatus) {
        super(data, isColorItem);
        this.colorStatus = colorStatus;
    }

    /**
     * There are four cases. In outline mode, black gets the outline shadow drawable without a fill
     * and other colors tint the outline drawable. In fill mode, black gets the fill shadow
     * drawable and other colors are shown with setShowColor.
     */
    private void setColorImage(ShapeIconView imageView, CommonPopupModel item) {

        if (item == null && imageView == null) {
            return;
        }
        if (colorStatus == OUTLINE) {
            if (item != null) {

                // The value is an ARGB int, so only exact opaque black (0xFF000000) takes the
                // shadow path.
                if (item.getValue() == Color.BLACK) {
                    imageView.setPressDrawableWithoutFillColor(ShapeMenuBar.COLOR_OUTLINE_SHADOW);
                } else {
                    imageView.setShowColorForSpecialDrawable(item.getSrcResId(),
                            ShapeMenuBar.COLOR_OUTLONE_DRAWABLE);
                }

            }
        } else {
            if (item != null) {
                if (item.getValue() == Color.BLACK) {
                    imageView.setPressDrawableWithoutFillColor(ShapeMenuBar.COLOR_FILL_SHADOW);
                } else {
                    imageView.setShowColor(item.getSrcResId());
                }
            }
        }

    }

    @Override
    protected void convert(ItemViewHolder helper, CommonPopupModel item) {
        if (item == null) {
            return;
        }

        ShapeIconView image = (ShapeIconView) helper.itemView.findViewById(R.id.ivItem);
        if (image != null) {
            if (isColorItem) {
                setColorImage(image, item);
            } else {
                image.setBaseDrawableWithResId(item.getSrcResId());
            }
            image.setContentDescription(helper.itemView.getContext().getString(item.getContentDesResId()));
        }
        helper.itemView.setSelected(item.getValue() == currentValue);
    }
}
