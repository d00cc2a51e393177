/*
 * Registers ConfigAccountViewModel with Hilt's view model lookup. BindsModule puts the instance
 * into a map keyed by the class's fully qualified name, and KeyModule adds that same name to a set
 * of keys.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ConfigAccountViewModel_HiltModules {
  private ConfigAccountViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key string is identical to the one KeyModule.provide returns, which pairs the map entry
     * with the set entry.
     */
    @Binds
    @IntoMap
    @StringKey("com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.viewmodel.ConfigAccountViewModel")
    public abstract ViewModel binds(ConfigAccountViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.viewmodel.ConfigAccountViewModel";
    }
  }
}
