/*
 * Groups an objective's text and objective_id key with its list of Category entries.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model

import com.google.gson.annotations.SerializedName

data class Objective(
    val categories: List<Category>,
    val objective: String,
    @SerializedName("objective_id") val objectiveId: String
)
