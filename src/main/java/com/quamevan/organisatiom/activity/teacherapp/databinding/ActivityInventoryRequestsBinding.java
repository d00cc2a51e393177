/*
 * Declares the typed view holder for the activity_inventory_requests layout. It exposes the
 * included toolbar's binding, a request Button and a RecyclerView as final fields, which the
 * protected constructor sets once. The static inflate overloads all end in
 * ViewDataBinding.inflateInternal with this layout id, and the component defaults to
 * DataBindingUtil's default. The bind overloads wrap a view that has already been inflated
 * instead.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class ActivityInventoryRequestsBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBinding inventoryRequestToolbar;

  @NonNull
  public final Button makeRequest;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * _localFieldCount is how many observed fields the subclass tracks. The implementation passes 1,
   * for the toolbar include.
   */
  protected ActivityInventoryRequestsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBinding inventoryRequestToolbar, Button makeRequest,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inventoryRequestToolbar = inventoryRequestToolbar;
    this.makeRequest = makeRequest;
    this.recyclerView = recyclerView;
  }

  /**
   * When attachToRoot is true and root is non-null, the inflated tree is added to root. Otherwise
   * root only supplies layout parameters.
   */
  @NonNull
  public static ActivityInventoryRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates against an explicit binding component instead of the default one.
   */
  @NonNull
  @Deprecated
  public static ActivityInventoryRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInventoryRequestsBinding>inflateInternal(inflater, R.layout.activity_inventory_requests, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root view
   * to the hierarchy itself.
   */
  @NonNull
  public static ActivityInventoryRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInventoryRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInventoryRequestsBinding>inflateInternal(inflater, R.layout.activity_inventory_requests, null, false, component);
  }

  /**
   * The view has to be the root of an activity_inventory_requests layout for bind to yield this
   * type, because the result is cast.
   */
  public static ActivityInventoryRequestsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInventoryRequestsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityInventoryRequestsBinding)bind(component, view, R.layout.activity_inventory_requests);
  }
}
