/*
 * Gives typed handles to the views of the dialog_class_configuration layout: a close icon, a
 * heading, a description, and the LinearLayouts llOptions, llMeet, llTeams and llZoom. The static
 * inflate and bind methods all end in ViewDataBinding calls with that layout id. A concrete
 * subclass's constructor fills the public final fields once, and callers use them directly.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class DialogClassConfigurationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView configuration;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout llMeet;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final LinearLayout llTeams;

  @NonNull
  public final LinearLayout llZoom;

  /**
   * Has no logic: the views come ready from a subclass and _localFieldCount is passed straight to
   * ViewDataBinding.
   */
  protected DialogClassConfigurationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeButton, TextView configuration, TextView description,
      LinearLayout llMeet, LinearLayout llOptions, LinearLayout llTeams, LinearLayout llZoom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.configuration = configuration;
    this.description = description;
    this.llMeet = llMeet;
    this.llOptions = llOptions;
    this.llTeams = llTeams;
    this.llZoom = llZoom;
  }

  @NonNull
  public static DialogClassConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so the result matches the four-argument form
    // with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogClassConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the view is added to root immediately; with false, root only
    // supplies layout parameters.
    return ViewDataBinding.<DialogClassConfigurationBinding>inflateInternal(inflater, R.layout.dialog_class_configuration, root, attachToRoot, component);
  }

  @NonNull
  public static DialogClassConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogClassConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the caller owns attaching the returned root view.
    return ViewDataBinding.<DialogClassConfigurationBinding>inflateInternal(inflater, R.layout.dialog_class_configuration, null, false, component);
  }

  public static DialogClassConfigurationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogClassConfigurationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view already inflated from dialog_class_configuration, and casts the looked-up
    // binding to this type.
    return (DialogClassConfigurationBinding)bind(component, view, R.layout.dialog_class_configuration);
  }
}
