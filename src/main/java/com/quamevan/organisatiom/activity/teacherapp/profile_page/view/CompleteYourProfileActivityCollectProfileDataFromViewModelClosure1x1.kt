/*
 * Copies loaded profile data into the activity. It stores the categories, picks the saved home and
 * current province and district from the category entries, computes the per-category progress
 * step, then calls setData(false, 0). A null argument leaves the activity untouched.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.view

import com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model.Category
import com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model.ProfileData

internal class CompleteYourProfileActivityCollectProfileDataFromViewModelClosure1x1(
    private val activity: CompleteYourProfileActivity
) : suspend (ProfileData?) -> Unit {

    override suspend fun invoke(data: ProfileData?) {

        if (data != null) {
            activity.categories = data.category as ArrayList<Category>

            // Each scan walks every entry of every category, so if several entries carry the key,
            // the last non-empty one wins. An empty value leaves the earlier selection in place.
            activity.categories.forEach { category ->
                category.data.forEach { data ->
                    if (data.key == "province" && data.value != "") {
                        activity.selectedProvince = data.value
                    }
                }
            }
            activity.categories.forEach { category ->
                category.data.forEach { data ->
                    if (data.key == "district" && data.value != "") {
                        activity.selectedDistrict = data.value
                    }
                }
            }
            // The current province and district are read apart from the home ones, keyed by
            // current_province and current_district.
            activity.categories.forEach { category ->
                category.data.forEach { data ->
                    if (data.key == "current_province" && data.value != "") {
                        activity.selectedCurrentProvince = data.value
                    }
                }
            }
            activity.categories.forEach { category ->
                category.data.forEach { data ->
                    if (data.key == "current_district" && data.value != "") {
                        activity.selectedCurrentDistrict = data.value
                    }
                }
            }

            activity.totalCategoryCount = activity.categories.count()
            // Integer division, e.g. 3 categories give 33, so the steps sum to 99, not 100. Zero
            // categories give 0.
            activity.progressBarCount =
                if (activity.totalCategoryCount > 0) 100 / activity.totalCategoryCount else 0

            // Runs after the categories, selections and counts are set, so setData sees the
            // updated state.
            activity.setData(false, 0)
        }
    }
}
