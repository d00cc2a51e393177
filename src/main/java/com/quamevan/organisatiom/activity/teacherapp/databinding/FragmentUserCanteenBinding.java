/*
 * Holds typed references to the views of the fragment_user_canteen layout, taken from the view
 * tree once at construction. Static entry points produce an instance either by inflating that
 * layout or by binding a tree already inflated from it. Each inflate and bind overload without a
 * component argument fetches DataBindingUtil.getDefaultComponent() and forwards to its deprecated
 * twin. That twin passes R.layout.fragment_user_canteen so the base class can build the matching
 * binding. Callers read the public fields directly, and nothing here pushes data into the views.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class FragmentUserCanteenBinding extends ViewDataBinding {
  /**
   * View fields are final and assigned only in the constructor, so each one points at the same
   * view for the life of the binding.
   */
  @NonNull
  public final Button btnScanQr;

  @NonNull
  public final Spinner customSpinner;

  @NonNull
  public final CardView cvMealPlan;

  @NonNull
  public final LinearLayout llSpinner;

  @NonNull
  public final RecyclerView rvUserList;

  @NonNull
  public final Spinner spinnerClass;

  @NonNull
  public final Spinner spinnerSec;

  @NonNull
  public final TextView tvActive;

  @NonNull
  public final TextView tvNoRecord;

  /**
   * _localFieldCount tells the base class how many observed-field slots to reserve; the view
   * arguments arrive already cast from the mapped view array.
   */
  protected FragmentUserCanteenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnScanQr, Spinner customSpinner, CardView cvMealPlan, LinearLayout llSpinner,
      RecyclerView rvUserList, Spinner spinnerClass, Spinner spinnerSec, TextView tvActive,
      TextView tvNoRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnScanQr = btnScanQr;
    this.customSpinner = customSpinner;
    this.cvMealPlan = cvMealPlan;
    this.llSpinner = llSpinner;
    this.rvUserList = rvUserList;
    this.spinnerClass = spinnerClass;
    this.spinnerSec = spinnerSec;
    this.tvActive = tvActive;
    this.tvNoRecord = tvNoRecord;
  }

  @NonNull
  public static FragmentUserCanteenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserCanteenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root still supplies the layout params for the inflated tree but
    // does not receive it as a child.
    return ViewDataBinding.<FragmentUserCanteenBinding>inflateInternal(inflater, R.layout.fragment_user_canteen, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserCanteenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserCanteenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attach, the tree comes back detached and its root layout params are
    // not resolved against any parent, so the caller must add it to a container.
    return ViewDataBinding.<FragmentUserCanteenBinding>inflateInternal(inflater, R.layout.fragment_user_canteen, null, false, component);
  }

  public static FragmentUserCanteenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserCanteenBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base class pick the binding type for this view, and the result is
    // cast to this class.
    return (FragmentUserCanteenBinding)bind(component, view, R.layout.fragment_user_canteen);
  }
}
