/*
 * A predicate that is true only for an UpdateProfile whose key is exactly "current_district",
 * case-sensitive; values are not examined.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.view

import com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model.UpdateProfile

internal object CompleteYourProfileActivityRemoveFromUpdateProfileParamsClosure8 : (UpdateProfile) -> Boolean {
    override fun invoke(item: UpdateProfile) = item.key == "current_district"
}
