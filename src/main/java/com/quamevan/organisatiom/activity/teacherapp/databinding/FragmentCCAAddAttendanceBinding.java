/*
 * Gives typed access to the views of the fragment_c_c_a_add_attendance layout: a Spinner, an
 * AppCompatCheckBox and a CheckBox, several TextViews, a RecyclerView, a Button, and the
 * LinearLayout and ConstraintLayout containers around them. Instances come from an inflate
 * overload, which builds the tree from that layout, or from bind, which wraps a view already
 * inflated from it. The concrete subclass looks up each view once and passes all fourteen to the
 * constructor, so every field is final and set exactly once.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class FragmentCCAAddAttendanceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomnotify;

  /**
   * Declared as AppCompatCheckBox, while notificationCB is a plain CheckBox. Code that needs
   * either concrete type must use the matching field.
   */
  @NonNull
  public final AppCompatCheckBox checkAll;

  @NonNull
  public final Spinner classGroup;

  @NonNull
  public final TextView datePickerForAttendance;

  @NonNull
  public final TextView header;

  @NonNull
  public final LinearLayout linearLayoutForSpinner;

  @NonNull
  public final LinearLayout llStudentListTitle;

  @NonNull
  public final CheckBox notificationCB;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final ConstraintLayout studentListTitle;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  /**
   * Parameters follow alphabetical field order, not layout order: bottomnotify comes first and
   * textView8 last. Several TextView and LinearLayout arguments share a type, so swapping two of
   * them would still compile but bind the wrong widgets. _localFieldCount goes to the base as the
   * number of observable fields.
   */
  protected FragmentCCAAddAttendanceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomnotify, AppCompatCheckBox checkAll,
      Spinner classGroup, TextView datePickerForAttendance, TextView header,
      LinearLayout linearLayoutForSpinner, LinearLayout llStudentListTitle, CheckBox notificationCB,
      RecyclerView recyclerView2, ConstraintLayout studentListTitle, Button submit,
      TextView textView3, TextView textView7, TextView textView8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomnotify = bottomnotify;
    this.checkAll = checkAll;
    this.classGroup = classGroup;
    this.datePickerForAttendance = datePickerForAttendance;
    this.header = header;
    this.linearLayoutForSpinner = linearLayoutForSpinner;
    this.llStudentListTitle = llStudentListTitle;
    this.notificationCB = notificationCB;
    this.recyclerView2 = recyclerView2;
    this.studentListTitle = studentListTitle;
    this.submit = submit;
    this.textView3 = textView3;
    this.textView7 = textView7;
    this.textView8 = textView8;
  }

  @NonNull
  public static FragmentCCAAddAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCCAAddAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false, root only lends its layout parameters and the caller adds the
    // returned root itself.
    return ViewDataBinding.<FragmentCCAAddAttendanceBinding>inflateInternal(inflater, R.layout.fragment_c_c_a_add_attendance, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentCCAAddAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCCAAddAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and no attachment, so the root gets no parent layout parameters.
    return ViewDataBinding.<FragmentCCAAddAttendanceBinding>inflateInternal(inflater, R.layout.fragment_c_c_a_add_attendance, null, false, bindingComponent);
  }

  public static FragmentCCAAddAttendanceBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCCAAddAttendanceBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from fragment_c_c_a_add_attendance, since the lookup
    // is keyed on that layout id.
    return (FragmentCCAAddAttendanceBinding)bind(bindingComponent, view, R.layout.fragment_c_c_a_add_attendance);
  }
}
