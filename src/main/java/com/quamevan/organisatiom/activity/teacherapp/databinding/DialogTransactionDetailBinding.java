/*
 * Gives typed access to the views of the dialog_transaction_detail layout: a close ImageView,
 * several TextViews, a NestedScrollView, a TableLayout, a divider View and a ConstraintLayout.
 * Callers get an instance from an inflate overload, which builds the view tree from that layout,
 * or from bind, which wraps a view already inflated from it. A concrete subclass looks up the
 * views and passes them to the constructor, and the fields never change afterwards.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class DialogTransactionDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final View dottedLine;

  @NonNull
  public final NestedScrollView nsvContainer;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final TextView tvAddedDate;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalAmt;

  @NonNull
  public final TextView tvVendor;

  /**
   * The view parameters come in alphabetical field order (clContainer first, tvVendor last), so a
   * subclass must pass each view in its matching position. _localFieldCount tells the base class
   * how many observable fields to track; the shown subclass passes zero.
   */
  protected DialogTransactionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContainer, ImageView closeBtn, View dottedLine,
      NestedScrollView nsvContainer, TableLayout tableLayout, TextView tvAddedDate,
      TextView tvOrderId, TextView tvTotal, TextView tvTotalAmt, TextView tvVendor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.closeBtn = closeBtn;
    this.dottedLine = dottedLine;
    this.nsvContainer = nsvContainer;
    this.tableLayout = tableLayout;
    this.tvAddedDate = tvAddedDate;
    this.tvOrderId = tvOrderId;
    this.tvTotal = tvTotal;
    this.tvTotalAmt = tvTotalAmt;
    this.tvVendor = tvVendor;
  }

  @NonNull
  public static DialogTransactionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers need not pass one, then forwards to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTransactionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is false, root only supplies layout parameters and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<DialogTransactionDetailBinding>inflateInternal(inflater, R.layout.dialog_transaction_detail, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogTransactionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTransactionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent and false, so the new tree has no parent layout parameters and stays
    // detached.
    return ViewDataBinding.<DialogTransactionDetailBinding>inflateInternal(inflater, R.layout.dialog_transaction_detail, null, false, bindingComponent);
  }

  public static DialogTransactionDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTransactionDetailBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from dialog_transaction_detail, since the lookup is
    // keyed on that layout id.
    return (DialogTransactionDetailBinding)bind(bindingComponent, view, R.layout.dialog_transaction_detail);
  }
}
