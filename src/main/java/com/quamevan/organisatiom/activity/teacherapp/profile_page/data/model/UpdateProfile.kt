/*
 * One editable profile entry: key and label are fixed, while value can be reassigned.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model

data class UpdateProfile(
    val key: String,
    val label: String,
    var value: String
)
