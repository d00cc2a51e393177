/*
 * Shows a single-button top bar for a first sign-in acknowledgement. It inflates its layout and
 * wires the okay button to the view model's confirmFirstSignIn. While review loading is true, a
 * loading animation replaces that button. Views are looked up before the observer is registered,
 * so the observer never reads an unassigned lateinit field.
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

class FirstSignInTopBar(
    context: Context,
    override val confirmFragment: ZMEncryptDataConfirmFragment,
    override val viewModel: EncryptDataViewModel,
) : FrameLayout(context), UpdateAlertView, View.OnClickListener {

    private lateinit var okayButton: Button
    private lateinit var loadingImage: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.zm_encrypt_data_first_sign_in_top_bar, this)
        initViews()
    }

    private fun initViews() {
        okayButton = findViewById(R.id.btnOkay)
        okayButton.setOnClickListener(this)
        loadingImage = findViewById(R.id.ivReviewLoading)
        observeViewModel()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnOkay -> {
                viewModel.confirmFirstSignIn()
            }
        }
    }

    private fun observeViewModel() {
        // This bar has no dismiss control to disable, so the observer only hides okay. INVISIBLE
        // keeps okay's layout space while the animation runs.
        viewModel.getReviewLoading().observe(confirmFragment.viewLifecycleOwner) {
            if (it) {
                okayButton.visibility = INVISIBLE
                ViewLoadingHelper.startLoading(loadingImage)
            } else {
                okayButton.visibility = VISIBLE
                ViewLoadingHelper.stopLoading(loadingImage)
            }
        }
    }
}
