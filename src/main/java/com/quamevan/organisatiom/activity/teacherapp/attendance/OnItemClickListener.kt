/*
 * Callback that receives a chosen item's key and its displayed value.
 */
package com.quamevan.organisatiom.activity.teacherapp.attendance

interface OnItemClickListener{
    fun onItemClick(key : String, value: String )
}
