/*
 * Binding base for the activity_canteen layout, exposing twelve final view references, among them
 * an included ToolbarBinding, two ViewPager2 pagers, a tab layout, a radio group and a
 * swipe-refresh layout. Callers get an instance only through the static inflate or bind overloads,
 * which route to inflateInternal or bind with R.layout.activity_canteen. The subclass constructor
 * assigns every field once.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class ActivityCanteenBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ViewPager2 bottomSheetViewPager;

  @NonNull
  public final TabLayout canteenTabLayout;

  /**
   * This is a nested binding rather than a View because the toolbar layout is included. Its own
   * views are reached through this object, and the subclass forwards invalidation, pending-binding
   * checks and lifecycle calls to it.
   */
  @NonNull
  public final ToolbarBinding canteenToolBar;

  @NonNull
  public final ViewPager2 canteenViewPager;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout llBottomSheet;

  @NonNull
  public final TextView pendingData;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbRemainingAttendance;

  @NonNull
  public final RadioButton rbWaitingUpload;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * _localFieldCount sets how many observed slots the base class tracks; the subclass passes 1,
   * for the toolbar binding.
   */
  protected ActivityCanteenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ViewPager2 bottomSheetViewPager, TabLayout canteenTabLayout,
      ToolbarBinding canteenToolBar, ViewPager2 canteenViewPager, ImageView close,
      LinearLayout llBottomSheet, TextView pendingData, RadioGroup radioGroup,
      RadioButton rbRemainingAttendance, RadioButton rbWaitingUpload,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.bottomSheetViewPager = bottomSheetViewPager;
    this.canteenTabLayout = canteenTabLayout;
    this.canteenToolBar = canteenToolBar;
    this.canteenViewPager = canteenViewPager;
    this.close = close;
    this.llBottomSheet = llBottomSheet;
    this.pendingData = pendingData;
    this.radioGroup = radioGroup;
    this.rbRemainingAttendance = rbRemainingAttendance;
    this.rbWaitingUpload = rbWaitingUpload;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static ActivityCanteenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component; the four-argument form it calls is marked
    // deprecated, so new callers should use this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCanteenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCanteenBinding>inflateInternal(inflater, R.layout.activity_canteen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCanteenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCanteenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, which leaves attaching the root view to the
    // caller.
    return ViewDataBinding.<ActivityCanteenBinding>inflateInternal(inflater, R.layout.activity_canteen, null, false, component);
  }

  public static ActivityCanteenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCanteenBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast, so the view passed in must have been inflated from activity_canteen.
    return (ActivityCanteenBinding)bind(component, view, R.layout.activity_canteen);
  }
}
