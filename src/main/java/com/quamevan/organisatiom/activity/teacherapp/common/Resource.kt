/*
 * Adds a Loading state to success and error results; Loading, a plain class, compares by identity.
 */
package com.quamevan.organisatiom.activity.teacherapp.common

sealed class Resource<T>(){
    data class Success<T>(val data:T):Resource<T>()
    data class Error<T>(val message:String):Resource<T>()
    class Loading<T>:Resource<T>()
    }
