/*
 * Handles the create-ticket result delivered to it as a nullable Resource. On Success it dismisses
 * the progress dialog, shows a success toast and has the fragment clear its inputs. On Error it
 * dismisses the dialog and shows the server's message as a warning.
 */
package com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.fragments

import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.model.CreateAndUpdateSupportTicketDTO
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog

// Reacts to the result of creating a support ticket
internal class OpenTicketFragmentOpenTicketClosure(
    private val sweetAlertDialog: SweetAlertDialog,
    private val fragment: OpenTicketFragment
) :
    (Resource<CreateAndUpdateSupportTicketDTO>?) -> Unit {
    override fun invoke(resource: Resource<CreateAndUpdateSupportTicketDTO>?) {
            // Loading and null both fall into the empty else branch, so the dialog stays open
            // until a Success or Error arrives.
            when(resource){
                is Resource.Success -> {
                    sweetAlertDialog.dismiss()
                    Util.CustomToast.show(
                        fragment.getString(R.string.ticket_created_successfully),
                        Util.CustomToast.SUCCESS
                    )
                    fragment.clearAllEdittext()
                }
                is Resource.Error -> {
                    sweetAlertDialog.dismiss()
                    Util.CustomToast.show(resource.message, Util.CustomToast.WARNING)
                }
                else -> {

                }
            }
    }

}
