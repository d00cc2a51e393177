/*
 * Chooses the ViewModelProvider.Factory for a view-model lookup, preferring the factory of a
 * producer-supplied owner and otherwise using the fragment's own default.
 */
package com.belrozo.videobox.view.sip.voicemail.encryption

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ZMEncryptDataConfirmFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val ownerProducer: Function0<ViewModelStoreOwner>,
    private val fragment: Fragment

) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    /**
     * If the produced owner does not implement HasDefaultViewModelProviderFactory, the safe cast
     * gives null and the fragment's factory is returned instead.
     */
    override fun invoke(): ViewModelProvider.Factory = (ownerProducer.invoke() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
