/*
 * Anchors an element to the parent's bottom and stretches it across the width between normalMargin
 * insets on both sides.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/** Anchored to the bottom, filling the width between the margins. */
internal class SubscriptionDetailScreenSelectPlansClosure1x2x1x1x1x6x1(
    private val normalMargin: Dp,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) =
        with(constrainAs) {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start, margin = normalMargin)
            end.linkTo(parent.end, margin = normalMargin)
            width = Dimension.fillToConstraints
            // With no top link, the wrapped height extends upward from the bottom edge. For
            // example, a 360dp-wide parent with 16dp margins yields a 328dp-wide element.
            height = Dimension.wrapContent
        }
}
