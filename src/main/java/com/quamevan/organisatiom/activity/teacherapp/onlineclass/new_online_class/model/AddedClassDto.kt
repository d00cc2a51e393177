package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model

/**
 * A class/section or a group picked for a class; equal values count as the same class.
 */
data class AddedClassDto(
    val className: String?,
    val sectionName: String?,
    val groupName: String?,
    val groupId: String,
    val subjectName: String?,
    val isGroupWise: Boolean
)
