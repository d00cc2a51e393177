/*
 * Binding base for activity_ccaattendance_base, holding an included ToolbarBinding, a TabLayout
 * and a ViewPager as final fields that the subclass constructor sets. The static inflate and bind
 * overloads resolve to ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_ccaattendance_base. They use DataBindingUtil.getDefaultComponent() when no
 * component is passed.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class ActivityCcaattendanceBaseBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBinding ccaToolbar;

  @NonNull
  public final TabLayout tabLayoutAttendance;

  /**
   * This is the androidx.viewpager ViewPager, not ViewPager2, so it is driven by a PagerAdapter.
   */
  @NonNull
  public final ViewPager viewPagerForAttendance;

  /**
   * _localFieldCount is passed through to the base class, which uses it to size its table of
   * observed slots.
   */
  protected ActivityCcaattendanceBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBinding ccaToolbar, TabLayout tabLayoutAttendance,
      ViewPager viewPagerForAttendance) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ccaToolbar = ccaToolbar;
    this.tabLayoutAttendance = tabLayoutAttendance;
    this.viewPagerForAttendance = viewPagerForAttendance;
  }

  @NonNull
  public static ActivityCcaattendanceBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCcaattendanceBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCcaattendanceBaseBinding>inflateInternal(inflater, R.layout.activity_ccaattendance_base, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCcaattendanceBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCcaattendanceBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached; the caller places the root view itself.
    return ViewDataBinding.<ActivityCcaattendanceBaseBinding>inflateInternal(inflater, R.layout.activity_ccaattendance_base, null, false, component);
  }

  public static ActivityCcaattendanceBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCcaattendanceBaseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast requires a view inflated from activity_ccaattendance_base.
    return (ActivityCcaattendanceBaseBinding)bind(component, view, R.layout.activity_ccaattendance_base);
  }
}
