/*
 * Groups a student's name, image, phone and username with the father's, mother's and guardian's
 * name, image and phone, plus the student's full StudentDetail record.
 */
package com.quamevan.organisatiom.activity.teacherapp.student_receiver.model

import java.io.Serializable

/**
 * Every field is non-null, and the nested StudentDetail is also Serializable.
 */
data class StudentReceiverDetailData(
    val father_image : String,
    val father_name : String,
    val father_phone : String,
    val guardian_image : String,
    val guardian_name : String,
    val guardian_phone : String,
    val mother_image : String,
    val mother_name : String,
    val mother_phone : String,
    val student_detail : StudentDetail,
    val student_id : String,
    val student_image : String,
    val student_name : String,
    val username : String,
    val student_phone : String,

    ) : Serializable
