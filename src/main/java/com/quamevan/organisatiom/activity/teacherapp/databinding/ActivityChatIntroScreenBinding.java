/*
 * Abstract binding for the chat intro screen layout, exposing its getStarted Button as a final
 * field. The static inflate and bind factories all end in ViewDataBinding.inflateInternal or bind
 * with R.layout.activity_chat_intro_screen. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class ActivityChatIntroScreenBinding extends ViewDataBinding {
  @NonNull
  public final Button getStarted;

  /**
   * _localFieldCount is the number of observable fields the concrete binding watches; the button
   * arrives already found in the inflated view.
   */
  protected ActivityChatIntroScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button getStarted) {
    super(_bindingComponent, _root, _localFieldCount);
    this.getStarted = getStarted;
  }

  @NonNull
  public static ActivityChatIntroScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatIntroScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChatIntroScreenBinding>inflateInternal(inflater, R.layout.activity_chat_intro_screen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatIntroScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatIntroScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so the caller adds the returned root view itself.
    return ViewDataBinding.<ActivityChatIntroScreenBinding>inflateInternal(inflater, R.layout.activity_chat_intro_screen, null, false, component);
  }

  public static ActivityChatIntroScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatIntroScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_chat_intro_screen inflation; the cast assumes the
    // binding found for it is of this type.
    return (ActivityChatIntroScreenBinding)bind(component, view, R.layout.activity_chat_intro_screen);
  }
}
