/*
 * Binding for the fragment_c_c_a_absent_list layout. It exposes no child views, only the root
 * reachable through the base class. The inflate overloads build the tree from that layout, and
 * bind wraps a view already inflated from it. Overloads without a component argument pass the
 * default binding component on to the ones that take it.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class FragmentCCAAbsentListBinding extends ViewDataBinding {
  /**
   * Takes no view arguments because no child view is exposed; _localFieldCount is forwarded
   * unchanged to the base.
   */
  protected FragmentCCAAbsentListBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentCCAAbsentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCCAAbsentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // attachToRoot decides whether the new tree is added to root or only gets root's layout
    // parameters.
    return ViewDataBinding.<FragmentCCAAbsentListBinding>inflateInternal(inflater, R.layout.fragment_c_c_a_absent_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentCCAAbsentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCCAAbsentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentCCAAbsentListBinding>inflateInternal(inflater, R.layout.fragment_c_c_a_absent_list, null, false, bindingComponent);
  }

  public static FragmentCCAAbsentListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCCAAbsentListBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view came from fragment_c_c_a_absent_list.
    return (FragmentCCAAbsentListBinding)bind(bindingComponent, view, R.layout.fragment_c_c_a_absent_list);
  }
}
