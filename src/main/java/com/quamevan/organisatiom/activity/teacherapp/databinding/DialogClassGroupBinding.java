/*
 * Gives typed handles to the 18 views of the dialog_class_group layout: a close icon, heading and
 * description, a radio group with classRb and groupRb, nested containers, spinners for class,
 * section, group and subject, and addClassBtn. As with the other layout bindings, the static
 * inflate and bind methods end in ViewDataBinding calls with that layout id.
 * DialogClassGroupBindingImpl finds the views and passes them to the constructor, which stores
 * them in the public final fields.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class DialogClassGroupBinding extends ViewDataBinding {
  /**
   * Filled from the view with id add_class_btn, not addClassBtn.
   */
  @NonNull
  public final Button addClassBtn;

  @NonNull
  public final ConstraintLayout classGroupCl;

  @NonNull
  public final RadioButton classRb;

  @NonNull
  public final RelativeLayout classRl;

  @NonNull
  public final LinearLayout classSectionLl;

  @NonNull
  public final Spinner classSp;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView configuration;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout groupLl;

  @NonNull
  public final RadioButton groupRb;

  @NonNull
  public final Spinner groupSp;

  /**
   * Filled from the view with id radio_group.
   */
  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Typed as a RelativeLayout despite the Ll suffix, so code must treat it as one.
   */
  @NonNull
  public final RelativeLayout sectionLl;

  @NonNull
  public final Spinner sectionSp;

  @NonNull
  public final ConstraintLayout spinnersCl;

  @NonNull
  public final RelativeLayout subjectRl;

  @NonNull
  public final Spinner subjectSp;

  /**
   * Arguments come in alphabetical field order, not layout order. DialogClassGroupBindingImpl
   * passes slot 18 first for addClassBtn and slot 8 second for classGroupCl, so a new view must be
   * added at the same position in both places.
   */
  protected DialogClassGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addClassBtn, ConstraintLayout classGroupCl, RadioButton classRb, RelativeLayout classRl,
      LinearLayout classSectionLl, Spinner classSp, ImageView closeButton, TextView configuration,
      TextView description, LinearLayout groupLl, RadioButton groupRb, Spinner groupSp,
      RadioGroup radioGroup, RelativeLayout sectionLl, Spinner sectionSp,
      ConstraintLayout spinnersCl, RelativeLayout subjectRl, Spinner subjectSp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addClassBtn = addClassBtn;
    this.classGroupCl = classGroupCl;
    this.classRb = classRb;
    this.classRl = classRl;
    this.classSectionLl = classSectionLl;
    this.classSp = classSp;
    this.closeButton = closeButton;
    this.configuration = configuration;
    this.description = description;
    this.groupLl = groupLl;
    this.groupRb = groupRb;
    this.groupSp = groupSp;
    this.radioGroup = radioGroup;
    this.sectionLl = sectionLl;
    this.sectionSp = sectionSp;
    this.spinnersCl = spinnersCl;
    this.subjectRl = subjectRl;
    this.subjectSp = subjectSp;
  }

  @NonNull
  public static DialogClassGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and otherwise behaves like the four-argument
    // form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogClassGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the view is added to root at once; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<DialogClassGroupBinding>inflateInternal(inflater, R.layout.dialog_class_group, root, attachToRoot, component);
  }

  @NonNull
  public static DialogClassGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogClassGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the caller must attach the returned root view itself.
    return ViewDataBinding.<DialogClassGroupBinding>inflateInternal(inflater, R.layout.dialog_class_group, null, false, component);
  }

  public static DialogClassGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogClassGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view already inflated from dialog_class_group, and the result is cast to this
    // type.
    return (DialogClassGroupBinding)bind(component, view, R.layout.dialog_class_group);
  }
}
