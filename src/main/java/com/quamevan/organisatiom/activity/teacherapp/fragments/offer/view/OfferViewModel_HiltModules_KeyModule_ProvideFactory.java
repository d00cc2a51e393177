/*
 * Supplies the OfferViewModel key string through one shared, stateless factory. Both get and
 * provide delegate to KeyModule.provide and fail if it returns null.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.offer.view;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OfferViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OfferViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(OfferViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * This holder class delays creating the single instance until create is first called, relying on
   * the class-initialization rules of Java.
   */
  private static final class InstanceHolder {
    private static final OfferViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OfferViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
