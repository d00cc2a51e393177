/*
 * Carries a message and a status flag that is false unless set.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model

data class SimpleResponseDTO(
    val status: Boolean = false,
    val message : String
)
