/*
 * Declares typed, non-null view fields for the profile page layout and the static methods that
 * create them. Every inflate overload resolves to inflateInternal with
 * R.layout.activity_profile_page, and bind wraps a view that is already inflated.
 * ActivityProfilePageBindingImpl finds the views and passes them to the protected constructor,
 * which only stores them. The included toolbar is exposed as a ToolbarBinding, not as a View.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class ActivityProfilePageBinding extends ViewDataBinding {
  @NonNull
  public final TextView completeProfile;

  @NonNull
  public final TextView completionPercentage;

  /**
   * This is the root view, slot 0 in the Impl, which holds the toolbar include directly.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView position;

  @NonNull
  public final ProgressBar profileCompletionProgress;

  @NonNull
  public final TextView profileId;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is the nested binding of the included toolbar layout; its pending changes run when this
   * binding executes.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView verifyOrAddEmail;

  /**
   * Parameters are sorted by field name; _localFieldCount sizes the observed-field table, and the
   * Impl passes 1 for the toolbar.
   */
  protected ActivityProfilePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView completeProfile, TextView completionPercentage, LinearLayout main,
      TextView position, ProgressBar profileCompletionProgress, TextView profileId,
      ImageView profileImage, TextView profileName, RecyclerView recyclerView,
      ToolbarBinding toolbar, TextView verifyOrAddEmail) {
    // The base constructor runs first; each final field is assigned once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.completeProfile = completeProfile;
    this.completionPercentage = completionPercentage;
    this.main = main;
    this.position = position;
    this.profileCompletionProgress = profileCompletionProgress;
    this.profileId = profileId;
    this.profileImage = profileImage;
    this.profileName = profileName;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.verifyOrAddEmail = verifyOrAddEmail;
  }

  @NonNull
  public static ActivityProfilePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default component, which may be null, and inflates with no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityProfilePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, a non-null root only supplies layout params; with true, the
    // inflated tree is added to it.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProfilePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflation path ends here; the layout id decides which binding class the library
    // builds.
    return ViewDataBinding.<ActivityProfilePageBinding>inflateInternal(inflater, R.layout.activity_profile_page, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityProfilePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with a null parent and no attaching.
    return ViewDataBinding.<ActivityProfilePageBinding>inflateInternal(inflater, R.layout.activity_profile_page, null, false, component);
  }

  public static ActivityProfilePageBinding bind(@NonNull View view) {
    // Binds with the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProfilePageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_profile_page layout, because the library chooses
    // the binding from that layout id before this cast.
    return (ActivityProfilePageBinding)bind(component, view, R.layout.activity_profile_page);
  }
}
