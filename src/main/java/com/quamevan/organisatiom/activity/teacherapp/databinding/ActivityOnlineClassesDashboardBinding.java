/*
 * Declares typed, non-null view fields for the online-classes dashboard layout, together with the
 * static entry points that create them. Every inflate overload ends in inflateInternal with
 * R.layout.activity_online_classes_dashboard, while bind wraps a view that is already inflated.
 * The class is abstract: ActivityOnlineClassesDashboardBindingImpl locates each view and passes it
 * to the protected constructor, which only stores it. The included toolbar is exposed as its own
 * ToolbarBinding instead of as a View.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class ActivityOnlineClassesDashboardBinding extends ViewDataBinding {
  @NonNull
  public final TextView activeAccountTv;

  @NonNull
  public final ImageView activeToolLogo;

  @NonNull
  public final TextView activeToolTv;

  @NonNull
  public final ImageView addBtnIv;

  @NonNull
  public final LinearLayout addClassLl;

  @NonNull
  public final TextView addClassTv;

  /**
   * This field and routineClassListRv and routineListRV are three separate RecyclerViews; each
   * needs its own adapter and layout manager set by the caller.
   */
  @NonNull
  public final RecyclerView addedClassListRv;

  @NonNull
  public final TextView changeToolTv;

  @NonNull
  public final ImageView clearBtnIv;

  @NonNull
  public final TextView infoTv;

  @NonNull
  public final ProgressBar loadingPb;

  @NonNull
  public final ConstraintLayout onlineClassToolCL;

  @NonNull
  public final ConstraintLayout reportCl;

  @NonNull
  public final TextView reportTv;

  @NonNull
  public final RecyclerView routineClassListRv;

  @NonNull
  public final RecyclerView routineListRV;

  @NonNull
  public final TextView routineTv;

  @NonNull
  public final Button startClassBtn;

  /**
   * This is the nested binding of the included toolbar layout, not a View; its views are reached
   * through it, and its pending changes run when this binding executes.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Parameters are sorted by field name, not by layout position. _localFieldCount sizes the base
   * class's table of observed fields, and the Impl passes 1 for the toolbar.
   */
  protected ActivityOnlineClassesDashboardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView activeAccountTv, ImageView activeToolLogo,
      TextView activeToolTv, ImageView addBtnIv, LinearLayout addClassLl, TextView addClassTv,
      RecyclerView addedClassListRv, TextView changeToolTv, ImageView clearBtnIv, TextView infoTv,
      ProgressBar loadingPb, ConstraintLayout onlineClassToolCL, ConstraintLayout reportCl,
      TextView reportTv, RecyclerView routineClassListRv, RecyclerView routineListRV,
      TextView routineTv, Button startClassBtn, ToolbarBinding toolbar) {
    // The base constructor must run first; after this each final field holds the view passed in
    // and is never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.activeAccountTv = activeAccountTv;
    this.activeToolLogo = activeToolLogo;
    this.activeToolTv = activeToolTv;
    this.addBtnIv = addBtnIv;
    this.addClassLl = addClassLl;
    this.addClassTv = addClassTv;
    this.addedClassListRv = addedClassListRv;
    this.changeToolTv = changeToolTv;
    this.clearBtnIv = clearBtnIv;
    this.infoTv = infoTv;
    this.loadingPb = loadingPb;
    this.onlineClassToolCL = onlineClassToolCL;
    this.reportCl = reportCl;
    this.reportTv = reportTv;
    this.routineClassListRv = routineClassListRv;
    this.routineListRV = routineListRV;
    this.routineTv = routineTv;
    this.startClassBtn = startClassBtn;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityOnlineClassesDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default DataBindingComponent, which may be null, and inflates with no
    // parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOnlineClassesDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Standard LayoutInflater rules apply: with attachToRoot false a non-null root only supplies
    // layout params, and with true the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOnlineClassesDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflation path ends here; the layout id decides which binding class the library
    // builds, and the result is typed as this class.
    return ViewDataBinding.<ActivityOnlineClassesDashboardBinding>inflateInternal(inflater, R.layout.activity_online_classes_dashboard, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityOnlineClassesDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with a null parent and no attaching.
    return ViewDataBinding.<ActivityOnlineClassesDashboardBinding>inflateInternal(inflater, R.layout.activity_online_classes_dashboard, null, false, component);
  }

  public static ActivityOnlineClassesDashboardBinding bind(@NonNull View view) {
    // Binds with the default component, as the no-component inflate does.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOnlineClassesDashboardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an activity_online_classes_dashboard layout, because the
    // library picks the binding by that layout id before the cast.
    return (ActivityOnlineClassesDashboardBinding)bind(component, view, R.layout.activity_online_classes_dashboard);
  }
}
