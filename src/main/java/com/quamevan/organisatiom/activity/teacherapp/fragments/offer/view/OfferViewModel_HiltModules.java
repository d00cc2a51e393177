/*
 * Registers OfferViewModel with the dependency graph in two ways. BindsModule puts it into a map
 * of ViewModel keyed by its fully qualified class name, and KeyModule adds that same name to a set
 * of strings.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.offer.view;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OfferViewModel_HiltModules {
  private OfferViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must match the string KeyModule returns, so that a lookup by that name finds
     * this binding.
     */
    @Binds
    @IntoMap
    @StringKey("com.quamevan.organisatiom.activity.teacherapp.fragments.offer.view.OfferViewModel")
    public abstract ViewModel binds(OfferViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The set receives exactly one entry, and it is the same literal used as the map key above.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.quamevan.organisatiom.activity.teacherapp.fragments.offer.view.OfferViewModel";
    }
  }
}
