/*
 * Dagger factory that builds ConfigAccountViewModel from an AccountRepository provider.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.viewmodel;

import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.data.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigAccountViewModel_Factory implements Factory<ConfigAccountViewModel> {
  private final Provider<AccountRepository> repositoryProvider;

  public ConfigAccountViewModel_Factory(Provider<AccountRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ConfigAccountViewModel get() {
    // Asks the provider for a repository on each call, so every get returns a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static ConfigAccountViewModel_Factory create(
      Provider<AccountRepository> repositoryProvider) {
    return new ConfigAccountViewModel_Factory(repositoryProvider);
  }

  /**
   * Builds the view model directly from a repository already in hand, without going through a
   * provider.
   */
  public static ConfigAccountViewModel newInstance(AccountRepository repository) {
    return new ConfigAccountViewModel(repository);
  }
}
