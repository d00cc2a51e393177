/*
 * Draws one row of a lazy bottom-sheet action menu for the item at a given index. Each call builds
 * a clickable box that fills the width and is at least 56dp tall, with a centred, coloured label.
 * A thin divider follows the row where the index check allows. The item's label and colour
 * resources drive both the visible text and the spoken description.
 */
package us.zoom.feature.videoeffects.ui.avatar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.zoom.proguard.AvatarActionItem
import us.zoom.videomeetings.R

/**
 * Rows are read from items, while actions only decides divider placement. The state goes to every
 * row's click handler.
 */
class Zm3DAvatarBottomSheetActionMenuInvokeInlinedItemsIndexedDefaultClosure1x1x3(
    private val items: List<AvatarActionItem>,
    private val actions: List<AvatarActionItem>,
    private val state: Zm3DAvaterActionState
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items makes the list lookup throw.
        val item: AvatarActionItem = items[index]
        // The item's label is inserted as the format argument of the accessibility template.
        val contentDescription = stringResource(
            R.string.zm_accessibility_button_99142,
            stringResource(item.labelRes()),
        )
        val sizeMod = Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
        // Padding comes before clickable, so the 12dp side margins sit outside the touch region.
        val clickMod = sizeMod
            .padding(horizontal = 12.dp)
            .clickable(onClick = Zm3DAvatarBottomSheetActionMenuClosure1x1x1x1(state, item))
        // The semantics block is rebuilt only when the description text changes.
        val semantics = remember(contentDescription) {
            Zm3DAvatarBottomSheetActionMenuClosure1x1x1x2x1(contentDescription)
        }
        // The whole row is announced through its content description; the label itself is hidden.
        Box(modifier = clickMod.clearAndSetSemantics(semantics)) {
            Text(
                text = stringResource(item.labelRes()),
                modifier = Modifier
                    .align(Alignment.Center)
                    .clearAndSetSemantics(Zm3DAvatarBottomSheetActionMenuClosure1x1x1x3x1),
                color = colorResource(item.colorRes()),
                fontSize = 16.sp
            )
        }
        // With four actions, lastIndex is 3, so dividers follow rows 0 to 2 and not the last one.
        if (index < actions.lastIndex) {
            Divider(
                Modifier.padding(horizontal = 12.dp),
                0.5.dp,
                colorResource(R.color.zm_v1_white_alpha9)
            )
        }
    }
}
