/*
 * Renders the subscribe button's label as bold, centered, white 17sp text. It takes the chosen
 * plan from isAnnualSelected and that plan's trial day count from the observed
 * SubscriptionUiState. A positive count selects the free-trial string, and any other count selects
 * the upgrade string.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

/**
 * Label of the subscribe button: the free-trial text when the selected plan
 * offers trial days, otherwise the upgrade text.
 */
internal class SubscriptionDetailScreenSelectPlansClosure1x4(
    private val isAnnualSelected: Boolean,
    private val onUiStateChanged: State<SubscriptionUiState>,
) : @Composable (RowScope) -> Unit {
    /**
     * Reading onUiStateChanged.value inside this composable recomposes the label whenever the
     * state changes. isAnnualSelected is fixed for each instance, so showing a different plan's
     * label takes a new instance.
     */
    @Composable
    override fun invoke(textButtonScope: RowScope) {
        Text(
            text =
                if (isAnnualSelected) {
                    // Only a count above zero picks the trial text, and zero or a negative count
                    // gives the upgrade text. For example, 7 annual trial days formats the trial
                    // string with 7.
                    if (onUiStateChanged.value.annualFreeTrialDays > 0) {
                        stringResource(
                            R.string.zm_subscription_start_free_trial_501873,
                            onUiStateChanged.value.annualFreeTrialDays,
                        )
                    } else {
                        stringResource(R.string.zm_subscription_upgrade_now_501873)
                    }
                } else {
                    // The same rule applies to the monthly plan, with monthlyFreeTrialDays as the
                    // format argument.
                    if (onUiStateChanged.value.monthlyFreeTrialDays > 0) {
                        stringResource(
                            R.string.zm_subscription_start_free_trial_501873,
                            onUiStateChanged.value.monthlyFreeTrialDays,
                        )
                    } else {
                        stringResource(R.string.zm_subscription_upgrade_now_501873)
                    }
                },
            color = colorResource(id = R.color.zm_v1_white),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
