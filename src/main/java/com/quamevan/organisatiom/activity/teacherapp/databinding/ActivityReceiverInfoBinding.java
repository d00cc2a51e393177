/*
 * Declares typed, non-null view fields for the receiver-info layout and the static methods that
 * create or attach them. Every inflate overload ends in inflateInternal with
 * R.layout.activity_receiver_info, and bind wraps an existing root view. The protected constructor
 * only stores the views a subclass passes in, in order of field name. The included toolbar is
 * exposed as its own ToolbarBinding under the field name studentReceiverInfoToolbar.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ActivityReceiverInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView contact;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView pickUpTime;

  /**
   * Each LinearLayout ending in LL is a separate container field beside the TextView or ImageView
   * it is named after, so callers can reach either one.
   */
  @NonNull
  public final LinearLayout pickUpTimeLL;

  @NonNull
  public final LinearLayout pickerContactLL;

  @NonNull
  public final TextView pickerName;

  @NonNull
  public final LinearLayout pickerNameLL;

  @NonNull
  public final ImageView pickerPhoto;

  @NonNull
  public final LinearLayout pickerPhotoLL;

  @NonNull
  public final TextView presentStaff;

  @NonNull
  public final LinearLayout presentStaffLL;

  @NonNull
  public final TextView relation;

  @NonNull
  public final LinearLayout relationLL;

  @NonNull
  public final TextView studentClass;

  /**
   * A CircleImageView from the circleimageview library, typed as that class rather than as
   * ImageView as pickerPhoto is.
   */
  @NonNull
  public final CircleImageView studentImage;

  /**
   * This is the nested binding of the included toolbar, named after its include id instead of
   * "toolbar".
   */
  @NonNull
  public final ToolbarBinding studentReceiverInfoToolbar;

  @NonNull
  public final TextView viewFullDetail;

  /**
   * Parameters are sorted by field name, e.g. contact first and viewFullDetail last;
   * _localFieldCount sizes the base class's table of observed fields.
   */
  protected ActivityReceiverInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contact, TextView name, TextView pickUpTime, LinearLayout pickUpTimeLL,
      LinearLayout pickerContactLL, TextView pickerName, LinearLayout pickerNameLL,
      ImageView pickerPhoto, LinearLayout pickerPhotoLL, TextView presentStaff,
      LinearLayout presentStaffLL, TextView relation, LinearLayout relationLL,
      TextView studentClass, CircleImageView studentImage, ToolbarBinding studentReceiverInfoToolbar,
      TextView viewFullDetail) {
    // The base constructor must run before any field is assigned; each final field is set once
    // here.
    super(_bindingComponent, _root, _localFieldCount);
    this.contact = contact;
    this.name = name;
    this.pickUpTime = pickUpTime;
    this.pickUpTimeLL = pickUpTimeLL;
    this.pickerContactLL = pickerContactLL;
    this.pickerName = pickerName;
    this.pickerNameLL = pickerNameLL;
    this.pickerPhoto = pickerPhoto;
    this.pickerPhotoLL = pickerPhotoLL;
    this.presentStaff = presentStaff;
    this.presentStaffLL = presentStaffLL;
    this.relation = relation;
    this.relationLL = relationLL;
    this.studentClass = studentClass;
    this.studentImage = studentImage;
    this.studentReceiverInfoToolbar = studentReceiverInfoToolbar;
    this.viewFullDetail = viewFullDetail;
  }

  @NonNull
  public static ActivityReceiverInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default DataBindingComponent, which may be null, and inflates with no
    // parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityReceiverInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, a non-null root only supplies layout params; with true, the
    // inflated tree is added to it.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReceiverInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflation path ends here; the layout id decides which binding class the library
    // builds, and the result is typed as this class.
    return ViewDataBinding.<ActivityReceiverInfoBinding>inflateInternal(inflater, R.layout.activity_receiver_info, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityReceiverInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with a null parent and no attaching.
    return ViewDataBinding.<ActivityReceiverInfoBinding>inflateInternal(inflater, R.layout.activity_receiver_info, null, false, component);
  }

  public static ActivityReceiverInfoBinding bind(@NonNull View view) {
    // Binds with the default component, as the no-component inflate does.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReceiverInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_receiver_info layout, because the library picks the
    // binding by that id before the cast.
    return (ActivityReceiverInfoBinding)bind(component, view, R.layout.activity_receiver_info);
  }
}
