/*
 * Toolbar for a selected connector line. It adds buttons for line properties, start head and end
 * head to the base color and more buttons. Four int fields cache the line type, thickness and both
 * head types. Each popup is created on first use, seeded from the cache every time it opens and
 * given a new listener. A selection updates the cache first, and for heads the button icon too,
 * then forwards the value to AnnoUIControllerMgr. The public setters only keep the cache and icons
 * in sync and never call the controller.
 */
package com.belrozo.annotate.popup.menubar;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.belrozo.annotate.AnnoUIControllerMgr;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.popup.icon.ShapeIconView;
import com.belrozo.annotate.popup.menupopup.ArrowPopup;
import com.belrozo.annotate.popup.menupopup.ConnectorPropertyPopup;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;

import us.zoom.videomeetings.R;

public class ConnectorMenuBar extends CommonSimpleMenuBar implements View.OnClickListener {

    /**
     * All three stay null when the content view is missing or lacks their ids; the click wiring
     * and the head setters check for that.
     */
    private ShapeIconView mIvProperty;
    private ShapeIconView mIvStartPoint;
    private ShapeIconView mIvEndPoint;

    private ConnectorPropertyPopup mPropertyPopup;
    private ArrowPopup mStartArrowPopup;
    private ArrowPopup mEndArrowPopup;

    /**
     * These start at 0. They are pushed into popups and updated by selections or the public
     * setters.
     */
    private int mLineType = 0;
    private int mThickness = 0;
    private int mStartHeadType = 0;
    private int mEndHeadType = 0;

    public ConnectorMenuBar(@NonNull Context context) {
        super(context);

        init(context);
    }

