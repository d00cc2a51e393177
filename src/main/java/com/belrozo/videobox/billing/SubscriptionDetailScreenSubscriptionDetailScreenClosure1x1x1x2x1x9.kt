/*
 * Chooses what to show in the plan area from the current subscription UI state: a retry view on
 * error, a centered column while loading, and otherwise the plan picker. The state holder and
 * callbacks arrive through the constructor and are forwarded to loadingContent or showSelectPlans,
 * with onCallApi used only as the retry action.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

internal class SubscriptionDetailScreenSubscriptionDetailScreenClosure1x1x1x2x1x9(
    private val onUiStateChanged: State<SubscriptionUiState>,
    private val onCallApi: () -> Unit,
    private val dirty: Int,
    private val modifier: Modifier,
    private val bigMargin: Dp,
    private val onMonthlyClicked: () -> Unit,
    private val onAnnualClicked: () -> Unit,
    private val onSubscribeClicked: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Branches are checked in order, so a state for which both isError() and isLoading() are
        // true shows the error view. Reading value here subscribes this composable to the State,
        // so any change reruns the choice.
        when {
            onUiStateChanged.value.isError() -> {
                // The retry body is built by another closure from the same modifier, and the retry
                // click goes straight to onCallApi.
                loadingContent(
                    retryContent = {
                        SubscriptionDetailScreenSubscriptionDetailScreenClosure1x1x1x2x1x9x1(modifier)()
                    },
                    onRetryClick = onCallApi
                )
            }

            onUiStateChanged.value.isLoading() -> {
                // Uses the caller's modifier with full size and bigMargin padding on every side,
                // and centers its content both ways.
                Column(
                    modifier = modifier
                        .fillMaxSize()
                        .padding(bigMargin),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = stringResource(R.string.zm_subscription_error_message_287238),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }

            else -> {
                // Any other state falls through to the plan picker. It gets the same state holder
                // so it can read the plans itself, while dirty and modifier are not passed here.
                showSelectPlans(
                    onUiStateChanged = onUiStateChanged,
                    onMonthlyClicked = onMonthlyClicked,
                    onAnnualClicked = onAnnualClicked,
                    onSubscribeClicked = onSubscribeClicked
                )
            }
        }
    }
}
