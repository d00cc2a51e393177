package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.homework_analytics.SpinnerModel;
import com.quamevan.organisatiom.activity.teacherapp.models.StaffModel;

import java.util.List;
import java.util.function.Function;
import java.util.function.IntFunction;

/**
 * Builds the empty spinner adapters the screens fill themselves, all with the same small grey
 * text.
 */
public class SpinnerAdapter {

    private final Context context;

    public SpinnerAdapter(Context context) {
        this.context = context;
    }

    public ArrayAdapter<String> spinnerAdapter() {
        return createAdapter(item -> item, null, false, false);
    }

    /**
     * Long entries wrap onto a second line instead of being cut.
     */
    public ArrayAdapter<String> spinnerAdapterTwoLines() {
        return createAdapter(item -> item, null, true, false);
    }

    /**
     * The last item is kept out of the dropdown but can still be selected in code, which is how
     * the closed spinner shows a hint such as "Multiple Selected".
     */
    public ArrayAdapter<String> spinnerAdapterIgnoreLastItem() {
        return createAdapter(item -> item, null, false, true);
    }

    public ArrayAdapter<SpinnerModel> spinnerAdapterSpinnerModel() {
        return createAdapter(SpinnerModel::getName, null, false, false);
    }

    public ArrayAdapter<SpinnerModel> studentGroupSpinner() {
        return createAdapter(SpinnerModel::getName, null, false, false);
    }

    /**
     * For ExamDetailParseModel items, which show their toString(), the exam detail's title.
     */
    public <T> ArrayAdapter<T> spinnerEClassRoomExamDetail() {
        // A null item shows as "null".
        return createAdapter(item -> String.valueOf(item), null, false, false);
    }

    /**
     * The caller adds the staff names in the order of staffList; each row's tag is then the
     * matching staff member's user id, which the selection listener reads back.
     */
    public ArrayAdapter<String> customSpinnerAdapter(List<StaffModel> staffList, boolean ignoreLastItem) {
        return createAdapter(item -> item,
                position -> position < staffList.size() ? staffList.get(position).getUserId() : "",
                false, ignoreLastItem);
    }

    private <T> ArrayAdapter<T> createAdapter(Function<T, String> label, IntFunction<String> tag,
                                              boolean twoLines, boolean ignoreLastItem) {
        // The adapter starts empty; the screens add the items themselves.
        ArrayAdapter<T> adapter = new ArrayAdapter<T>(context, R.layout.support_simple_spinner_dropdown_item) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The closed spinner and its dropdown rows both go through bind, so they show the
                // same label and style.
                return bind(super.getView(position, convertView, parent), position);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return bind(super.getDropDownView(position, convertView, parent), position);
            }

            @Override
            public int getCount() {
                // Hides the last item from the list while getItem can still reach it. ["A", "B",
                // "Multiple Selected"] shows two rows. An empty adapter gives 0, not -1.
                return ignoreLastItem ? Math.max(super.getCount() - 1, 0) : super.getCount();
            }

            private View bind(View view, int position) {
                // The dropdown layout may be a TextView itself or a layout holding text1.
                TextView text = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.text1);
                // A grey at about 70% opacity (alpha 0xb3 of 0xff).
                text.setTextColor(Color.parseColor("#b3333333"));
                text.setText(label.apply(getItem(position)));
                // The size is in sp.
                text.setTextSize(13);
                if (twoLines) {
                    text.setSingleLine(false);
                    text.setMaxLines(2);
                    text.setEllipsize(TextUtils.TruncateAt.END);
                }
                // Positions past the end of staffList, such as a trailing hint, get an empty tag.
                if (tag != null) text.setTag(tag.apply(position));
                return view;
            }
        };
        // Dropdown rows use their own layout, separate from the closed spinner's.
        adapter.setDropDownViewResource(R.layout.spinner_text_view);
        return adapter;
    }
}
