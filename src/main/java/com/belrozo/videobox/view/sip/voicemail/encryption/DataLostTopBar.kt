/*
 * Shows a top bar for a data-lost confirmation screen. It inflates its layout into itself, wires a
 * cancel and a confirm button, and follows the view model's review-loading state. Construction
 * runs inflation, then view lookup, then observer registration, so every lateinit field is set
 * before the observer can read it. Confirm sends the current request's data to one of two
 * view-model confirm calls, chosen by fromType. Cancel closes confirmFragment.
 */
package com.belrozo.videobox.view.sip.voicemail.encryption

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import us.zoom.core.helper.ZMLog
import us.zoom.proguard.EncryptDataRequests
import us.zoom.proguard.UpdateAlertView
import us.zoom.proguard.ViewLoadingHelper
import us.zoom.proguard.EncryptDataViewModel
import us.zoom.videomeetings.R

class DataLostTopBar(
    context: Context,
    override val confirmFragment: ZMEncryptDataConfirmFragment,
    override val viewModel: EncryptDataViewModel,
    val fromType: DataLostFromType,
) : FrameLayout(context), UpdateAlertView, View.OnClickListener {

    private lateinit var cancelButton: Button
    private lateinit var confirmButton: Button
    private lateinit var loadingImage: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.zm_encrypt_data_data_lost_top_bar, this)
        initViews()
    }

    private fun initViews() {
        cancelButton = findViewById(R.id.btnCancel)
        cancelButton.setOnClickListener(this)
        confirmButton = findViewById(R.id.btnConfirm)
        confirmButton.setOnClickListener(this)
        loadingImage = findViewById(R.id.ivReviewLoading)
        observeViewModel()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnConfirm -> {
                // If the current request is null or is not a DataLostRequest, the click ends with
                // no action. A tap that lands after the request has changed therefore does
                // nothing.
                val currentRequest = viewModel.getCurrentRequest() as? EncryptDataRequests.DataLostRequest ?: return
                when (fromType) {
                    // Both branches pass the same request data with true as the second argument.
                    // Only the view-model method differs between them.
                    DataLostFromType.ACTIVITY -> viewModel.confirmDataLostFromActivity(currentRequest.getRequestData(), true)
                    DataLostFromType.REVIEW -> viewModel.confirmDataLostFromReview(currentRequest.getRequestData(), true)
                    else -> ZMLog.e(TAG, "something is wrong, bad fromType: $fromType")
                }
            }

            R.id.btnCancel -> confirmFragment.finishSafely()
        }
    }

    private fun observeViewModel() {
        // While review loading is true, cancel is disabled and the loading animation takes
        // confirm's place. INVISIBLE, unlike GONE, keeps confirm's layout space, so the bar does
        // not shift while the animation runs.
        viewModel.getReviewLoading().observe(confirmFragment.viewLifecycleOwner) {
            cancelButton.isEnabled = !it
            if (it) {
                confirmButton.visibility = INVISIBLE
                ViewLoadingHelper.startLoading(loadingImage)
            } else {
                confirmButton.visibility = VISIBLE
                ViewLoadingHelper.stopLoading(loadingImage)
            }
        }
    }

    companion object {
        private const val TAG = "DataLostTopBar"
    }

}
