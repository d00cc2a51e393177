/*
 * Bundles a title, a description and an Int image value into one immutable value object.
 */
package com.quamevan.organisatiom.activity.teacherapp.eatery.view.onboard

data class OnboardingItem(
    val title: String,
    val description: String,
    val image: Int
)
