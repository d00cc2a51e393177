/*
 * Builds and drives a whiteboard shape picker popup, with four category grids (basic shapes, flow
 * chart, UML, equations), a "recent" row, a search box and a collapse/expand toggle. One static
 * table maps each shape's tool id to its category, icon and accessibility text, and the public
 * lookups and the recent row both read it. The constructor wires the child grids, and each later
 * search or toggle recomputes visibility of the recent row, close icon, expand bar and
 * empty-result tip from the shared isShowLess flag and the search text. Each time the popup is
 * shown, the recent row is refilled from the annotation controller.
 */
package com.belrozo.annotate.popup.toolbarpopup;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintProperties;
import androidx.core.widget.NestedScrollView;

import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.popup.BaseToolbarPopup;
import com.belrozo.annotate.popup.menupopup.CommonPopupModel;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.StringUtils;
import us.zoom.proguard.DimensionUtil;
import us.zoom.videomeetings.R;

public class ShapePopup extends BaseToolbarPopup
        implements IToolbarPopup, View.OnClickListener {

    // 形状类型
    public final static int TYPE_BASIC_SHAPES = 1;
    public final static int TYPE_FLOW_CHART = 2;
    public final static int TYPE_UML = 3;
    public final static int TYPE_EQUATIONS = 4;
    /**
     * Tool ids in this file are AnnoToolType ordinals, so reordering that enum changes every id in
     * the table below and any stored value compared against them.
     */
    public final static int RECTANGLE = AnnoToolType.ANNO_TOOL_TYPE_AUTO_RECTANGLE.ordinal();

    /**
     * Each row is {category (one of the TYPE_ constants), tool id, drawable resource,
     * accessibility string resource}; the column indexes 1, 2 and 3 are read positionally by the
     * lookups and setRecentData, so the row layout must stay fixed.
     */
    public static final int[][] sItemMap = new int[][]{
            // 基本形状
            {TYPE_BASIC_SHAPES, RECTANGLE, R.drawable.zm_ic_whiteboard_shape_rectangle, R.string.zm_whiteboard_accessibility_rectangle_289013},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_ROUNDEDRECTANGLE.ordinal(), R.drawable.zm_ic_whiteboard_shape_rounded_square, R.string.zm_whiteboard_accessibility_rounded_square_401903},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_ELLIPSE.ordinal(), R.drawable.zm_ic_whiteboard_shape_circle, R.string.zm_whiteboard_accessibility_circle_289013},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_DIAMOND.ordinal(), R.drawable.zm_ic_whiteboard_shape_diamond, R.string.zm_whiteboard_accessibility_diamond_289013},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_TRIANGLE.ordinal(), R.drawable.zm_ic_whiteboard_shape_triganle, R.string.zm_whiteboard_accessibility_triangle_289013},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_HEXAGON.ordinal(), R.drawable.zm_ic_whiteboard_shape_hexagon, R.string.zm_whiteboard_accessibility_hexagon_401903},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_CLOUD.ordinal(), R.drawable.zm_ic_whiteboard_shape_cloud, R.string.zm_whiteboard_accessibility_cloud_401903},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_ARROW_LEFT_RIGHT.ordinal(), R.drawable.zm_ic_whiteboard_shape_arrow_right_left, R.string.zm_whiteboard_accessibility_arrow_left_right_401903},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_ARROW_RIGHT.ordinal(), R.drawable.zm_ic_whiteboard_shape_arrow_right, R.string.zm_whiteboard_accessibility_arrow_right_401903},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_ARROW_LEFT.ordinal(), R.drawable.zm_ic_whiteboard_shape_arrow_left, R.string.zm_whiteboard_accessibility_arrow_left_401903},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_OCTAGON.ordinal(), R.drawable.zm_ic_whiteboard_shape_octagon, R.string.zm_whiteboard_accessibility_octagon_401903},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_STAR.ordinal(), R.drawable.zm_ic_whiteboard_shape_star, R.string.zm_whiteboard_accessibility_star_401903},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_PENTAGON.ordinal(), R.drawable.zm_ic_whiteboard_shape_pentagon, R.string.zm_whiteboard_accessibility_pentagon_401903},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_HEART.ordinal(), R.drawable.zm_ic_whiteboard_shape_heart, R.string.zm_whiteboard_accessibility_heart_401903},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_DECAGON.ordinal(), R.drawable.zm_ic_wb_shape_decagon, R.string.zm_wb_accessibility_shape_decagon_437414},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_TRAPEZOID.ordinal(), R.drawable.zm_ic_wb_shape_trapezoid, R.string.zm_wb_accessibility_shape_trapezoid_437414},
            // 流程图
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_DATA.ordinal(), R.drawable.zm_ic_whiteboard_shape_data, R.string.zm_whiteboard_accessibility_data_401903},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_BARREL.ordinal(), R.drawable.zm_ic_whiteboard_shape_database, R.string.zm_whiteboard_accessibility_database_401903},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_DELAY.ordinal(), R.drawable.zm_ic_whiteboard_shape_delay, R.string.zm_whiteboard_accessibility_delay_401903},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_DISPLAY.ordinal(), R.drawable.zm_ic_whiteboard_shape_display, R.string.zm_wb_accessibility_shape_stored_data_437414},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_DOCUMENT.ordinal(), R.drawable.zm_ic_whiteboard_shape_document, R.string.zm_whiteboard_accessibility_document_401903},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_MANUALINPUT.ordinal(), R.drawable.zm_ic_whiteboard_shape_manual_input, R.string.zm_whiteboard_accessibility_manual_input_401903},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_MERGE.ordinal(), R.drawable.zm_ic_whiteboard_shape_merge, R.string.zm_whiteboard_accessibility_merge_401903},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_MULTIDOC.ordinal(), R.drawable.zm_ic_whiteboard_shape_multi_document, R.string.zm_whiteboard_accessibility_multiple_document_401903},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_OFFPAGE.ordinal(), R.drawable.zm_ic_whiteboard_shape_off_page, R.string.zm_whiteboard_accessibility_off_page_401903},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_PREDEFPROCESS.ordinal(), R.drawable.zm_ic_whiteboard_shape_predefined_process, R.string.zm_whiteboard_accessibility_predefined_process_401903},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_PREPARATION.ordinal(), R.drawable.zm_ic_whiteboard_shape_preparaton, R.string.zm_whiteboard_accessibility_preparation_401903},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_TERMINATOR.ordinal(), R.drawable.zm_ic_whiteboard_shape_terminator, R.string.zm_whiteboard_accessibility_terminator_401903},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_OR.ordinal(), R.drawable.zm_ic_wb_shape_or, R.string.zm_wb_accessibility_shape_or_437414},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_MANUAL_OPERATION.ordinal(), R.drawable.zm_ic_wb_shape_manual_operation, R.string.zm_wb_accessibility_shape_manual_operation_437414},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_CARD.ordinal(), R.drawable.zm_ic_wb_shape_card, R.string.zm_wb_accessibility_shape_card_437414},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_HARD_DISK.ordinal(), R.drawable.zm_ic_wb_shape_hard_disk, R.string.zm_wb_accessibility_shape_hard_disk_437414},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_DISPLAY_NEW.ordinal(), R.drawable.zm_ic_wb_shape_display_new, R.string.zm_whiteboard_accessibility_display_401903},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_LOOP_LIMIT.ordinal(), R.drawable.zm_ic_wb_shape_loop_limit, R.string.zm_wb_accessibility_shape_loop_limit_437414},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_COLLATE.ordinal(), R.drawable.zm_ic_wb_shape_collate, R.string.zm_wb_accessibility_shape_collate_437414},
            // UML
            {TYPE_UML,AnnoToolType.ANNO_TOOL_TYPE_AUTO_USE_CASE.ordinal(), R.drawable.zm_ic_wb_shape_use_case, R.string.zm_wb_accessibility_shape_use_case_437414},
            {TYPE_UML,AnnoToolType.ANNO_TOOL_TYPE_AUTO_SEND_SIGNAL.ordinal(), R.drawable.zm_ic_wb_shape_send_signal, R.string.zm_wb_accessibility_shape_send_signal_437414},
            {TYPE_UML,AnnoToolType.ANNO_TOOL_TYPE_AUTO_RECEIVE_SIGNAL.ordinal(), R.drawable.zm_ic_wb_shape_receive_signal, R.string.zm_wb_accessibility_shape_receive_signal_437414},
            // 方程式
            {TYPE_EQUATIONS, AnnoToolType.ANNO_TOOL_TYPE_AUTO_PLUS.ordinal(), R.drawable.zm_ic_wb_shape_plus, R.string.zm_wb_accessibility_shape_plus_437414},
            {TYPE_EQUATIONS, AnnoToolType.ANNO_TOOL_TYPE_AUTO_MINUS.ordinal(), R.drawable.zm_ic_wb_shape_minus, R.string.zm_wb_accessibility_shape_minus_437414},
            {TYPE_EQUATIONS,AnnoToolType.ANNO_TOOL_TYPE_AUTO_MULTIPLY.ordinal(), R.drawable.zm_ic_wb_shape_multiply, R.string.zm_wb_accessibility_shape_multiply_437414},
            {TYPE_EQUATIONS,AnnoToolType.ANNO_TOOL_TYPE_AUTO_DIVIDE.ordinal(), R.drawable.zm_ic_wb_shape_divide, R.string.zm_wb_accessibility_shape_divide_437414},
            {TYPE_EQUATIONS,AnnoToolType.ANNO_TOOL_TYPE_AUTO_EQUAL.ordinal(), R.drawable.zm_ic_wb_shape_equal, R.string.zm_wb_accessibility_shape_equations_437414},
            {TYPE_EQUATIONS,AnnoToolType.ANNO_TOOL_TYPE_AUTO_NOT_EQUAL.ordinal(), R.drawable.zm_ic_wb_shape_not_equal, R.string.zm_wb_accessibility_shape_not_equal_437414},
    };

    /**
     * Holds only the category grids found in the layout, in the order basic, flow chart, UML,
     * equations; the recent row is kept separately in mRecentView, so loops over this list never
     * touch it.
     */
    private final List<ShapePopupChildView> mViewList = new ArrayList<>();

    /**
     * Starts true, so the popup opens collapsed; the constructor applies this state at its end.
     */
    private boolean isShowLess = true;

    private View ivExpand;
    private TextView tvExpand;
    private View clExpand;
    private View ivClose;
    private NestedScrollView nsvShapes;
    private EditText edtSearch;

    private ShapePopupChildView mRecentView;

    private TextView tvSearchEmptyTip;

    /**
     * Requires the content view from the base class; if it is null the constructor stops here and
     * every field stays null, which the null checks throughout the class tolerate.
     */
    public ShapePopup(Context context) {
        super(context);
        // Keeps the soft keyboard available and pans the window instead of resizing it, so the
        // search box stays visible while typing.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setInputMethodMode(INPUT_METHOD_NEEDED);

        View view = getContentView();
        if (view == null) {
            return;
        }

        // The recent row gets no type or data here; its list is filled later by setRecentData when
        // the popup is shown.
        mRecentView = view.findViewById(R.id.mRecentView);

        // Each grid is given its category before being added, and the add order fixes which grid
        // wins in getSelectedValue when more than one reports a selection.
        ShapePopupChildView mBasicShapesView = view.findViewById(R.id.mBasicShapesView);
        if (mBasicShapesView != null) {
            mBasicShapesView.setTypeAndInitData(TYPE_BASIC_SHAPES);
            mViewList.add(mBasicShapesView);
        }

        ShapePopupChildView mFlowChartView = view.findViewById(R.id.mFlowChartView);
        if (mFlowChartView != null) {
            mFlowChartView.setTypeAndInitData(TYPE_FLOW_CHART);
            mViewList.add(mFlowChartView);
        }

        ShapePopupChildView mUMLView = view.findViewById(R.id.mUMLView);
        if (mUMLView != null) {
            mUMLView.setTypeAndInitData(TYPE_UML);
            mViewList.add(mUMLView);
        }

        ShapePopupChildView mEquationsView = view.findViewById(R.id.mEquationsView);
        if (mEquationsView != null) {
            mEquationsView.setTypeAndInitData(TYPE_EQUATIONS);
            mViewList.add(mEquationsView);
        }
        ivExpand = view.findViewById(R.id.ivExpand);
        tvExpand = view.findViewById(R.id.tvExpand);

        clExpand = view.findViewById(R.id.clExpand);
        if (clExpand != null) {
            clExpand.setOnClickListener(this);
        }

        ivClose = view.findViewById(R.id.ivClose);
        if (ivClose != null) {
            ivClose.setOnClickListener(this);
        }
        nsvShapes = view.findViewById(R.id.nsvShapes);
        edtSearch = view.findViewById(R.id.edtSearch);
        View clSearch = view.findViewById(R.id.clSearch);
        // Search and focus handling are only installed when the layout has the search box, so
        // without it doSearch is never triggered.
        if (edtSearch != null) {
            edtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after the editable has changed, so checkRecentView inside doSearch
                    // reads the same new text from edtSearch.
                    doSearch(s.toString());
                }
            });
            // Toggles the popup's focusable flag with the field's focus and calls update() so the
            // change applies to the already showing window; the search container's selected state
            // mirrors focus for its styling.
            edtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (clSearch != null) {
                        clSearch.setSelected(hasFocus);
                    }
                    if (hasFocus) {
                        setFocusable(true);
                        update();
                        // The field is asked for focus again after the popup becomes focusable, so
                        // typing can reach it.
                        v.requestFocus();

                    } else {
                        setFocusable(false);
                        update();
                    }

                }
            });
        }

        tvSearchEmptyTip = view.findViewById(R.id.tvSearchEmptyTip);
        // Applies the initial collapsed state, which hides the search bar, the recent row and
        // limits the scroll height.
        showLessOrMoreView(isShowLess);
    }

    // 在搜索或是展开已收起的情况下，需要检查“最近”项
    private void checkRecentView() {
        // Without the search box the recent row's visibility is left as it is.
        if (edtSearch == null) {
            return;
        }
        // The recent row may show only when the popup is expanded and the search text is empty;
        // collapsing or typing anything hides it.
        boolean result = !isShowLess && StringUtils.isTextEmpty(edtSearch.getText());
        if (!result) {
            if (mRecentView != null) {
                mRecentView.setVisibility(View.GONE);
            }
        } else {
            // Even when allowed, an empty recent list stays hidden, so a user with no recent
            // shapes sees no blank row.
            boolean bEmpty = mRecentView != null && mRecentView.isEmpty();
            if (mRecentView != null) {
                mRecentView.setVisibility(result && !bEmpty ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Filters every category grid by the text and then derives the surrounding controls from the
     * result; an empty string restores the unfiltered view.
     */
    private void doSearch(String text) {
        boolean bSearch = !StringUtils.isEmpty(text);
        // 搜索要考虑最近项
        checkRecentView();

        // 搜索要展示关闭图标
        if (ivClose != null) {
            // The close icon appears only while there is search text; tapping it clears the text,
            // which re-enters this method with an empty string.
            ivClose.setVisibility(bSearch ? View.VISIBLE : View.GONE);
        }
        for (ShapePopupChildView item : mViewList) {
            if (item != null) {
                item.doSearch(text);
            }
        }
        //是否处于搜索状态
        if (clExpand != null) {
            // The expand/collapse bar is hidden during a search so the collapsed state cannot be
            // toggled while results are filtered.
            clExpand.setVisibility(bSearch ? View.GONE : View.VISIBLE);
        }

        // 每次搜索要检测一次是否都没有要展示的结果，来确定是否要展示空提示提示
        boolean showTip = true;
        // The empty tip shows only if no grid has anything to show, for example when "xyz" matches
        // no shape in any category; one non-empty grid is enough to hide it.
        for (ShapePopupChildView item : mViewList) {
            if (item != null && !item.isEmpty()) {
                showTip = false;
                break;
            }
        }
        if (tvSearchEmptyTip != null) {
            tvSearchEmptyTip.setVisibility(showTip ? View.VISIBLE : View.GONE);
            // The tip text is formatted with the current search text each time, even when the tip
            // is hidden.
            tvSearchEmptyTip.setText(tvSearchEmptyTip.getContext().getString(R.string.zm_wb_shape_search_empty_tip_410347, text));
        }
    }

    /**
     * Linear scan of sItemMap returning the accessibility string resource of the first row whose
     * tool id equals shape.
     */
    public static int getToolbarContentDesByShapeType(int shape) {
        for (int[] item : sItemMap) {
            if (item[1] == shape) {
                return item[3];
            }
        }
        // An id that is not in the table yields -1 rather than a resource id, so callers must
        // check before using it.
        return -1;
    }

    /**
     * Same scan as above but returns the drawable column; for RECTANGLE it finds the first row and
     * returns the rectangle icon.
     */
    public static int getToolbarResIdByShapeType(int shape) {
        for (int[] item : sItemMap) {
            if (item[1] == shape) {
                return item[2];
            }
        }
        return -1;
    }

    /**
     * Turns raw recent tool ids into popup models, keeping the order of the input array rather
     * than the table's; ids {ellipse ordinal, rectangle ordinal} give a list with the circle item
     * first and the rectangle second.
     */
    private void setRecentData(long[] data) {
        ArrayList<CommonPopupModel> list = new ArrayList<>();
        if(data != null) {
            // A null array produces an empty list, which checkRecentView then treats as nothing to
            // show.
            for (int i = 0; i < data.length; i++) {
                for (int[] item : sItemMap) {
                     // Ids with no table row are dropped silently, and a repeated id in data
                     // yields a repeated item in the list.
                     if(data[i] == item[1]) {
                         list.add(new CommonPopupModel(item[1], item[2], item[3]));
                     }
                }
            }
        }
        if (mRecentView != null) {
            mRecentView.setList(list);
        }
        // Visibility is re-evaluated after the list changes, because the emptiness of the recent
        // row decides whether it is shown.
        checkRecentView();
    }


    @Override
    protected void afterShow() {
        super.afterShow();
        // The recent list is fetched on every show, so the row reflects shapes used since the
        // popup was last open; if no annotation instance exists the previous list stays.
        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if (annotationInstance != null) {
            long[] recentlyData = annotationInstance.getAnnoUIControllerMgr().getRecentlyShapes();
            setRecentData(recentlyData);
        }
    }

    /**
     * Switches between collapsed and expanded layouts and is the single place that updates
     * isShowLess.
     */
    private void showLessOrMoreView(boolean showLess) {
        // The flag is stored before the content view checks, so it changes even if the view is
        // missing, and checkRecentView below reads the new value.
        isShowLess = showLess;
        View view = getContentView();
        if (view == null) {
            return;
        }
        if (view.getContext() == null) {
            return;
        }

        // 收起和展开
        View clSearch = view.findViewById(R.id.clSearch);
        // Search is available only in the expanded layout.
        if (clSearch != null) {
            clSearch.setVisibility(showLess ? View.GONE : View.VISIBLE);
        }

        checkRecentView();

        // Each grid applies its own collapsed or expanded rendering for the same flag.
        for (ShapePopupChildView item : mViewList) {
            if (item != null) {
                item.showLessOrMoreView(showLess);
            }
        }
        if (tvExpand != null) {
            tvExpand.setText(showLess ? R.string.zm_wb_shape_more_shapes_401903 : R.string.zm_wb_shape_show_less_401903);
        }
        if (ivExpand != null) {
            // The expand arrow is turned upside down while expanded, pointing toward the collapse
            // action.
            ivExpand.setRotation(showLess ? 0 : 180);
        }
        if (nsvShapes != null) {
            // Collapsed, the scroll area is fixed at 114dp converted to pixels for the device
            // density; expanded, it wraps its content so all grids can show.
            int height = (showLess ? DimensionUtil.dpToPx(nsvShapes.getContext(), 114.0F) : ConstraintLayout.LayoutParams.WRAP_CONTENT);
            new ConstraintProperties(nsvShapes).constrainHeight(height).apply();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_whiteboard_toolbar_popup_shape;
    }

    @Override
    public int getSelectedValue() {
        // Returns the first grid, in mViewList order, that reports a current value other than -1;
        // the recent row is not consulted here.
        for (ShapePopupChildView item : mViewList) {
            if (item != null) {
                int selected = item.getCurrentValue();
                if (selected != -1) {
                    return selected;
                }
            }
        }
        // -1 means no grid has a selection.
        return -1;
    }

    @Override
    public void onClick(View v) {
        // The expand bar flips the collapsed state; the close icon only clears the search text and
        // relies on the text watcher to reset the filtered view.
        if (v.getId() == R.id.clExpand) {
            showLessOrMoreView(!isShowLess);
        } else if (v.getId() == R.id.ivClose) {
            if (edtSearch != null) {
                edtSearch.setText("");
            }
        }
    }

    /**
     * The same listener is shared by the recent row and every category grid, so a pick from any of
     * them reaches one callback.
     */
    @Override
    public void setListener(MenuListPopup.OnPopupFuncSelectedListener listener) {
        if (mRecentView != null) {
            mRecentView.setListener(listener);
        }
        for (ShapePopupChildView item : mViewList) {
            if (item != null) {
                item.setListener(listener);
            }
        }
    }


    /**
     * The value is pushed to the recent row and all grids alike, so a shape present in both the
     * recent row and its category grid is marked in each.
     */
    @Override
    public void setSelectedValue(int value) {
        if (mRecentView != null) {
            mRecentView.setSelectedValue(value);
        }
        for (ShapePopupChildView item : mViewList) {
            if (item != null) {
                item.setSelectedValue(value);
            }
        }
    }

}
