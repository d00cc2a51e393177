/*
 * Feeds a RecyclerView list that mixes four kinds of rows: a default entry, classification levels,
 * tag rows and custom tag rows. getItemViewType maps each item's class to an ItemType ordinal,
 * onCreateViewHolder turns that ordinal into a layout and holder, and onBindViewHolder hands the
 * item to that holder's bind. Callers set selectedId and showSelection, then rebind, so level rows
 * can show which entry is chosen. Only default and level rows take clicks, and they pass the row
 * position to the adapter's mListener.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.IMProtos;

import us.zoom.proguard.ZMBaseRecyclerAdapter;
import us.zoom.proguard.ClassificationColorUtils;
import us.zoom.proguard.StringUtils;
import us.zoom.videomeetings.R;

/**
 * Adapter for classification level list.
 */
public class MMClassificationLevelAdapter extends ZMBaseRecyclerAdapter<Object> {
    /**
     * Id of the chosen classification; null or empty means the default entry is the one marked as
     * selected.
     */
    private String selectedId;
    /**
     * Gates the check mark on classification rows only; the default row ignores this flag.
     */
    private boolean showSelection;

    // 0 - default item; 1 - normal item
    private enum ItemType {
        /**
         * Ordinals double as view type ints: DEFAULT 0, NORMAL 1, TAG 2, CUSTOM_TAG 3. Both
         * getItemViewType and onCreateViewHolder use ordinal(), so reordering the constants keeps
         * them matched.
         */
        DEFAULT,
        NORMAL,
        TAG,
        CUSTOM_TAG,
    }

    public MMClassificationLevelAdapter(Context context) {
        super(context);
    }

    /**
     * Only stored here; rows show the new value after they are bound again.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // DefaultItem is tested first, so it gets its own view type even though it shares the
        // level layout.
        if (item instanceof DefaultItem) {
            return ItemType.DEFAULT.ordinal();
        }
        if (item instanceof IMProtos.ChatClassificationInfo) {
            return ItemType.NORMAL.ordinal();
        }
        if (item instanceof CustomTag) {
            return ItemType.CUSTOM_TAG.ordinal();
        }
        // Anything not matched above, including EmptyItem, falls through to the tag row.
        return ItemType.TAG.ordinal();
    }

    /**
     * Like setSelectedId, this takes effect only on the next bind.
     */
    public void setShowSelection(boolean showSelection) {
        this.showSelection = showSelection;
    }

    @Override
    public void onBindViewHolder(AdapterViewHolder holder, int position) {
        Object item = getItem(position);
        if (item == null) {
            return;
        }
        // showDivider is false only for the last item; with three items, positions 0 and 1 get a
        // divider and position 2 does not.
        if (holder instanceof LevelViewHolder) {
            ((LevelViewHolder) holder).bind(item, selectedId, showSelection, position != mData.size() - 1);
        } else if (holder instanceof TagViewHolder) {
            ((TagViewHolder) holder).bind(item);
        } else if (holder instanceof CustomTagViewHolder) {
            ((CustomTagViewHolder) holder).bind(item);
        }
    }

