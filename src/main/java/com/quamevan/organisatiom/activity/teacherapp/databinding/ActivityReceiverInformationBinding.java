/*
 * Gives typed access to the receiver information layout: three text fields, an image, a submit
 * button and the nested toolbar binding. The inflate and bind helpers resolve
 * R.layout.activity_receiver_information through ViewDataBinding, and fill in
 * DataBindingUtil.getDefaultComponent() where no component is passed. A concrete subclass looks up
 * the views and hands them to the protected constructor.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class ActivityReceiverInformationBinding extends ViewDataBinding {
  @NonNull
  public final EditText contactNumber;

  @NonNull
  public final ImageView image;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText relation;

  @NonNull
  public final Button submit;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * The fields are final and set only here, so each view reference is fixed for the life of the
   * binding. _localFieldCount tells ViewDataBinding how many observed fields to track.
   */
  protected ActivityReceiverInformationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText contactNumber, ImageView image, EditText name,
      EditText relation, Button submit, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactNumber = contactNumber;
    this.image = image;
    this.name = name;
    this.relation = relation;
    this.submit = submit;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityReceiverInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the process-wide default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReceiverInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned root view itself.
    return ViewDataBinding.<ActivityReceiverInformationBinding>inflateInternal(inflater, R.layout.activity_receiver_information, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReceiverInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReceiverInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is not attached and parent layout parameters are not
    // applied.
    return ViewDataBinding.<ActivityReceiverInformationBinding>inflateInternal(inflater, R.layout.activity_receiver_information, null, false, component);
  }

  public static ActivityReceiverInformationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReceiverInformationBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated R.layout.activity_receiver_information, because the
    // result is cast to this type.
    return (ActivityReceiverInformationBinding)bind(component, view, R.layout.activity_receiver_information);
  }
}
