/*
 * Exposes the views of the spinner_view_exam_class_section_year filter layout: several spinners,
 * two LinearLayout containers and an apply button. The constructor stores them once as final
 * fields. The static inflate overloads create the layout from
 * R.layout.spinner_view_exam_class_section_year, and bind wraps an existing tree. Overloads
 * without a component argument fetch DataBindingUtil.getDefaultComponent() and delegate to the
 * deprecated form that receives it.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class SpinnerViewExamClassSectionYearBinding extends ViewDataBinding {
  @NonNull
  public final Button btnApplyFilter;

  /**
   * A second container reference, separate from llParent; this class never changes its visibility
   * or contents itself.
   */
  @NonNull
  public final LinearLayout collegeBatchSpinnerView;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final Spinner spBatch;

  @NonNull
  public final Spinner spProgram;

  @NonNull
  public final Spinner spinnerClass;

  @NonNull
  public final Spinner spinnerExam;

  @NonNull
  public final Spinner spinnerSection;

  @NonNull
  public final Spinner spinnerYear;

  /**
   * Each view parameter is stored under the field of the same name, so the subclass must pass the
   * views in this exact order.
   */
  protected SpinnerViewExamClassSectionYearBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnApplyFilter, LinearLayout collegeBatchSpinnerView,
      LinearLayout llParent, Spinner spBatch, Spinner spProgram, Spinner spinnerClass,
      Spinner spinnerExam, Spinner spinnerSection, Spinner spinnerYear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApplyFilter = btnApplyFilter;
    this.collegeBatchSpinnerView = collegeBatchSpinnerView;
    this.llParent = llParent;
    this.spBatch = spBatch;
    this.spProgram = spProgram;
    this.spinnerClass = spinnerClass;
    this.spinnerExam = spinnerExam;
    this.spinnerSection = spinnerSection;
    this.spinnerYear = spinnerYear;
  }

  @NonNull
  public static SpinnerViewExamClassSectionYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards root and attachToRoot as given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SpinnerViewExamClassSectionYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SpinnerViewExamClassSectionYearBinding>inflateInternal(inflater, R.layout.spinner_view_exam_class_section_year, root, attachToRoot, component);
  }

  @NonNull
  public static SpinnerViewExamClassSectionYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SpinnerViewExamClassSectionYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach; the caller must add the tree to a container.
    return ViewDataBinding.<SpinnerViewExamClassSectionYearBinding>inflateInternal(inflater, R.layout.spinner_view_exam_class_section_year, null, false, component);
  }

  public static SpinnerViewExamClassSectionYearBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SpinnerViewExamClassSectionYearBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a tree already inflated from this layout; the layout id tells the base class which
    // binding to create.
    return (SpinnerViewExamClassSectionYearBinding)bind(component, view, R.layout.spinner_view_exam_class_section_year);
  }
}
