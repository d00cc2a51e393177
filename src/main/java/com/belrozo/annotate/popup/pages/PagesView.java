/*
 * Shows the whiteboard's pages as a grid of items inside a frame layout, kept current by live data
 * from a view model and by the values read when the view attaches. Tapping a page item switches to
 * that page, and tapping the trailing create item adds a page. Taps on an item's delete or reload
 * icon act on that item's page. Each of these actions goes through the annotation UI controller
 * and then notifies the optional listener. Attaching registers observers for the current page,
 * user updates and the page list, pulls the current values, and posts a snapshot request.
 * Detaching removes the observers and cancels that request. setList rebuilds the adapter data,
 * appends a create item when allowed, and then recomputes the grid columns and spacing.
 */
package com.belrozo.annotate.popup.pages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.GridLayoutManager;

import com.belrozo.annotate.AnnoNewPageInfo;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;
import com.belrozo.videobox.confapp.ZmCloudDocMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.proguard.BaseRecyclerAdapter;
import us.zoom.proguard.CloudDocViewModels;
import us.zoom.proguard.DimensionUtil;
import us.zoom.proguard.ListUtils;
import us.zoom.proguard.OnItemChildClickListener;
import us.zoom.proguard.OnItemClickListener;
import us.zoom.proguard.SpaceItemDecoration;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.widget.recyclerview.ZMRecyclerView;
import us.zoom.videomeetings.R;

public class PagesView extends FrameLayout {
    /**
     * Toolbar icons indexed by page count; getToolbarResIdByPageSize clamps indexes past the end
     * to the last of these 12 entries.
     */
    private static final int[]               mPageDrawables    = {R.drawable.zm_ic_whiteboard_toolbar_page1_default, R.drawable.zm_ic_whiteboard_toolbar_page2_default,
            R.drawable.zm_ic_whiteboard_toolbar_page3_default,
            R.drawable.zm_ic_whiteboard_toolbar_page4_default,
            R.drawable.zm_ic_whiteboard_toolbar_page5_default,
            R.drawable.zm_ic_whiteboard_toolbar_page6_default,
            R.drawable.zm_ic_whiteboard_toolbar_page7_default,
            R.drawable.zm_ic_whiteboard_toolbar_page8_default,
            R.drawable.zm_ic_whiteboard_toolbar_page9_default,
            R.drawable.zm_ic_whiteboard_toolbar_page10_default,
            R.drawable.zm_ic_whiteboard_toolbar_page11_default,
            R.drawable.zm_ic_whiteboard_toolbar_page12_default};
    /**
     * A create item is appended only while fewer than this many pages are listed, so a list of 12
     * pages never gets one.
     */
    private static final int                 MAX_PAGES_COUNT   = 12;
    
    private       ZMRecyclerView             mRvPages;
    protected     ZmAnnoViewModel            mViewModel;
    private       PagesAdapter               mPagesAdapter;
    /**
     * Any value of zero or below leaves the parent's height spec untouched in onMeasure; only a
     * positive value caps the height.
     */
    private       int                        mMaxHeight         = -1;
    @Nullable
    private       PagesListener              mListener;
    @Nullable
    private       Runnable                   mRequestRunnable;
    
    public PagesView(Context context) {
        super(context);
        init(context);
    }
    
    public PagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public PagesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    public PagesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
    
    /**
     * The layout is inflated into this view, so pagesRv is found as a child. The first span count
     * is computed with itemCount 0, so on tablets it is not reduced to the item count until
     * setList runs.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.zm_whiteboard_pages_view, this);
        
        boolean isPhone = !AnnoUtil.isTablet(context);
        mPagesAdapter = new PagesAdapter(isPhone);
        mPagesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseRecyclerAdapter<?, ?> baseRecyclerAdapter, @NonNull View view, int position) {
                AnnoNewPageInfo item = mPagesAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Viewing permission gates both adding a page and switching pages; a denied tap
                // does nothing and does not notify the listener.
                if (!AnnoUtil.canViewPage()) {
                    return;
                }
                if (item.isCreatePage()) {
                    addNewPage();
                } else {
                    switchPage(item.getPageId());
                }
            }
        });
        mPagesAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseRecyclerAdapter<?, ?> baseRecyclerAdapter, @NonNull View view, int position) {
                AnnoNewPageInfo item = mPagesAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Child clicks do not check viewing permission. They are told apart only by the id
                // of the clicked view, and any other id is ignored.
                if (view.getId() == R.id.ivDelete) {
                    deletePage(item.getPageId());
                } else if (view.getId() == R.id.ivReload) {
                    reloadPage(item.getPageId());
                }
            }
        });
        
        mRvPages = findViewById(R.id.pagesRv);
        if (mRvPages != null) {
            int screenWidth = DimensionUtil.getScreenWidth(context);
            mRvPages.setLayoutManager(new GridLayoutManager(context, getCompatSpanCount(context, 0, screenWidth)));
            mRvPages.setAdapter(mPagesAdapter);
        }
        
        initViewModel();
    }
    
    /**
     * The view model is set only when the hosting activity is a ZMActivity. Otherwise mViewModel
     * stays null and reigisterViewModel registers no observers.
     */
    private void initViewModel() {
        FragmentActivity activity = DimensionUtil.getActivity(this);
        if (activity instanceof ZMActivity) {
            mViewModel = CloudDocViewModels.getViewModel((ViewModelStoreOwner) activity);
        }
    }
    
