// Stand-in for the meeting SDK's avatar action-menu closures (1x1x1x1, 1x1x1x2x1, 1x1x1x3x1): only what the SDK sources here use, plain defaults.
package us.zoom.feature.videoeffects.ui.avatar

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import us.zoom.proguard.AvatarActionItem

internal class Zm3DAvatarBottomSheetActionMenuClosure1x1x1x1(
    private val state: Any,
    private val item: AvatarActionItem,
) : () -> Unit {
    override fun invoke() {}
}

internal class Zm3DAvatarBottomSheetActionMenuClosure1x1x1x2x1(
    private val contentDescription: String,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {}
}

internal object Zm3DAvatarBottomSheetActionMenuClosure1x1x1x3x1 : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {}
}
