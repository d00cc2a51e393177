/*
 * Reacts to each student list result on the group-creation screen. On success it switches between
 * the empty and data layouts, stores a new adapter on the activity, pre-selects students whose
 * parent is already in the activity's studentsAddedToTheGroup, and connects search and select-all
 * to that adapter. An error shows the empty state and loading changes nothing. The listeners read
 * activity.addStudentToGroupChatRvAdapter when they fire, so they always act on the adapter stored
 * most recently.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.view.ui

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.organisatiom.activity.teacherapp.chat.data.StudentData
import com.quamevan.organisatiom.activity.teacherapp.chat.data.StudentListResponse
import com.quamevan.organisatiom.activity.teacherapp.chat.view.adapter.AddStudentToGroupChatRvAdapter
import com.quamevan.organisatiom.activity.teacherapp.common.Resource

internal class CreateChatGroupActivityGetStudentListClosure(
    private val noStudentData: LinearLayout,
    private val dataLayout: LinearLayout,
    private val addStudents: TextView,
    private val activity: CreateChatGroupActivity,
    private val studentListToChatRv: RecyclerView,
    private val searchStudentListToAddInGroupChat: SearchView,
    private val selectAllBox: CheckBox
) :
    Function1<Resource<StudentListResponse>, Unit> {
    override fun invoke(it: Resource<StudentListResponse>) {
        when (it) {
            is Resource.Success -> {
                // The list is used in place, so the isSelected flags set below are the ones the
                // adapter shows.
                val studentListData = it.data!!.data as ArrayList<StudentData>
                // An empty list hides the data layout and the add button and shows the no-students
                // view.
                if (studentListData.size > 0) {
                    noStudentData.visibility = View.GONE
                    dataLayout.visibility = View.VISIBLE
                    addStudents.visibility = View.VISIBLE
                } else {
                    noStudentData.visibility = View.VISIBLE
                    dataLayout.visibility = View.GONE
                    addStudents.visibility = View.GONE
                }
                // A fresh adapter replaces the previous one on every success; its label joins
                // class and section, for example "5" and "A" give "5, A".
                activity.addStudentToGroupChatRvAdapter =
                    AddStudentToGroupChatRvAdapter(
                        activity.viewModel.selectedClass + ", " + activity.viewModel.selectedSection,
                        activity,
                        true
                    )

                // For example, if the group already holds "p7", every student whose
                // parents_user_id is "p7" starts checked; this runs before setStudentListData so
                // the adapter receives the flags.
                if (activity.studentsAddedToTheGroup.size > 0) {
                    for (student: StudentData in studentListData) {
                        // Mark students whose parent is already in the group
                        activity.studentsAddedToTheGroup.firstOrNull { matchesStudent ->
                            matchesStudent == student.parents_user_id
                        }.let { matchingStudent ->
                            if (matchingStudent != null) {
                                student.isSelected = true
                            }
                        }
                    }
                }
                activity.addStudentToGroupChatRvAdapter.setStudentListData(studentListData)
                studentListToChatRv.adapter = activity.addStudentToGroupChatRvAdapter

                // Submit returns false so the default handling applies, while each text change
                // filters the adapter immediately.
                searchStudentListToAddInGroupChat.setOnQueryTextListener(
                    object : SearchView.OnQueryTextListener {
                        override fun onQueryTextSubmit(query: String?): Boolean {
                            return false
                        }

                        override fun onQueryTextChange(newText: String?): Boolean {
                            activity.addStudentToGroupChatRvAdapter.filter.filter(newText)
                            return true
                        }
                    }
                )

                // Only filteredStudents are changed, so with a search active only the visible rows
                // follow the box; each one also goes through onSelectBoxCheckChanged so the
                // activity's selection stays in step.
                selectAllBox.setOnCheckedChangeListener { _, isChecked ->
                    for (item in activity.addStudentToGroupChatRvAdapter.filteredStudents) {
                        item.isSelected = isChecked
                        activity.onSelectBoxCheckChanged(isChecked, item)
                    }
                    activity.addStudentToGroupChatRvAdapter.notifyDataSetChanged()
                }

            }
            is Resource.Error -> {
                // An error shows the same empty state as an empty list.
                noStudentData.visibility = View.VISIBLE
                dataLayout.visibility = View.GONE
                addStudents.visibility = View.GONE
            }
            is Resource.Loading -> {

            }
        }
    }
}
