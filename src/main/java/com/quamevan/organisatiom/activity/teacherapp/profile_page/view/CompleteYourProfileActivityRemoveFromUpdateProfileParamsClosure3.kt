/*
 * A predicate that is true only for an UpdateProfile whose key is exactly "municipality",
 * case-sensitive; values are not examined.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.view

import com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model.UpdateProfile

internal object CompleteYourProfileActivityRemoveFromUpdateProfileParamsClosure3 : (UpdateProfile) -> Boolean {
    override fun invoke(data: UpdateProfile) = data.key == "municipality"
}
