/*
 * A predicate that is true only for an UpdateProfile whose key is exactly "municipality",
 * case-sensitive; the value is ignored.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.view

import com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model.UpdateProfile

internal object CompleteYourProfileActivityRemoveFromUpdateProfileParamsClosure5 : (UpdateProfile) -> Boolean {
    override fun invoke(municipality: UpdateProfile) = municipality.key == "municipality"
}
