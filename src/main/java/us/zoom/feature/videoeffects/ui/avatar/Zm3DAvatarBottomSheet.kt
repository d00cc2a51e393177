/*
 * Shows a bottom sheet whose Compose content renders an avatar action state held in the companion
 * object rather than in fragment arguments. show stores the state and then creates the sheet and
 * shows it at once. When the view is built, the sheet reads that shared state. dismiss and
 * onDestroy both clear it. If the state is null when the view is built, the sheet gets no content
 * view.
 */
package us.zoom.feature.videoeffects.ui.avatar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import us.zoom.proguard.ConfLogger
import us.zoom.proguard.ZmAbsBottomSheet
import us.zoom.videomeetings.R

class Zm3DAvatarBottomSheet : ZmAbsBottomSheet() {

    companion object {
        private const val TAG = "Zm3DAvatarBottomSheet"

        /**
         * Shared by every instance. It is written by show, read while the view is created, and
         * cleared by dismiss and onDestroy.
         */
        private var actionState: Zm3DAvaterActionState? = null

        fun show(fragmentManager: FragmentManager, state: Zm3DAvaterActionState) {
            actionState = state
            val sheet = Zm3DAvatarBottomSheet()
            sheet.setTopbar(false)
            sheet.isCancelable = true
            // showNow commits synchronously, so the view is built while actionState still holds
            // the state passed to this call.
            sheet.showNow(fragmentManager, "Zm3DAvatarBottomSheet")
        }

        fun dismiss(fragmentManager: FragmentManager) {
            try {
                actionState = null
                // Looked up by the same tag that show uses.
                val fragment = fragmentManager.findFragmentByTag("Zm3DAvatarBottomSheet")
                if (fragment is Zm3DAvatarBottomSheet) {
                    fragment.dismiss()
                }
            } catch (e: Exception) {
                ConfLogger.logException(e)
            }
        }
    }

    override fun onGetContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // With no pending state, for example when the sheet is recreated after the state was
        // cleared, no content view is returned.
        if (actionState != null) {
            return inflater.inflate(R.layout.zm_view_compose, container, false)
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val composeView = view.findViewById<ComposeView>(R.id.composeSlot)
        if (composeView != null) {
            // The local copy gives the composition lambda a non-null value, even if the companion
            // field is cleared later.
            val state = actionState
            if (state != null) {
                // Disposes the composition when the hosting view tree's lifecycle is destroyed.
                composeView.setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                composeView.setContent {
                    AvatarActionSheet(state)
                }
            }
        }
        setDraggable(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared on destroy so that a later instance cannot render this sheet's state.
        actionState = null
    }
}
