/*
 * Holds typed references to the views of the forgot-password email input layout and provides
 * static factories that return a binding for it. The inflate overloads without a component pass
 * DataBindingUtil's default component to the overload that takes one. That overload calls
 * ViewDataBinding.inflateInternal with this layout's resource id. The bind overloads work the same
 * way through ViewDataBinding.bind. The constructor stores nothing of its own until the superclass
 * has recorded the component, root and local field count, and a subclass must pass in every view
 * already resolved.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class ActivityForgotPasswordEmailInputBinding extends ViewDataBinding {
  @NonNull
  public final EditText email;

  @NonNull
  public final Spinner emailSpinner;

  @NonNull
  public final FrameLayout filterFL;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final Button next;

  /**
   * A nested binding for the included toolbar layout rather than a plain view, so the toolbar's
   * own views are reached through it.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LinearLayout usernameLayout;

  /**
   * A subclass calls this with views it has already looked up. _localFieldCount tells
   * ViewDataBinding how many observable slots to track for change callbacks.
   */
  protected ActivityForgotPasswordEmailInputBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText email, Spinner emailSpinner, FrameLayout filterFL,
      FrameLayout main, Button next, ToolbarBinding toolbar, LinearLayout usernameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.email = email;
    this.emailSpinner = emailSpinner;
    this.filterFL = filterFL;
    this.main = main;
    this.next = next;
    this.toolbar = toolbar;
    this.usernameLayout = usernameLayout;
  }

  @NonNull
  public static ActivityForgotPasswordEmailInputBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForgotPasswordEmailInputBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attachToRoot false leaves the inflated tree without a parent, so the caller
    // must add it to a container.
    return ViewDataBinding.<ActivityForgotPasswordEmailInputBinding>inflateInternal(inflater, R.layout.activity_forgot_password_email_input, null, false, component);
  }

  @NonNull
  public static ActivityForgotPasswordEmailInputBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForgotPasswordEmailInputBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is true, the inflated hierarchy is added to root and the root is returned.
    // Otherwise root only supplies layout parameters.
    return ViewDataBinding.<ActivityForgotPasswordEmailInputBinding>inflateInternal(inflater, R.layout.activity_forgot_password_email_input, root, attachToRoot, component);
  }

  public static ActivityForgotPasswordEmailInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityForgotPasswordEmailInputBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a hierarchy that was already inflated from this layout instead of inflating a new one.
    // The cast assumes the view came from activity_forgot_password_email_input.
    return (ActivityForgotPasswordEmailInputBinding)bind(component, view, R.layout.activity_forgot_password_email_input);
  }
}
