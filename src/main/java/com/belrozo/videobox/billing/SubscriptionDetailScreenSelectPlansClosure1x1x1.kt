package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Fills the space between the parent top and the subscribe button,
 * with horizontal margins on both sides.
 */
internal class SubscriptionDetailScreenSelectPlansClosure1x1x1(
    private val btnSubscribe: ConstrainedLayoutReference,
    private val normalMargin: Dp,
) : (ConstrainScope) -> Unit {
    /**
     * The top and bottom links bound this element between the parent top and the subscribe button;
     * fillToConstraints uses only the width between the margins, while height wraps content.
     */
    override fun invoke(constrainAs: ConstrainScope) =
        with(constrainAs) {
            top.linkTo(parent.top)
            bottom.linkTo(btnSubscribe.top)
            start.linkTo(parent.start, margin = normalMargin)
            end.linkTo(parent.end, margin = normalMargin)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
}
