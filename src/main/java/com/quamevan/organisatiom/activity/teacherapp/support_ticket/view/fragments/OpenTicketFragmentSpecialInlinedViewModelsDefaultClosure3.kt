/*
 * Chooses a ViewModel factory. It uses the owner's default factory when the owner provides one and
 * otherwise falls back to the fragment's default factory.
 */
package com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// Uses the owner's default factory, falling back to the fragment's
class OpenTicketFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerProducer: () -> ViewModelStoreOwner, private val fragment: Fragment): Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer()
        // as? returns null for an owner that does not implement
        // HasDefaultViewModelProviderFactory, and that null triggers the fallback.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }

}
