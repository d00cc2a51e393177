/*
 * Holds typed references to every view the activity_create_chat_group layout marks with an id.
 * These include a group image and name field, a filter panel with four spinners, an added-student
 * list, action text views and the included toolbar binding. Static inflate overloads create the
 * layout fresh, and bind overloads attach to an existing view. The overloads without a component
 * supply DataBindingUtil's default component and forward to deprecated versions that call into
 * ViewDataBinding. The protected constructor only assigns fields, so a subclass decides which view
 * goes to which field.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ActivityCreateChatGroupBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addImageLayout;

  @NonNull
  public final TextView addImageTv;

  @NonNull
  public final RecyclerView addedStudentRecyclerview;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final LinearLayout collegeBatchSpinnerView;

  @NonNull
  public final TextView createGroup;

  @NonNull
  public final LinearLayout createGroupLl;

  @NonNull
  public final TextView filterApply;

  @NonNull
  public final LinearLayout filterDialog;

  @NonNull
  public final TextView filterTitle;

  /**
   * Typed as CircleImageView from the de.hdodenhof circleimageview library rather than a plain
   * ImageView.
   */
  @NonNull
  public final CircleImageView groupImage;

  @NonNull
  public final EditText groupName;

  @NonNull
  public final ImageView informationImage;

  @NonNull
  public final RelativeLayout informationLayout;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final Spinner spBatch;

  @NonNull
  public final Spinner spGrade;

  @NonNull
  public final Spinner spProgram;

  @NonNull
  public final Spinner spSection;

  @NonNull
  public final TextView studentCounts;

  /**
   * The included toolbar comes as its own binding, whose fields reach the toolbar's views.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Twenty views and the toolbar binding follow the count, and callers must keep this order.
   * Neighbouring arguments share types (five LinearLayouts, six TextViews, four Spinners), so a
   * swap would still compile.
   */
  protected ActivityCreateChatGroupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout addImageLayout, TextView addImageTv,
      RecyclerView addedStudentRecyclerview, TextView cancel, LinearLayout collegeBatchSpinnerView,
      TextView createGroup, LinearLayout createGroupLl, TextView filterApply,
      LinearLayout filterDialog, TextView filterTitle, CircleImageView groupImage,
      EditText groupName, ImageView informationImage, RelativeLayout informationLayout,
      LinearLayout main, Spinner spBatch, Spinner spGrade, Spinner spProgram, Spinner spSection,
      TextView studentCounts, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addImageLayout = addImageLayout;
    this.addImageTv = addImageTv;
    this.addedStudentRecyclerview = addedStudentRecyclerview;
    this.cancel = cancel;
    this.collegeBatchSpinnerView = collegeBatchSpinnerView;
    this.createGroup = createGroup;
    this.createGroupLl = createGroupLl;
    this.filterApply = filterApply;
    this.filterDialog = filterDialog;
    this.filterTitle = filterTitle;
    this.groupImage = groupImage;
    this.groupName = groupName;
    this.informationImage = informationImage;
    this.informationLayout = informationLayout;
    this.main = main;
    this.spBatch = spBatch;
    this.spGrade = spGrade;
    this.spProgram = spProgram;
    this.spSection = spSection;
    this.studentCounts = studentCounts;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityCreateChatGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As in LayoutInflater, attachToRoot true adds the new views to root, and false uses root only
    // for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCreateChatGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_create_chat_group and returns its binding, which
    // is cast here to this type.
    return ViewDataBinding.<ActivityCreateChatGroupBinding>inflateInternal(inflater, R.layout.activity_create_chat_group, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCreateChatGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: there is no parent, so no layout parameters come from one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCreateChatGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCreateChatGroupBinding>inflateInternal(inflater, R.layout.activity_create_chat_group, null, false, component);
  }

  @NonNull
  public static ActivityCreateChatGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCreateChatGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view already inflated from this layout; no new inflation happens.
    return (ActivityCreateChatGroupBinding)bind(component, view, R.layout.activity_create_chat_group);
  }
}
