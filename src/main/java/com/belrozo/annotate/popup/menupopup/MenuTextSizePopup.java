/*
 * Shows a single-column list of text sizes and reports the chosen one. setData loads
 * SizePopupModel entries, each pairing a stored value with a shown size. Rows are highlighted by
 * comparing their show field with the adapter's currentShow, so setSelectedValue must be given a
 * show number rather than a value. Tapping a row moves the highlight and then passes both value
 * and show to the listener. A show of 0 renders as the localized auto label; any other show
 * renders as its number.
 */
package com.belrozo.annotate.popup.menupopup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.annotate.popup.BaseToolbarPopup;

import java.util.ArrayList;
import java.util.List;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.proguard.OnListItemClickListener;
import us.zoom.proguard.BaseListAdapter;
import us.zoom.proguard.ItemViewHolder;
import us.zoom.videomeetings.R;

public class MenuTextSizePopup extends BaseToolbarPopup {

    // text size 价值
    // 0 为自动
    public static final int SIZE_AUTO = 0;
    public static final int SIZE_MIX_DRAWABLE = R.drawable.zm_ic_whiteboard_text_size_mix;

    // 显示的字体大小
    public static final int TEXT_SIZE_AUTO = 10;
    /**
     * These are passed to TextView.setTextSize, which uses sp by default: the auto label is drawn
     * at 10 sp and numeric sizes at 12 sp.
     */
    public static final int TEXT_SIZE_NUMBER = 12;

    private final FuncAdapter mAdapter;

    /**
     * currentShow starts at 0, which equals SIZE_AUTO, so the auto row is highlighted until a
     * selection is set.
     */
    private static class FuncAdapter extends BaseListAdapter<SizePopupModel, ItemViewHolder> {

        private int currentShow;

        public FuncAdapter(Context context) {
            super(R.layout.zm_whiteboard_menu_popup_textsize_item, new ArrayList<>());
        }

        /**
         * Redraws every row, because both the previously highlighted row and the new one must be
         * rebound.
         */
        public void setCurrentValue(int show) {
            this.currentShow = show;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ItemViewHolder helper, SizePopupModel item) {
            if (item == null) {
                return;
            }

            // For example, with currentShow 24 the row whose show is 24 is selected, whatever its
            // value is.
            boolean isSelected = item.getShow() == currentShow;
            helper.itemView.setSelected(isSelected);

            TextView textView = (TextView) helper.itemView.findViewById(R.id.tvItem);
            if (textView != null) {
                int show = item.getShow();
                if (show == SIZE_AUTO) {
                    if (ZmBaseApplication.getAppContext() != null) {
                        textView.setText(ZmBaseApplication.getAppContext().getString(R.string.zm_whiteboard_text_menu_auto));
                        textView.setTextSize(TEXT_SIZE_AUTO);
                    }
                } else {
                    textView.setText(String.valueOf(show));
                    textView.setTextSize(TEXT_SIZE_NUMBER);
                }
            }
        }
    }

    public static class SizePopupModel {
        // 展示的 text size
        private final int show;
        // 展示字符对应的 value
        private final int value;

        /**
         * The arguments are ordered value then show, which matches the order the listener receives
         * them in.
         */
        public SizePopupModel(int value, int show) {
            this.show = show;
            this.value = value;
        }

        public int getShow() {
            return show;
        }

        public int getValue() {
            return value;
        }
    }

    public interface OnPopupFuncSelectedListener {
        void onPopupFuncSelect(int value, int show);
    }

    private OnPopupFuncSelectedListener mListener;

    public MenuTextSizePopup(Context context) {
        super(context);

        View rootView = getContentView();
        RecyclerView rvList = rootView.findViewById(R.id.rvList);

        mAdapter = new FuncAdapter(context);
        mAdapter.setOnItemClickListener(new OnListItemClickListener() {
            @Override
            public void onItemClick(BaseListAdapter<?, ?> adapter, View view, int item) {
                // item is the tapped adapter position and indexes directly into the adapter's data
                // list.
                SizePopupModel model = mAdapter.getData().get(item);
                if (model == null) {
                    return;
                }
                // The highlight moves before the listener runs, so the list already shows the new
                // choice when the listener reacts.
                mAdapter.setCurrentValue(model.getShow());
                if (mListener != null) {
                    mListener.onPopupFuncSelect(model.getValue(), model.getShow());
                }
            }
        });

        if (rvList != null) {
            rvList.setAdapter(mAdapter);
            // A span count of 1 lays the grid out as a single vertical column.
            rvList.setLayoutManager(new GridLayoutManager(context, 1));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_whiteboard_menu_popup_common;
    }

    public void setData(List<SizePopupModel> datas) {
        if (mAdapter != null) {
            mAdapter.setList(datas);
        }
    }

    public void setListener(OnPopupFuncSelectedListener listener) {
        mListener = listener;
    }

    /**
     * The number is matched against each entry's show field, not its value.
     */
    public void setSelectedValue(int value) {
        if (mAdapter != null) {
            mAdapter.setCurrentValue(value);
        }
    }
}