    private void init(Context context) {
        View contentView = getContentView();
        if (contentView == null) {
            return;
        }

        mIvProperty = contentView.findViewById(R.id.ivProperty);
        mIvStartPoint = contentView.findViewById(R.id.ivStartPoint);
        mIvEndPoint = contentView.findViewById(R.id.ivEndPoint);

        if (mIvProperty != null) {
            mIvProperty.setOnClickListener(this);
        }
        if (mIvStartPoint != null) {
            mIvStartPoint.setOnClickListener(this);
        }
        if (mIvEndPoint != null) {
            mIvEndPoint.setOnClickListener(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_whiteboard_connector_menu;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the color and more buttons first. The comparisons below match
        // none of those, so each click takes one path.
        super.onClick(v);
        
        if (v == null) {
            return;
        }
        Context context = v.getContext();
        if (context == null) {
            return;
        }

        if (v == mIvProperty) {
            showPropertyPopup(context, v);
        } else if (v == mIvStartPoint) {
            showStartPointPopup(context, v);
        } else if (v == mIvEndPoint) {
            showEndPointPopup(context, v);
        }
    }

    @Override
    protected void onColorPopupSelected(int selectedValue) {
        ZmAnnotationInstance zmAnnotationInstance = ZmAnnotationMgr.getInstance();
        if (zmAnnotationInstance == null) {
            return;
        }
        AnnoUIControllerMgr controllerMgr = zmAnnotationInstance.getAnnoUIControllerMgr();

        // Connector color goes through setMultiColor. If isCDCRichText is on, the base listener
        // then also calls setColor.
        controllerMgr.setMultiColor(selectedValue);

    }

    private void showEndPointPopup(Context context, View anchor) {
        if (mEndArrowPopup == null) {
            // false selects the end-head variant, matching the false passed to
            // getToolbarResIdByAligh in setEndPoint.
            mEndArrowPopup = new ArrowPopup(context, false);
        }

        mEndArrowPopup.setSelectedValue(mEndHeadType);
        mEndArrowPopup.setListener(new MenuListPopup.OnPopupFuncSelectedListener() {
            @Override
            public void onPopupFuncSelect(int selectedValue, int position) {
                // The cache and icon are updated before the instance check, so the choice is kept
                // even when no annotation instance exists.
                setEndPoint(selectedValue);
                ZmAnnotationInstance zmAnnotationInstance = ZmAnnotationMgr.getInstance();
                if (zmAnnotationInstance == null) {
                    return;
                }
                AnnoUIControllerMgr controllerMgr = zmAnnotationInstance.getAnnoUIControllerMgr();
                controllerMgr.setLineHeadEnd(selectedValue);
            }
        });

        mEndArrowPopup.showMenubarPopup(anchor, showLocX, showLocY);
    }

    private void showPropertyPopup(Context context, View anchor) {
        if (mPropertyPopup == null) {
            mPropertyPopup = new ConnectorPropertyPopup(context);
        }

        // Both controls are seeded on every show because the popup instance is reused.
        mPropertyPopup.setThickness(mThickness);
        mPropertyPopup.setLineType(mLineType);

        mPropertyPopup.setListener(new ConnectorPropertyPopup.OnConnectorPropertyChangeListener() {
            @Override
            public void onThicknessChange(int progress) {
                // Same order as the head listeners: the cache first, then the raw progress value
                // to setLineThickness.
                setThickness(progress);
                ZmAnnotationInstance zmAnnotationInstance = ZmAnnotationMgr.getInstance();
                if (zmAnnotationInstance == null) {
                    return;
                }
                AnnoUIControllerMgr controllerMgr = zmAnnotationInstance.getAnnoUIControllerMgr();
                controllerMgr.setLineThickness(progress);
            }

            @Override
            public void onLineTypeChange(int lineType) {
                setLineType(lineType);
                ZmAnnotationInstance zmAnnotationInstance = ZmAnnotationMgr.getInstance();
                if (zmAnnotationInstance == null) {
                    return;
                }
                AnnoUIControllerMgr controllerMgr = zmAnnotationInstance.getAnnoUIControllerMgr();
                controllerMgr.setLineDash(lineType);
            }
        });

        mPropertyPopup.showMenubarPopup(anchor, showLocX, showLocY);
    }

    private void showStartPointPopup(Context context, View anchor) {
        if (mStartArrowPopup == null) {
            mStartArrowPopup = new ArrowPopup(context, true);
        }

        mStartArrowPopup.setSelectedValue(mStartHeadType);
        mStartArrowPopup.setListener(new MenuListPopup.OnPopupFuncSelectedListener() {
            @Override
            public void onPopupFuncSelect(int selectedValue, int position) {
                setStartPoint(selectedValue);
                ZmAnnotationInstance zmAnnotationInstance = ZmAnnotationMgr.getInstance();
                if (zmAnnotationInstance == null) {
                    return;
                }
                AnnoUIControllerMgr controllerMgr = zmAnnotationInstance.getAnnoUIControllerMgr();
                controllerMgr.setLineHeadStart(selectedValue);
            }
        });
        mStartArrowPopup.showMenubarPopup(anchor, showLocX, showLocY);
    }

    /**
     * Changes the cache only; no icon shows the line type.
     */
    public void setLineType(int lineType) {
        this.mLineType = lineType;
    }

    public void setStartPoint(int startHeadType) {
        mStartHeadType = startHeadType;
        if (mIvStartPoint != null) {
            // true picks the start-head icon. The icon is set as a base drawable, so it also uses
            // the view's stored oval flag.
            mIvStartPoint.setBaseDrawableWithResId(ArrowPopup.getToolbarResIdByAligh(startHeadType, true));
        }
    }

    public void setEndPoint(int endHeadType) {
        mEndHeadType = endHeadType;
        if (mIvEndPoint != null) {
            mIvEndPoint.setBaseDrawableWithResId(ArrowPopup.getToolbarResIdByAligh(endHeadType, false));
        }
    }

    /**
     * Changes the cache only; the new value shows the next time the property popup opens.
     */
    public void setThickness(int thickness) {
        mThickness = thickness;
    }

}
