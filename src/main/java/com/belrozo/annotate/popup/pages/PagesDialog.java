/*
 * Shows the page list as a dialog fragment tagged with TAG_NAME, which lets dismissDialog find and
 * close it from an activity. onCreateView inflates the layout and wires the close button and item
 * taps to dismiss. onViewCreated then closes at once when no annotation instance exists, and
 * otherwise subscribes to page-info LiveData through ZmAnnoLiveDataMgr. onDestroyView removes
 * those observers. Each page-info change rewrites the page indicator text through the static
 * refreshCurrentPage, which PagesPopup also calls.
 */
package com.belrozo.annotate.popup.pages;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.HashMap;

import us.zoom.proguard.CloudDocViewModels;
import us.zoom.proguard.ConfFragmentType;
import us.zoom.proguard.DimensionUtil;
import us.zoom.videomeetings.R;

public class PagesDialog extends ConfFragmentType implements IBasePages {
    /**
     * The canonical class name is the fragment tag, and show and dismissDialog must both use it
     * for the lookup to match.
     */
    public static final String TAG_NAME = PagesDialog.class.getCanonicalName();

    private PagesView mPagesView;
    private TextView tvPageIndicator;
    protected ZmAnnoViewModel mViewModel;

    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();

    public static void dismissDialog(FragmentActivity activity) {
        // Does nothing when no fragment with this tag is present or the tagged fragment is another
        // type.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG_NAME);
        if (fragment instanceof PagesDialog) {
            ((PagesDialog) fragment).dismiss();
        }
    }

    private void initView(View view) {
        // Both lookups are null-checked, so a layout without the close button or list still
        // inflates and runs.
        View btnClose = view.findViewById(R.id.btnClose);
        if (btnClose != null) {
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        mPagesView = view.findViewById(R.id.mPagesView);
        if (mPagesView != null) {
            mPagesView.setListener(new PagesView.PagesListener() {
                @Override
                public void afterDataChange() {

                }

                @Override
                public void afterClickItem() {
                    dismiss();
                }
            });
        }
        tvPageIndicator = view.findViewById(R.id.tvPageIndicator);
    }

    /**
     * Static so that PagesPopup can reuse it. It reads the page pair from the global annotation
     * instance's view model, not from the caller's, and formats first and second into the string's
     * placeholders in order. For example, (2, 5) fills them with 2 and 5. If any link in the chain
     * is null, it returns and leaves the previous text.
     */
    public static void refreshCurrentPage(TextView tvPageIndicator) {
        if (tvPageIndicator == null) {
            return;
        }
        Context context = tvPageIndicator.getContext();
        if (context == null) {
            return;
        }

        // 更新无障碍文案
        ZmAnnotationInstance annoInst = ZmAnnotationMgr.getInstance();
        if (annoInst != null) {
            ZmAnnoViewModel viewModel = annoInst.getViewModel();
            if (viewModel != null) {
                MutableLiveData<Pair<Integer, Integer>> annoNewRefreshPageInfo = viewModel.getAnnoNewRefreshPageInfo();
                if (annoNewRefreshPageInfo != null) {
                    Pair<Integer, Integer> value = annoNewRefreshPageInfo.getValue();
                    if (value != null) {
                        tvPageIndicator.setText(String.format(context.getString(R.string.zm_whiteboard_accessibility_tips_current_page_289013), value.first, value.second));
                    }
                }
            }
        }
    }

    /**
     * Needs the content view to sit inside a FragmentActivity. Otherwise no observers are added
     * and the indicator never updates.
     */
    private void reigisterViewModel() {
        View view = getContentView();
        if (view == null) {
            return;
        }
        FragmentActivity activity = DimensionUtil.getFragmentActivity(view);
        if (activity == null) {
            return;
        }

        mViewModel = CloudDocViewModels.getViewModel(activity);

        HashMap<ZmAnnoLiveDataType, Observer> observers = new HashMap<>();
        // 当前页变化
        observers.put(ZmAnnoLiveDataType.AnnoNewRefreshPageInfo, new Observer<Pair<Integer, Integer>>() {
            @Override
            public void onChanged(Pair<Integer, Integer> pair) {
                // A null pair skips the refresh. A non-null pair is not used directly, because
                // refreshCurrentPage rereads the value itself.
                if (pair == null) {
                    return;
                }
                refreshCurrentPage(tvPageIndicator);
            }
        });
        mLiveDataImpl.addObservers(activity, activity, mViewModel, true, observers);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title-less style is set in onCreate, before the dialog is built, which is when a
        // DialogFragment style must be applied.
        setStyle(STYLE_NO_TITLE, R.style.ZMDialog_NoTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_whiteboard_pages_dialog, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the observers added in reigisterViewModel, so they do not keep updating a
        // destroyed indicator view.
        mLiveDataImpl.unInitLiveDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an annotation instance there is nothing to show, so the dialog closes before any
        // observer is registered.
        if (ZmAnnotationMgr.getInstance() == null) {
            dismiss();
            return;
        }
        reigisterViewModel();
    }

    public void show(FragmentManager fragmentManager) {
        // showNow commits the transaction synchronously, so the fragment can be found by TAG_NAME
        // as soon as show returns.
        showNow(fragmentManager, TAG_NAME);
    }
}
