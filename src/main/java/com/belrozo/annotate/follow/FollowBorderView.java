/*
 * Draws a coloured rectangular outline along the edges of a transparent overlay that never handles
 * touches. On attach it registers observers on the activity's view model; on detach it removes
 * them. A follow status update hides the view on phones or when the status is 0; otherwise it
 * shows the view and recolours the outline. The end-whiteboard-menu event hides it. onDraw caps
 * the stroke to half the smaller side and insets the rectangle so the whole line stays inside the
 * view.
 */
package com.belrozo.annotate.follow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStoreOwner;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.protos.AnnotationProtos.FollowStatusUpdatedInfo;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.HashMap;

import us.zoom.proguard.CloudDocViewModels;
import us.zoom.proguard.DimensionUtil;
import us.zoom.uicommon.activity.ZMActivity;

public class FollowBorderView extends View {
    private final Paint mPaint = new Paint();
    /**
     * 6dp converted to pixels in init; onDraw may draw thinner on small views.
     */
    private int mStrokeWidth;
    /**
     * Stays 0 until setColor is called, and onDraw draws nothing while it is 0.
     */
    private int mColor;
    protected ZmAnnoViewModel mViewModel;
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();

    private final RectF rectF = new RectF();

    public FollowBorderView(Context context) {
        super(context);
        init(context);
    }

    public FollowBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FollowBorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FollowBorderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context){
        mStrokeWidth = DimensionUtil.dpToPx(context, 6.0f);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        setBackgroundColor(Color.TRANSPARENT);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        initViewModel();
    }

    /**
     * Runs from the constructor and sets the view model only when the context resolves to a
     * ZMActivity; otherwise reigisterViewModel returns early on every attach.
     */
    private void initViewModel() {
        FragmentActivity activity = DimensionUtil.getActivity(this);
        if (activity instanceof ZMActivity) {
            mViewModel = CloudDocViewModels.getViewModel((ViewModelStoreOwner) activity);
        }
    }

    private void reigisterViewModel(){
        FragmentActivity activity = DimensionUtil.getActivity(this);
        if(activity == null ||mViewModel == null){
            return;
        }

        HashMap<ZmAnnoLiveDataType, Observer> observerMap = new HashMap<>();
        observerMap.put(ZmAnnoLiveDataType.AnnoNewOnFollowStatusUpdated, new Observer<FollowStatusUpdatedInfo>() {
            @Override
            public void onChanged(FollowStatusUpdatedInfo followStatusUpdatedInfo) {
                 if(followStatusUpdatedInfo == null){
                     return;
                 }

                 // On phones the border never shows, whatever the status.
                 if(!AnnoUtil.isTablet(getContext())){
                     setVisibility(GONE);
                     return;
                 }

                 // 0: not following and not sharing
                 if(followStatusUpdatedInfo.getFollowStatus() == 0){
                     setVisibility(GONE);
                 }
                 else{
                     setVisibility(VISIBLE);
                     // The outline colour comes from the same update that made the view visible;
                     // invalidate in setColor triggers the redraw.
                     setColor(followStatusUpdatedInfo.getOutlineColor());
                 }

            }
        });

        observerMap.put(ZmAnnoLiveDataType.AnnoNewEndWBMenu, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                setVisibility(GONE);
            }
        });

        // Called from onAttachedToWindow, paired with unInitLiveDatas in onDetachedFromWindow.
        mLiveDataImpl.addObservers(activity, activity, mViewModel, true, observerMap);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reigisterViewModel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mLiveDataImpl.unInitLiveDatas();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Colour 0 is fully transparent in ARGB, so skipping the draw loses nothing visible.
        if(mStrokeWidth == 0 || mColor == 0){
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Holds the smaller side despite its name. For a 100x8 view with an 18px stroke, halfMax
        // is 4, so the stroke is clamped to 4.
        int max = Math.min(width,height);
        int halfMax = max/2;
        int strokeWidth = Math.min(mStrokeWidth, halfMax);

        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);

        // A stroke is centred on the rectangle edge, so insetting by half its width keeps it
        // inside the bounds. In the 100x8 case the rectangle is (2, 2, 98, 6); integer division
        // rounds an odd width such as 17 to an inset of 8.
        rectF.set(strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2, height - strokeWidth / 2);
        canvas.drawRect(rectF, mPaint);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reports every touch as unhandled, so the parent can pass it to views below this overlay.
        return false;
    }


    public void setColor(int color) {
        mColor = color;
        invalidate();
    }
}
