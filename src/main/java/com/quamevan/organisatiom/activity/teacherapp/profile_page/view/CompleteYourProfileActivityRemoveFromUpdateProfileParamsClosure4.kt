/*
 * A predicate that is true only for an UpdateProfile whose key is exactly "district",
 * case-sensitive; values are not examined.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.view

import com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model.UpdateProfile

internal object CompleteYourProfileActivityRemoveFromUpdateProfileParamsClosure4 : (UpdateProfile) -> Boolean {
    override fun invoke(district: UpdateProfile) = district.key == "district"
}
