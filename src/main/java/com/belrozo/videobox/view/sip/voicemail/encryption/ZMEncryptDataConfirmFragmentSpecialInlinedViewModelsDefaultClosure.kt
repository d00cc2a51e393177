/*
 * Returns the same Fragment on every call, as a no-argument function wherever a producer of that
 * fragment is expected.
 */
package com.belrozo.videobox.view.sip.voicemail.encryption

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ZMEncryptDataConfirmFragmentSpecialInlinedViewModelsDefaultClosure(
    private val fragment: Fragment

) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
