/*
 * Reacts to the end of an S3 upload for chat attachments. On completion it collects each file's
 * public URL, logs them, closes the progress dialog and sends one chat message whose content is
 * the URLs as a JSON array. On failure it closes the dialog and shows a warning toast.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.view.ui

import com.google.gson.Gson
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.S3FileUpload
import com.quamevan.organisatiom.activity.teacherapp.amazon.S3SignedUrlModel
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog

class ChatScreenActivityUploadImageToS3Closure internal constructor(
    private val sweetAlertDialog: SweetAlertDialog,
    private val activity: ChatScreenActivity
) : S3FileUpload.AssignmentFilesUploadedListener {
    override fun onUploadComplete(s3SignedUrlModels: List<S3SignedUrlModel>) {
        // The URLs keep the order of the signed-URL models they come from.
        val listUrl = s3SignedUrlModels.map { it.public_url }
        for (i in listUrl) {
            Util.showDebug(i)
        }
        sweetAlertDialog.dismissWithAnimation()
        // Gson serialises the list as a JSON string array, so two URLs u1 and u2 become
        // ["u1","u2"], and an empty list becomes [].
        val attachments = Gson().toJson(ArrayList(listUrl))
        activity.sendMessage(attachments)
    }

    /**
     * The progress dialog is dismissed on error.
     */
    override fun onUploadError() {
        sweetAlertDialog.dismissWithAnimation()
        Util.CustomToast.show(activity.getString(R.string.upload_err), Util.CustomToast.WARNING)
    }
}
