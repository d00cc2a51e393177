/*
 * Places a full-width element a normalMargin gap below the plans column, with normalMargin insets
 * at the start and end and a fixed itemHeight.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** Constrained below the plans column with a fixed height. */
internal class SubscriptionDetailScreenSelectPlansClosure1x3x1(
    private val normalMargin: Dp,
    private val colPlans: ConstrainedLayoutReference,
    private val itemHeight: Dp,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) =
        with(constrainAs) {
            start.linkTo(parent.start, margin = normalMargin)
            // The margin is passed positionally here and acts the same as the named margin
            // argument on the other links.
            top.linkTo(colPlans.bottom, normalMargin)
            end.linkTo(parent.end, margin = normalMargin)
            width = Dimension.fillToConstraints
            // Only a top link is set vertically, so itemHeight alone fixes the height and nothing
            // stretches the element downward.
            height = Dimension.value(itemHeight)
        }
}
