/*
 * Base fragment that shows video-effect items in a vertical grid and refreshes them shortly after
 * every resume. onCreateView inflates the shared binding, and onViewCreated sets a grid layout
 * manager whose column count depends on screen orientation. Each onResume starts a delayed job
 * that rebinds the adapter, and onPause cancels any job still waiting. Subclasses provide the name
 * that prefixes every lifecycle log line.
 */
package us.zoom.feature.videoeffects.ui

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import us.zoom.core.helper.ZMLog
import us.zoom.proguard.DimensionUtil
import us.zoom.proguard.ZmBaseFragment
import us.zoom.proguard.ZmVideoEffectsFragmentBinding

abstract class ZmAbsVideoEffectsFragment : ZmBaseFragment() {

    companion object {
        private const val logTag = "ZmAbsVideoEffectsFragment"
        // portrait columns
        private const val portraitColumns = 3

        // landscape columns
        private const val landscapeColumns = 4
        /**
         * Wait of 100 ms between a resume and the adapter refresh it triggers.
         */
        private const val refreshDelayMs = 100L
    }

    /**
     * Holds the one pending refresh, so a later resume or a pause can cancel it.
     */
    private var delayRefreshJob: Job? = null
    /**
     * Set in onCreateView; reading it earlier, for example from refreshItems before the view
     * exists, throws UninitializedPropertyAccessException.
     */
    protected lateinit var binding: ZmVideoEffectsFragmentBinding

    protected abstract fun getFragmentName(): String

    // Refreshes the items a short time after resuming; a pending refresh is cancelled on pause.
    private fun delayRefreshWhenResume() {
        ZMLog.d(
            logTag,
            "${getFragmentName()}: delayRefreshWhenResume() called, " +
                "delay time is ${refreshDelayMs}ms"
        )
        // Cancelling the earlier job first means repeated resumes leave at most one refresh
        // pending.
        delayRefreshJob?.cancel()
        // Because the job runs in lifecycleScope, destroying the fragment also cancels it.
        delayRefreshJob = lifecycleScope.launch {
            // When onPause cancels the job, delay throws CancellationException, which is an
            // Exception, so the job returns without refreshing.
            try {
                delay(refreshDelayMs)
            } catch (e: Exception) {
                ZMLog.d(logTag, "${getFragmentName()}: delayRefreshWhenResume exception catched: $e")
                return@launch
            }
            refreshItems()
        }
    }

    fun refreshItems() {
        ZMLog.d(logTag, "${getFragmentName()}: refreshItems() called")
        // A refresh that runs after the fragment has left the resumed state does nothing.
        if (isResumed) {
            // With no adapter set yet, the call is a no-op.
            binding.recyclerView.adapter?.let {
                it.notifyDataSetChanged()
            }
        }
    }

    override fun onAttach(context: Context) {
        ZMLog.d(logTag, "${getFragmentName()}: onAttach() called")
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ZMLog.d(logTag, "${getFragmentName()}: onCreate() called")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        ZMLog.d(logTag, "${getFragmentName()}: onCreateView() called")
        binding = ZmVideoEffectsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        ZMLog.d(logTag, "${getFragmentName()}: onDestroy() called")
        super.onDestroy()
    }

    override fun onDestroyView() {
        ZMLog.d(logTag, "${getFragmentName()}: onDestroyView() called")
        super.onDestroyView()
    }

    override fun onDetach() {
        ZMLog.d(logTag, "${getFragmentName()}: onDetach() called")
        super.onDetach()
    }

    override fun onPause() {
        ZMLog.d(logTag, "${getFragmentName()}: onPause() called")
        // Cancelling before super.onPause stops a pending refresh from firing once paused.
        delayRefreshJob?.cancel()
        super.onPause()
    }

    override fun onResume() {
        ZMLog.d(logTag, "${getFragmentName()}: onResume() called")
        super.onResume()
        delayRefreshWhenResume()
    }

    override fun onStart() {
        ZMLog.d(logTag, "${getFragmentName()}: onStart() called")
        super.onStart()
    }

    override fun onStop() {
        ZMLog.d(logTag, "${getFragmentName()}: onStop() called")
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ZMLog.d(logTag, "${getFragmentName()}: onViewCreated() called")
        // If no screen size comes back, Point() gives 0x0, and 0 >= 0 picks the landscape column
        // count.
        val size = DimensionUtil.getScreenSize(view.context) ?: Point()
        // For example, a 1080x2340 screen gives 3 columns and a 2340x1080 screen gives 4.
        val spanCount = if (size.x >= size.y) landscapeColumns else portraitColumns
        val layoutManager = GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
    }
}
