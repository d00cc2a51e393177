/*
 * Gives typed access to the ImageView and the two TextViews of the eatery_onboard_rv_item layout.
 * An instance comes from an inflate overload, which builds the view tree from that layout, or from
 * bind, which wraps a view already inflated from it. Overloads without a component argument fill
 * in the default binding component and forward to the ones that take it.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class EateryOnboardRvItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEatery;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the three views passed by the concrete subclass, in alphabetical field order. Each
   * lands in a final field and is never reassigned.
   */
  protected EateryOnboardRvItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivEatery, TextView tvDescription, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEatery = ivEatery;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static EateryOnboardRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EateryOnboardRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is false, the parent only supplies layout parameters and the returned root
    // stays detached.
    return ViewDataBinding.<EateryOnboardRvItemBinding>inflateInternal(inflater, R.layout.eatery_onboard_rv_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static EateryOnboardRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EateryOnboardRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Builds the tree with no parent, so the root receives no parent layout parameters.
    return ViewDataBinding.<EateryOnboardRvItemBinding>inflateInternal(inflater, R.layout.eatery_onboard_rv_item, null, false, bindingComponent);
  }

  public static EateryOnboardRvItemBinding bind(@NonNull View view) {
    // Wraps an already inflated view, using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EateryOnboardRvItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (EateryOnboardRvItemBinding)bind(bindingComponent, view, R.layout.eatery_onboard_rv_item);
  }
}
