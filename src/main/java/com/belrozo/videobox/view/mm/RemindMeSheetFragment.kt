/*
 * A bottom sheet that lists fixed reminder delays for one chat message and schedules the chosen
 * delay through the reminder repository. onCreateView inflates the binding, wires the divider and
 * cancel button, copies the arguments into companion fields and builds the preset list.
 * onViewCreated then builds the view model and closes the sheet if reminders are disabled. A row
 * click records a tracking event, then either hands off to the subclass through onReminderFinished
 * for the custom entry or converts the delay to seconds and calls setReminder. The message state
 * lives in companion fields, so every instance of the sheet shares and overwrites the same values.
 */
package com.belrozo.videobox.view.mm

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belrozo.videobox.ptapp.ZoomLogEventTracking
import java.util.ArrayList
import java.util.Calendar
import us.zoom.proguard.ChatTrackingUtils
import us.zoom.proguard.DimensionUtil
import us.zoom.proguard.MessengerInstProvider
import us.zoom.proguard.ReminderEventHelper
import us.zoom.proguard.RemindMeRepositoryProvider
import us.zoom.proguard.RemindMeSheetBinding
import us.zoom.proguard.RemindMeTimeAdapter
import us.zoom.proguard.RemindMeTimeItem
import us.zoom.proguard.RemindMeViewModel
import us.zoom.proguard.RemindMeViewModelFactory
import us.zoom.proguard.ToastUtil
import us.zoom.videomeetings.R

abstract class RemindMeSheetFragment : BottomSheetDialogFragment(), View.OnClickListener, MessengerInstProvider {
    /**
     * Assigned in onViewCreated; onClick, loadNote and scheduleReminder all read it.
     */
    private lateinit var viewModel: RemindMeViewModel
    private var _binding: RemindMeSheetBinding? = null
    private lateinit var adapter: RemindMeTimeAdapter

    /**
     * Throws if read outside the span from onCreateView to onDestroy, when _binding is null.
     */
    private val binding: RemindMeSheetBinding
        get() = _binding!!

    /**
     * Needs _binding to be set, because it attaches the adapter to the list. Missing argument keys
     * leave the strings empty, the numbers zero and the action null.
     */
    private fun loadArguments() {
        var presetList1: MutableList<RemindMeTimeItem>
        arguments?.let {
            sessionId = it.getString(ARG_SESSION_ID, "")
            messageId = it.getString(ARG_MESSAGE_ID, "")
            serverTime = it.getLong(ARG_SERVER_TIME)
            timeoutSeconds = it.getInt(ARG_TIMEOUT)
            msgFromGroup = it.getBoolean(ARG_IS_MSG_FROM_GROUP, false)
            reminderAction = it.getSerializable(ARG_REMINDER_ACTION) as Action?
        }

        presetList1 = ArrayList<RemindMeTimeItem>()
        val str1 = getString(R.string.zm_mm_reminders_me_in_thirty_minutes_285622)
        // 30 × 60 × 1000 = 1,800,000 ms.
        val cT30mins = 1800000L
        presetList1.add(RemindMeTimeItem(str1, cT30mins, 172))
        val hourDisplay = getString(R.string.zm_mm_reminders_me_in_an_hour_285622)
        val hourMillis = 3600000L
        presetList1.add(RemindMeTimeItem(hourDisplay, hourMillis, 173))
        val threeHourDisplay = getString(R.string.zm_mm_reminders_in_three_hours_285622)
        val threeHoursMillis = 10800000L
        presetList1.add(RemindMeTimeItem(threeHourDisplay, threeHoursMillis, 174))
        val tmrDisplay = getString(R.string.zm_mm_reminders_in_tomorrow_at_nine_285622)
        // Both day-based delays are measured from when the view is created, not from when a row is
        // clicked.
        val d1 = computeDelayMillis(1)
        val calcD1 = d1
        presetList1.add(RemindMeTimeItem(tmrDisplay, calcD1, 175))
        val monDisplay = getString(R.string.zm_mm_reminders_next_monday_414206)
        val d2 = computeDelayMillis(2)
        val calcD2 = d2
        presetList1.add(RemindMeTimeItem(monDisplay, calcD2, 176))
        // The custom row carries PRESET_NONE (0) as its delay, which onClick uses to tell it apart
        // from the timed presets.
        presetList1.add(RemindMeTimeItem(getString(R.string.zm_mm_reminders_custom_285622), PRESET_NONE, 177))
        adapter = RemindMeTimeAdapter(presetList1, this)
        binding.reminderTimeList.setAdapter(adapter)
    }

