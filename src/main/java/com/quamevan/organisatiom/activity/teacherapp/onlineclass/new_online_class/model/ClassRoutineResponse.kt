package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model

/**
 * Today's routine for online classes; status comes as a boolean and is read as text.
 */
data class ClassRoutineResponse(
    val status: String?,
    val message: String?,
    val data: List<Data>
)