    @Override
    public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // DEFAULT and NORMAL inflate the same layout and holder, but they stay separate view
        // types.
        if (viewType == ItemType.DEFAULT.ordinal()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.zm_classification_label_item, parent,
                    false);
            return new LevelViewHolder(view, viewType, mListener);
        }

        if (viewType == ItemType.NORMAL.ordinal()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.zm_classification_label_item, parent,
                    false);
            return new LevelViewHolder(view, viewType, mListener);
        }

        if (viewType == ItemType.CUSTOM_TAG.ordinal()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.zm_classification_label_custom_tag_item, parent,
                    false);
            return new CustomTagViewHolder(view);
        }

        // Fallback for TAG and for any other view type int.
        View view = LayoutInflater.from(mContext).inflate(R.layout.zm_classification_label_tag_item, parent,
                false);
        return new TagViewHolder(view);
    }

    public static class LevelViewHolder extends AdapterViewHolder implements View.OnClickListener {
        private TextView titleView;
        private TextView tagView;
        private TextView descView;
        private ImageView selectedIcon;
        private View divider;

        private OnItemClickListener itemClickListener;

        public LevelViewHolder(View itemView, int holderType, OnItemClickListener itemClickListener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_level_title);
            tagView = itemView.findViewById(R.id.txt_level_tag);
            descView = itemView.findViewById(R.id.txt_level_desc);
            selectedIcon = itemView.findViewById(R.id.img_selected);
            divider = itemView.findViewById(R.id.divider);
            // Click handling is attached only for default and level rows.
            if (holderType == ItemType.DEFAULT.ordinal() || holderType == ItemType.NORMAL.ordinal()) {
                itemView.setOnClickListener(this);
            }
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // getAdapterPosition is read at click time, so the listener gets the row's current
                // position rather than the one it was bound at.
                itemClickListener.onItemClick(view, getAdapterPosition());
            }
        }

        public void bind(final Object item, final String selectedId,
                         final boolean showSelection, boolean showDivider) {
            if (item instanceof DefaultItem) {
                DefaultItem defaultItem = (DefaultItem) item;
                if (titleView != null) {
                    titleView.setText(itemView.getContext().getString(R.string.zm_lbl_classification_item_default_title_285659, defaultItem.title));
                }
                if (tagView != null) {
                    tagView.setVisibility(View.GONE);
                }
                if (descView != null) {
                    descView.setText(R.string.zm_lbl_classification_item_default_desc_285659);
                }
                if (selectedIcon != null) {
                    // The default row counts as selected whenever no id is set, whatever
                    // showSelection says.
                    if (StringUtils.isEmptyOrNull(selectedId)) {
                        selectedIcon.setVisibility(View.VISIBLE);
                    } else {
                        selectedIcon.setVisibility(View.GONE);
                    }
                }
            } else if (item instanceof IMProtos.ChatClassificationInfo) {
                final IMProtos.ChatClassificationInfo info = (IMProtos.ChatClassificationInfo) item;
                if (titleView != null) {
                    titleView.setVisibility(View.GONE);
                }
                if (tagView != null) {
                    // The info's color value is mapped to a color resource by
                    // ClassificationColorUtils, and that resource is then resolved to a color.
                    tagView.setBackgroundColor(itemView.getResources().getColor(ClassificationColorUtils.getColorRes(info.getColor())));
                    tagView.setText(info.getName());
                }
                if (descView != null) {
                    descView.setText(info.getDescription());
                    // A null or empty description hides the line instead of leaving a blank gap.
                    descView.setVisibility(!StringUtils.isEmptyOrNull(info.getDescription()) ? View.VISIBLE : View.GONE);
                }
                if (selectedIcon != null) {
                    // The check mark needs both the flag and a match between selectedId and this
                    // level's id.
                    if (showSelection && StringUtils.isSameString(selectedId, info.getId())) {
                        selectedIcon.setVisibility(View.VISIBLE);
                    } else {
                        selectedIcon.setVisibility(View.GONE);
                    }
                }
                // The divider is set only in this branch; the default row leaves it as the layout
                // has it.
                if (divider != null) {
                    divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    public static class TagViewHolder extends AdapterViewHolder {
        private TextView tagView;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.txtOrTag);
        }

        public void bind(Object item) {
            // Only EmptyItem makes the text visible; any other item leaves its visibility
            // unchanged.
            if (item instanceof EmptyItem && tagView != null) {
                tagView.setVisibility(View.VISIBLE);
            }
        }
    }

    public static class CustomTagViewHolder extends AdapterViewHolder {

        private TextView titleView;

        public CustomTagViewHolder(View itemView) {
            super(itemView);
            // Custom tag rows get no click listener, unlike level rows.
            titleView = itemView.findViewById(R.id.txt_level_custom_tag_title);
        }

        public void bind(Object item) {
            if (item instanceof CustomTag && titleView != null) {
                titleView.setText(((CustomTag) item).text);
            }
        }
    }

    /**
     * Its title is inserted into the formatted default-title string.
     */
    public static class DefaultItem {
        public String title;
    }

    /**
     * Marker with no fields: it routes to the tag row and makes that row's text visible.
     */
    public static class EmptyItem {

    }

    /**
     * Its text is shown as the custom tag row's title.
     */
    public static class CustomTag {
        public String text;

        public CustomTag(String text) {
            this.text = text;
        }
    }
}