    private fun setupDecoration() {
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(requireContext(), R.drawable.zm_divider_line_decoration)?.also {
            dividerItemDecoration.setDrawable(it)
        }
        binding.reminderTimeList.addItemDecoration(dividerItemDecoration)
        binding.btnCancel.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        val id = view.getId()
        if (id == R.id.remind_me_time_layout) {
            // The row's tag must hold its adapter position as an Int, or the cast throws.
            val position: Int = view.getTag() as Int
            val preset: RemindMeTimeItem = adapter.getItem(position)
            // Tracking runs only when a reminder action was passed in the arguments.
            reminderAction?.let {
                val recentSession = ChatTrackingUtils.generateChatEntityInfo(messengerInst, msgFromGroup, sessionId)
                val messageByXMPP = ChatTrackingUtils.generateChatMessageEntityInfo(messengerInst, sessionId, messageId)
                when (it) {
                    RemindMeSheetFragment.Action.SET -> ChatTrackingUtils.trackSetReminder(messengerInst, ReminderEventHelper.mapEventType(preset.getEventType()), recentSession)
                    RemindMeSheetFragment.Action.EDIT -> ChatTrackingUtils.trackEditReminder(messengerInst, ReminderEventHelper.mapEventType(preset.getEventType()), recentSession, messageByXMPP)
                    RemindMeSheetFragment.Action.RESCHEDULE -> ChatTrackingUtils.trackRescheduleReminder(messengerInst, ReminderEventHelper.mapEventType(preset.getEventType()), recentSession, messageByXMPP)
                }
            }
            val selectedDelay = preset.getDelayMillis()
            // The custom row schedules nothing here; it closes the sheet and leaves the next step
            // to the subclass.
            if (selectedDelay == PRESET_NONE) {
                dismiss()
                onReminderFinished()
                return
            }
            // Uses the companion values as they stand before this click, so the argument's timeout
            // is read, not the chosen delay.
            val eventName = ReminderEventHelper.getEventLocation(viewModel.getRepository().hasReminder(sessionId, serverTime), timeoutSeconds)
            ZoomLogEventTracking.eventTrackRemindMeFixedTime(eventName, sessionId, serverTime, timeoutSeconds, preset.getEventType())

            arguments?.let {
                // Re-reads the session and server time from the arguments, overwriting the
                // companion fields.
                sessionId = it.getString(ARG_SESSION_ID).toString()
                serverTime = it.getLong(ARG_SERVER_TIME)
                // Converts to whole seconds, e.g. the three-hour row gives 10,800,000 / 1000 =
                // 10,800.
                timeoutSeconds = (selectedDelay / 1000).toInt()
                // Any nonzero result code is reported with an error toast; the sheet closes either
                // way.
                if (scheduleReminder(sessionId, serverTime, timeoutSeconds) != 0) {
                    ToastUtil.showToast(getString(R.string.zm_mm_reminders_reminder_error_285622), 1)
                }
            }
            dismiss()
            return
        }
        // Clicks from any other view are ignored.
        if (id != R.id.btnCancel) {
            return
        }
        dismiss()
    }

