/*
 * Holds typed references to the eatery screen's views: a balance text with its toggle image, a
 * user id text, a progress bar, a tab strip with a paging view, and an included toolbar. It also
 * builds bindings for that layout. inflate creates the views, optionally under a parent, and bind
 * wraps an existing tree; the forms without a component fall back to the library default. Every
 * field is final and is set once by the protected constructor, which the concrete subclass calls.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class ActivityEateryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView balanceToggle;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The toolbar is held as its own binding for the included layout, not as a view.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvCurrentBalance;

  @NonNull
  public final TextView userId;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Arguments arrive in field order, which is alphabetical here, not in the order the views take
   * in the layout.
   */
  protected ActivityEateryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView balanceToggle, ProgressBar pbLoading, TabLayout tabLayout, ToolbarBinding toolbar,
      TextView tvCurrentBalance, TextView userId, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceToggle = balanceToggle;
    this.pbLoading = pbLoading;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvCurrentBalance = tvCurrentBalance;
    this.userId = userId;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityEateryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEateryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEateryBinding>inflateInternal(inflater, R.layout.activity_eatery, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEateryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEateryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment, the caller must add the returned root view to a container
    // itself.
    return ViewDataBinding.<ActivityEateryBinding>inflateInternal(inflater, R.layout.activity_eatery, null, false, component);
  }

  public static ActivityEateryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEateryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a tree inflated from activity_eatery.
    return (ActivityEateryBinding)bind(component, view, R.layout.activity_eatery);
  }
}
