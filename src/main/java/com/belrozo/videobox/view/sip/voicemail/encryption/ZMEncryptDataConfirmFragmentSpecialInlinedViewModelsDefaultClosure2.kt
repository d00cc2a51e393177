/*
 * Gets a ViewModelStore lazily from whatever owner the supplied producer returns.
 */
package com.belrozo.videobox.view.sip.voicemail.encryption

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ZMEncryptDataConfirmFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: Function0<ViewModelStoreOwner>

) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * The producer runs on each invoke, so the store comes from the owner it returns at that
     * moment.
     */
    override fun invoke(): ViewModelStore = ownerProducer.invoke().viewModelStore
}
