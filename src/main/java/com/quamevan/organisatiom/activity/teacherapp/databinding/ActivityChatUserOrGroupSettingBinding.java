/*
 * Holds typed references to the views of the chat user-or-group setting layout and gives static
 * factories that build a binding for it. The inflate overloads create the layout either under an
 * optional parent or, in the one-argument form, with no parent at all, while bind wraps a view
 * tree that already exists. Overloads without a component argument pass on the library's default
 * component. The concrete subclass hands the view references in through the protected constructor.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class ActivityChatUserOrGroupSettingBinding extends ViewDataBinding {
  /**
   * A binding for the included toolbar layout rather than a plain view, so the toolbar's own views
   * are reached through it.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  protected ActivityChatUserOrGroupSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityChatUserOrGroupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatUserOrGroupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root still supplies layout parameters, but the view is
    // not added to it.
    return ViewDataBinding.<ActivityChatUserOrGroupSettingBinding>inflateInternal(inflater, R.layout.activity_chat_user_or_group_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatUserOrGroupSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatUserOrGroupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChatUserOrGroupSettingBinding>inflateInternal(inflater, R.layout.activity_chat_user_or_group_setting, null, false, component);
  }

  public static ActivityChatUserOrGroupSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatUserOrGroupSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of a tree inflated from activity_chat_user_or_group_setting.
    return (ActivityChatUserOrGroupSettingBinding)bind(component, view, R.layout.activity_chat_user_or_group_setting);
  }
}
