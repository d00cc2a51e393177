/*
 * Draws the subscription detail screen as a composable held in a class: the constructor captures
 * layout sizes, the UI state holder and the click callbacks, and invoke() emits them. The output
 * is a fixed header row with a back button and a centered title, followed by a vertically
 * scrollable area. The ConstraintLayout body of that area is delegated to a second closure class,
 * which receives the scope, margins, state, screen height, content height and callbacks unchanged.
 * Nothing is kept between calls, since every value comes from the constructor or from composition
 * locals.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

/**
 * Every field is read only inside invoke(). headerHeight sets both the header row height and the
 * title's end padding, and onBackPressed is wired to the back button. All the other fields are
 * forwarded to the inner closure without being read here.
 */
internal class SubscriptionDetailScreenSubscriptionDetailScreenClosure1x1(
    private val headerHeight: Dp,
    private val onBackPressed: () -> Unit,
    private val dirty: Int,
    private val bigMargin24dp: Dp,
    private val bigMargin: Dp,
    private val normalMargin: Dp,
    private val onUiStateChanged: State<SubscriptionUiState>,
    private val onCallApi: () -> Unit,
    private val modifier: Modifier,
    private val onMonthlyClicked: () -> Unit,
    private val onAnnualClicked: () -> Unit,
    private val onSubscribeClicked: () -> Unit
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(headerHeight)
                    .background(color = colorResource(id = R.color.zm_v1_gray_F500)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                IconButton(onClick = onBackPressed) {
                    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                }
                // The end padding of headerHeight leaves that much empty space at the right edge,
                // so the title is centered in the width left after the back button and that strip,
                // rather than across all of it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = headerHeight,
                            bottom = 0.dp,
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = stringResource(id = R.string.zm_subscription_title_378649),
                        color = colorResource(id = R.color.zm_v1_white),
                        fontSize = 18.sp,
                        style = MaterialTheme.typography.titleLarge
                    )
                }
            }

            // verticalScroll measures its child with an unbounded maximum height, so the
            // ConstraintLayout below is given a fixed 780 dp height. If the space left under the
            // header is, say, 600 dp, the other 180 dp becomes scroll range.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
            ) {
                // Screen height comes from the current configuration and is passed down next to
                // contentHeight. Because it is read through a composition local, a configuration
                // change recomposes this block with the new value.
                val screenHeightDp = LocalConfiguration.current.screenHeightDp
                val contentHeight = 780
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(contentHeight.dp)
                ) {
                    // this is the ConstraintLayoutScope, which the inner closure needs to create
                    // and place constraint references. The trailing () invokes the constructed
                    // object at once, so its content is emitted inside this layout.
                    SubscriptionDetailScreenSubscriptionDetailScreenInvokeLambdaLambdaInlinedConstraintLayoutClosure1x1x17x16x2(
                        this,
                        bigMargin24dp,
                        bigMargin,
                        normalMargin,
                        onUiStateChanged,
                        screenHeightDp,
                        contentHeight,
                        onCallApi,
                        dirty,
                        modifier,
                        onMonthlyClicked,
                        onAnnualClicked,
                        onSubscribeClicked
                    )()
                }
            }
        }
    }
}
