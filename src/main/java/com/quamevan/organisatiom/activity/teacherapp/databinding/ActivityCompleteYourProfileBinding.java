/*
 * Gives typed, final references to the views of the activity_complete_your_profile layout and to
 * its included toolbar binding. It also offers static factories that produce an instance either by
 * inflating that layout or by binding an already inflated view. Each inflate and bind overload
 * without a component argument fills in DataBindingUtil's default component and forwards to its
 * deprecated twin, which does the real work through ViewDataBinding. The constructor is protected,
 * so a subclass must supply the views in constructor order.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class ActivityCompleteYourProfileBinding extends ViewDataBinding {
  @NonNull
  public final Button back;

  @NonNull
  public final ProgressBar circularProgressBar;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView informationImage;

  @NonNull
  public final RelativeLayout informationLayout;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final Button next;

  @NonNull
  public final TextView nextProfileTitle;

  @NonNull
  public final TextView previousProfileTitle;

  @NonNull
  public final TextView profileTitle;

  @NonNull
  public final TextView progressCount;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button submit;

  /**
   * Held as a child binding rather than a View, so the included toolbar layout's own views are
   * reached through that binding's fields.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Only stores the arguments, so callers must pass views in exactly this parameter order. Several
   * neighbours share a type, such as three Buttons and four TextViews, so a swapped pair would
   * still compile; _localFieldCount sizes the base class's table of observed fields.
   */
  protected ActivityCompleteYourProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button back, ProgressBar circularProgressBar, ImageView close,
      ImageView informationImage, RelativeLayout informationLayout, LinearLayout main, Button next,
      TextView nextProfileTitle, TextView previousProfileTitle, TextView profileTitle,
      TextView progressCount, RecyclerView recyclerView, Button submit, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.circularProgressBar = circularProgressBar;
    this.close = close;
    this.informationImage = informationImage;
    this.informationLayout = informationLayout;
    this.main = main;
    this.next = next;
    this.nextProfileTitle = nextProfileTitle;
    this.previousProfileTitle = previousProfileTitle;
    this.profileTitle = profileTitle;
    this.progressCount = progressCount;
    this.recyclerView = recyclerView;
    this.submit = submit;
    this.toolbar = toolbar;
  }

  /**
   * As with LayoutInflater, root supplies layout parameters, and attachToRoot true also adds the
   * inflated views to root.
   */
  @NonNull
  public static ActivityCompleteYourProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCompleteYourProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_complete_your_profile and returns its binding,
    // which is cast here to this type.
    return ViewDataBinding.<ActivityCompleteYourProfileBinding>inflateInternal(inflater, R.layout.activity_complete_your_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCompleteYourProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated hierarchy stays detached, the same as passing root null and
    // attachToRoot false below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCompleteYourProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCompleteYourProfileBinding>inflateInternal(inflater, R.layout.activity_complete_your_profile, null, false, component);
  }

  @NonNull
  public static ActivityCompleteYourProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCompleteYourProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works on a view already inflated from this layout instead of inflating a new one; the cast
    // assumes the view came from activity_complete_your_profile.
    return (ActivityCompleteYourProfileBinding)bind(component, view, R.layout.activity_complete_your_profile);
  }
}
