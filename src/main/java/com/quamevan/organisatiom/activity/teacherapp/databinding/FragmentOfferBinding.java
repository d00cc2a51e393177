/*
 * Gives typed access to the views of the fragment_offer layout. These are an offer list, a loading
 * progress bar and two included layouts held as nested bindings: a toolbar and a no-data
 * placeholder. Every inflate overload ends in inflateInternal with R.layout.fragment_offer, and
 * every bind overload ends in ViewDataBinding.bind with that id. Callers receive the concrete
 * subclass for this layout, cast to this type.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

@SuppressWarnings("unchecked")
public abstract class FragmentOfferBinding extends ViewDataBinding {
  /**
   * This is a nested binding for an included layout, not a view, so its views are reached through
   * this object.
   */
  @NonNull
  public final NoDataPlaceholderBinding noDataPlaceholder;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvOfferList;

  /**
   * Nested binding for the included toolbar layout.
   */
  @NonNull
  public final ToolbarBinding toolbarOffer;

  /**
   * Arguments are assigned in parameter order, and the subclass must pass its slots in exactly
   * this order.
   */
  protected FragmentOfferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NoDataPlaceholderBinding noDataPlaceholder, ProgressBar pbLoading,
      RecyclerView rvOfferList, ToolbarBinding toolbarOffer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noDataPlaceholder = noDataPlaceholder;
    this.pbLoading = pbLoading;
    this.rvOfferList = rvOfferList;
    this.toolbarOffer = toolbarOffer;
  }

  /**
   * Uses the default component from DataBindingUtil; attachToRoot decides whether the result is
   * added to root.
   */
  @NonNull
  public static FragmentOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOfferBinding>inflateInternal(inflater, R.layout.fragment_offer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view itself.
   */
  @NonNull
  @Deprecated
  public static FragmentOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOfferBinding>inflateInternal(inflater, R.layout.fragment_offer, null, false, component);
  }

  /**
   * The view must have been inflated from fragment_offer for the cast below to hold.
   */
  public static FragmentOfferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOfferBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOfferBinding)bind(component, view, R.layout.fragment_offer);
  }
}
