/*
 * Exposes the views of the fragment_my_tickets2 layout as typed final fields. These include a
 * filter panel with a search box, status and priority spinners, start and end date labels and
 * apply and cancel buttons, plus a filter icon, a ticket list and an included no-data placeholder.
 * Every inflate overload ends in inflateInternal with R.layout.fragment_my_tickets2, and every
 * bind overload ends in ViewDataBinding.bind with the same id. Callers therefore get the concrete
 * subclass for this layout, cast to this type. Fields are set once in the constructor and never
 * reassigned.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

@SuppressWarnings("unchecked")
public abstract class FragmentMyTickets2Binding extends ViewDataBinding {
  @NonNull
  public final Button applyFilter;

  @NonNull
  public final Button cancelFilter;

  @NonNull
  public final TextView endDateTicket;

  /**
   * This is a nested binding for the included placeholder layout rather than a view, so the
   * placeholder's own views are reached through this object.
   */
  @NonNull
  public final NoDataPlaceholderBinding noTicketPlaceholder;

  @NonNull
  public final EditText searchTicket;

  @NonNull
  public final TextView startDateTicket;

  @NonNull
  public final ImageView ticketFilter;

  @NonNull
  public final LinearLayout ticketFilterLayout;

  @NonNull
  public final LinearLayout ticketPriorityLL;

  @NonNull
  public final Spinner ticketPrioritySpinner;

  @NonNull
  public final RecyclerView ticketRecyclerview;

  @NonNull
  public final LinearLayout ticketStatusLL;

  @NonNull
  public final Spinner ticketStatusSpinner;

  /**
   * _localFieldCount is the number of observed slots the subclass tracks. The view arguments are
   * stored in this parameter order, and the subclass must cast its binding slots to match it.
   */
  protected FragmentMyTickets2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button applyFilter, Button cancelFilter, TextView endDateTicket,
      NoDataPlaceholderBinding noTicketPlaceholder, EditText searchTicket,
      TextView startDateTicket, ImageView ticketFilter, LinearLayout ticketFilterLayout,
      LinearLayout ticketPriorityLL, Spinner ticketPrioritySpinner, RecyclerView ticketRecyclerview,
      LinearLayout ticketStatusLL, Spinner ticketStatusSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyFilter = applyFilter;
    this.cancelFilter = cancelFilter;
    this.endDateTicket = endDateTicket;
    this.noTicketPlaceholder = noTicketPlaceholder;
    this.searchTicket = searchTicket;
    this.startDateTicket = startDateTicket;
    this.ticketFilter = ticketFilter;
    this.ticketFilterLayout = ticketFilterLayout;
    this.ticketPriorityLL = ticketPriorityLL;
    this.ticketPrioritySpinner = ticketPrioritySpinner;
    this.ticketRecyclerview = ticketRecyclerview;
    this.ticketStatusLL = ticketStatusLL;
    this.ticketStatusSpinner = ticketStatusSpinner;
  }

  /**
   * Uses the default component from DataBindingUtil. root supplies layout params, and when
   * attachToRoot is true the inflated tree is also added to root.
   */
  @NonNull
  public static FragmentMyTickets2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyTickets2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyTickets2Binding>inflateInternal(inflater, R.layout.fragment_my_tickets2, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root view
   * itself.
   */
  @NonNull
  public static FragmentMyTickets2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyTickets2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyTickets2Binding>inflateInternal(inflater, R.layout.fragment_my_tickets2, null, false, component);
  }

  /**
   * The view must come from fragment_my_tickets2, because the result is cast to this binding type.
   */
  public static FragmentMyTickets2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyTickets2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the layout id maps to this binding's subclass; a view from another
    // layout fails here.
    return (FragmentMyTickets2Binding)bind(component, view, R.layout.fragment_my_tickets2);
  }
}
