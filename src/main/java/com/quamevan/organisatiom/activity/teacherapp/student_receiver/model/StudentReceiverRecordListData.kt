/*
 * Holds one receiver record (name, phone, relation, image) with its student's details;
 * Serializable lets it pass through a Bundle.
 */
package com.quamevan.organisatiom.activity.teacherapp.student_receiver.model

import java.io.Serializable

data class StudentReceiverRecordListData(
    val added_by: String,
    val added_date: String,
    val `class`: String,
    val id: String,
    val image: String,
    val name: String,
    val phone: String,
    val relation: String,
    val school_id: String,
    val section: String,
    val studentName: String,
    val studentUsername: String,
    val student_id: String,
    val updated_date: String,
    val user_id: String,
    val student_image: String
) : Serializable
