/*
 * Exposes the views of the no_data_placeholder layout as final fields fixed when the binding is
 * built. Instances come from the static inflate overloads, which inflate
 * R.layout.no_data_placeholder, or from bind, which wraps a view already inflated from that
 * layout. Each overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and delegates to its deprecated twin.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class NoDataPlaceholderBinding extends ViewDataBinding {
  @NonNull
  public final TextView noDataFooter;

  @NonNull
  public final TextView noDataHeader;

  @NonNull
  public final ImageView noDataHolderIv;

  @NonNull
  public final RelativeLayout noDataHolderRl;

  /**
   * The constructor only stores the views it is handed; finding them in the tree is left to the
   * subclass that calls it.
   */
  protected NoDataPlaceholderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView noDataFooter, TextView noDataHeader, ImageView noDataHolderIv,
      RelativeLayout noDataHolderRl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noDataFooter = noDataFooter;
    this.noDataHeader = noDataHeader;
    this.noDataHolderIv = noDataHolderIv;
    this.noDataHolderRl = noDataHolderRl;
  }

  @NonNull
  public static NoDataPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoDataPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root at once or only takes its
    // layout params from root.
    return ViewDataBinding.<NoDataPlaceholderBinding>inflateInternal(inflater, R.layout.no_data_placeholder, root, attachToRoot, component);
  }

  @NonNull
  public static NoDataPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoDataPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and no attach: the result stands alone until the caller places it in a parent.
    return ViewDataBinding.<NoDataPlaceholderBinding>inflateInternal(inflater, R.layout.no_data_placeholder, null, false, component);
  }

  public static NoDataPlaceholderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoDataPlaceholderBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base class create the binding that matches this view's layout.
    return (NoDataPlaceholderBinding)bind(component, view, R.layout.no_data_placeholder);
  }
}
