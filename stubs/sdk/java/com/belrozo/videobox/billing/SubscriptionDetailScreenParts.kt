// Stand-in for the meeting SDK's subscription-screen parts (loadingContent, showSelectPlans, closure 1x1x1x2x1x9x1): only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.billing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import us.zoom.proguard.SubscriptionUiState

@Composable
internal fun loadingContent(retryContent: @Composable () -> Unit, onRetryClick: () -> Unit) {}

@Composable
internal fun showSelectPlans(
    onUiStateChanged: State<SubscriptionUiState>,
    onMonthlyClicked: () -> Unit,
    onAnnualClicked: () -> Unit,
    onSubscribeClicked: () -> Unit,
) {}

internal class SubscriptionDetailScreenSubscriptionDetailScreenClosure1x1x1x2x1x9x1(private val modifier: Modifier) {
    @Composable
    operator fun invoke() {}
}
