// Stand-in for the meeting SDK's AvatarActionSheet: only what the SDK sources here use, plain defaults.
package us.zoom.feature.videoeffects.ui.avatar

import androidx.compose.runtime.Composable

@Composable
fun AvatarActionSheet(state: Any) {}
