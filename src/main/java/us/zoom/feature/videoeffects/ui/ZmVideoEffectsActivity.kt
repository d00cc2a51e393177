/*
 * Full-screen activity that shows a live camera preview together with video-effect controls. When
 * the conference status is unavailable, onCreate finishes at once. Otherwise it gets the view
 * model from the effects service's factory, inflates the views, and observes the effects and
 * UI-state LiveData. Each resume checks camera permission. The first time it is missing, the
 * activity asks for it. After that, it shows an unable-access dialog instead. When the permission
 * is held, the preview starts. The preview stops on pause and is released on close or destroy.
 * Render status changes to Running or Released push the preview's render info to the view model.
 */
package us.zoom.feature.videoeffects.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.view.video.VideoRenderer
import us.zoom.common.render.RenderStatus
import us.zoom.common.render.views.ZmAbsRenderView
import us.zoom.core.helper.ZMLog
import us.zoom.feature.videoeffects.data.ZmVideoEffectsServiceImpl
import us.zoom.libtools.utils.ZmOsUtils
import us.zoom.module.api.meeting.IZmMeetingService
import us.zoom.proguard.ActivityNavigator
import us.zoom.proguard.ConfStatusHelper
import us.zoom.proguard.DimensionUtil
import us.zoom.proguard.RenderInfoHelper
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.ZmVideoEffectsActivityBinding
import us.zoom.proguard.ZmVideoEffectsChange
import us.zoom.proguard.ZmVideoEffectsUiState
import us.zoom.proguard.ZmVideoEffectsViewModel
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R

class ZmVideoEffectsActivity : ZMActivity() {

    companion object {
        private const val logTag = "ZmVideoEffectsActivity"
        /**
         * Corner radius in dp, converted to pixels in initViews.
         */
        private const val previewRoundRadius = 10f

        /**
         * Any exception thrown while navigating is logged and swallowed, so callers never see a
         * failure.
         */
        fun start(context: Context) {
            try {
                val intent = Intent(context, ZmVideoEffectsActivity::class.java)
                ActivityNavigator.navigate(context, intent)
            } catch (e: Exception) {
                ZMLog.e(logTag, "show: $e")
            }
        }
    }

    private lateinit var binding: ZmVideoEffectsActivityBinding
    private lateinit var viewModel: ZmVideoEffectsViewModel
    /**
     * Limits the system permission request to once per activity instance. The flag is not saved in
     * the instance state, so a recreated activity asks again.
     */
    private var permissionRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ZMLog.d(logTag, "onCreate() called")

        disableFinishActivityByGesture(true)
        // SCREEN_ORIENTATION_SENSOR lets the preview rotate with the device.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

