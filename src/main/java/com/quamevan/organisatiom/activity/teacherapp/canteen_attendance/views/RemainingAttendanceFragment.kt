/*
 * Narrows the activity-scoped CanteenViewModel's not-yet-scanned users to the active tab and that
 * tab's selected meal plan, so this page shares state with the other pages of the activity and
 * redraws whenever any of the four flows changes.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.ViewPagerFragments
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.viewmodels.CanteenViewModel
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views.adapter.UserRecyclerViewAdapter
import com.quamevan.organisatiom.activity.teacherapp.databinding.FragmentCanteenBottomSheetBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/**
 * Bottom sheet page listing who has not had the selected meal yet: students or staff, following
 * the tab shown above.
 */
class RemainingAttendanceFragment : Fragment() {
    private lateinit var binding: FragmentCanteenBottomSheetBinding
    private val viewModel: CanteenViewModel by activityViewModels()
    private val adapter = UserRecyclerViewAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCanteenBottomSheetBinding.inflate(inflater, container, false)
        binding.rvUserList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.rvUserList.adapter = adapter
        // The bottom-sheet layout carries an upload button that stays hidden on this page.
        binding.btnUploadRecord.visibility = View.GONE

        // Collection is suspended while the view is below STARTED and resumes with the latest
        // values.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // combine emits only once every flow has a value; these are all StateFlows with a
            // value from the start, so the list fills on the first start.
            combine(
                viewModel.remainingListFlow, viewModel.activeFragment,
                viewModel.selectedStudentMealPlan, viewModel.selectedStaffMealPlan
            ) { remaining, active, studentPlan, staffPlan ->
                val staff = active == ViewPagerFragments.Staff
                val plan = if (staff) staffPlan else studentPlan
                // For example, on the Staff tab with staff plan "3", only users with is_teacher
                // true and mealId "3" are kept.
                remaining.filter { it.is_teacher == staff && it.mealId == plan }
            }.collectLatest {
                // The count shown is of the filtered list, not of all remaining users.
                binding.tvMessage.text = getString(R.string.remaining_attendance_count, it.size)
                adapter.setUserList(it)
            }
        }
        return binding.root
    }
}
