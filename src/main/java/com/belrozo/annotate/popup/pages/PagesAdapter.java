/*
 * Binds a list of AnnoNewPageInfo entries to whiteboard page tiles. Ordinary pages show their page
 * bitmap and one status-dependent control (reload, loading or delete), and they are selected when
 * their id equals the tracked current page id. Entries flagged by isCreatePage show an add tile
 * instead. The current page id and the delete flag live in the adapter, and each setter rebinds
 * every row through notifyDataSetChanged, so convert always reads the latest values. The delete
 * and reload views are registered as child click views.
 */
package com.belrozo.annotate.popup.pages;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrozo.annotate.AnnoNewPageInfo;
import com.belrozo.videobox.confapp.ZmCloudDocMgr;

import java.util.ArrayList;

import us.zoom.proguard.BaseAdapter;
import us.zoom.proguard.BaseHolder;
import us.zoom.videomeetings.R;

class PagesAdapter extends BaseAdapter<AnnoNewPageInfo, BaseHolder> {

    /**
     * Starts at -1 until setCurrentPageId is called, so no row is selected unless a page id is
     * also -1.
     */
    private long mCurrentPageId = -1;

    /**
     * Defaults to false, so delete buttons stay hidden until setCanDelete(true) is called.
     */
    private boolean canDelete = false;
    /**
     * When true, createBaseViewHolder forces each inflated row to the parent's full width.
     */
    private boolean childMatchParent;

    public PagesAdapter(boolean childMatchParent) {
        super(R.layout.zm_whiteboard_popup_pages_item, new ArrayList<>());
        this.childMatchParent = childMatchParent;
        this.addChildClickViewIds(R.id.ivDelete); // 删除页
        this.addChildClickViewIds(R.id.ivReload); // 重新加载页
    }

    /**
     * Counts entries that are not create-page placeholders with a full pass over getData(). For
     * example, three pages plus one add tile gives 3. convert calls it for each bound page row.
     */
    private int noAddDataSize() {
        int realSize = 0;
        for (AnnoNewPageInfo item : getData()) {
            if (!item.isCreatePage()) {
                realSize++;
            }
        }
        return realSize;
    }

    /**
     * Tolerates a null view, so convert can pass any lookup result. Hidden views use GONE, so they
     * take no space.
     */
    private void showView(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected BaseHolder createBaseViewHolder(ViewGroup parent, int viewType) {

        View view = inflateView(parent, viewType);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // If the inflated view has no layout params yet, childMatchParent has no effect on that
        // row.
        if (layoutParams != null) {
            if (childMatchParent) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
        return createBaseViewHolder(view);
    }

    public long getCurrentPageId() {
        return mCurrentPageId;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows so that both the previously selected tile and the new one redraw their
     * selected state.
     */
    public void setCurrentPageId(long pageId) {
        mCurrentPageId = pageId;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseHolder viewHolder, AnnoNewPageInfo item) {
        // A null item leaves the row showing whatever its previous binding set.
        if (item == null) {
            return;
        }
        ImageView thumbNail = viewHolder.getView(R.id.whiteboardThumbnail);
        View deleteView = viewHolder.getView(R.id.ivDelete); // 删除页
        View addNewView = viewHolder.getView(R.id.addNew);
        View reloadView = viewHolder.getView(R.id.ivReload); // 重新加载页
        View flLoading = viewHolder.getView(R.id.flLoading);

        if (!item.isCreatePage()) {
            showView(addNewView, false);
            if (thumbNail != null) {
                Context context = getContext();
                // Returning here also skips the status, background and selection updates, so the
                // row keeps the values from its last binding.
                if (context == null) {
                    return;
                }
                // The bitmap is looked up by page id from the cloud whiteboard page manager on
                // every bind, and the result may be null.
                Bitmap pageBitmap = ZmCloudDocMgr.getInstance().getCloudWhiteboardPageMgr()
                        .getAnnoPageBitmapInfos().getShowPageBitmap(item.getPageId());
                if (pageBitmap != null) {
                    thumbNail.setImageBitmap(pageBitmap);
                    // Zero-based adapter position, which counts every entry before this one,
                    // create-page entries included.
                    int pos = viewHolder.getBindingAdapterPosition();
                    thumbNail.setContentDescription(context.getString(R.string.zm_whiteborad_accessibility_pages_sort_289013, pos));
                } else {
                    // Clearing the bitmap stops a recycled row from still showing another page's
                    // thumbnail.
                    thumbNail.setImageBitmap(null);
                    thumbNail.setContentDescription(context.getString(R.string.zm_whiteborad_accessibility_pages_fail_289013));
                }
            }
            // Each status value drives its own control: 3 shows reload, 2 shows the loading
            // overlay, and only 1 can show delete.
            showView(reloadView, item.getWbPageStatus() == 3); // 重新加载页
            showView(flLoading, item.getWbPageStatus() == 2);
            // Delete also needs canDelete and more than one real page. With one page plus an add
            // tile, noAddDataSize() is 1, so delete stays hidden.
            showView(deleteView, item.getWbPageStatus() == 1 && canDelete && noAddDataSize() > 1); // 删除页
            // Background and selection are set on every bind because a recycled row may last have
            // been bound as an add tile.
            viewHolder.itemView.setBackgroundResource(R.drawable.zm_whiteboard_popup_pages_bg);
            viewHolder.itemView.setSelected(item.getPageId() == mCurrentPageId);
        } else {
            // The add tile hides every page control, clears the thumbnail and its description, and
            // is never selected.
            showView(addNewView, true);
            thumbNail.setImageBitmap(null);
            thumbNail.setContentDescription(null);
            showView(deleteView, false);
            showView(reloadView, false);
            showView(flLoading, false);
            viewHolder.itemView.setBackgroundResource(R.drawable.zm_whiteboard_popup_pages_new_bg);
            viewHolder.itemView.setSelected(false);
        }
    }
}
