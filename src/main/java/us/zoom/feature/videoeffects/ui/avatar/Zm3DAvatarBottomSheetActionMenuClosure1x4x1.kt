/*
 * Supplies a semantics block with an empty body, so it sets no properties on any receiver.
 */
package us.zoom.feature.videoeffects.ui.avatar

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object Zm3DAvatarBottomSheetActionMenuClosure1x4x1 :
    Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(clearAndSetSemantics: SemanticsPropertyReceiver) {}
}
