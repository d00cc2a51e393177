/*
 * Produces a ViewModelStore by calling the owner producer on every invoke and returning that
 * owner's store.
 */
package com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OpenTicketFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> ViewModelStoreOwner): Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }

}
