/*
 * Declares the typed view holder for the activity_official_email_verification_otp layout. Its
 * fields are the RelativeLayout named main, four OTP EditTexts, two TextViews, a submit Button and
 * the included toolbar's binding, all final and set by the protected constructor. The inflate
 * overloads end in ViewDataBinding.inflateInternal with this layout id, and the component defaults
 * to DataBindingUtil's default one. The bind overloads wrap an inflated root view.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class ActivityOfficialEmailVerificationOtpBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final EditText otpBox1;

  @NonNull
  public final EditText otpBox2;

  @NonNull
  public final EditText otpBox3;

  @NonNull
  public final EditText otpBox4;

  @NonNull
  public final TextView sendEmailAt;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView timer;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * The subclass supplies each view already cast to its type, together with the number of local
   * fields it observes. Each reference is stored once here and never reassigned.
   */
  protected ActivityOfficialEmailVerificationOtpBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout main, EditText otpBox1, EditText otpBox2,
      EditText otpBox3, EditText otpBox4, TextView sendEmailAt, Button submit, TextView timer,
      ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.main = main;
    this.otpBox1 = otpBox1;
    this.otpBox2 = otpBox2;
    this.otpBox3 = otpBox3;
    this.otpBox4 = otpBox4;
    this.sendEmailAt = sendEmailAt;
    this.submit = submit;
    this.timer = timer;
    this.toolbar = toolbar;
  }

  /**
   * With attachToRoot true and root non-null, the inflated tree is added to root. Otherwise root
   * only shapes layout parameters.
   */
  @NonNull
  public static ActivityOfficialEmailVerificationOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit binding component in place of the default one.
   */
  @NonNull
  @Deprecated
  public static ActivityOfficialEmailVerificationOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOfficialEmailVerificationOtpBinding>inflateInternal(inflater, R.layout.activity_official_email_verification_otp, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root itself.
   */
  @NonNull
  public static ActivityOfficialEmailVerificationOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOfficialEmailVerificationOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOfficialEmailVerificationOtpBinding>inflateInternal(inflater, R.layout.activity_official_email_verification_otp, null, false, component);
  }

  /**
   * The given view must be the root of activity_official_email_verification_otp, because the
   * result is cast to this type.
   */
  public static ActivityOfficialEmailVerificationOtpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOfficialEmailVerificationOtpBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityOfficialEmailVerificationOtpBinding)bind(component, view, R.layout.activity_official_email_verification_otp);
  }
}
