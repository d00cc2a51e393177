/*
 * A Hilt module in the singleton component that wires the canteen feature: a shared remote data
 * source, a Room database with its two DAOs, and the repositories built on them, plus the offer,
 * account and meeting repositories. The database is named after the username read from the default
 * shared preferences, so which file is opened depends on who was logged in when it was first
 * injected. Singleton bindings are created once per application component, and the unscoped ones
 * give a new instance at every injection.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance

import android.content.Context

import androidx.preference.PreferenceManager
import androidx.room.Room

import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.data_source.UserListRemoteDataSource
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.data_source.database.CanteenDatabase
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.data_source.database.MealPlanDao
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.data_source.database.UserDao
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.repository.CanteenRepository
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.repository.CanteenRepositoryImpl
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.repository.UploadRepository
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.repository.UploadRepositoryImpl
import com.quamevan.organisatiom.activity.teacherapp.fragments.offer.data.OfferRepository
import com.quamevan.organisatiom.activity.teacherapp.fragments.offer.data.OfferRepositoryImpl
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.data.AccountRepository
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.data.AccountRepositoryImpl
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.data.MeetingRepository
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.data.MeetingRepositoryImpl

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Named
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object CanteenModule {
    @Singleton
    @Provides
    fun provideUserListRemoteDataSource(): UserListRemoteDataSource {
        return UserListRemoteDataSource()
    }

    @Provides
    @Named("currentUser")
    fun provideCurrentUser(@ApplicationContext context: Context): String {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        return sharedPreferences.getString("username", "") ?: ""
    }


    // Provide Room Database
    @Singleton
    @Provides
    fun provideAppDatabase(
        @ApplicationContext context: Context,
        @Named("currentUser") currentUser: String
        ): CanteenDatabase {
        // Because this binding is a singleton, the username is read only when the database is
        // first built. A later change of user does not switch files until the component is
        // recreated. An empty username gives the name canteen_database_ with nothing after it.
        return Room.databaseBuilder(
            context,
            CanteenDatabase::class.java,
            "canteen_database_${currentUser}"
        ).build()
    }

    // Provide DAOs
    @Singleton
    @Provides
    fun provideMealPlanDao(canteenDatabase: CanteenDatabase): MealPlanDao {
        return canteenDatabase.mealPlanDao()
    }

    @Singleton
    @Provides
    fun provideUserDao(canteenDatabase: CanteenDatabase): UserDao {
        return canteenDatabase.userDao()
    }

    // Provide Repository
    @Singleton
    @Provides
    fun provideCanteenRepository(
        userDao: UserDao,
        mealPlanDao: MealPlanDao,
        dataSource: UserListRemoteDataSource
    ): CanteenRepository {
        // CanteenRepositoryImpl gets the same UserDao instance as UploadRepositoryImpl, because
        // the DAO binding is a singleton, so both read and write one database.
        return CanteenRepositoryImpl(userDao, mealPlanDao, dataSource)
    }

    @Singleton
    @Provides
    fun provideUploadRepository(
        userDao: UserDao,
    ): UploadRepository {
        return UploadRepositoryImpl(userDao)
    }

    @Singleton
    @Provides
    fun provideOfferRepository(

    ): OfferRepository {
        return OfferRepositoryImpl()
    }
    /**
     * This binding has no scope, so each injection point gets its own AccountRepositoryImpl. The
     * same holds for the meeting repository below.
     */
    @Provides
    fun provideAccountListRepository(
    ): AccountRepository {
        return AccountRepositoryImpl()
    }
    @Provides
    fun provideMeetingRepository(
    ): MeetingRepository {
        return MeetingRepositoryImpl()
    }
}
