/*
 * Registers CanteenViewModel with Hilt through two Dagger modules. BindsModule puts the view model
 * into the ViewModel map under its fully qualified class name. KeyModule adds that same name to a
 * set of strings, so the map entry and the set entry use identical key text.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CanteenViewModel_HiltModules {
  private CanteenViewModel_HiltModules() {
  }

  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.viewmodels.CanteenViewModel")
    public abstract ViewModel binds(CanteenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.viewmodels.CanteenViewModel";
    }
  }
}
