/*
 * Adapts a PBXEncryptVoicemailViewHolderCreator into a plain View-to-FingerPrintViewHolder
 * function, for code that takes a lambda when building fingerprint view holders.
 */
package com.belrozo.videobox.view.sip.voicemail.encryption

import android.view.View

internal class ZMEncryptDataAdapterPBXEncryptVoicemailViewHolderCreatorViewHolderMapClosure6(private val receiver: ZMEncryptDataAdapter.PBXEncryptVoicemailViewHolderCreator): (View) -> ZMEncryptDataAdapter.FingerPrintViewHolder {
    override fun invoke(view: View): ZMEncryptDataAdapter.FingerPrintViewHolder {
        // Each call forwards the view to the stored creator and caches nothing, so every
        // invocation returns that method's own result.
        return receiver.createEncryptVoicemailFingerPrintViewHolder(view)
    }

}
