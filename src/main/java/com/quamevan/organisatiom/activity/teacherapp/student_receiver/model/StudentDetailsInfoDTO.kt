/*
 * Wraps one StudentDetailsInfo value together with message and status strings.
 */
package com.quamevan.organisatiom.activity.teacherapp.student_receiver.model

data class StudentDetailsInfoDTO(val data : StudentDetailsInfo, val message : String, val status : String)