    abstract fun onReminderFinished()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ZMDialog_Material_Transparent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // Open the sheet fully expanded once it is shown
            setOnShowListener { dialogInterface ->
                val bottomSheetDialog = dialogInterface as BottomSheetDialog
                // The Material library's container for the sheet content; its behavior controls
                // how far the sheet opens.
                val bottomSheet = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                bottomSheet?.let {
                    BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        // Not attached here; the dialog adds the returned root itself.
        _binding = RemindMeSheetBinding.inflate(layoutInflater, viewGroup, false)
        setupDecoration()
        loadArguments()
        return binding.root
    }

    /**
     * The binding is released here, not in onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        if (DimensionUtil.isTablet(requireContext())) {
            // On tablets the sheet takes half the display width, e.g. 800 px on a 1600 px display,
            // anchored at the bottom center.
            val half = DimensionUtil.getDisplayWidth(requireContext()) / 2
            dialog?.window?.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
            dialog?.window?.setLayout(half, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val repository = RemindMeRepositoryProvider.provideRepository(messengerInst)
        val factory = RemindMeViewModelFactory(repository)
        viewModel = ViewModelProvider(this, factory).get(RemindMeViewModel::class.java)
        // When reminders are disabled, the user is told and the sheet closes right after it is
        // created.
        if (!viewModel.getRepository().isReminderEnabled()) {
            ToastUtil.showToast(resources.getString(R.string.zm_mm_reminders_disabled_285622), 1)
            dismiss()
        }
    }

    // Milliseconds from now until 9 AM tomorrow (PRESET_ONE) or 9 AM on the coming Monday (PRESET_TWO)
    private fun computeDelayMillis(offset: Int): Long {
        val now = Calendar.getInstance()
        val target = Calendar.getInstance()

        // An offset other than 1 or 2 leaves target at the current time, so the result is only the
        // few milliseconds between the two getInstance calls.
        if (offset != PRESET_ONE) {
            if (offset == PRESET_TWO) {
                // Moves to Monday within the current calendar week, whose first day depends on the
                // locale.
                target.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                // HOUR is the 12-hour field, so together with AM_PM set to AM it gives 09:00.
                target.set(Calendar.HOUR, 9)
                target.set(Calendar.MINUTE, 0)
                target.set(Calendar.SECOND, 0)
                target.set(Calendar.MILLISECOND, 0)
                target.set(Calendar.AM_PM, Calendar.AM)
                // If that Monday 09:00 has passed, e.g. on a Wednesday afternoon, a week is added.
                // The lenient Calendar carries the day over into the next month.
                if (now.getTimeInMillis() > target.getTimeInMillis()) {
                    target.set(Calendar.DAY_OF_MONTH, target.get(Calendar.DAY_OF_MONTH) + 7)
                }
            }
        } else {
            // Moves the date one day forward, rolling into the next month or year as needed. The
            // result is not checked against now.
            target.add(Calendar.DAY_OF_MONTH, 1)
            // Same 09:00 setup as the Monday branch, applied to tomorrow's date.
            target.set(Calendar.HOUR, 9)
            target.set(Calendar.MINUTE, 0)
            target.set(Calendar.SECOND, 0)
            target.set(Calendar.MILLISECOND, 0)
            target.set(Calendar.AM_PM, Calendar.AM)
        }
        // E.g. at 22:00 the tomorrow preset gives 11 hours = 39,600,000 ms.
        return target.getTimeInMillis() - now.getTimeInMillis()
    }

    private fun loadNote(sessionId: String, context: Long): String {
        val reminderInfo = viewModel.getRepository().getReminderInfo(sessionId, context)
        // Without an existing reminder the note is empty.
        return if (reminderInfo != null) reminderInfo.getNote() else ""
    }

    /**
     * Keeps any note from an existing reminder for this message and returns the repository's
     * result code, which onClick treats as success only when it is 0.
     */
    private fun scheduleReminder(sessionId: String, context: Long, interval: Int): Int {
        val noteOrEmpty = loadNote(sessionId, context)
        val periodInterval = interval
        return viewModel.getRepository().setReminder(sessionId, context, periodInterval, noteOrEmpty)
    }

    enum class Action {
        SET,
        EDIT,
        RESCHEDULE
    }

    companion object {
        /**
         * Offsets accepted by computeDelayMillis: 1 for tomorrow, 2 for next Monday. PRESET_NONE
         * is the delay value that marks the custom row.
         */
        protected const val PRESET_TWO = 2
        protected const val PRESET_ONE = 1
        protected const val PRESET_NONE = 0L
        const val ARG_IS_MSG_FROM_GROUP = "isMsgFromGroup"
        const val ARG_REMINDER_ACTION = "reminderAction"
        const val ARG_TIMEOUT = "timeout"
        const val ARG_SERVER_TIME = "server_time"
        const val ARG_MESSAGE_ID = "message_id"
        const val ARG_SESSION_ID = "session_id"
        const val TAG = "RemindMeSheetFragment"

        /**
         * Static state written by loadArguments and onClick and read by the tracking and
         * scheduling calls.
         */
        var sessionId: String = ""
        var messageId: String = ""
        var serverTime: Long = 0L
        var timeoutSeconds: Int = 0
        var msgFromGroup: Boolean = false
        var reminderAction: Action? = null
    }
}
