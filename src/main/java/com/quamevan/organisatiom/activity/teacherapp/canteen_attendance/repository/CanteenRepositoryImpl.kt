/*
 * Implements the canteen repository by combining a remote data source with two local DAOs. Remote
 * fetches happen only in insertNewMealPlanList and insertUser, which copy the fetched meal plans
 * or users into the local database. Every other method hands its call straight to the matching
 * DAO.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.repository

import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.data_source.UserListRemoteDataSource
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.data_source.database.MealPlanDao
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.data_source.database.UserDao
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.MealPlanEntity
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.UserEntity
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.studentAndStaffList
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

const val TAG = "NEW_CANTEEN"

class CanteenRepositoryImpl @Inject constructor(
    private val userDao: UserDao,
    private val mealPlanDao: MealPlanDao,
    private val userListRemoteDataSource: UserListRemoteDataSource
) : CanteenRepository {

    override suspend fun insertNewMealPlanList() {
        userListRemoteDataSource.getMealPlanList().let {
            // A null or empty remote result returns early, so the stored meal plans are left
            // untouched.
            if (it.isNullOrEmpty()) return
            mealPlanDao.insertMealPlans(it)
        }
    }

    override suspend fun getMealPlanList(): List<MealPlanEntity> {
       // A null from the DAO becomes an empty list, so callers never receive null.
       return mealPlanDao.getMealPlans() ?: listOf()
    }

    override suspend fun setAllActiveFalse() {
        mealPlanDao.setAllMealPlansActiveFalse()
    }

    override suspend fun updateMealPlan(mealPlan: MealPlanEntity) {
        mealPlanDao.updateMealPlan(mealPlan)
    }

    override fun getAllUsers(): Flow<List<UserEntity>> {
        return userDao.getAllUsers()!!
    }

    override suspend fun insertUser(mealId:String): Boolean {
        // A null response or a missing list returns false before any database write.
        val list = userListRemoteDataSource.getUserList(mealId)?.studentAndStaffList ?: return false
        // Users already marked for canteen attendance are updated before the whole list is inserted
        list.forEach {
            if (it.canteen_attendance) {
                userDao.updateUser(it)
            }
        }
        // Success means the insert call returned a non-empty list.
        return userDao.insertUserList(list).isEmpty().not()
    }

    override suspend fun deleteAllUserExceptIsScanned() {
        userDao.deleteUserExceptWaitingList()
    }

    override suspend fun deleteAllUsersWithoutMealPlan() {
        userDao.deleteAllUsersWithoutMealPlan()
    }

    override suspend fun updateScanned(username: String, mealId: String): Boolean {
        // The DAO returns a count of updated rows, so any count above zero means a user with that
        // name and meal id was updated.
        return (userDao.updateScanned(username = username, mealId = mealId)) > 0
    }

    override suspend fun getUser(username: String, mealId: String): UserEntity? {
        return userDao.getUser(username, mealId)
    }

    override suspend fun deleteUserList(userList: List<UserEntity>) {
        userDao.deleteUserList(userList)
    }

    override suspend fun deleteUserById(id: String) {
        userDao.deleteUserByID(id)
    }
}
