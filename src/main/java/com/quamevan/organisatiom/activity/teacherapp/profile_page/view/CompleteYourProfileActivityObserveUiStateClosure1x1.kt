/*
 * Maps each UI state to the activity's loading indicator. Loading shows it, Error shows a short
 * toast with the message and then hides it, and Success hides it.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.view

import android.widget.Toast

internal class CompleteYourProfileActivityObserveUiStateClosure1x1(
    private val activity: CompleteYourProfileActivity
) : suspend (com.quamevan.organisatiom.activity.teacherapp.common.Resource<Boolean>?) -> Unit {

    override suspend fun invoke(
        state: com.quamevan.organisatiom.activity.teacherapp.common.Resource<Boolean>?
    ) {

        // A null state matches no branch and falls to the empty else, so the indicator stays as it
        // was.
        when (state) {

            is com.quamevan.organisatiom.activity.teacherapp.common.Resource.Loading -> {
                activity.showLoading(true)
            }

            is com.quamevan.organisatiom.activity.teacherapp.common.Resource.Error -> {

                // The error message is shown for Toast.LENGTH_SHORT before loading is hidden.
                Toast.makeText(
                    activity,
                    state.message,
                    Toast.LENGTH_SHORT
                ).show()

                activity.showLoading(false)
            }

            is com.quamevan.organisatiom.activity.teacherapp.common.Resource.Success -> {

                activity.showLoading(false)
            }

            else -> {}
        }
    }
}
