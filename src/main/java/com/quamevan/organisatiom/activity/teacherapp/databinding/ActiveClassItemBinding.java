/*
 * Binding for the active_class_item layout, exposing its three TextViews as final fields that the
 * subclass constructor fills. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.active_class_item, and the overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). bind attaches to a view that has already been inflated
 * from that layout.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class ActiveClassItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView classTv;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView sectionTv;

  protected ActiveClassItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView classTv, TextView date, TextView sectionTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.classTv = classTv;
    this.date = date;
    this.sectionTv = sectionTv;
  }

  @NonNull
  public static ActiveClassItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActiveClassItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActiveClassItemBinding>inflateInternal(inflater, R.layout.active_class_item, root, attachToRoot, component);
  }

  @NonNull
  public static ActiveClassItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActiveClassItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given here, so the view is inflated unattached and the caller must add the root
    // view to a container itself.
    return ViewDataBinding.<ActiveClassItemBinding>inflateInternal(inflater, R.layout.active_class_item, null, false, component);
  }

  public static ActiveClassItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActiveClassItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from active_class_item; the layout id is passed so the
    // library can match the view to this binding type.
    return (ActiveClassItemBinding)bind(component, view, R.layout.active_class_item);
  }
}
