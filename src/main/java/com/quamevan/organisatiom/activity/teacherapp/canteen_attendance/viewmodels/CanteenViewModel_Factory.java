/*
 * Dagger factory for CanteenViewModel, whose constructor takes the canteen and upload repositories
 * plus the Application. get() resolves the three providers in that order and passes the results to
 * newInstance, which calls the constructor; create() only wraps the providers. The repositories
 * are requested by interface type, so the concrete classes come from whatever the graph binds to
 * those interfaces.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.viewmodels;

import android.app.Application;

import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.repository.CanteenRepository;
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.repository.UploadRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CanteenViewModel_Factory implements Factory<CanteenViewModel> {
  private final Provider<CanteenRepository> canteenRepositoryProvider;

  private final Provider<UploadRepository> uploadRepositoryProvider;

  private final Provider<Application> applicationProvider;

  public CanteenViewModel_Factory(Provider<CanteenRepository> canteenRepositoryProvider,
      Provider<UploadRepository> uploadRepositoryProvider,
      Provider<Application> applicationProvider) {
    this.canteenRepositoryProvider = canteenRepositoryProvider;
    this.uploadRepositoryProvider = uploadRepositoryProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CanteenViewModel get() {
    // A new view model is built on each call; the providers decide whether repository instances
    // are shared between view models.
    return newInstance(canteenRepositoryProvider.get(), uploadRepositoryProvider.get(), applicationProvider.get());
  }

  public static CanteenViewModel_Factory create(
      Provider<CanteenRepository> canteenRepositoryProvider,
      Provider<UploadRepository> uploadRepositoryProvider,
      Provider<Application> applicationProvider) {
    return new CanteenViewModel_Factory(canteenRepositoryProvider, uploadRepositoryProvider, applicationProvider);
  }

  public static CanteenViewModel newInstance(CanteenRepository canteenRepository,
      UploadRepository uploadRepository, Application application) {
    return new CanteenViewModel(canteenRepository, uploadRepository, application);
  }
}
