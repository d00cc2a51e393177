/*
 * Shows a top bar for revoking selected entries. The back icon closes confirmFragment, and the
 * revoke button sends the fragment's selected names to the view model. Review loading hides revoke
 * behind a loading animation and disables back. Whether revoke is enabled depends on action
 * loading together with the selection count that arrives through onSelectedCountChanged.
 * pendingCount holds that count so both sources can recompute the button's state the same way.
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

class RevokeTopBar(
    context: Context,
    override val confirmFragment: ZMEncryptDataConfirmFragment,
    override val viewModel: EncryptDataViewModel,
) : FrameLayout(context), UpdateAlertView, View.OnClickListener {

    private lateinit var backIcon: ImageView
    private lateinit var revokeButton: Button
    private lateinit var loadingImage: ImageView

    /**
     * Holds the last count reported by onSelectedCountChanged. It starts at 0, so revoke stays
     * disabled until a selection is reported.
     */
    private var pendingCount: Int = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.zm_encrypt_data_revoke_top_bar, this)
        initViews()
    }

    private fun initViews() {
        backIcon = findViewById(R.id.icBack)
        backIcon.setOnClickListener(this)
        revokeButton = findViewById(R.id.btnRevoke)
        revokeButton.setOnClickListener(this)
        loadingImage = findViewById(R.id.ivReviewLoading)
        observeViewModel()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.icBack -> confirmFragment.finishSafely()

            R.id.btnRevoke -> viewModel.revoke(confirmFragment.getSelectedNames())
        }
    }

    private fun observeViewModel() {
        viewModel.getReviewLoading().observe(confirmFragment.viewLifecycleOwner) {
            backIcon.isEnabled = !it
            if (it) {
                revokeButton.visibility = INVISIBLE
                ViewLoadingHelper.startLoading(loadingImage)
            } else {
                revokeButton.visibility = VISIBLE
                ViewLoadingHelper.stopLoading(loadingImage)
            }
        }
        viewModel.getActionLoading().observe(confirmFragment.viewLifecycleOwner) {
            updateRevokeButton(it)
        }
    }

    override fun onSelectedCountChanged(count: Int) {
        pendingCount = count
        // The current action-loading value is read again here because the count can change while
        // that state stays the same. A null value counts as not loading. For example, count 3 with
        // loading false enables revoke, and count 0 disables it.
        updateRevokeButton(viewModel.getActionLoading().value ?: false)
    }

    // Revoking needs at least one selected item and no action in progress.
    private fun updateRevokeButton(isLoading: Boolean) {
        revokeButton.isEnabled = pendingCount > 0 && !isLoading
    }
}
