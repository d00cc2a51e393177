/*
 * Abstract binding for the chat screen layout, exposing chatRv, messageEt, send and the included
 * toolbar's ToolbarBinding as final fields. Every static inflate and bind overload resolves to
 * R.layout.activity_chat_screen. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class ActivityChatScreenBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView chatRv;

  @NonNull
  public final EditText messageEt;

  @NonNull
  public final Button send;

  /**
   * Child binding of the included toolbar layout; its views are reached through it, not directly.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * The views come in already found in the inflated tree; _localFieldCount is how many observed
   * fields the subclass tracks.
   */
  protected ActivityChatScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView chatRv, EditText messageEt, Button send, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatRv = chatRv;
    this.messageEt = messageEt;
    this.send = send;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityChatScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChatScreenBinding>inflateInternal(inflater, R.layout.activity_chat_screen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller must add the returned root.
    return ViewDataBinding.<ActivityChatScreenBinding>inflateInternal(inflater, R.layout.activity_chat_screen, null, false, component);
  }

  public static ActivityChatScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on the root view of an activity_chat_screen inflation; the cast expects the
    // binding found for it to be this type.
    return (ActivityChatScreenBinding)bind(component, view, R.layout.activity_chat_screen);
  }
}
