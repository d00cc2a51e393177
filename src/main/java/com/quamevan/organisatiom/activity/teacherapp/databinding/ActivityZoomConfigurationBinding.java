/*
 * Gives typed handles to the views of the activity_zoom_configuration layout, so screen code can
 * read the title, meeting id, passcode and meeting URL inputs and drive the submit button, help
 * text, progress bar and icon without looking up ids. Every static factory ends in a
 * ViewDataBinding call with that layout id, and a concrete subclass's constructor fills the public
 * final fields once.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class ActivityZoomConfigurationBinding extends ViewDataBinding {
  @NonNull
  public final TextView helpTv;

  @NonNull
  public final ProgressBar loadingPb;

  @NonNull
  public final EditText meetingIdEt;

  @NonNull
  public final EditText meetingUrlEt;

  @NonNull
  public final EditText passcodeEt;

  @NonNull
  public final Button submitBtn;

  @NonNull
  public final EditText titleEt;

  /**
   * Holds the binding of the included toolbar layout, not a single view, so its inner views are
   * reached through this object.
   */
  @Nullable
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView zoomConf;

  @NonNull
  public final ImageView zoomIcon;

  /**
   * Has no logic of its own: it stores views that a subclass has already found. _localFieldCount
   * tells the base class how many child objects are observed; ActivityZoomConfigurationBindingImpl
   * passes 1, for the toolbar.
   */
  protected ActivityZoomConfigurationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView helpTv, ProgressBar loadingPb, EditText meetingIdEt, EditText meetingUrlEt,
      EditText passcodeEt, Button submitBtn, EditText titleEt, ToolbarBinding toolbar,
      TextView zoomConf, ImageView zoomIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.helpTv = helpTv;
    this.loadingPb = loadingPb;
    this.meetingIdEt = meetingIdEt;
    this.meetingUrlEt = meetingUrlEt;
    this.passcodeEt = passcodeEt;
    this.submitBtn = submitBtn;
    this.titleEt = titleEt;
    this.toolbar = toolbar;
    this.zoomConf = zoomConf;
    this.zoomIcon = zoomIcon;
  }

  @NonNull
  public static ActivityZoomConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityZoomConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view stays
    // detached; with true it is added to root at once.
    return ViewDataBinding.<ActivityZoomConfigurationBinding>inflateInternal(inflater, R.layout.activity_zoom_configuration, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityZoomConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityZoomConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always passes a null parent and false, so the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<ActivityZoomConfigurationBinding>inflateInternal(inflater, R.layout.activity_zoom_configuration, null, false, component);
  }

  public static ActivityZoomConfigurationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityZoomConfigurationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works on a view already inflated from this layout, and the cast relies on that layout id
    // resolving to a subclass of this type.
    return (ActivityZoomConfigurationBinding)bind(component, view, R.layout.activity_zoom_configuration);
  }
}
