/*
 * Room access to the users table, whose rows are matched by username together with meal_plan_id;
 * it covers reads, inserts, scan marking and several bulk deletes.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.data_source.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.UserEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {
    /**
     * The Flow emits a fresh list whenever the users table changes.
     */
    @Query("SELECT * FROM users")
    fun getAllUsers(): Flow<List<UserEntity>>?

    @Query("SELECT * FROM users WHERE username = :username AND meal_plan_id == :mealId")
    suspend fun getUser(username: String,mealId:String): UserEntity?

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateUser(user: UserEntity):Int

    /**
     * Uses Room's default abort strategy, so a conflicting row throws instead of replacing the
     * existing row.
     */
    @Insert
    suspend fun insertUser(user: UserEntity):Long


    @Query("DELETE FROM users")
    suspend fun deleteAll()

    /**
     * Returns the count of changed rows; 0 means no row matched that username and plan.
     */
    @Query("UPDATE users SET is_scanned=1 WHERE username = :username AND meal_plan_id==:mealId")
    suspend fun updateScanned(username: String, mealId: String):Int

    /**
     * If no plan is active, the subquery is empty and every row with a non-null meal_plan_id is
     * deleted.
     */
    @Query("DELETE FROM users WHERE NOT meal_plan_id IN (SELECT id FROM meal_plans WHERE active = 1)")
    suspend fun deleteAllUsersWithoutMealPlan():Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserList(userList: List<UserEntity>):List<Long>

    /**
     * Keeps rows with is_scanned set and removes all others.
     */
    @Query("DELETE FROM users WHERE is_scanned = 0")
    suspend fun deleteUserExceptWaitingList():Int


    @Delete
    suspend fun deleteUserList(userList: List<UserEntity>)

    /**
     * Matches on username alone, so that user's rows under every meal plan are removed.
     */
    @Query("DELETE FROM users WHERE username=:id")
    suspend fun deleteUserByID(id:String):Int
}
