/*
 * Gives typed access to the views of the fragment_canteen_bottom_sheet layout: a Button, a
 * LinearLayout, a RecyclerView and a TextView. The inflate overloads build the tree from that
 * layout, and bind wraps a view already inflated from it. Overloads without a component argument
 * substitute the default binding component and forward to the ones that take it.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class FragmentCanteenBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final Button btnUploadRecord;

  @NonNull
  public final LinearLayout llBottomSheet;

  @NonNull
  public final RecyclerView rvUserList;

  @NonNull
  public final TextView tvMessage;

  /**
   * The four views follow alphabetical field order (btnUploadRecord, llBottomSheet, rvUserList,
   * tvMessage), and a subclass must pass them in exactly this order. Each is stored once in a
   * final field.
   */
  protected FragmentCanteenBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnUploadRecord, LinearLayout llBottomSheet,
      RecyclerView rvUserList, TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUploadRecord = btnUploadRecord;
    this.llBottomSheet = llBottomSheet;
    this.rvUserList = rvUserList;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static FragmentCanteenBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and forwards to the overload that takes one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCanteenBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false, the parent only lends layout parameters and the caller adds the
    // returned root itself.
    return ViewDataBinding.<FragmentCanteenBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_canteen_bottom_sheet, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentCanteenBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCanteenBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is given, so the root gets no parent layout parameters and stays detached.
    return ViewDataBinding.<FragmentCanteenBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_canteen_bottom_sheet, null, false, bindingComponent);
  }

  public static FragmentCanteenBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCanteenBottomSheetBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from fragment_canteen_bottom_sheet, since the lookup
    // is keyed on that layout id.
    return (FragmentCanteenBottomSheetBinding)bind(bindingComponent, view, R.layout.fragment_canteen_bottom_sheet);
  }
}
