/*
 * Positions an element just after the referenced radio button, separated by smallMargin, at its
 * own wrapped size.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** Placed after the plan radio button, vertically centered in the parent. */
internal class SubscriptionDetailScreenSelectPlansClosure1x2x1x1x1x2x1(
    private val rdbPlan: ConstrainedLayoutReference,
    private val smallMargin: Dp,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) =
        with(constrainAs) {
            start.linkTo(rdbPlan.end, margin = smallMargin)
            // Linking both top and bottom to the parent, with a wrapContent height, centers the
            // element vertically because the two links pull equally.
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            width = Dimension.wrapContent
            height = Dimension.wrapContent
        }
}
