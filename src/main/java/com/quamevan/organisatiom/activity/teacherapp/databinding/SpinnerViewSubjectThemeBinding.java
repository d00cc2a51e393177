package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.R;

/**
 * Holds the views of spinner_view_subject_theme. The fields are final and are set only in the
 * constructor.
 */
public abstract class SpinnerViewSubjectThemeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final Spinner spinnerObjective;

  @NonNull
  public final Spinner spinnerSubject;

  @NonNull
  public final Spinner spinnerTheme;

  /**
   * _localFieldCount is the number of observed fields. The subclass passes 0.
   */
  protected SpinnerViewSubjectThemeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llParent, Spinner spinnerObjective, Spinner spinnerSubject,
      Spinner spinnerTheme) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llParent = llParent;
    this.spinnerObjective = spinnerObjective;
    this.spinnerSubject = spinnerSubject;
    this.spinnerTheme = spinnerTheme;
  }

  @NonNull
  public static SpinnerViewSubjectThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SpinnerViewSubjectThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the root gets its layout params from root but is not added to it.
    // The caller adds it.
    return ViewDataBinding.<SpinnerViewSubjectThemeBinding>inflateInternal(inflater, R.layout.spinner_view_subject_theme, root, attachToRoot, component);
  }

  @NonNull
  public static SpinnerViewSubjectThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SpinnerViewSubjectThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent here, so no layout params are applied to the returned root until the
    // caller adds it to a container.
    return ViewDataBinding.<SpinnerViewSubjectThemeBinding>inflateInternal(inflater, R.layout.spinner_view_subject_theme, null, false, component);
  }

  /**
   * The view must be the root of spinner_view_subject_theme for the cast below to hold.
   */
  public static SpinnerViewSubjectThemeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SpinnerViewSubjectThemeBinding bind(@NonNull View view, @Nullable Object component) {
    return (SpinnerViewSubjectThemeBinding)bind(component, view, R.layout.spinner_view_subject_theme);
  }
}