        // Calling finish inside onCreate skips onStart, onResume and onPause and goes straight to
        // onDestroy, so binding and viewModel stay uninitialized.
        if (!ConfStatusHelper.getInstance().isAvailable) {
            finish()
            return
        }
        window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
        // Scoped to this activity, so the view model outlives configuration changes.
        viewModel = ViewModelProvider(
            this,
            ZmVideoEffectsServiceImpl.getInstance().getVideoEffectsDiContainer().viewModelFactory
        )[ZmVideoEffectsViewModel::class.java]
        // Seeds camera availability from the permission state before any view exists.
        viewModel.setCameraAvailable(hasCameraPermission())
        // The views must be inflated before observing starts, because the observers write to
        // binding.
        initViews()
        observeViewModel()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permissions and grant results are paired by index. getOrNull covers a grant array
        // shorter than the permission array, which is empty when the request is interrupted.
        for (i in permissions.indices) {
            val permission = permissions[i]
            if ("android.permission.CAMERA" == permission) {
                grantResults.getOrNull(i)?.let {
                    if (it == PackageManager.PERMISSION_GRANTED) {
                        // Only a CAMERA grant for request code 2000 is reported. A denial changes
                        // nothing here, and the next resume takes the dialog branch.
                        if (requestCode == 2000) {
                            viewModel.setPermissionGranted(true)
                        }
                    }
                }
            }
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.zm_shrink_in, R.anim.zm_shrink_out)
    }

    override fun onResume() {
        super.onResume()
        // Checking on every resume means a permission granted in system settings starts the
        // preview on return.
        checkCameraPermission()
    }

    private fun checkCameraPermission() {
        if (!hasCameraPermission()) {
            if (!permissionRequested) {
                zm_requestPermissions(
                    arrayOf("android.permission.CAMERA"),
                    2000
                )
                permissionRequested = true
            } else {
                ServiceLocator.getInstance()
                    .getService<IZmMeetingService>(IZmMeetingService::class.java)
                    ?.showPermissionUnableAccessDialog(
                        supportFragmentManager,
                        "android.permission.CAMERA"
                    )
            }
        } else {
            binding.previewView.startRunning(RenderInfoHelper.createDefault())
        }
    }

    private fun hasCameraPermission(): Boolean {
        // Below API 23, permissions are granted at install time, so none is checked at runtime.
        if (!ZmOsUtils.isAtLeastM()) {
            return true
        }
        return checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
    }

    private fun initViews() {
        binding = ZmVideoEffectsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Stays hidden until a UI state marks switching the camera as visible.
        binding.switchCameraButton.visibility = View.GONE
        binding.closeButton.setOnClickListener(this::onCloseClicked)
        binding.switchCameraButton.setOnClickListener(this::onSwitchCameraClicked)
        binding.previewView.setRoundRadius(DimensionUtil.dpToPx(this, previewRoundRadius))
        binding.previewView.setBackgroundColor(resources.getColor(R.color.zm_v1_gray_2150))
        binding.previewView.addOnRenderStatusChangedListener(object : ZmAbsRenderView.OnRenderStatusChangedListener {
            override fun onStatusChanged(oldStatus: RenderStatus, newStatus: RenderStatus) {
                // Only the Running and Released transitions forward render info. Every other
                // status is ignored.
                if (newStatus == RenderStatus.Running || newStatus == RenderStatus.Released) {
                    onRenderStatusChanged()
                }
            }
        })
        binding.previewView.init(this, VideoRenderer.Type.VEPreview, true, true)
        binding.bottomView.setOnSettingClickListener(object : ZmVideoEffectsBottomView.OnSettingClickListener {
            override fun onFeatureClick(feature: ZmVideoEffectsFeature) {
                viewModel.selectFeature(feature)
            }

            override fun onSettingClick() {
                viewModel.openSettings()
                // Opening settings is followed by handing the preview's current render info to the
                // view model through setRenderInfo.
                applyRenderInfo()
            }
        })
        binding.bottomView.setOnEditModeChangeListener(object : ZmVideoEffectsBottomView.OnEditModeChangeListener {
            override fun onEditModeChanged(isNowInEditMode: Boolean) {
                viewModel.setEditMode(isNowInEditMode)
            }
        })
    }

    private fun observeViewModel() {
        viewModel.effects.observe(this, this::onEffectsChanged)
        viewModel.uiState.observe(this, this::onStateChanged)
    }

    private fun onRenderStatusChanged() {
        // Uses the view model's applyRenderInfo, which is a different call from the setRenderInfo
        // used after a settings click.
        viewModel.applyRenderInfo(binding.previewView.renderInfo)
    }

    override fun onPause() {
        super.onPause()
        // On resume, checkCameraPermission restarts the preview if the permission is still held.
        binding.previewView.stopRunning()
    }

    override fun onDestroy() {
        // Views are not set up when onCreate finished early.
        if (::binding.isInitialized) {
            releasePreview()
        }
        super.onDestroy()
    }

    private fun releasePreview() {
        binding.previewView.release()
        // Removing the listeners after release keeps later status changes from reaching the view
        // model.
        binding.previewView.removeAllOnRenderStatusChangedListener()
        viewModel.setRefreshDelay(0)
    }

    private fun onCloseClicked(v: View) {
        ZMLog.d(logTag, "onClickClose() called")
        releasePreview()
        finish()
    }

    private fun onSwitchCameraClicked(v: View) {
        ZMLog.d(logTag, "onClickSwitchCamera() called")
        // The preview is stopped while the camera switches and then restarted with default render
        // info.
        binding.previewView.stopRunning()
        viewModel.switchCamera()
        binding.previewView.startRunning(RenderInfoHelper.createDefault())
    }

    private fun applyRenderInfo() {
        viewModel.setRenderInfo(binding.previewView.renderInfo)
    }

    private fun onStateChanged(state: ZmVideoEffectsUiState?) {
        // A null state is ignored and leaves the buttons as they are.
        if (state == null) {
            return
        }
        binding.closeButton.visibility = if (state.isCloseVisible) View.VISIBLE else View.GONE
        binding.switchCameraButton.visibility =
            if (state.isSwitchCameraVisible) View.VISIBLE else View.GONE
        // The camera description resource from the state fills the format string's argument.
        binding.switchCameraButton.contentDescription = getString(
            R.string.zm_addr_book_item_content_desc_109011,
            getString(state.cameraDescriptionRes)
        )
    }

    private fun onEffectsChanged(effects: ZmVideoEffectsChange?) {
        // Null effects are skipped. Otherwise the bottom view applies the whole change.
        if (effects == null) {
            return
        }
        binding.bottomView.applyState(this, effects)
    }
}
