/*
 * Gives typed access to the views of R.layout.activity_teams_configuration: title and meeting URL
 * text fields, a submit button, a loading ProgressBar and the nested toolbar binding. Static
 * inflate and bind helpers create or look up the binding through ViewDataBinding. They fill in
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class ActivityTeamsConfigurationBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar loadingPb;

  @NonNull
  public final EditText meetingUrlEt;

  @NonNull
  public final Button submitBtn;

  @NonNull
  public final EditText titleEt;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * The concrete subclass supplies each view here, and because the fields are final they never
   * change after construction.
   */
  protected ActivityTeamsConfigurationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar loadingPb, EditText meetingUrlEt, Button submitBtn,
      EditText titleEt, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingPb = loadingPb;
    this.meetingUrlEt = meetingUrlEt;
    this.submitBtn = submitBtn;
    this.titleEt = titleEt;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityTeamsConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults the component, then uses the overload that inflates into root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTeamsConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated root is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityTeamsConfigurationBinding>inflateInternal(inflater, R.layout.activity_teams_configuration, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTeamsConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the parentless overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTeamsConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the root view.
    return ViewDataBinding.<ActivityTeamsConfigurationBinding>inflateInternal(inflater, R.layout.activity_teams_configuration, null, false, component);
  }

  public static ActivityTeamsConfigurationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTeamsConfigurationBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for an already inflated view, which must be this layout's
    // root for the cast to succeed.
    return (ActivityTeamsConfigurationBinding)bind(component, view, R.layout.activity_teams_configuration);
  }
}
