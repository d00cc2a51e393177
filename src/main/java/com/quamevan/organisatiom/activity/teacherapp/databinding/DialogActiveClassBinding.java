/*
 * Gives typed handles to the views of the dialog_active_class layout: a RecyclerView of active
 * classes, subject and description text, and continue and end-class controls held as TextViews.
 * The static inflate and bind methods all end in ViewDataBinding calls with that layout id.
 * Callers then use the public final fields, which a concrete subclass's constructor fills once.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class DialogActiveClassBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView activeClassesRv;

  @NonNull
  public final TextView continueBtn;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView endClassBtn;

  @NonNull
  public final TextView subjectTv;

  /**
   * Has no logic: it stores the views its subclass found and forwards the local field count to
   * ViewDataBinding.
   */
  protected DialogActiveClassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView activeClassesRv, TextView continueBtn, TextView description,
      TextView endClassBtn, TextView subjectTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activeClassesRv = activeClassesRv;
    this.continueBtn = continueBtn;
    this.description = description;
    this.endClassBtn = endClassBtn;
    this.subjectTv = subjectTv;
  }

  @NonNull
  public static DialogActiveClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component from DataBindingUtil and otherwise behaves like the
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogActiveClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root at once; with false, root only
    // supplies layout parameters.
    return ViewDataBinding.<DialogActiveClassBinding>inflateInternal(inflater, R.layout.dialog_active_class, root, attachToRoot, component);
  }

  @NonNull
  public static DialogActiveClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogActiveClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates with a null parent and false, so the caller must add the returned root view
    // to a container.
    return ViewDataBinding.<DialogActiveClassBinding>inflateInternal(inflater, R.layout.dialog_active_class, null, false, component);
  }

  public static DialogActiveClassBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogActiveClassBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view already inflated from dialog_active_class, and the result is cast to this
    // type.
    return (DialogActiveClassBinding)bind(component, view, R.layout.dialog_active_class);
  }
}
