/*
 * Gives typed access to the set-password layout. It holds OTP, new password and confirm password
 * fields, two show/hide image views, a timer text, a change-password button, a FrameLayout named
 * main and the toolbar binding. Static inflate and bind helpers resolve
 * R.layout.activity_set_password through ViewDataBinding, using
 * DataBindingUtil.getDefaultComponent() when no component is passed.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class ActivitySetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button changePassword;

  @NonNull
  public final EditText confirmPassword;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final EditText otpCode;

  @NonNull
  public final ImageView showHideConfirmPassword;

  @NonNull
  public final ImageView showHideNewPassword;

  @NonNull
  public final TextView timer;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * The concrete subclass passes the views in this parameter order, and each is stored once in a
   * final field.
   */
  protected ActivitySetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button changePassword, EditText confirmPassword, FrameLayout main, EditText newPassword,
      EditText otpCode, ImageView showHideConfirmPassword, ImageView showHideNewPassword,
      TextView timer, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changePassword = changePassword;
    this.confirmPassword = confirmPassword;
    this.main = main;
    this.newPassword = newPassword;
    this.otpCode = otpCode;
    this.showHideConfirmPassword = showHideConfirmPassword;
    this.showHideNewPassword = showHideNewPassword;
    this.timer = timer;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults the component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned root view.
    return ViewDataBinding.<ActivitySetPasswordBinding>inflateInternal(inflater, R.layout.activity_set_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means parent layout parameters are not applied and nothing is attached.
    return ViewDataBinding.<ActivitySetPasswordBinding>inflateInternal(inflater, R.layout.activity_set_password, null, false, component);
  }

  public static ActivitySetPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated R.layout.activity_set_password, because the result
    // is cast to this type.
    return (ActivitySetPasswordBinding)bind(component, view, R.layout.activity_set_password);
  }
}
