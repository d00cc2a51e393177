/*
 * Pairs a message string with a status string in one immutable data value.
 */
package com.quamevan.organisatiom.activity.teacherapp.student_receiver.model

data class AddStudentReceiverRecordDTO(val message : String, val status : String)
