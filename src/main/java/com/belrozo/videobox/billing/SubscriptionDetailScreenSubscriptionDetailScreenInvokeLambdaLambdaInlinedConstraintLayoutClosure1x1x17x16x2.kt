/*
 * Builds the contents of a subscription upgrade screen inside a ConstraintLayout scope. It shows a
 * title, a rounded card with a bold line and four checkmark rows, a label between two dividers, a
 * surface that hosts the plan choices, and a footer note. Each child is placed with constrainAs,
 * using a remembered constraint object keyed on the references and margins that object receives. A
 * guideline at 40% of the layout height is shared by the title, card, dividers and label. The
 * scope is reset at the start of each pass, and its helpers hash is compared before and after so
 * that onHelpersChanged fires only when that hash differs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrozo.videobox.billing

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

/**
 * Holds everything the layout pass needs as constructor values and implements a composable
 * no-argument function, so the layout calls invoke() as its content. Reading
 * onUiStateChanged.value inside invoke() makes this content recompose whenever that state changes.
 */
class SubscriptionDetailScreenSubscriptionDetailScreenInvokeLambdaLambdaInlinedConstraintLayoutClosure1x1x17x16x2(
    private val scope: ConstraintLayoutScope,
    private val changedFlags: Int,
    private val onHelpersChanged: () -> Unit,
    private val bigMargin24dp: Dp,
    private val bigMargin: Dp,
    private val normalMargin: Dp,
    private val onUiStateChanged: State<SubscriptionUiState>,
    private val deviceScreenHeight: Int,
    private val uiScreenHeight: Int,
    private val onCallApi: () -> Unit,
    private val dirty: Int,
    private val modifier: Modifier,
    private val onMonthlyClicked: () -> Unit,
    private val onAnnualClicked: () -> Unit,
    private val onSubscribeClicked: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The hash is read before reset() so the value produced by this pass can be compared
        // against it at the end.
        val helpersHashCode = scope.helpersHashCode
        // Clears what the previous pass recorded, so this pass registers its references and
        // helpers afresh instead of adding to the old ones.
        scope.reset()
        with(scope) {
            // Seven references are created on every pass, one for each constrained child below.
            val (title, card, topDivider, bottomDivider, selectLabel, planSurface, footerNote) = createRefs()
            // The guideline sits at 0.4 of the layout height; on an 800 px tall layout it lies 320
            // px from the top.
            val guideline = createGuidelineFromTop(0.4f)
            // Dark theme selects the blue checkmark drawable and light theme the green one. The
            // choice is made once and shared by all four rows.
            val checkmarkRes =
                if (isSystemInDarkTheme()) R.drawable.zm_blue_checkmarks else R.drawable.zm_green_checkmarks
            // The title column is positioned relative to the card reference. Because remember is
            // keyed on card, the constraint object is reused across recompositions while card
            // stays the same.
            Column(
                modifier = Modifier.constrainAs(
                    title,
                    remember(card) {
                        SubscriptionDetailScreenSubscriptionDetailScreenClosure1x1x1x2x1x1x1(card)
                    }
                ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title is limited to one line and ellipsized when too long, with bigMargin of
                // space above it.
                Text(
                    text = stringResource(R.string.zm_subscription_upgrade_title_501873),
                    modifier = Modifier.padding(0.dp, bigMargin, 0.dp, 0.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleLarge
                )
            }
            // The card's constraint object takes the title, the guideline and both large margins,
            // and it is recreated only when one of those changes. Clip is applied before
            // background, so the surface color is painted inside the 8 dp rounded corners rather
            // than as a square.
            Column(
                modifier = Modifier.constrainAs(
                    card,
                    remember(title, bigMargin24dp, guideline, bigMargin) {
                        SubscriptionDetailScreenSubscriptionDetailScreenClosure1x1x1x2x1x3x1(
                            title,
                            bigMargin24dp,
                            guideline,
                            bigMargin
                        )
                    }
                )
                    .clip(RoundedCornerShape(8.dp))
                    .background(MaterialTheme.colorScheme.surface)
            ) {
                // This one dimension sets the size of every checkmark icon in the card.
                val dimension = dimensionResource(R.dimen.zm_ui_kit_text_size_24sp)
                Text(
                    text = stringResource(R.string.zm_subscription_description_1_501873),
                    modifier = Modifier.padding(normalMargin, normalMargin, normalMargin, 0.dp),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium
                )
                // Each checkmark row has normalMargin on its top and sides but no bottom padding,
                // so the rows stack with a single gap between them.
                Row(
                    modifier = Modifier.padding(normalMargin, normalMargin, normalMargin, 0.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The null content description marks the icon as decorative for accessibility
                    // services.
                    Image(
                        painter = painterResource(checkmarkRes),
                        contentDescription = null,
                        modifier = Modifier.size(dimension).padding()
                    )
                    Text(
                        text = stringResource(R.string.zm_subscription_description_2_501873),
                        modifier = Modifier.padding(normalMargin, 0.dp, 0.dp, 0.dp),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                Row(
                    modifier = Modifier.padding(normalMargin, normalMargin, normalMargin, 0.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(checkmarkRes),
                        contentDescription = null,
                        modifier = Modifier.size(dimension).padding()
                    )
                    Text(
                        text = stringResource(R.string.zm_subscription_description_3_501873),
                        modifier = Modifier.padding(normalMargin, 0.dp, 0.dp, 0.dp),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                Row(
                    modifier = Modifier.padding(normalMargin, normalMargin, normalMargin, 0.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(checkmarkRes),
                        contentDescription = null,
                        modifier = Modifier.size(dimension).padding()
                    )
                    Text(
                        text = stringResource(R.string.zm_subscription_description_4_501873),
                        modifier = Modifier.padding(normalMargin, 0.dp, 0.dp, 0.dp),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // Only this last row adds normalMargin at the bottom, which keeps space between
                // the final line and the card's lower edge.
                Row(
                    modifier = Modifier.padding(normalMargin, normalMargin, normalMargin, normalMargin),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(checkmarkRes),
                        contentDescription = null,
                        modifier = Modifier.size(dimension).padding()
                    )
                    Text(
                        text = stringResource(R.string.zm_subscription_description_5_501873),
                        modifier = Modifier.padding(normalMargin, 0.dp, 0.dp, 0.dp),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            // This margin is used by the constraints of both dividers.
            val dimensionResource2 = dimensionResource(R.dimen.zm_share_toolbar_margin)
            val topDividerColor = colorResource(R.color.zm_v1_gray_400)
            // The top divider's constraints depend on the guideline, the label reference and both
            // margins.
            Divider(
                modifier = Modifier.constrainAs(
                    topDivider,
                    remember(guideline, dimensionResource2, bigMargin, selectLabel, normalMargin) {
                        SubscriptionDetailScreenSubscriptionDetailScreenClosure1x1x1x2x1x5x1(
                            guideline,
                            dimensionResource2,
                            bigMargin,
                            selectLabel,
                            normalMargin
                        )
                    }
                ),
                thickness = 1.dp,
                color = topDividerColor
            )
            val stringResource = stringResource(R.string.zm_subscription_select_378649)
            val colorResource = colorResource(R.color.zm_v1_gray_B400)
            val h = MaterialTheme.typography.bodyMedium
            // The label's constraint object depends on the guideline alone, so it is rebuilt only
            // when the guideline changes.
            Text(
                text = stringResource,
                modifier = Modifier.constrainAs(
                    selectLabel,
                    remember(guideline) {
                        SubscriptionDetailScreenSubscriptionDetailScreenClosure1x1x1x2x1x6x1(guideline)
                    }
                ),
                color = colorResource,
                textAlign = TextAlign.Center,
                style = h
            )
            val bottomDividerColor = colorResource(R.color.zm_v1_gray_400)
            // The bottom divider receives the same inputs as the top divider, in a different
            // order, and draws a 1 dp line in the same gray.
            Divider(
                modifier = Modifier.constrainAs(
                    bottomDivider,
                    remember(guideline, dimensionResource2, selectLabel, normalMargin, bigMargin) {
                        SubscriptionDetailScreenSubscriptionDetailScreenClosure1x1x1x2x1x7x1(
                            guideline,
                            dimensionResource2,
                            selectLabel,
                            normalMargin,
                            bigMargin
                        )
                    }
                ),
                thickness = 1.dp,
                color = bottomDividerColor
            )
            val surfaceBackground = MaterialTheme.colorScheme.background
            // The plan surface is placed relative to the label. Its content passes the UI state,
            // the API callback, the margin and the three click callbacks to another composable
            // object and invokes it immediately.
            Surface(
                modifier = Modifier.constrainAs(
                    planSurface,
                    remember(selectLabel) {
                        SubscriptionDetailScreenSubscriptionDetailScreenClosure1x1x1x2x1x8x1(selectLabel)
                    }
                ),
                color = surfaceBackground,
                content = {
                    SubscriptionDetailScreenSubscriptionDetailScreenClosure1x1x1x2x1x9(
                        onUiStateChanged,
                        onCallApi,
                        dirty,
                        modifier,
                        bigMargin,
                        onMonthlyClicked,
                        onAnnualClicked,
                        onSubscribeClicked
                    )()
                }
            )
            // When both counts are zero or less (monthly 0, annual 0), the first description is
            // shown. When either count is positive (monthly 0, annual 3), the second is shown
            // instead.
            val stringResource2: String =
                if (onUiStateChanged.value.monthlyCount <= 0 && onUiStateChanged.value.annualCount <= 0) {
                    stringResource(R.string.zm_subscription_description_378649)
                } else {
                    stringResource(R.string.zm_subscription_description_287238)
                }
            val footerColor = colorResource(R.color.zm_v1_gray_2700)
            val footerStyle = MaterialTheme.typography.bodySmall
            // The footer's placement depends on the device and UI screen heights as well as on the
            // plan surface and the margins. Its constraint object is recreated whenever any of
            // those five values changes.
            Text(
                text = stringResource2,
                modifier = Modifier.constrainAs(
                    footerNote,
                    remember(deviceScreenHeight, uiScreenHeight, bigMargin, planSurface, normalMargin) {
                        SubscriptionDetailScreenSubscriptionDetailScreenClosure1x1x1x2x1x10x1(
                            deviceScreenHeight,
                            uiScreenHeight,
                            bigMargin,
                            planSurface,
                            normalMargin
                        )
                    }
                ),
                color = footerColor,
                style = footerStyle
            )
        }
        // Let the layout re-measure when guidelines or other helpers changed during this pass
        if (scope.helpersHashCode != helpersHashCode) {
            // This runs only when the hash differs, so a pass that leaves the helpers unchanged
            // does not trigger the callback.
            onHelpersChanged()
        }
    }
}
