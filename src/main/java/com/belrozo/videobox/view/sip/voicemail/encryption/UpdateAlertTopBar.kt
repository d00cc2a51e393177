/*
 * Shows a top bar with an approve button, a "something is wrong" button and a loading indicator,
 * and keeps them in step with the view model. The constructor inflates the layout, binds the
 * views, then registers observers on the confirm fragment's view lifecycle owner. A click either
 * calls approve on the view model or, when a pending item exists, builds a report request and
 * opens the confirm fragment's report flow.
 */
package com.belrozo.videobox.view.sip.voicemail.encryption

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import us.zoom.videomeetings.R
import us.zoom.proguard.ActivityUtil
import us.zoom.proguard.EncryptDataRequests
import us.zoom.proguard.EncryptDataViewModel
import us.zoom.proguard.UpdateAlertView
import us.zoom.proguard.ViewLoadingHelper

class UpdateAlertTopBar(
    context: Context,
    override val confirmFragment: ZMEncryptDataConfirmFragment,
    override val viewModel: EncryptDataViewModel
) : FrameLayout(context), UpdateAlertView, View.OnClickListener {

    private val approveButton: Button
    private val somethingWrongButton: Button
    private val reviewLoadingView: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.zm_encrypt_data_update_alert_top_bar, this)
        approveButton = findViewById(R.id.btnApprove)
        approveButton.setOnClickListener(this)
        somethingWrongButton = findViewById(R.id.btnSomethingIsWrong)
        somethingWrongButton.setOnClickListener(this)
        reviewLoadingView = findViewById(R.id.ivReviewLoading)

        // The observers write to the bound view fields, so this must run after those fields are
        // assigned.
        initViewModel()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnApprove -> {
                viewModel.approve(null)
            }
            R.id.btnSomethingIsWrong -> {
                // With no pending item, the click does nothing.
                viewModel.getPendingItem()?.let {
                    val request = EncryptDataRequests.ReportRequest(viewModel.getReportSource(), it)
                    // On tablets the request opens through launchInParent; on other devices it
                    // opens through launch.
                    if (ActivityUtil.isTablet(context)) {
                        ZMEncryptDataConfirmFragment.launchInParent(confirmFragment, request)
                    } else {
                        ZMEncryptDataConfirmFragment.launch(confirmFragment, request)
                    }
                }
            }
        }
    }

    private fun initViewModel() {
        viewModel.getLoading().observe(confirmFragment.viewLifecycleOwner) { loading ->
                somethingWrongButton.isEnabled = !loading
                if (loading) {
                    // INVISIBLE keeps the button's space in the layout while the indicator spins.
                    approveButton.visibility = View.INVISIBLE
                    ViewLoadingHelper.startLoading(reviewLoadingView)
                } else {
                    approveButton.visibility = View.VISIBLE
                    ViewLoadingHelper.stopLoading(reviewLoadingView)
                }
            }

        // This observer and the loading observer both set somethingWrongButton.isEnabled, so
        // whichever emits last decides its state.
        viewModel.getActionsDisabled().observe(confirmFragment.viewLifecycleOwner) { disabled ->
            approveButton.isEnabled = !disabled
            somethingWrongButton.isEnabled = !disabled
        }

        viewModel.getHasCanRevoked().observe(confirmFragment.viewLifecycleOwner) { hasCanRevoked ->
            somethingWrongButton.visibility = if (hasCanRevoked) View.VISIBLE else View.GONE
        }
    }
}
