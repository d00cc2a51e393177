/*
 * Exposes the views of the general-evaluation specific-remarks screen as final public fields:
 * spinners, buttons, text views, card and layout containers, a RecyclerView and an included
 * toolbar. A binding comes from inflate, which builds the hierarchy from the layout's resource id,
 * or from bind, which wraps a hierarchy that was already inflated. The overloads that take no
 * component fill in DataBindingUtil's default component, and each one then calls through to
 * ViewDataBinding. The protected constructor gets every view already resolved from a subclass. It
 * assigns them only after the superclass has recorded the component, root and local field count.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class ActivityGeneralEvaluationSpecificRemarksBinding extends ViewDataBinding {
  @NonNull
  public final Spinner categorySpinner;

  @NonNull
  public final CardView classSectionExamSelectView;

  @NonNull
  public final Spinner date;

  @NonNull
  public final Spinner examType;

  @NonNull
  public final LinearLayout facultyBatchLL;

  /**
   * A nested binding for the included toolbar layout. The subclass rebinds it, invalidates it and
   * passes the lifecycle owner down to it together with this binding.
   */
  @NonNull
  public final ToolbarBinding geSpecificRemarksToolbar;

  @NonNull
  public final Spinner grade;

  @NonNull
  public final Spinner objectiveSpinner;

  @NonNull
  public final CardView questionSelector;

  @NonNull
  public final TextView reSelectTextView;

  @NonNull
  public final RelativeLayout rlSelectingView;

  @NonNull
  public final RelativeLayout rlSubObjectiveSpinner;

  /**
   * No adapter or layout manager is attached by this binding. The code that holds the binding has
   * to supply them before the list shows rows.
   */
  @NonNull
  public final RecyclerView rvStudentList;

  /**
   * Typed as a RelativeLayout, not a RecyclerView, so list calls cannot be made on it directly.
   */
  @NonNull
  public final RelativeLayout rvSubCategory;

  @NonNull
  public final Spinner section;

  @NonNull
  public final TextView selectedClass;

  @NonNull
  public final Spinner spBatch;

  @NonNull
  public final Spinner spFaculty;

  @NonNull
  public final RelativeLayout subjectParent;

  @NonNull
  public final Spinner subjectSpinner;

  /**
   * A separate view with its own id from subjectSpinner. Each spinner keeps its own adapter and
   * selection.
   */
  @NonNull
  public final Spinner subjectSpinnerNew;

  @NonNull
  public final Button submit;

  @NonNull
  public final Button submitMarks;

  /**
   * The parameters are in alphabetical order by field name. A subclass must pass the views in
   * exactly this order, because the types alone do not tell the many Spinner arguments apart.
   */
  protected ActivityGeneralEvaluationSpecificRemarksBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Spinner categorySpinner, CardView classSectionExamSelectView,
      Spinner date, Spinner examType, LinearLayout facultyBatchLL,
      ToolbarBinding geSpecificRemarksToolbar, Spinner grade, Spinner objectiveSpinner,
      CardView questionSelector, TextView reSelectTextView, RelativeLayout rlSelectingView,
      RelativeLayout rlSubObjectiveSpinner, RecyclerView rvStudentList,
      RelativeLayout rvSubCategory, Spinner section, TextView selectedClass, Spinner spBatch,
      Spinner spFaculty, RelativeLayout subjectParent, Spinner subjectSpinner,
      Spinner subjectSpinnerNew, Button submit, Button submitMarks) {
    // The superclass call must come first under Java rules. It records the root so the binding can
    // later be found from that view.
    super(_bindingComponent, _root, _localFieldCount);
    this.categorySpinner = categorySpinner;
    this.classSectionExamSelectView = classSectionExamSelectView;
    this.date = date;
    this.examType = examType;
    this.facultyBatchLL = facultyBatchLL;
    this.geSpecificRemarksToolbar = geSpecificRemarksToolbar;
    this.grade = grade;
    this.objectiveSpinner = objectiveSpinner;
    this.questionSelector = questionSelector;
    this.reSelectTextView = reSelectTextView;
    this.rlSelectingView = rlSelectingView;
    this.rlSubObjectiveSpinner = rlSubObjectiveSpinner;
    this.rvStudentList = rvStudentList;
    this.rvSubCategory = rvSubCategory;
    this.section = section;
    this.selectedClass = selectedClass;
    this.spBatch = spBatch;
    this.spFaculty = spFaculty;
    this.subjectParent = subjectParent;
    this.subjectSpinner = subjectSpinner;
    this.subjectSpinnerNew = subjectSpinnerNew;
    this.submit = submit;
    this.submitMarks = submitMarks;
  }

  @NonNull
  public static ActivityGeneralEvaluationSpecificRemarksBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses the default component, so binding adapters resolve the same way as in the rest of the
    // app.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGeneralEvaluationSpecificRemarksBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attachToRoot false returns a detached tree. The layout parameters on the
    // layout's root element are not resolved against any parent.
    return ViewDataBinding.<ActivityGeneralEvaluationSpecificRemarksBinding>inflateInternal(inflater, R.layout.activity_general_evaluation_specific_remarks, null, false, component);
  }

  @NonNull
  public static ActivityGeneralEvaluationSpecificRemarksBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGeneralEvaluationSpecificRemarksBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true, the hierarchy is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityGeneralEvaluationSpecificRemarksBinding>inflateInternal(inflater, R.layout.activity_general_evaluation_specific_remarks, root, attachToRoot, component);
  }

  /**
   * Use this when the view was already inflated, for example by setContentView. No new hierarchy
   * is created.
   */
  public static ActivityGeneralEvaluationSpecificRemarksBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGeneralEvaluationSpecificRemarksBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from activity_general_evaluation_specific_remarks.
    return (ActivityGeneralEvaluationSpecificRemarksBinding)bind(component, view, R.layout.activity_general_evaluation_specific_remarks);
  }
}
