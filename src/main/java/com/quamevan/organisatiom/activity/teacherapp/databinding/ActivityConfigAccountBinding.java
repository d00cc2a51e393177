/*
 * Exposes the views of the activity_config_account layout as public final fields: a list, a
 * progress bar, a button and the included toolbar binding. It also offers static inflate and bind
 * factories for that layout. Overloads without a component add DataBindingUtil's default component
 * and forward to the deprecated overloads, which hand inflation or lookup to ViewDataBinding.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class ActivityConfigAccountBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView accountListRv;

  @NonNull
  public final ProgressBar loadingPb;

  @NonNull
  public final Button setActiveBtn;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Stores the views as given; a subclass must pass them in this order after the local
   * observed-field count.
   */
  protected ActivityConfigAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView accountListRv, ProgressBar loadingPb, Button setActiveBtn, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountListRv = accountListRv;
    this.loadingPb = loadingPb;
    this.setActiveBtn = setActiveBtn;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityConfigAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, attachToRoot decides whether the new views are added to root or root
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConfigAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_config_account and returns its binding, which is
    // cast here to this type.
    return ViewDataBinding.<ActivityConfigAccountBinding>inflateInternal(inflater, R.layout.activity_config_account, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConfigAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConfigAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ActivityConfigAccountBinding>inflateInternal(inflater, R.layout.activity_config_account, null, false, component);
  }

  @NonNull
  public static ActivityConfigAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConfigAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view from this layout instead of inflating a new one; the result is cast
    // to this type.
    return (ActivityConfigAccountBinding)bind(component, view, R.layout.activity_config_account);
  }
}
