/*
 * One ordered item line; with no annotations, JSON keys must equal property names.
 */
package com.quamevan.organisatiom.activity.teacherapp.eatery.data.model

data class MenuOrderDetail(
    val name: String,
    val quantity: Float,
    val total: String
)
