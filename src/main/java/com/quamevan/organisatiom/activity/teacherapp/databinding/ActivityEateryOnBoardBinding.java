/*
 * Holds typed references to an onboarding screen made of a paging view, a page indicator from an
 * external indicator library, a skip text and a next button. It also builds bindings for that
 * layout. inflate creates the views, optionally under a parent, while bind wraps a tree that
 * already exists; the forms without a component argument use the library default. This layout has
 * no included binding, so every field is a plain view.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.zhpan.indicator.IndicatorView;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class ActivityEateryOnBoardBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final IndicatorView pageIndicatorView;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The concrete subclass passes the views in field order, which differs from their slot order in
   * its mapped array.
   */
  protected ActivityEateryOnBoardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, IndicatorView pageIndicatorView, TextView tvSkip, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.pageIndicatorView = pageIndicatorView;
    this.tvSkip = tvSkip;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityEateryOnBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEateryOnBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root, and root may be null.
    return ViewDataBinding.<ActivityEateryOnBoardBinding>inflateInternal(inflater, R.layout.activity_eatery_on_board, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEateryOnBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEateryOnBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attachment returns the root view on its own.
    return ViewDataBinding.<ActivityEateryOnBoardBinding>inflateInternal(inflater, R.layout.activity_eatery_on_board, null, false, component);
  }

  public static ActivityEateryOnBoardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEateryOnBoardBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a tree inflated from activity_eatery_on_board.
    return (ActivityEateryOnBoardBinding)bind(component, view, R.layout.activity_eatery_on_board);
  }
}
