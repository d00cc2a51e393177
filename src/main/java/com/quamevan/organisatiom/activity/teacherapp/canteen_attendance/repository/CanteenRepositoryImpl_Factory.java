/*
 * Builds CanteenRepositoryImpl for Dagger from three providers: a UserDao, a MealPlanDao and a
 * UserListRemoteDataSource. create() wraps the providers, get() resolves each one and hands the
 * results to newInstance, and newInstance calls the constructor directly, so callers that already
 * hold the three dependencies can build a repository without providers.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.repository;

import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.data_source.UserListRemoteDataSource;
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.data_source.database.MealPlanDao;
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.data_source.database.UserDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CanteenRepositoryImpl_Factory implements Factory<CanteenRepositoryImpl> {
  private final Provider<UserDao> userDaoProvider;

  private final Provider<MealPlanDao> mealPlanDaoProvider;

  private final Provider<UserListRemoteDataSource> userListRemoteDataSourceProvider;

  public CanteenRepositoryImpl_Factory(Provider<UserDao> userDaoProvider,
      Provider<MealPlanDao> mealPlanDaoProvider,
      Provider<UserListRemoteDataSource> userListRemoteDataSourceProvider) {
    this.userDaoProvider = userDaoProvider;
    this.mealPlanDaoProvider = mealPlanDaoProvider;
    this.userListRemoteDataSourceProvider = userListRemoteDataSourceProvider;
  }

  @Override
  public CanteenRepositoryImpl get() {
    // Each call asks all three providers again, so whether repositories share DAO or data source
    // instances depends on how those providers are scoped; the argument order must match the
    // constructor's.
    return newInstance(userDaoProvider.get(), mealPlanDaoProvider.get(), userListRemoteDataSourceProvider.get());
  }

  public static CanteenRepositoryImpl_Factory create(Provider<UserDao> userDaoProvider,
      Provider<MealPlanDao> mealPlanDaoProvider,
      Provider<UserListRemoteDataSource> userListRemoteDataSourceProvider) {
    return new CanteenRepositoryImpl_Factory(userDaoProvider, mealPlanDaoProvider, userListRemoteDataSourceProvider);
  }

  // Values are passed to the constructor as given, with no null checks here.
  public static CanteenRepositoryImpl newInstance(UserDao userDao, MealPlanDao mealPlanDao,
      UserListRemoteDataSource userListRemoteDataSource) {
    return new CanteenRepositoryImpl(userDao, mealPlanDao, userListRemoteDataSource);
  }
}
