/*
 * Constrains one child to the top of the parent, above the colDesc reference, spanning the
 * parent's full width.
 */
package com.belrozo.videobox.billing

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SubscriptionDetailScreenSubscriptionDetailScreenClosure1x1x1x2x1x1x1(
    private val colDesc: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            bottom.linkTo(colDesc.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // fillToConstraints stretches the width between the start and end links. With
            // wrapContent height and both vertical links, the child sits in the space between the
            // parent's top and colDesc's top.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
