// Stand-in for the meeting SDK's UpdateAlertView: only what the SDK sources here use, plain defaults.
package us.zoom.proguard

import com.belrozo.videobox.view.sip.voicemail.encryption.ZMEncryptDataConfirmFragment

interface UpdateAlertView {
    val confirmFragment: ZMEncryptDataConfirmFragment
    val viewModel: EncryptDataViewModel
    fun onSelectedCountChanged(count: Int) {}
}
