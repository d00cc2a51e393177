/*
 * Builds OfferViewModel instances from an OfferRepository taken from the supplied provider. The
 * get method asks the provider for a repository on each call. The static create method wraps a
 * provider, and newInstance builds a view model directly from a given repository.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.offer.view;

import com.quamevan.organisatiom.activity.teacherapp.fragments.offer.data.OfferRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfferViewModel_Factory implements Factory<OfferViewModel> {
  private final Provider<OfferRepository> repositoryProvider;

  public OfferViewModel_Factory(Provider<OfferRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OfferViewModel get() {
    // Each call performs a fresh repository lookup and creates a new view model, and nothing is
    // cached here.
    return newInstance(repositoryProvider.get());
  }

  public static OfferViewModel_Factory create(Provider<OfferRepository> repositoryProvider) {
    return new OfferViewModel_Factory(repositoryProvider);
  }

  public static OfferViewModel newInstance(OfferRepository repository) {
    return new OfferViewModel(repository);
  }
}
