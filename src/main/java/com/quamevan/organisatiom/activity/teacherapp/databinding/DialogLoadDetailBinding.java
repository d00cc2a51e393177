/*
 * Gives typed handles to six TextViews of the dialog_load_detail layout, covering payment method,
 * top-up amount and transaction id, each in a plain and a tv-prefixed form. The static inflate and
 * bind methods all end in ViewDataBinding calls with that layout id. A concrete subclass's
 * constructor fills the public final fields once.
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

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class DialogLoadDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView paymentMethod;

  @NonNull
  public final TextView topUpAmount;

  @NonNull
  public final TextView transactionId;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvTopUpAmount;

  @NonNull
  public final TextView tvTransactionId;

  /**
   * Has no logic: it stores the six views its subclass found and forwards the local field count to
   * ViewDataBinding.
   */
  protected DialogLoadDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView paymentMethod, TextView topUpAmount, TextView transactionId,
      TextView tvPaymentMethod, TextView tvTopUpAmount, TextView tvTransactionId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.paymentMethod = paymentMethod;
    this.topUpAmount = topUpAmount;
    this.transactionId = transactionId;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvTopUpAmount = tvTopUpAmount;
    this.tvTransactionId = tvTransactionId;
  }

  @NonNull
  public static DialogLoadDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and otherwise matches the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLoadDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the view is added to root at once; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<DialogLoadDetailBinding>inflateInternal(inflater, R.layout.dialog_load_detail, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLoadDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLoadDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the caller must attach the returned root view itself.
    return ViewDataBinding.<DialogLoadDetailBinding>inflateInternal(inflater, R.layout.dialog_load_detail, null, false, component);
  }

  public static DialogLoadDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLoadDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view already inflated from dialog_load_detail, and the looked-up binding is cast
    // to this type.
    return (DialogLoadDetailBinding)bind(component, view, R.layout.dialog_load_detail);
  }
}
