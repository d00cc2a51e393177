/*
 * Wraps R.layout.activity_venue, which exposes no view fields, so the binding gives access to its
 * root view alone. Static inflate and bind helpers create or look up the binding through
 * ViewDataBinding. They pass DataBindingUtil.getDefaultComponent() when no component is given.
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

public abstract class ActivityVenueBinding extends ViewDataBinding {

  /**
   * Only the ViewDataBinding state is set, since there are no view references to store.
   */
  protected ActivityVenueBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityVenueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVenueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<ActivityVenueBinding>inflateInternal(inflater, R.layout.activity_venue, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVenueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVenueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is not attached and parent layout parameters are not applied.
    return ViewDataBinding.<ActivityVenueBinding>inflateInternal(inflater, R.layout.activity_venue, null, false, component);
  }

  public static ActivityVenueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVenueBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated R.layout.activity_venue for the cast to hold.
    return (ActivityVenueBinding)bind(component, view, R.layout.activity_venue);
  }
}
