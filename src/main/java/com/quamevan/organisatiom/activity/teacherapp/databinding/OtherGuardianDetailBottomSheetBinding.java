/*
 * Binds the other_guardian_detail_bottom_sheet layout: three edit texts, an image area with add
 * and delete controls, an add button, and a nested ToolbarBinding for the included toolbar.
 * otherGuardianDetailToolbar is itself a binding rather than a view, so the toolbar's views are
 * reached through it. Its rebinding is driven by the enclosing binding. Instances come from the
 * inflate overloads, which target R.layout.other_guardian_detail_bottom_sheet, or from bind on an
 * existing tree. Overloads lacking a component argument pass DataBindingUtil.getDefaultComponent()
 * to the deprecated variants.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class OtherGuardianDetailBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final Button add;

  @NonNull
  public final RelativeLayout addImage;

  @NonNull
  public final EditText contactNumber;

  @NonNull
  public final TextView deleteImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout imageLL;

  @NonNull
  public final EditText name;

  /**
   * A binding, not a view: the toolbar's own views are reached through this object's fields.
   */
  @NonNull
  public final ToolbarBinding otherGuardianDetailToolbar;

  @NonNull
  public final EditText relation;

  /**
   * Stores each argument unchanged; the toolbar binding arrives already built by the subclass.
   */
  protected OtherGuardianDetailBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button add, RelativeLayout addImage, EditText contactNumber,
      TextView deleteImage, ImageView image, LinearLayout imageLL, EditText name,
      ToolbarBinding otherGuardianDetailToolbar, EditText relation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.addImage = addImage;
    this.contactNumber = contactNumber;
    this.deleteImage = deleteImage;
    this.image = image;
    this.imageLL = imageLL;
    this.name = name;
    this.otherGuardianDetailToolbar = otherGuardianDetailToolbar;
    this.relation = relation;
  }

  @NonNull
  public static OtherGuardianDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OtherGuardianDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands the layout id to the base class, which inflates that layout and returns the binding
    // made for it; attachToRoot chooses whether the tree joins root.
    return ViewDataBinding.<OtherGuardianDetailBottomSheetBinding>inflateInternal(inflater, R.layout.other_guardian_detail_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static OtherGuardianDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OtherGuardianDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: no parent is used for layout params.
    return ViewDataBinding.<OtherGuardianDetailBottomSheetBinding>inflateInternal(inflater, R.layout.other_guardian_detail_bottom_sheet, null, false, component);
  }

  public static OtherGuardianDetailBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OtherGuardianDetailBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Reuses a tree that is already inflated instead of creating new views.
    return (OtherGuardianDetailBottomSheetBinding)bind(component, view, R.layout.other_guardian_detail_bottom_sheet);
  }
}
