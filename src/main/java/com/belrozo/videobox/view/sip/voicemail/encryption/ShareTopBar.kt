/*
 * Shows a top bar for approving a share. Cancel closes confirmFragment, and approve calls the view
 * model's approveShare. The bar observes two view-model states, review loading and action loading,
 * on the fragment's view lifecycle. Each state controls the approve button in a different way.
 * Views are bound before observation starts, so the observers always find their lateinit fields
 * assigned.
 */
package com.belrozo.videobox.view.sip.voicemail.encryption

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import us.zoom.proguard.UpdateAlertView
import us.zoom.proguard.ViewLoadingHelper
import us.zoom.proguard.EncryptDataViewModel
import us.zoom.videomeetings.R

class ShareTopBar(
    context: Context,
    override val confirmFragment: ZMEncryptDataConfirmFragment,
    override val viewModel: EncryptDataViewModel,
) : FrameLayout(context), UpdateAlertView, View.OnClickListener {

    private lateinit var cancelButton: Button
    private lateinit var approveButton: Button
    private lateinit var loadingImage: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.zm_encrypt_data_share_top_bar, this)
        initViews()
    }

    private fun initViews() {
        cancelButton = findViewById(R.id.btnCancel)
        cancelButton.setOnClickListener(this)
        approveButton = findViewById(R.id.btnApprove)
        approveButton.setOnClickListener(this)
        loadingImage = findViewById(R.id.ivReviewLoading)
        observeViewModel()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnCancel -> confirmFragment.finishSafely()

            R.id.btnApprove -> viewModel.approveShare()
        }
    }

    private fun observeViewModel() {
        // Review loading hides approve behind the loading animation and disables cancel. While a
        // review is loading, the user can neither approve nor dismiss.
        viewModel.getReviewLoading().observe(confirmFragment.viewLifecycleOwner) {
            cancelButton.isEnabled = !it
            if (it) {
                approveButton.visibility = INVISIBLE
                ViewLoadingHelper.startLoading(loadingImage)
            } else {
                approveButton.visibility = VISIBLE
                ViewLoadingHelper.stopLoading(loadingImage)
            }
        }
        // Action loading only changes whether approve is enabled, not whether it is visible.
        // Approve stays on screen but cannot be pressed again while the action is loading.
        viewModel.getActionLoading().observe(confirmFragment.viewLifecycleOwner) {
            approveButton.isEnabled = !it
        }
    }
}
