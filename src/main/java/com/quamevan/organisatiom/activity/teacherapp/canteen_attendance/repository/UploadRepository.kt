/*
 * Declares upload operations for users: a whole list, a single user, or inserting one user, each
 * reporting success as a Boolean.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.repository

import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.UserEntity

interface UploadRepository {
    suspend fun uploadRecord(userList : List<UserEntity>): Boolean
    suspend fun uploadUser(user : UserEntity): Boolean
    suspend fun insertUser(user : UserEntity): Boolean
}
