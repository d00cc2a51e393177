/*
 * Dagger factory for KeyModule.provide(): get() returns the CanteenViewModel class-name string,
 * and create() always returns one shared instance held in a lazily initialised holder class.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CanteenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CanteenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null; here that method returns
    // a constant string.
    return Preconditions.checkNotNullFromProvides(CanteenViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CanteenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CanteenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
