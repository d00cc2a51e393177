/*
 * Gives typed access to the views of the spinner_view_category layout, a LinearLayout container
 * and a Spinner, captured once by the constructor. The static inflate overloads create the layout
 * from R.layout.spinner_view_category, and the bind overloads wrap a tree already inflated from
 * it. Versions without a component argument pass DataBindingUtil.getDefaultComponent() to their
 * deprecated counterparts.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class SpinnerViewCategoryBinding extends ViewDataBinding {
  /**
   * Both fields are final: set once in the constructor and never changed by this class.
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final Spinner spinnerCategory;

  protected SpinnerViewCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llParent, Spinner spinnerCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llParent = llParent;
    this.spinnerCategory = spinnerCategory;
  }

  @NonNull
  public static SpinnerViewCategoryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Default-component path; root and attachToRoot pass through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SpinnerViewCategoryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SpinnerViewCategoryBinding>inflateInternal(inflater, R.layout.spinner_view_category, root, attachToRoot, component);
  }

  @NonNull
  public static SpinnerViewCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SpinnerViewCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned tree is not attached anywhere.
    return ViewDataBinding.<SpinnerViewCategoryBinding>inflateInternal(inflater, R.layout.spinner_view_category, null, false, component);
  }

  public static SpinnerViewCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SpinnerViewCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the base class builds for the view.
    return (SpinnerViewCategoryBinding)bind(component, view, R.layout.spinner_view_category);
  }
}