    /**
     * Builds a map from each live data type to its observer and hands the map to mLiveDataImpl.
     * onDetachedFromWindow undoes this with unInitLiveDatas, so each attach registers the
     * observers again.
     */
    private void reigisterViewModel() {
        FragmentActivity activity = DimensionUtil.getActivity(this);
        if (activity == null) {
            return;
        }
        
        if (mViewModel != null) {
            HashMap<ZmAnnoLiveDataType, Observer> liveDataMap = new HashMap<>();
            liveDataMap.put(ZmAnnoLiveDataType.AnnoNewUpdateCurrentPage,
                    new Observer<Long>() {
                        @Override
                        public void onChanged(Long pageId) {
                            // A null page id is ignored, so the previously highlighted page stays
                            // highlighted.
                            if (pageId == null) {
                                return;
                            }
                            setCurrentPageId(pageId);
                        }
                    });
            liveDataMap.put(ZmAnnoLiveDataType.AnnoNewOnCurrentUserUpdate, new Observer<Void>() {

                @Override
                public void onChanged(Void aVoid) {
                    // A user update re-evaluates add and delete rights against the data the
                    // adapter already holds.
                    refreshPrivilege();
                }
            });
            liveDataMap.put(ZmAnnoLiveDataType.AnnoNewUpdatePageList,
                    new Observer<ArrayList<AnnoNewPageInfo>>() {
                        @Override
                        public void onChanged(ArrayList<AnnoNewPageInfo> pageInfo) {
                            if (pageInfo == null) {
                                return;
                            }
                            setList(pageInfo);
                        }
                    });
            mLiveDataImpl.addObservers(activity, activity, mViewModel, true, liveDataMap);
        }
    }
    
    /**
     * Reads the latest values from AnnoUtil.getViewModel(), not from mViewModel, so the grid shows
     * state that already exists when the view attaches. The order is privileges, then the current
     * page, then the list. setList checks add permission again when it appends the create item.
     */
    private void refreshData() {
        refreshPrivilege();
        ZmAnnoViewModel vm = AnnoUtil.getViewModel();
        if (vm == null) {
            return;
        }
        MutableLiveData<Long> currentPageLiveData = vm.getAnnoNewUpdateCurrentPage();
        if (currentPageLiveData != null) {
            Long pageId = currentPageLiveData.getValue();
            if (pageId != null) {
                setCurrentPageId(pageId);
            }
        }
        MutableLiveData<ArrayList<AnnoNewPageInfo>> pageList = vm.getAnnoNewUpdatePageList();
        if (pageList != null) {
            ArrayList<AnnoNewPageInfo> pageIds = pageList.getValue();
            if (pageIds != null) {
                setList(pageIds);
            }
        }
    }
    
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();

    /**
     * All four page actions follow one pattern: do nothing when there is no annotation instance,
     * otherwise forward to the UI controller and then call afterClickItem. The listener is not
     * called when the instance is missing.
     */
    private void switchPage(long pageId) {
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        instance.getAnnoUIControllerMgr().switchPage(pageId);
        if (mListener != null) {
            mListener.afterClickItem();
        }
    }
    
    private void addNewPage() {
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        instance.getAnnoUIControllerMgr().newPage();
        if (mListener != null) {
            mListener.afterClickItem();
        }
    }
    
