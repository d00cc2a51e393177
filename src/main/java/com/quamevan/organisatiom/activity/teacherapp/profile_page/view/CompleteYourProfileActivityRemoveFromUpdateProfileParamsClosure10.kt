/*
 * A predicate that is true only for an UpdateProfile whose key is exactly "current_district",
 * case-sensitive; the value is ignored.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.view

import com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model.UpdateProfile

internal object CompleteYourProfileActivityRemoveFromUpdateProfileParamsClosure10 : (UpdateProfile) -> Boolean {
    override fun invoke(district: UpdateProfile) = district.key == "current_district"
}
