/*
 * Reacts to each Resource state by toggling the activity's loading bar and filtered-data
 * container: an error hides both and shows the no-data placeholder, loading shows the bar, and
 * success hides the bar and shows the data without reading the Boolean.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view

import android.view.View
import com.quamevan.organisatiom.activity.teacherapp.common.Resource

/**
 * Handles resource responses and updates the UI based on the data response status.
 */

internal class IntegratedCurriculumActivityOnClickClosure1x1x1(
    private val activity: IntegratedCurriculumActivity
) : suspend (Resource<Boolean>) -> Unit {
    override suspend fun invoke(resource: Resource<Boolean>) {
        when (resource) {
            is Resource.Error -> {
                activity.binding.apply {
                    pbLoading.visibility = View.GONE
                    llFilteredData.visibility = View.GONE
                }
                // Show no data placeholder
                activity.showNoDataPlaceholder()

            }

            is Resource.Loading -> {
                // The data container is left as it was, so whatever it showed before stays on
                // screen while loading.
                activity.binding.pbLoading.visibility = View.VISIBLE
            }

            is Resource.Success -> {
                activity.binding.apply {
                    pbLoading.visibility = View.GONE
                    llFilteredData.visibility = View.VISIBLE
                }

            }
        }
    }
}
