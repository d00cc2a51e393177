/*
 * Dagger factory that builds OnlineClassViewModel from providers of an AccountRepository, a
 * MeetingRepository and the Application.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.viewmodel;

import android.app.Application;

import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.data.AccountRepository;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.data.MeetingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnlineClassViewModel_Factory implements Factory<OnlineClassViewModel> {
  /**
   * The providers are kept rather than their values, so each get can draw fresh instances.
   */
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<MeetingRepository> meetingRepositoryProvider;

  private final Provider<Application> applicationProvider;

  public OnlineClassViewModel_Factory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<MeetingRepository> meetingRepositoryProvider,
      Provider<Application> applicationProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.meetingRepositoryProvider = meetingRepositoryProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OnlineClassViewModel get() {
    // Queries all three providers in constructor order on each call and returns a new view model;
    // whether the repositories are shared depends on the scopes of their providers.
    return newInstance(accountRepositoryProvider.get(), meetingRepositoryProvider.get(), applicationProvider.get());
  }

  /**
   * Static creation path that wraps the three providers without resolving any of them yet.
   */
  public static OnlineClassViewModel_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<MeetingRepository> meetingRepositoryProvider,
      Provider<Application> applicationProvider) {
    return new OnlineClassViewModel_Factory(accountRepositoryProvider, meetingRepositoryProvider, applicationProvider);
  }

  /**
   * Arguments follow the OnlineClassViewModel constructor order: account repository, meeting
   * repository, then application.
   */
  public static OnlineClassViewModel newInstance(AccountRepository accountRepository,
      MeetingRepository meetingRepository, Application application) {
    return new OnlineClassViewModel(accountRepository, meetingRepository, application);
  }
}
