/*
 * Wraps a list of StudentReceiverDetailData entries with message and status strings.
 */
package com.quamevan.organisatiom.activity.teacherapp.student_receiver.model

data class StudentReceiverDetailsDTO(val data : List<StudentReceiverDetailData>, val message : String, val status : String)
