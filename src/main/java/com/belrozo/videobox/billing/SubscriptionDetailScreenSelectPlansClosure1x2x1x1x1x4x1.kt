/*
 * Places a wrapped-size element at the parent's end edge, inset by normalMargin, and centers it
 * vertically by linking its top and bottom to the parent.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/** Pinned to the end edge with wrapped size. */
internal class SubscriptionDetailScreenSelectPlansClosure1x2x1x1x1x4x1(
    private val normalMargin: Dp,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) =
        with(constrainAs) {
            end.linkTo(parent.end, margin = normalMargin)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            // There is no start link, so the wrapped width extends toward the start from the end
            // anchor.
            width = Dimension.wrapContent
            height = Dimension.wrapContent
        }
}
