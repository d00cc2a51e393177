/*
 * Wraps a list of StudentReceiverRecordListData entries with message and status strings.
 */
package com.quamevan.organisatiom.activity.teacherapp.student_receiver.model

data class StudentReceiverRecordListDTO(val data : List<StudentReceiverRecordListData>, val message : String, val status : String)
