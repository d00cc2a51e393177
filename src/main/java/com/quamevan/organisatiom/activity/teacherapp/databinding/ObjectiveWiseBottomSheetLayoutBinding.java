/*
 * Wraps the objective_wise_bottom_sheet_layout view tree, exposing its submit button, marks list
 * and student-name text as final fields that the constructor fills once. The static inflate
 * overloads create the tree from R.layout.objective_wise_bottom_sheet_layout, and bind attaches to
 * a tree already inflated. Overloads lacking a component argument obtain
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated variant that carries it.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class ObjectiveWiseBottomSheetLayoutBinding extends ViewDataBinding {
  /**
   * Fields are final, so if a view is replaced in the tree after construction, the field still
   * points at the old view.
   */
  @NonNull
  public final Button btnSubmitMarks;

  @NonNull
  public final RecyclerView rvObjectiveMarks;

  @NonNull
  public final TextView tvStudentName;

  /**
   * _localFieldCount goes straight to the base class, which sizes its table of observed fields
   * from it.
   */
  protected ObjectiveWiseBottomSheetLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSubmitMarks, RecyclerView rvObjectiveMarks,
      TextView tvStudentName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmitMarks = btnSubmitMarks;
    this.rvObjectiveMarks = rvObjectiveMarks;
    this.tvStudentName = tvStudentName;
  }

  @NonNull
  public static ObjectiveWiseBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ObjectiveWiseBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The tree is inflated against root's layout params; with attachToRoot true, the result is
    // already a child of root.
    return ViewDataBinding.<ObjectiveWiseBottomSheetLayoutBinding>inflateInternal(inflater, R.layout.objective_wise_bottom_sheet_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ObjectiveWiseBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ObjectiveWiseBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation with no parent, so the tree is returned detached.
    return ViewDataBinding.<ObjectiveWiseBottomSheetLayoutBinding>inflateInternal(inflater, R.layout.objective_wise_bottom_sheet_layout, null, false, component);
  }

  public static ObjectiveWiseBottomSheetLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ObjectiveWiseBottomSheetLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ObjectiveWiseBottomSheetLayoutBinding)bind(component, view, R.layout.objective_wise_bottom_sheet_layout);
  }
}
