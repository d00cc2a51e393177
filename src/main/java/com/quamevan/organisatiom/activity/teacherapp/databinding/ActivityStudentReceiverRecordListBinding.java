/*
 * Holds typed references to the views of the student receiver record list layout. It also offers
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * Each factory without a component argument fetches the default component from DataBindingUtil and
 * delegates to its deprecated overload. That overload hands the layout id to the data binding
 * library, which builds the concrete subclass and fills the protected constructor with the views
 * it finds.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class ActivityStudentReceiverRecordListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout dataLayout;

  @NonNull
  public final RelativeLayout noDataLayout;

  @NonNull
  public final TextView pickedBy;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button scanQR;

  @NonNull
  public final Button scanQRFAB;

  /**
   * This is the binding of the included toolbar layout, not a plain view; the toolbar's own views
   * are reached through it.
   */
  @NonNull
  public final ToolbarBinding studentReceiverRecordListToolbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView totalPickups;

  /**
   * Called only by subclasses, with views already located in the inflated tree. _localFieldCount
   * is the number of observables the subclass watches.
   */
  protected ActivityStudentReceiverRecordListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout dataLayout, RelativeLayout noDataLayout,
      TextView pickedBy, RecyclerView recyclerView, Button scanQR, Button scanQRFAB,
      ToolbarBinding studentReceiverRecordListToolbar, SwipeRefreshLayout swipeRefreshLayout,
      TextView totalPickups) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dataLayout = dataLayout;
    this.noDataLayout = noDataLayout;
    this.pickedBy = pickedBy;
    this.recyclerView = recyclerView;
    this.scanQR = scanQR;
    this.scanQRFAB = scanQRFAB;
    this.studentReceiverRecordListToolbar = studentReceiverRecordListToolbar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.totalPickups = totalPickups;
  }

  /**
   * Under the LayoutInflater rules, root with attachToRoot false supplies only layout parameters,
   * and the caller adds the returned view itself.
   */
  @NonNull
  public static ActivityStudentReceiverRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStudentReceiverRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityStudentReceiverRecordListBinding>inflateInternal(inflater, R.layout.activity_student_receiver_record_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStudentReceiverRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and attachToRoot false, so the root view comes back detached and without
   * parent layout parameters.
   */
  @Deprecated
  @NonNull
  public static ActivityStudentReceiverRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityStudentReceiverRecordListBinding>inflateInternal(inflater, R.layout.activity_student_receiver_record_list, null, false, component);
  }

  /**
   * For a view that is already inflated; no inflation happens here.
   */
  public static ActivityStudentReceiverRecordListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStudentReceiverRecordListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if view was inflated from activity_student_receiver_record_list, since
    // the binding is chosen by that layout id.
    return (ActivityStudentReceiverRecordListBinding)bind(component, view, R.layout.activity_student_receiver_record_list);
  }
}
