/*
 * Background WorkManager job that deletes every per-user canteen database file. It reads the saved
 * account list, stored in default shared preferences as Gson JSON under "multiple_users", and
 * builds each file name from a fixed prefix plus the login username. It then deletes each file. It
 * reports failure only when no account list is stored at all.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.data_source.database

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import androidx.room.Room
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quamevan.organisatiom.activity.teacherapp.models.LoginAccountModel
import java.lang.reflect.Type

class DeleteDatabaseWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Returns null when the key is absent, so doWork can tell "nothing stored" apart from an empty
     * list.
     */
    private fun getListOfUsers(): List<String>?{
        if (sharedPreferences.contains("multiple_users")){
            val gson=Gson()
            val list_of_users = sharedPreferences.getString("multiple_users","")?:""
            val type: Type = object: TypeToken<List<LoginAccountModel>>() {}.type
            val listUsersRequest = gson.fromJson<List<LoginAccountModel>>(list_of_users, type)
            return listUsersRequest.map {
                it.loginUsername
            }
        }
        return null
    }
    override fun doWork(): Result {
        // Example: username u1 gives the file name canteen_database_u1.
        val dbName = "canteen_database_"
        val listOfUsers = getListOfUsers()
        listOfUsers?.let {
            for (user in it) {
                // Each user has an own database; it is opened once and closed before the file is deleted
                val database = Room.databaseBuilder(applicationContext, CanteenDatabase::class.java, "$dbName$user").build()
                database.close()
                applicationContext.deleteDatabase("$dbName$user")
            }
            // An empty stored list still succeeds, with nothing deleted.
            return Result.success()
        }
        return Result.failure()
    }
}
