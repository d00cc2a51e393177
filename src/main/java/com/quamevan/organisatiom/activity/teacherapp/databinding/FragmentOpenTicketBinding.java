/*
 * Gives typed access to the fragment_open_ticket form. It holds text fields for title,
 * description, email and phone, problem-type and priority spinners each inside its own
 * LinearLayout, a list of added images and a submit button. The static inflate overloads all end
 * in inflateInternal with R.layout.fragment_open_ticket, and the bind overloads end in
 * ViewDataBinding.bind with that id. Callers get the concrete subclass for this layout, cast to
 * this type.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

@SuppressWarnings("unchecked")
public abstract class FragmentOpenTicketBinding extends ViewDataBinding {
  /**
   * Each field is set once by the constructor and stays fixed for the life of the binding.
   */
  @NonNull
  public final EditText description;

  @NonNull
  public final EditText email;

  @NonNull
  public final EditText phone;

  @NonNull
  public final LinearLayout priorityLL;

  @NonNull
  public final Spinner prioritySpinner;

  @NonNull
  public final LinearLayout problemTypeLL;

  @NonNull
  public final Spinner problemTypeSpinner;

  /**
   * Holds images added to the ticket; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerViewAddedImage;

  @NonNull
  public final Button submitTicket;

  @NonNull
  public final EditText title;

  /**
   * The order of the view parameters is the contract with the subclass, which casts its slots to
   * match it.
   */
  protected FragmentOpenTicketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText description, EditText email, EditText phone, LinearLayout priorityLL,
      Spinner prioritySpinner, LinearLayout problemTypeLL, Spinner problemTypeSpinner,
      RecyclerView recyclerViewAddedImage, Button submitTicket, EditText title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.email = email;
    this.phone = phone;
    this.priorityLL = priorityLL;
    this.prioritySpinner = prioritySpinner;
    this.problemTypeLL = problemTypeLL;
    this.problemTypeSpinner = problemTypeSpinner;
    this.recyclerViewAddedImage = recyclerViewAddedImage;
    this.submitTicket = submitTicket;
    this.title = title;
  }

  /**
   * Passes the default component; with attachToRoot true the inflated tree is added to root.
   */
  @NonNull
  public static FragmentOpenTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOpenTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOpenTicketBinding>inflateInternal(inflater, R.layout.fragment_open_ticket, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOpenTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and without attaching, using the given component.
   */
  @NonNull
  @Deprecated
  public static FragmentOpenTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOpenTicketBinding>inflateInternal(inflater, R.layout.fragment_open_ticket, null, false, component);
  }

  /**
   * Binds an existing view tree, which must come from fragment_open_ticket for the cast to
   * succeed.
   */
  public static FragmentOpenTicketBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOpenTicketBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOpenTicketBinding)bind(component, view, R.layout.fragment_open_ticket);
  }
}
