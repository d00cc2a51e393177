/*
 * Dagger factory for UploadRepositoryImpl: get() takes a UserDao from the stored provider and
 * passes it to newInstance, which calls the constructor; create() only wraps the provider.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.repository;

import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.data_source.database.UserDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UploadRepositoryImpl_Factory implements Factory<UploadRepositoryImpl> {
  private final Provider<UserDao> userDaoProvider;

  public UploadRepositoryImpl_Factory(Provider<UserDao> userDaoProvider) {
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public UploadRepositoryImpl get() {
    // The provider is queried on every get(), so reuse of the UserDao depends on its scoping.
    return newInstance(userDaoProvider.get());
  }

  public static UploadRepositoryImpl_Factory create(Provider<UserDao> userDaoProvider) {
    return new UploadRepositoryImpl_Factory(userDaoProvider);
  }

  public static UploadRepositoryImpl newInstance(UserDao userDao) {
    return new UploadRepositoryImpl(userDao);
  }
}
