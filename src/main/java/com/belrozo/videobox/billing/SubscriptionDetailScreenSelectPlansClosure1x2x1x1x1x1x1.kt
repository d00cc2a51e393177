/*
 * Constrains an element to a strip at the parent's start edge, spanning the parent's full height,
 * with a width equal to its start inset.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/** Pinned at the start edge with a fixed width and full height. */
internal class SubscriptionDetailScreenSelectPlansClosure1x2x1x1x1x1x1(
    private val normalMargin: Dp,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) =
        with(constrainAs) {
            start.linkTo(parent.start, margin = normalMargin)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            width = Dimension.value(normalMargin)
            // fillToConstraints stretches the height between parent top and bottom. For example,
            // normalMargin of 16.dp gives a 16dp-wide strip placed 16dp from the start.
            height = Dimension.fillToConstraints
        }
}
