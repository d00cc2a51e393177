package com.quamevan.organisatiom.activity.teacherapp.student_receiver.model

import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel

/**
 * Same positional field list as StudentDetail.toStudentModel; keep both in step with the
 * StudentModel constructor, since reordering there breaks both mappings.
 */
fun StudentDetailsInfo.toStudentModel():StudentModel{
    return StudentModel(name,image,phone,dob_ad,f_office_phone,parents_name,bus_route,father_name,school_id,result_symbol_number,religion,id,username,f_cell,added_by,gender,userId,m_cell,m_office_phone,m_occupation,admitted_date,bus_stop,class_2,team,f_occupation,section,dob_bs,cast,address,email,f_office,mother_name,m_office,parents_user_id,enrollment_type,class_roll_no,suspend)

}
