/*
 * Models one student's full profile, mostly as nullable strings, and converts it to the app's
 * StudentModel. A StudentDetail is built first, then toStudentModel copies a chosen subset of its
 * fields across by position, and the remaining fields exist only here.
 */
package com.quamevan.organisatiom.activity.teacherapp.student_receiver.model

import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel
import java.io.Serializable

/**
 * Every property is nullable, so any field may be absent. coaching and payment_voucher are typed
 * Any? and have no fixed type. Because the class implements java.io.Serializable, serializing an
 * instance fails at run time if either of those holds a non-serializable value. The property named
 * class is backticked because class is a Kotlin keyword.
 */
data class StudentDetail(
    val added_by: String?,
    val added_date: String?,
    val address: String?,
    val admitted_date: String?,
    val admitted_year: String?,
    val blood_group: String?,
    val bus_route: String?,
    val bus_route_evening: String?,
    val bus_stop: String?,
    val bus_stop_evening: String?,
    val cast: String?,
    val citizenship: String?,
    val `class`: String?,
    val class_roll_no: String?,
    val coaching: Any?,
    val disable_result: String?,
    val dob_ad: String?,
    val dob_bs: String?,
    val email: String?,
    val enrollment_type: String?,
    val f_cell: String?,
    val f_email: String?,
    val f_image: String?,
    val f_occupation: String?,
    val f_office: String?,
    val f_office_phone: String?,
    val father_name: String?,
    val g_cell: String?,
    val g_image: String?,
    val gender: String?,
    val graduated_date: String?,
    val guardian_name: String?,
    val hot_lunch: String?,
    val hseb_college_name: String?,
    val hseb_gpa: String?,
    val hseb_grade: String?,
    val hseb_registration_no: String?,
    val hseb_symbol_no: String?,
    val id: String?,
    val image: String?,
    val joined_date: String?,
    val lunch: String?,
    val m_cell: String?,
    val m_email: String?,
    val m_image: String?,
    val m_occupation: String?,
    val m_office: String?,
    val m_office_phone: String?,
    val medical_insurance: String?,
    val mother_name: String?,
    val name: String?,
    val name_in_nepali: String?,
    val nonveg_veg: String?,
    val num_login: String?,
    val optional: String?,
    val parents_name: String?,
    val parents_user_id: String?,
    val passed_out_year: String?,
    val passport_number: String?,
    val payment_voucher: Any?,
    val permanent_address: String?,
    val phone: String?,
    val previous_school: String?,
    val religion: String?,
    val remarks: String?,
    val result_symbol_number: String?,
    val school_id: String?,
    val school_registration_no: String?,
    val section: String?,
    val see_gpa: String?,
    val see_grade: String?,
    val see_registration_no: String?,
    val see_symbol_no: String?,
    val sms_mobile_no: String?,
    val status: String?,
    val student_email: String?,
    val suspend: String?,
    val tea_breakfast: String?,
    val team: String?,
    val transportation_mode: String?,
    val updated_date: String?,
    val userId: String?,
    val user_id: String?,
    val username: String?
):Serializable

/**
 * Builds a StudentModel from 37 of this record's properties and passes null values through
 * unchanged; userId, not user_id, is the one passed.
 */
fun StudentDetail.toStudentModel():StudentModel{
    // Arguments are positional, so their order must match StudentModel's constructor parameters
    // exactly; swapping two strings would still compile but would put data in the wrong fields.
    return StudentModel(name,image,phone,dob_ad,f_office_phone,parents_name,bus_route,father_name,school_id,result_symbol_number,religion,id,username,f_cell,added_by,gender,userId,m_cell,m_office_phone,m_occupation,admitted_date,bus_stop,`class`,team,f_occupation,section,dob_bs,cast,address,email,f_office,mother_name,m_office,parents_user_id,enrollment_type,class_roll_no,suspend)

}
