package com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.fragments

import androidx.fragment.app.Fragment

// Supplies the fragment itself as the view model store owner
class OpenTicketFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment): Function0<Fragment> {
    /**
     * Returns the same fragment on every call.
     */
    override fun invoke(): Fragment {
        return fragment

    }

}
