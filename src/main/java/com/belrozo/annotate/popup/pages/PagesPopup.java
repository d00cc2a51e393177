/*
 * Shows the page list in a toolbar popup, with the layout id supplied through getLayoutId.
 * Observers exist only while the content view is attached: attaching refreshes the create-tip
 * visibility and subscribes to user-update and page-info LiveData, and detaching removes them.
 * User updates re-evaluate the tip, while page-info changes reuse PagesDialog.refreshCurrentPage
 * for the indicator. Every show or update scrolls the list through PagesView.
 */
package com.belrozo.annotate.popup.pages;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.popup.BaseToolbarPopup;
import com.belrozo.annotate.popup.toolbarpopup.IToolbarPopup;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.HashMap;

import us.zoom.proguard.CloudDocViewModels;
import us.zoom.proguard.DimensionUtil;
import us.zoom.videomeetings.R;

public class PagesPopup extends BaseToolbarPopup implements IBasePages, IToolbarPopup {
    private PagesView mPagesView;
    private TextView tvCreateTip;
    private TextView tvPageIndicator;
    protected ZmAnnoViewModel mViewModel;

    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();

    public PagesPopup(Context context) {
        super(context, false);
        View contentView = getContentView();
        if (contentView == null) {
            // If there is no content view, no views are looked up and no attach listener is added,
            // so the popup never subscribes to anything.
            return;
        }
        mPagesView = contentView.findViewById(R.id.mPagesView);
        if (mPagesView != null) {
            // Caps the list at 60% of the display height. For example, a 2000 px display gives
            // 1200 px.
            mPagesView.setMaxHeight((int) (DimensionUtil.getDisplayHeight(context) * 0.6f));
        }
        tvCreateTip = contentView.findViewById(R.id.tvCreateTip);
        if (tvCreateTip != null) {
            // The value 12 is formatted into the tip string once, at construction.
            tvCreateTip.setText(String.format(context.getString(R.string.zm_whiteboard_accessibility_tips_max_289013), 12));
        }
        tvPageIndicator = contentView.findViewById(R.id.tvPageIndicator);
        // Pairing attach with register and detach with unInitLiveDatas means each new attachment
        // re-registers observers after the previous detach cleared them.
        contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                refreshPrivilege();
                reigisterViewModel();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // 清除
                mLiveDataImpl.unInitLiveDatas();
            }
        });
    }

    /**
     * 刷新新增限制
     *
     */
    private void refreshPrivilege() {
        View contentView = getContentView();
        if (contentView == null) {
            return;
        }
        Context context = contentView.getContext();
        if (context == null) {
            return;
        }

        // The tip is visible exactly when AnnoUtil.canAddPage() returns true. It is re-evaluated
        // on attach and on every current-user update.
        boolean isSmallPrivilege = AnnoUtil.canAddPage();
        if (tvCreateTip != null) {
            tvCreateTip.setVisibility(isSmallPrivilege ? View.VISIBLE : View.GONE);
        }
    }

    private void reigisterViewModel() {
        View view = getContentView();
        if (view == null) {
            return;
        }
        // Needs the content view's context to resolve to a FragmentActivity. Otherwise no
        // observers are registered.
        FragmentActivity activity = DimensionUtil.getFragmentActivity(view);
        if (activity == null) {
            return;
        }

        mViewModel = CloudDocViewModels.getViewModel(activity);

        HashMap<ZmAnnoLiveDataType, Observer> observers = new HashMap<>();
        // The Void payload is ignored; any user update simply re-runs refreshPrivilege.
        observers.put(ZmAnnoLiveDataType.AnnoNewOnCurrentUserUpdate, new Observer<Void>() {
            @Override
            public void onChanged(Void pair) {
                refreshPrivilege();
            }
        });
        // 当前页变化
        observers.put(ZmAnnoLiveDataType.AnnoNewRefreshPageInfo, new Observer<Pair<Integer, Integer>>() {
            @Override
            public void onChanged(Pair<Integer, Integer> pair) {
                // A null pair skips the refresh. Otherwise the indicator text is rebuilt from the
                // annotation instance's current value.
                if (pair == null) {
                    return;
                }
                PagesDialog.refreshCurrentPage(tvPageIndicator);
            }
        });
        mLiveDataImpl.addObservers(activity, activity, mViewModel, true, observers);
    }

    /**
     * Delegates to PagesView, and does nothing when the list view was not found.
     */
    private void scroolToCompantPos() {
        if (mPagesView != null) {
            mPagesView.scrooToCompantPos();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_whiteboard_pages_popup;
    }

    public void setListener(PagesView.PagesListener listener) {
        // A listener set before the list view exists, or when it is missing from the layout, is
        // dropped.
        if (mPagesView != null) {
            mPagesView.setListener(listener);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Scrolls after the base class has shown the popup. update does the same after each
        // reposition.
        scroolToCompantPos();
    }

    @Override
    public void update(int x, int y, int width, int height, boolean updateFirst) {
        super.update(x, y, width, height, updateFirst);
        scroolToCompantPos();
    }
}
