/*
 * Adds no behavior and passes both arguments straight to AudioMeetingShortcutsControl.
 */
package com.belrozo.videobox.view.adapter.composeBox.ops.impl

import us.zoom.proguard.NavContext
import us.zoom.proguard.ZoomInstance

class AudioMeetingShortcutsImpl(private val inst: ZoomInstance, private val navContext: NavContext) : AudioMeetingShortcutsControl(inst, navContext)
