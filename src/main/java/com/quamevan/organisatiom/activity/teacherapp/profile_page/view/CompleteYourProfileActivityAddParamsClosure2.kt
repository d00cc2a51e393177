/*
 * Matches any UpdateProfile whose key equals the captured profile's key, ignoring both values; the
 * comparison is exact and case-sensitive.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.view

import com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model.UpdateProfile

internal class CompleteYourProfileActivityAddParamsClosure2(
    private val profile: UpdateProfile
) : (UpdateProfile) -> Boolean {
    override fun invoke(data: UpdateProfile) = data.key == profile.key
}
