/*
 * Displays a horizontal banner while the local user follows someone (status 1) or shares their own
 * viewport (status 2), and hides it otherwise. Observers registered on attach drive it: each
 * status update recolours the rounded background and rebuilds the text for the current status.
 * Follower join and leave events refresh the sharing text. When following, the banner names the
 * followed user and shows the stop button only on tablets. When sharing, it shows a bold,
 * clickable follower count that opens FollowAllUserListFragment, and the stop button is always
 * visible. The stop button reads the latest status from the view model to choose between
 * stopFollowing and stopViewportSharing.
 */
package com.belrozo.annotate.follow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStoreOwner;

import com.belrozo.annotate.AnnoUIControllerMgr;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.protos.AnnotationProtos.AnnoUserInfo;
import com.belrozo.annotate.protos.AnnotationProtos.FollowStatusUpdatedInfo;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.HashMap;
import java.util.List;

import us.zoom.proguard.CloudDocViewModels;
import us.zoom.proguard.DimensionUtil;
import us.zoom.proguard.ZmSpannableBuilder;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class FollowIndicatorView extends LinearLayout {
  private TextView tvFollowPeople;
  private TextView tvStopFollow;
  private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();
  protected ZmAnnoViewModel mViewModel;
  /**
   * Colour from the latest status update, applied to the background by checkBgColor.
   */
  private int bgColor = 0;

  public FollowIndicatorView(Context context) {
    this(context, null);
  }

  public FollowIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  /**
   * With no background it builds a rectangle with 18dp rounded corners filled with bgColor. An
   * existing GradientDrawable is only recoloured, and any other drawable is set back unchanged.
   */
  private void checkBgColor() {
    Drawable background = getBackground();
    if (background == null) {
      GradientDrawable gradientDrawable = new GradientDrawable();
      gradientDrawable.setShape(GradientDrawable.RECTANGLE);
      gradientDrawable.setCornerRadius(DimensionUtil.dpToPx(getContext(), 18.0f));
      gradientDrawable.setColor(bgColor);
      background = gradientDrawable;
    } else if (background instanceof GradientDrawable) {
      ((GradientDrawable) background).setColor(bgColor);
    }
    setBackground(background);
  }


  private void init(@NonNull Context context, AttributeSet attrs) {
    LayoutInflater.from(context).inflate(R.layout.zm_wb_follow_indicator_view, this);
    setOrientation(LinearLayout.HORIZONTAL);
    // The banner stays hidden until a status update of 1 or 2 arrives.
    setVisibility(View.GONE);

    // Runs during construction, so the view model is set only if the context already resolves to a
    // ZMActivity.
    initViewModel();

    tvFollowPeople = findViewById(R.id.tvFollowPeople);
    tvStopFollow = findViewById(R.id.tvStopFollow);
    if (tvStopFollow != null) {
      tvStopFollow.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          onClickStopFollow();
        }
      });
    }
  }

  private void initViewModel() {
    FragmentActivity activity = DimensionUtil.getActivity(this);
    if (activity instanceof ZMActivity) {
      mViewModel = CloudDocViewModels.getViewModel((ViewModelStoreOwner) activity);
    }
  }

  /**
   * Reached from the clickable follower count; opens the follower list, passing the activity's
   * tablet flag for its layout.
   */
  private void onClickCount() {

    FragmentActivity activity = DimensionUtil.getActivity(this);

    if (activity == null) {
      return;
    }

    FollowAllUserListFragment.show(activity.getSupportFragmentManager(), AnnoUtil.isTablet(activity));
  }

  /**
   * Reads the current status from the view model instead of a stored field. A missing controller,
   * view model, live data or value, or any status other than 1 or 2, does nothing.
   */
  private void onClickStopFollow() {

    AnnoUIControllerMgr uiControllerMgr = AnnoUtil.getAnnoUIControllerMgr();

    if (uiControllerMgr == null) {
      return;
    }

    if (mViewModel == null) {
      return;
    }

    MutableLiveData<FollowStatusUpdatedInfo> liveData = mViewModel.getAnnoNewOnFollowStatusUpdated();

    if (liveData == null) {
      return;
    }
    FollowStatusUpdatedInfo info = liveData.getValue();

    if (info == null) {
      return;
    }

    int status = info.getFollowStatus();

    // 1: following someone, 2: sharing own viewport
    if (status == 1) {
      uiControllerMgr.stopFollowing();
    } else if (status == 2) {
      uiControllerMgr.stopViewportSharing();
    }
  }

  /**
   * Status 1 and 2 make the banner visible before filling it; any other value, including 0, hides
   * it.
   */
  private void refreshByStatus(int status) {

    if (status == 1) {
      setVisibility(View.VISIBLE);
      refreshFollowingStatus();
    } else if (status == 2) {
      setVisibility(View.VISIBLE);
      refreshSharingStatus();
    } else {
      setVisibility(View.GONE);
    }
  }

  /**
   * Returns before touching the views when no followed user is known, leaving the earlier text in
   * place.
   */
  private void refreshFollowingStatus() {

    Context context = getContext();

    if (context == null) {
      return;
    }

    AnnoUIControllerMgr uiControllerMgr = AnnoUtil.getAnnoUIControllerMgr();

    if (uiControllerMgr == null) {
      return;
    }

    AnnoUserInfo userInfo = uiControllerMgr.getFollowingUser();

    if (userInfo == null) {
      return;
    }

    if (tvFollowPeople != null) {
      tvFollowPeople.setText(
          context.getString(R.string.zm_wb_follow_mode_you_are_following_383781, userInfo.getName()));
    }

    if (tvStopFollow != null) {
      tvStopFollow.setText(
          context.getString(R.string.zm_wb_follow_mode_stop_following_383781));
    }

    // On phones the stop button and divider are hidden while following.
    showHideRightBtn(AnnoUtil.isTablet(context));

  }

  private void refreshSharingStatus() {

    Context context = getContext();

    if (context == null) {
      return;
    }

    AnnoUIControllerMgr uiControllerMgr = AnnoUtil.getAnnoUIControllerMgr();

    if (uiControllerMgr == null) {
      return;
    }

    if (tvFollowPeople != null) {
      // A null follower list leaves the earlier banner text unchanged.
      List<AnnoUserInfo> userList = uiControllerMgr.getFollowersList();
      if (userList != null) {

        // The follower count serves as both plural quantity and format argument: with 3 followers,
        // the count phrase and the sentence that follows it both use the form for 3.
        String countHighlight = context.getResources()
            .getQuantityString(R.plurals.zm_wb_follow_mode_people_number_are_following_you_383781,
                userList.size(), userList.size());
        ZmSpannableBuilder spannableBuilder = new ZmSpannableBuilder();
        // The count phrase is bold and clickable; updateDrawState replaces the default link colour
        // and removes the underline.
        spannableBuilder.appendWithSpans(countHighlight, new StyleSpan(Typeface.BOLD), new ClickableSpan() {
          @Override
          public void onClick(@NonNull View widget) {
            onClickCount();
          }

          @Override
          public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(
                context.getApplicationContext().getResources().getColor(R.color.zm_v1_gray_2100));
            ds.setUnderlineText(false);
          }
        });

        String shareText = context.getResources()
            .getQuantityString(R.plurals.zm_wb_follow_mode_people_are_following_you_383781,
                userList.size(), userList.size());
        spannableBuilder.append(" ").append(shareText);
        tvFollowPeople.setText(spannableBuilder);
        // A ClickableSpan receives taps only with LinkMovementMethod; the transparent highlight
        // hides the press highlight.
        tvFollowPeople.setMovementMethod(LinkMovementMethod.getInstance());
        tvFollowPeople.setHighlightColor(Color.TRANSPARENT);
      }
    }

    if (tvStopFollow != null) {
      tvStopFollow.setText(
          context.getString(R.string.zm_wb_follow_mode_stop_share_383781));
    }

    // While sharing, the stop button and divider show on every device.
    showHideRightBtn(true);

  }

  /**
   * Uses the current status, so a join or leave while following or idle changes nothing.
   */
  private void refreshSharingIfSharing() {
    if (mViewModel == null) {
      return;
    }
    MutableLiveData<FollowStatusUpdatedInfo> liveData = mViewModel.getAnnoNewOnFollowStatusUpdated();
    FollowStatusUpdatedInfo info = liveData == null ? null : liveData.getValue();
    if (info != null && info.getFollowStatus() == 2) {
      refreshSharingStatus();
    }
  }

  private void reigisterViewModel() {
    FragmentActivity activity = DimensionUtil.getActivity(this);
    if (activity == null || mViewModel == null) {
      return;
    }

    HashMap<ZmAnnoLiveDataType, Observer> observerMap = new HashMap<>();
    observerMap.put(ZmAnnoLiveDataType.AnnoNewOnFollowStatusUpdated, new Observer<FollowStatusUpdatedInfo>() {
      @Override
      public void onChanged(FollowStatusUpdatedInfo followStatusUpdatedInfo) {
        if (followStatusUpdatedInfo == null) {
          return;
        }
        // The background is recoloured on every status update, even when the banner ends up
        // hidden.
        setBgColor(followStatusUpdatedInfo.getBkColor());
        refreshByStatus(followStatusUpdatedInfo.getFollowStatus());
      }
    });


    // Join and leave events refresh the sharing text only while sharing; that rewrites the
    // banner only if followers are known.
    observerMap.put(ZmAnnoLiveDataType.AnnoNewOnFollowerJoined, new Observer() {
      @Override
      public void onChanged(Object o) {
        refreshSharingIfSharing();
      }
    });

    observerMap.put(ZmAnnoLiveDataType.AnnoNewOnFollowerLeft, new Observer() {
      @Override
      public void onChanged(Object o) {
        refreshSharingIfSharing();
      }
    });

    observerMap.put(ZmAnnoLiveDataType.AnnoNewEndWBMenu, new Observer<Void>() {
      @Override
      public void onChanged(Void unused) {
        setVisibility(GONE);
      }
    });

    // Called from onAttachedToWindow; onDetachedFromWindow removes the observers through
    // unInitLiveDatas.
    mLiveDataImpl.addObservers(activity, activity,
        mViewModel, true, observerMap);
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


  private void setBgColor(int bgColor) {
    this.bgColor = bgColor;
    checkBgColor();
  }

  /**
   * A true argument shows both the divider and the stop button; false hides both.
   */
  private void showHideRightBtn(boolean isTabletUI) {

    Context context = getContext();
    if (context == null) {
      return;
    }
    View divider = findViewById(R.id.divider);
    if (divider != null) {
      divider.setVisibility(isTabletUI ? View.VISIBLE : View.GONE);
    }

    if (tvStopFollow != null) {
      tvStopFollow.setVisibility(isTabletUI ? View.VISIBLE : View.GONE);
    }
  }

}
