/*
 * Dagger factory for the key string of OnlineClassViewModel. It is stateless, and create returns a
 * single instance held lazily by InstanceHolder.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OnlineClassViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OnlineClassViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails fast with an exception if the provides method yields null.
    return Preconditions.checkNotNullFromProvides(OnlineClassViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final OnlineClassViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OnlineClassViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
