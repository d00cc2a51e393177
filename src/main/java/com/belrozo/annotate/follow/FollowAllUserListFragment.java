/*
 * Shows a dialog listing the users who currently follow the local user's viewport, and keeps that
 * list current. show() lets ConfFragmentType.shouldShow decide whether to add the dialog under
 * TAG_NAME, and dismissDialog finds the dialog again by that tag. initView builds the list, fills
 * it once, and ties observer registration to the content view's window attachment. While the view
 * is attached, follower join and leave events rebuild the list from the controller. A follow
 * status other than 2, or the end-whiteboard-menu event, closes the dialog.
 */
package com.belrozo.annotate.follow;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.annotate.AnnoUIControllerMgr;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.protos.AnnotationProtos.AnnoUserInfo;
import com.belrozo.annotate.protos.AnnotationProtos.FollowStatusUpdatedInfo;
import com.belrozo.annotate.share.ZmBaseWhiteboardShareDialog;
import com.belrozo.annotate.share.ZmWhiteboardShareUserItem;
import com.belrozo.annotate.share.dcs.ZmWhiteboardShareDCSAdapter;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.proguard.CloudDocViewModels;
import us.zoom.proguard.ConfFragmentType;
import us.zoom.proguard.DimensionUtil;
import us.zoom.videomeetings.R;

public class FollowAllUserListFragment extends ZmBaseWhiteboardShareDialog {

  /**
   * show() adds the dialog under this tag and dismissDialog looks it up by the same tag.
   */
  private static final String TAG_NAME = "com.belrozo.annotate.follow.FollowAllUserListFragment";

  /**
   * Created in initView only when the list view is found; showList does nothing while it is null.
   */
  private ZmWhiteboardShareDCSAdapter mAdapter;

  /**
   * Holds the observers added in reigisterViewModel; unInitLiveDatas is called on it when the
   * content view detaches.
   */
  private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();

  protected ZmAnnoViewModel mViewModel;

  public FollowAllUserListFragment(boolean isTabletUI) {
    super(isTabletUI);
  }

  /**
   * The framework recreates fragments through a no-argument constructor; this one chooses the
   * tablet layout.
   */
  public FollowAllUserListFragment() {
    super(true);
  }

  public static void dismissDialog(@NonNull FragmentActivity activity) {
    // Nothing happens when no fragment has the tag or the one found is another type.
    Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG_NAME);
    if (fragment instanceof FollowAllUserListFragment) {
      ((FollowAllUserListFragment) fragment).dismiss();
    }
  }

  /**
   * Needs the content view and its activity; if either is missing, no observers are registered and
   * mViewModel stays unset.
   */
  private void reigisterViewModel() {
    View contentView = getContentView();
    if (contentView == null) {
      return;
    }
    FragmentActivity activity = DimensionUtil.getActivity(contentView);
    if (activity == null) {
      return;
    }
    mViewModel = CloudDocViewModels.getViewModel((ViewModelStoreOwner) activity);

    // Each live data type maps to its observer, and the whole map is handed to addObservers in one
    // call.
    HashMap<ZmAnnoLiveDataType, Observer> observerMap = new HashMap<>();
    observerMap.put(ZmAnnoLiveDataType.AnnoNewOnFollowStatusUpdated,
        new Observer<FollowStatusUpdatedInfo>() {
          @Override
          public void onChanged(FollowStatusUpdatedInfo info) {
            if (info == null) {
              return;
            }
            // 2: sharing own viewport
            if (info.getFollowStatus() != 2) {
              // Status 0 or 1 both close the list, since the list only applies while sharing.
              dismiss();
            }
          }
        }
    );
    // A follower joining or leaving rebuilds the whole list rather than patching one row.
    observerMap.put(ZmAnnoLiveDataType.AnnoNewOnFollowerJoined,
        new Observer<Void>() {
          @Override
          public void onChanged(Void unused) {
            showList();
          }
        }
    );

    observerMap.put(ZmAnnoLiveDataType.AnnoNewOnFollowerLeft,
        new Observer<Void>() {
          @Override
          public void onChanged(Void unused) {
            showList();
          }
        }
    );
    observerMap.put(ZmAnnoLiveDataType.AnnoNewEndWBMenu,
        new Observer<Void>() {
          @Override
          public void onChanged(Void unused) {
            dismiss();
          }
        }
    );

    // Runs on every attach, and detach calls unInitLiveDatas, so observers live only while the
    // view is in a window.
    mLiveDataImpl.addObservers(activity, activity,
        mViewModel, true, observerMap);
  }

  public static void show(@NonNull FragmentManager fragmentManager, boolean isTabletUI) {
    Bundle resultBundle = new Bundle();
    // shouldShow may fill resultBundle, which becomes the dialog's arguments; when it returns
    // false nothing is shown.
    if (!ConfFragmentType.shouldShow(fragmentManager, TAG_NAME, resultBundle)) {
      return;
    }
    FollowAllUserListFragment dialog = new FollowAllUserListFragment(isTabletUI);
    dialog.setArguments(resultBundle);
    // showNow commits at once, so a dismissDialog call right after can already find the dialog by
    // tag.
    dialog.showNow(fragmentManager, TAG_NAME);
  }

  /**
   * Wraps each AnnoUserInfo from the controller in a ZmWhiteboardShareUserItem, so 3 followers
   * give 3 rows. A null list from the controller gives an empty list, while a null controller
   * leaves the adapter unchanged.
   */
  private void showList(){
    if(mAdapter == null){
      return;
    }
    AnnoUIControllerMgr uiControllerMgr = AnnoUtil.getAnnoUIControllerMgr();
    if(uiControllerMgr!=null){
      List<AnnoUserInfo> list = uiControllerMgr.getFollowersList();
      if(list != null) {
        ArrayList<ZmWhiteboardShareUserItem> list1 = new ArrayList<>();
        for (AnnoUserInfo item : list) {
          list1.add(new ZmWhiteboardShareUserItem(item));
        }
        mAdapter.setList(list1);
      }
      else {
        mAdapter.setList(new ArrayList<>());
      }
    }
  }

  @Override
  protected int getLayoutResId() {
    // isTabletUI comes from the base class, set through the constructor.
    return isTabletUI ? R.layout.zm_whiteboard_follow_all_user_dialog_tablet :
        R.layout.zm_whiteboard_follow_all_user_dialog_phone;
  }

  @Override
  protected void initView(@NonNull View dlgView) {

    if (dlgView.getContext() == null) {
      return;
    }

    RecyclerView rvUserList = dlgView.findViewById(R.id.mFollowUserList);
    if (rvUserList != null) {

      rvUserList.setLayoutManager(new LinearLayoutManager(dlgView.getContext()));
      // The adapter starts empty; showList at the end of initView supplies the first rows.
      mAdapter = new ZmWhiteboardShareDCSAdapter(new ArrayList<>(), false);
      rvUserList.setAdapter(mAdapter);
    }

    // Each attach registers observers and each detach removes them, so a reattached view
    // subscribes again.
    dlgView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener(){
      @Override
      public void onViewAttachedToWindow(View v) {
        reigisterViewModel();
      }

      @Override
      public void onViewDetachedFromWindow(View v) {
        mLiveDataImpl.unInitLiveDatas();
      }
    });

    View btnClose = dlgView.findViewById(R.id.btnClose);
    if (btnClose != null) {
      btnClose.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          dismiss();
        }
      });
    }

    // Fills the list before any join or leave event arrives, so it opens with the current
    // followers.
    showList();

  }
}
