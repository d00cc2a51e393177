/*
 * Mutable record of a chat user's id, image, level and name.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.data

data class UserDetails(
    var id : String,
    var image:String,
    var level:String,
    var name:String
)
