/*
 * Draws one row of a billing-plan picker inside a ConstraintLayout: a radio icon, a label column
 * with an optional gradient discount badge, a right-aligned price column and, for the non-annual
 * row only, a divider. Whether the row is selected and which prices it shows come from the shared
 * subscription State, so reading it here makes the row recompose when that state changes. The
 * scope's helpers hash is taken and the scope reset before any child is composed. After composing,
 * the hash is compared again to decide whether onHelpersChanged must run.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

/**
 * Row values come from the caller: label is compared with annual and month to find the selected
 * row, and isAnnual picks between the annual layout (badge and two price lines) and the monthly
 * one (one price line and a divider).
 */
class SubscriptionDetailScreenSelectPlansLambdaLambdaLambdaLambdaInlinedConstraintLayoutClosure13x11x10x9x2(
    private val scope: ConstraintLayoutScope,
    changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val onUiStateChanged: State<SubscriptionUiState>,
    private val label: String,
    private val annual: String,
    private val month: String,
    private val normalMargin: Dp,
    private val smallMargin: Dp,
    private val isAnnual: Boolean,
    private val discount: String
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The hash is read before reset because the check at the end compares against it to see
        // whether this pass changed the helper set.
        val helpersHashCode = scope.helpersHashCode
        // Resetting first lets createRefs hand out matching references on every recomposition
        // instead of adding new ones each time.
        scope.reset()
        with(scope) {
            // All four references are created on every pass, but dividerRef is only attached to a
            // child when isAnnual is false.
            val (iconRef, labelRef, discountRef, dividerRef) = createRefs()
            // The plan is selected when its label matches the currently chosen billing period
            val selected = if (onUiStateChanged.value.isAnnualSelected()) label == annual else label == month
            // For example, if the state says annual is selected and label equals annual, the
            // active radio drawable is shown; on the other row the same state gives the inactive
            // one.
            Image(
                painter = painterResource(
                    if (selected) R.drawable.zm_ic_radio_button_active else R.drawable.zm_ic_radio_button_inactive
                ),
                contentDescription = null,
                modifier = Modifier.constrainAs(
                    iconRef,
                    remember(normalMargin) {
                        // Keyed on normalMargin, so the constraint block is only rebuilt when that
                        // margin changes.
                        SubscriptionDetailScreenSelectPlansClosure1x2x1x1x1x1x1(normalMargin)
                    }
                )
            )
            Column(
                modifier = Modifier.constrainAs(
                    labelRef,
                    remember(iconRef, smallMargin) {
                        // Keyed on iconRef as well as smallMargin because this block receives the
                        // icon reference, so the label is constrained relative to the icon.
                        SubscriptionDetailScreenSelectPlansClosure1x2x1x1x1x2x1(iconRef, smallMargin)
                    }
                ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = label,
                    color = MaterialTheme.colorScheme.primary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(dimensionResource(R.dimen.zm_margin_smallest))
                )
                // The discount badge only appears on the annual row.
                if (isAnnual) {
                    // Clip comes before background so the gradient takes the rounded shape, and
                    // the padding comes after both so the gradient also fills the padded area
                    // around the text.
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(smallMargin))
                            .background(
                                Brush.horizontalGradient(listOf(Color(0xFF493AB7), Color(0xFF925DFF)))
                            )
                            .padding(start = smallMargin, top = 0.dp, end = smallMargin, bottom = 0.dp)
                    ) {
                        Text(
                            text = discount,
                            color = MaterialTheme.colorScheme.background,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodyMedium,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
            Column(
                modifier = Modifier.constrainAs(
                    discountRef,
                    remember(normalMargin) {
                        SubscriptionDetailScreenSelectPlansClosure1x2x1x1x1x4x1(normalMargin)
                    }
                ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.End
            ) {
                // On the annual row the monthly figure is computed, not read. For example, an
                // annualPriceValue of 119.88 divided by 12 gives 9.99, formatted to two decimals
                // with the default locale's separator.
                if (isAnnual) {
                    // Monthly equivalent of the annual price
                    Text(
                        text = onUiStateChanged.value.pricePrefix() + stringResource(
                            R.string.zm_subscription_monthly_price_501873,
                            String.format("%.2f", onUiStateChanged.value.annualPriceValue() / 12)
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // The second line shows the full annual price text from the state in the
                    // smaller body style, under the computed monthly figure.
                    Text(
                        text = stringResource(
                            R.string.zm_subscription_annual_price_501873,
                            onUiStateChanged.value.annualPriceText()
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall
                    )
                } else {
                    // The monthly row shows the state's monthly price text directly, with no
                    // prefix and no division.
                    Text(
                        text = stringResource(
                            R.string.zm_subscription_monthly_price_501873,
                            onUiStateChanged.value.monthlyPriceText()
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            // The divider is only composed for the non-annual row.
            if (!isAnnual) {
                Divider(
                    color = colorResource(R.color.zm_v1_gray_400),
                    thickness = 1.dp,
                    modifier = Modifier.constrainAs(
                        dividerRef,
                        remember(normalMargin) {
                            SubscriptionDetailScreenSelectPlansClosure1x2x1x1x1x6x1(normalMargin)
                        }
                    )
                )
            }
        }
        // Helpers added or removed during composition require a new measure pass
        if (scope.helpersHashCode != helpersHashCode) {
            // This runs only when the helpers hash differs from its value before reset, so a row
            // whose helpers stay the same makes no call here.
            onHelpersChanged()
        }
    }
}
