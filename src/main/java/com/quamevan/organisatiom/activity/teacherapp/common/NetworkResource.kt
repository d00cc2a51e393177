/*
 * Two-state result for network calls: Success holds data, Error only a message.
 */
package com.quamevan.organisatiom.activity.teacherapp.common

sealed class NetworkResource<out T> {
    data class Success<out T>(val  data:T):NetworkResource<T>()
    data class Error<out T>(val message:String):NetworkResource<T>()
}
