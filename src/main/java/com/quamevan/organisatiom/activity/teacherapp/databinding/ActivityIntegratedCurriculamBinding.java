/*
 * Gathers the views of the integrated curriculum screen: a submit button, a loading ProgressBar, a
 * student RecyclerView with its counter and status text, and the filtered-data container. It also
 * gathers five nested bindings, one for each included layout: a no-data placeholder, three spinner
 * groups and a toolbar. inflate builds the hierarchy from the activity_integrated_curriculam
 * resource id, and bind wraps a hierarchy that already exists. The overloads without a component
 * supply DataBindingUtil's default component before calling into ViewDataBinding. The protected
 * constructor only stores views that a subclass has already resolved, after the superclass has
 * recorded the component, root and field count.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class ActivityIntegratedCurriculamBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmitMarks;

  @NonNull
  public final LinearLayout llFilteredData;

  /**
   * A nested binding for an included placeholder layout. Its views are reached through this field,
   * not through this binding's own fields.
   */
  @NonNull
  public final NoDataPlaceholderBinding noTicketPlaceholder;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvStudentList;

  /**
   * Three nested bindings for included spinner layouts, one per field. Each exposes its own
   * spinners through its generated fields.
   */
  @NonNull
  public final SpinnerViewCategoryBinding spinnerCategoryParent;

  @NonNull
  public final SpinnerViewExamClassSectionYearBinding spinnerClassParent;

  @NonNull
  public final SpinnerViewSubjectThemeBinding spinnerSubjectThemeObjective;

  /**
   * A nested binding for the included toolbar layout, reached the same way as the other included
   * bindings.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvExam;

  @NonNull
  public final TextView tvStatusOrMarks;

  @NonNull
  public final TextView tvStudentCounter;

  /**
   * The parameters are in alphabetical order by field name. A subclass must supply both plain
   * views and nested bindings in this order, already resolved.
   */
  protected ActivityIntegratedCurriculamBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSubmitMarks, LinearLayout llFilteredData,
      NoDataPlaceholderBinding noTicketPlaceholder, ProgressBar pbLoading,
      RecyclerView rvStudentList, SpinnerViewCategoryBinding spinnerCategoryParent,
      SpinnerViewExamClassSectionYearBinding spinnerClassParent,
      SpinnerViewSubjectThemeBinding spinnerSubjectThemeObjective, ToolbarBinding toolbar,
      TextView tvExam, TextView tvStatusOrMarks, TextView tvStudentCounter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmitMarks = btnSubmitMarks;
    this.llFilteredData = llFilteredData;
    this.noTicketPlaceholder = noTicketPlaceholder;
    this.pbLoading = pbLoading;
    this.rvStudentList = rvStudentList;
    this.spinnerCategoryParent = spinnerCategoryParent;
    this.spinnerClassParent = spinnerClassParent;
    this.spinnerSubjectThemeObjective = spinnerSubjectThemeObjective;
    this.toolbar = toolbar;
    this.tvExam = tvExam;
    this.tvStatusOrMarks = tvStatusOrMarks;
    this.tvStudentCounter = tvStudentCounter;
  }

  @NonNull
  public static ActivityIntegratedCurriculamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIntegratedCurriculamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller decides where the returned
    // root goes.
    return ViewDataBinding.<ActivityIntegratedCurriculamBinding>inflateInternal(inflater, R.layout.activity_integrated_curriculam, null, false, component);
  }

  @NonNull
  public static ActivityIntegratedCurriculamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIntegratedCurriculamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the tree is added to root. With false, root only provides layout
    // parameters.
    return ViewDataBinding.<ActivityIntegratedCurriculamBinding>inflateInternal(inflater, R.layout.activity_integrated_curriculam, root, attachToRoot, component);
  }

  /**
   * Wraps a view that was already inflated instead of creating a new hierarchy.
   */
  public static ActivityIntegratedCurriculamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIntegratedCurriculamBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from activity_integrated_curriculam.
    return (ActivityIntegratedCurriculamBinding)bind(component, view, R.layout.activity_integrated_curriculam);
  }
}
