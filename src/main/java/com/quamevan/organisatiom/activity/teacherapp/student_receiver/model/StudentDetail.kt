package com.quamevan.organisatiom.activity.teacherapp.student_receiver.model

import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel

/**
 * Arguments are passed by position, so their order must match the StudentModel constructor
 * exactly; a swapped pair of same-typed fields compiles but silently misplaces data.
 */
fun StudentDetail.toStudentModel():StudentModel{
    return StudentModel(name,image,phone,dob_ad,f_office_phone,parents_name,bus_route,father_name,school_id,result_symbol_number,religion,id,username,f_cell,added_by,gender,userId,m_cell,m_office_phone,m_occupation,admitted_date,bus_stop,class_2,team,f_occupation,section,dob_bs,cast,address,email,f_office,mother_name,m_office,parents_user_id,enrollment_type,class_roll_no,suspend)

}
