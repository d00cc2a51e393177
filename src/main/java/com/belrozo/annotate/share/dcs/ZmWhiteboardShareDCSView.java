/*
 * Self-contained view that lists the users shown for whiteboard follow and summon. It inflates its
 * layout and builds an adapter whose follow button and permission text are hidden. When attached
 * to a window, it gets the activity-scoped CloudDocViewModel, subscribes to user-list, loading,
 * avatar and avatar-visibility events, and fills the list. It drops those observers on detach. A
 * tap on a row's follow button is routed by the item's capability to a follow, summon or
 * summon-all call, or to a tip. Then the capability is handed to the host's OnItemClickListener.
 */
package com.belrozo.annotate.share.dcs;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.annotate.AnnoUIControllerMgr;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.data.CloudDocUserData;
import com.belrozo.annotate.data.CloudDocViewModel;
import com.belrozo.annotate.share.ZmWhiteboardShareUserItem;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.proguard.OnItemChildClickListener;
import us.zoom.proguard.BaseItemAdapter;
import us.zoom.proguard.ToastUtil;
import us.zoom.proguard.CloudDocViewModels;
import us.zoom.proguard.DimensionUtil;
import us.zoom.videomeetings.R;

public class ZmWhiteboardShareDCSView extends FrameLayout {
    /**
     * Holds the live-data observers added in reigisterViewModel. onDetachedFromWindow releases
     * them.
     */
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();
    private RecyclerView sharedList;
    private ZmWhiteboardShareDCSAdapter mShareAdapter;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Stays null until the view is attached inside a FragmentActivity. Until then showList does
     * nothing.
     */
    protected CloudDocViewModel mViewModel;

    public ZmWhiteboardShareDCSView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ZmWhiteboardShareDCSView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZmWhiteboardShareDCSView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ZmWhiteboardShareDCSView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    protected void init(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.zm_whiteboard_share_dcs_view, this);

        sharedList = findViewById(R.id.sharedList);
        if (sharedList != null) {
            List<ZmWhiteboardShareUserItem> data = new ArrayList<>();

            // The flag true hides the follow button and the permission text in every row built by
            // this adapter.
            mShareAdapter = new ZmWhiteboardShareDCSAdapter(data, true);
            mShareAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseItemAdapter<?, ?> adapter, View view, int position) {
                    // Items are looked up by adapter position, and a null item is ignored.
                    ZmWhiteboardShareUserItem item = (ZmWhiteboardShareUserItem) mShareAdapter.getItem(position);
                    if (item == null) {
                        return;
                    }
                    onClickUserItem(item);
                }
            });
            sharedList.setAdapter(mShareAdapter);

            RecyclerView.LayoutManager manager = new LinearLayoutManager(context);
            sharedList.setLayoutManager(manager);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The view model must be set before showList, because showList skips loading while
        // mViewModel is null.
        reigisterViewModel();
        showList();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Pairs with the registration done in onAttachedToWindow. Each new attach registers a
        // fresh set of observers.
        mLiveDataImpl.unInitLiveDatas();
    }

    private void onClickUserItem(ZmWhiteboardShareUserItem userItem) {
        AnnoUIControllerMgr mgr = AnnoUtil.getAnnoUIControllerMgr();
        if (null == mgr) {
            return;
        }

        // Capability 0 only shows a tip, 1 follows and 2 summons that user by index, and 4 summons
        // everyone. Any other value makes no controller call.
        switch (userItem.getCapablity()) {
            case 0: {
                showCannotFollowTip();
                break;
            }
            case 1: {
                mgr.followUser(userItem.getUserIndex());
                break;
            }
            case 2: {
                mgr.summonUser(userItem.getUserIndex());
                break;
            }
            case 4: {
                mgr.summonAllUsers(true);
                showInviteAllToast();
                break;
            }
        }

        // The host receives the capability whatever its value. Both hosts shown here dismiss for
        // any value except 0.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onClickItem(userItem.getCapablity());
        }
    }

    private void showInviteAllToast() {
        Context context = getContext();
        if (null == context) {
            return;
        }
        ToastUtil.show(R.string.zm_wb_follow_mode_summon_success_tip_383781, Toast.LENGTH_SHORT);

    }

    /**
     * Rebinding every row calls getShowAvatarPath again, so avatar paths fetched since the last
     * bind, or a change in avatar visibility, appear.
     */
    private void refresh() {
        if (mShareAdapter != null) {
            mShareAdapter.notifyDataSetChanged();
        }
    }

    private void reigisterViewModel() {
        // The FragmentActivity is found from this view. Without one, no observers are added and
        // mViewModel stays null.
        FragmentActivity activity = DimensionUtil.getFragmentActivity(this);
        if (activity == null) {
            return;
        }

        mViewModel = CloudDocViewModels.get((ViewModelStoreOwner) activity);

        HashMap<ZmAnnoLiveDataType, Observer> map = new HashMap<>();
        // User-list and loading events reload the whole list. The avatar events further down only
        // rebind the existing rows.
        map.put(ZmAnnoLiveDataType.AnnoNewDCSUserDataListChanged, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean == null) {
                    return;
                }

                showList();
            }
        });

        map.put(ZmAnnoLiveDataType.AnnoNewDoLoading, new Observer<Pair<Boolean, Integer>>() {
            @Override
            public void onChanged(Pair<Boolean, Integer> booleanIntegerPair) {
                if (booleanIntegerPair == null) {
                    return;
                }
                showList();
            }
        });

        map.put(ZmAnnoLiveDataType.AnnoNewDcsAvatarChanged, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isChanged) {
                if (isChanged == null) {
                    return;
                }
                refresh();
            }
        });
        map.put(ZmAnnoLiveDataType.AnnoNewSetProfileAvatarVisible, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isChanged) {
                if (isChanged == null) {
                    return;
                }
                refresh();
            }
        });

        mLiveDataImpl.addObservers(activity, activity, mViewModel, true, map);
    }

    private void showList() {
        if (mShareAdapter != null && mViewModel != null) {
            CloudDocUserData annoUserData = mViewModel.getAnnoUserData();
            // Replaces the adapter's data with the view model's current list of users to show.
            mShareAdapter.setList(annoUserData.getShowDCSUserList());
        }
    }

    private void showCannotFollowTip() {
        Context context = getContext();
        if (null == context) {
            return;
        }
        ToastUtil.show(R.string.zm_wb_follow_mode_can_not_follow_tip_383781, Toast.LENGTH_SHORT);
    }

    /**
     * Receives the tapped user's capability, not the row position.
     */
    public interface OnItemClickListener {
        void onClickItem(int capablity);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