    private void deletePage(long pageId) {
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        instance.getAnnoUIControllerMgr().deletePage(pageId);
        if (mListener != null) {
            mListener.afterClickItem();
        }
    }
    
    private void reloadPage(long pageId) {
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        // Reload is carried out by asking the controller to load the page again by its id.
        instance.getAnnoUIControllerMgr().loadWbPage(pageId);
        if (mListener != null) {
            mListener.afterClickItem();
        }
    }
    
    /**
     * Phones use as many columns as whole item widths fit in the width. For example, 1080 px / 300
     * px gives 3. Tablets first reserve 120dp, cap the result at 3, then reduce it to itemCount
     * when that is nonzero, and never go below 1. For example, (1600 − 240) / 300 = 4, which
     * becomes 3, and with 2 items it becomes 2. The phone branch also never goes below 1.
     */
    private int getCompatSpanCount(Context context, int itemCount, int width) {
        if (!AnnoUtil.isTablet(context)) {
            return Math.max(1, (int) (width / (float) context.getResources().getDimensionPixelSize(R.dimen.zm_cloud_whiteboard_pages_item_width)));
        }
        
        // The float division is then cast, which truncates toward zero; 1000 / 300 = 3.33 gives 3.
        // When the width is less than the reserved 120dp, the result is zero or negative, and the
        // final max raises it to 1.
        int spanCount = (int) ((width - DimensionUtil.dipToPx(context, 120f))
                / (float) context.getResources().getDimensionPixelSize(R.dimen.zm_cloud_whiteboard_pages_item_width));
        spanCount = Math.min(spanCount, 3);
        return Math.max(1, itemCount != 0 ? Math.min(spanCount, itemCount) : spanCount);
    }
    
    /**
     * The new value is only stored here; it takes effect the next time the view is measured.
     */
    public void setMaxHeight(int maxHeight) {
        this.mMaxHeight = maxHeight;
    }
    
    private void setList(List<AnnoNewPageInfo> pages) {
        if (mPagesAdapter == null) {
            return;
        }
        boolean canAddNewPage = AnnoUtil.canAddPage();
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The create item is shown when there are fewer than 12 pages and the last entry is not
        // already a create item. An empty list qualifies. For example, 5 pages with add permission
        // give the adapter 6 items, and the span count is then computed for 6 items.
        boolean showAdd = (pages.size() < MAX_PAGES_COUNT) && (pages.isEmpty() || !((AnnoNewPageInfo) ListUtils.getItem(pages, pages.size() - 1)).isCreatePage());
        mPagesAdapter.setList(pages);
        if (canAddNewPage && showAdd) {
            mPagesAdapter.addData(new AnnoNewPageInfo(true));
        }
        // Uses the screen width, not this view's width. onSizeChanged uses the view's own width
        // instead, on phones only.
        int width = DimensionUtil.getScreenWidth(context);
        checkSpanCount(width);
        checkItemDecoration();
        
        if (mListener != null) {
            mListener.afterDataChange();
        }
    }
    
    private void setCurrentPageId(long pageId) {
        if (mPagesAdapter == null) {
            return;
        }
        mPagesAdapter.setCurrentPageId(pageId);
    }
    
    /**
     * Only removes a trailing create item when add permission has been lost. It never appends one
     * when permission is gained; that waits for the next setList.
     */
    private void refreshPrivilege() {
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        boolean canAddNewPage = AnnoUtil.canAddPage();
        //Phone没有删除button
        boolean canDelete = AnnoUtil.canDeletePage() && AnnoUtil.isTablet(context);
        if (mPagesAdapter != null) {
            List<AnnoNewPageInfo> pages = mPagesAdapter.getData();
            // Looks only at the last entry, because setList appends the create item at the end of
            // the list.
            if (!canAddNewPage && !pages.isEmpty() && ((AnnoNewPageInfo) ListUtils.getItem(pages, pages.size() - 1)).isCreatePage()) {
                int removeIndex = pages.size() - 1;
                pages.remove(removeIndex);
                mPagesAdapter.notifyItemRemoved(removeIndex);
            }
            mPagesAdapter.setCanDelete(canDelete);
        }
    }
    
