/*
 * Abstract binding for the chat list screen layout, holding its chatListRv RecyclerView, its
 * startChat Button and the ToolbarBinding of its included toolbar. The static inflate and bind
 * overloads all resolve to R.layout.activity_chat_list_and_start_chat. The ones without a
 * component pass DataBindingUtil.getDefaultComponent().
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
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class ActivityChatListAndStartChatBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView chatListRv;

  @NonNull
  public final Button startChat;

  /**
   * Binding of the included toolbar layout rather than a plain view, so its own views are reached
   * through this object.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * The three views arrive already located in the inflated hierarchy; _localFieldCount tells the
   * base class how many observed fields the subclass tracks.
   */
  protected ActivityChatListAndStartChatBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView chatListRv, Button startChat, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatListRv = chatListRv;
    this.startChat = startChat;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityChatListAndStartChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatListAndStartChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChatListAndStartChatBinding>inflateInternal(inflater, R.layout.activity_chat_list_and_start_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatListAndStartChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatListAndStartChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and not attached; the caller must add the returned root view.
    return ViewDataBinding.<ActivityChatListAndStartChatBinding>inflateInternal(inflater, R.layout.activity_chat_list_and_start_chat, null, false, component);
  }

  public static ActivityChatListAndStartChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatListAndStartChatBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only for the root view of an activity_chat_list_and_start_chat inflation; the cast
    // assumes the binding found is this type.
    return (ActivityChatListAndStartChatBinding)bind(component, view, R.layout.activity_chat_list_and_start_chat);
  }
}
