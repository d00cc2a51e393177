/*
 * Exposes the support-ticket base layout as an included toolbar binding, a TabLayout and a
 * ViewPager. Static factories either inflate the layout or attach to an existing view. Each one
 * without a component argument uses the default component and delegates to its deprecated
 * overload, which passes the layout id to the data binding library. The library creates the
 * concrete subclass and supplies the three views to the protected constructor.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class ActivitySupportTicketBaseBinding extends ViewDataBinding {
  /**
   * This is the binding of the included toolbar layout, not a view.
   */
  @NonNull
  public final ToolbarBinding supportTicketToolbar;

  @NonNull
  public final TabLayout tabLayoutSupportTicket;

  @NonNull
  public final ViewPager viewPagerForSupportTicket;

  /**
   * Called only by subclasses, with the views they found. _localFieldCount tells the parent how
   * many observables the subclass watches.
   */
  protected ActivitySupportTicketBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBinding supportTicketToolbar,
      TabLayout tabLayoutSupportTicket, ViewPager viewPagerForSupportTicket) {
    super(_bindingComponent, _root, _localFieldCount);
    this.supportTicketToolbar = supportTicketToolbar;
    this.tabLayoutSupportTicket = tabLayoutSupportTicket;
    this.viewPagerForSupportTicket = viewPagerForSupportTicket;
  }

  @NonNull
  public static ActivitySupportTicketBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySupportTicketBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivitySupportTicketBaseBinding>inflateInternal(inflater, R.layout.activity_support_ticket_base, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySupportTicketBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySupportTicketBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view that the caller must place
    // itself.
    return ViewDataBinding.<ActivitySupportTicketBaseBinding>inflateInternal(inflater, R.layout.activity_support_ticket_base, null, false, component);
  }

  public static ActivitySupportTicketBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySupportTicketBaseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view came from activity_support_ticket_base, because the binding is
    // resolved by that layout id.
    return (ActivitySupportTicketBaseBinding)bind(component, view, R.layout.activity_support_ticket_base);
  }
}