    //动态修改spanCount
    private void checkSpanCount(int width) {
        Context context = getContext();
        if (mRvPages == null || context == null || mPagesAdapter == null) {
            return;
        }
        // The count includes the create item when present. A missing layout manager is replaced by
        // a new grid manager, and an existing one just gets the new span count.
        int spanCount = getCompatSpanCount(context, mPagesAdapter.getData().size(), width);
        GridLayoutManager layoutManager = (GridLayoutManager) mRvPages.getLayoutManager();
        if (layoutManager == null) {
            mRvPages.setLayoutManager(new GridLayoutManager(context, spanCount));
        } else {
            layoutManager.setSpanCount(spanCount);
        }
    }
    
    private void checkItemDecoration() {
        if (mRvPages == null || mRvPages.getContext() == null) {
            return;
        }
        int count = mRvPages.getItemDecorationCount();
        for (int i = 0; i < count; i++) {
            mRvPages.removeItemDecorationAt(i);
        }
        // Adds transparent spacing of the smaller margin size between items on both axes, with
        // edge inclusion turned off.
        SpaceItemDecoration decoration = new SpaceItemDecoration.Builder(mRvPages.getContext())
                .setColorRes(R.color.zm_transparent)
                .setHorizontalSpaceRes(R.dimen.zm_margin_smaller_size).setVerticalSpaceRes(R.dimen.zm_margin_smaller_size)
                .setIncludeEdge(false).build();
        mRvPages.addItemDecoration(decoration);
    }
    
    /**
     * Registering the observers, reading the current values and then posting the snapshot request
     * happen in that order on every attach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reigisterViewModel();
        refreshData();
        // Cancelling any pending post before posting again leaves at most one snapshot request
        // queued from this view.
        if (mRequestRunnable != null) {
            removeCallbacks(mRequestRunnable);
        } else {
            mRequestRunnable = new Runnable() {
                @Override
                public void run() {
                    ZmCloudDocMgr.getInstance().getCloudWhiteboardPageMgr().requestShowPageSnapshot();
                }
            };
        }
        post(mRequestRunnable);
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the observers here means no callback reaches this view while it is off screen.
        mLiveDataImpl.unInitLiveDatas();
        if (mRequestRunnable != null) {
            removeCallbacks(mRequestRunnable);
        }
    }

    /**
     * A positive mMaxHeight replaces the parent's height spec entirely with AT_MOST of that
     * height. For example, a value of 600 lets the view measure up to 600 px, whatever the parent
     * offered.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int adjHeightMeasureSpec;
        if (mMaxHeight > 0) {
            adjHeightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        } else {
            adjHeightMeasureSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, adjHeightMeasureSpec);
    }
    
    /**
     * Returns -1 for a negative size; otherwise the size is used directly as the index. Size 0
     * gives the page1 icon, 5 gives page6, and 20 is clamped to page12.
     */
    public static int getToolbarResIdByPageSize(int size) {
        if (size < 0) {
            return -1;
        }
        if (size > mPageDrawables.length - 1) {
            return mPageDrawables[mPageDrawables.length - 1];
        }
        return mPageDrawables[size];
    }
    
    //监听宽度变化，phone重绘
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only phones recompute columns and spacing when the width changes, using the new view
        // width. Tablets keep the span count set in setList.
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            Context context = getContext();
            if (context == null || AnnoUtil.isTablet(context)) {
                return;
            }
            checkSpanCount(w);
            checkItemDecoration();
        }
    }
    
    /**
     * Scrolls to the item whose page id matches the adapter's current page. The loop does not stop
     * early, so the last match wins. When nothing matches, no scroll happens.
     */
    public void scrooToCompantPos() {
        if (mRvPages == null || mPagesAdapter == null) {
            return;
        }
        long pageId = mPagesAdapter.getCurrentPageId();
        int count = mPagesAdapter.getData().size();
        
        int index = -1;
        for (int i = 0; i < count; i++) {
            AnnoNewPageInfo item = mPagesAdapter.getItem(i);
            if (item == null) {
                continue;
            }
            if (item.getPageId() == pageId) {
                index = i;
            }
        }
        
        if (index != -1) {
            mRvPages.scrollToPosition(index);
        }
    }
    
    /**
     * Passing null removes the listener; every notification in this view checks for null first.
     */
    public void setListener(@Nullable PagesListener listener) {
        this.mListener = listener;
    }
    
    /**
     * afterClickItem fires after any of the four page actions reaches the controller.
     * afterDataChange fires after each setList call that gets past its adapter and context checks.
     */
    public interface PagesListener {
        void afterClickItem();
        void afterDataChange();
    }
}
