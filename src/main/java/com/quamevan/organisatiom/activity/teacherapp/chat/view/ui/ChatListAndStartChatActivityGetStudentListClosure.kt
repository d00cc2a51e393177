/*
 * Turns the student-list result into screen state. On success it shows either the list or the
 * empty-state layout, builds a new adapter labelled with the activity's selected class and
 * section, and routes search-box text to that adapter's filter. On error it shows only the
 * empty-state layout, and a loading result leaves the views as they are.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.view.ui

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.organisatiom.activity.teacherapp.chat.data.StudentData
import com.quamevan.organisatiom.activity.teacherapp.chat.data.StudentListResponse
import com.quamevan.organisatiom.activity.teacherapp.chat.view.adapter.AddStudentToGroupChatRvAdapter
import com.quamevan.organisatiom.activity.teacherapp.common.Resource

internal class ChatListAndStartChatActivityGetStudentListClosure(
    private val noStudentData: LinearLayout,
    private val dataLayout: LinearLayout,
    private val studentListRecyclerView: RecyclerView,
    private val activity: ChatListAndStartChatActivity,
    private val searchStudentList: SearchView
) : (Resource<StudentListResponse>) -> Unit {

    override fun invoke(resource: Resource<StudentListResponse>) {
        if (resource is Resource.Success) {
            // The `!!` throws if a success carries no body, and the cast expects the payload to be
            // an ArrayList of StudentData.
            val list = resource.data!!.data as ArrayList<StudentData>
            // With a size of 0 the empty-state layout is shown, but the adapter is still attached
            // below, so it holds an empty list.
            if (list.size > 0) {
                noStudentData.visibility = View.GONE
                dataLayout.visibility = View.VISIBLE
            } else {
                noStudentData.visibility = View.VISIBLE
                dataLayout.visibility = View.GONE
            }
            studentListRecyclerView.layoutManager = LinearLayoutManager(activity)
            // The label joins class and section with a comma, so class "5" and section "A" give
            // "5, A".
            val adapter = AddStudentToGroupChatRvAdapter(
                activity.viewModel.selectedClass + ", " + activity.viewModel.selectedSection,
                activity,
                false
            )
            adapter.setStudentListData(list)
            studentListRecyclerView.adapter = adapter
            // Each success installs a new listener, which replaces the previous one, so searches
            // always filter the newest adapter.
            searchStudentList.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }

                // Returning true marks the text change as handled. Returning false from submit
                // leaves the search view's default handling in place.
                override fun onQueryTextChange(newText: String?): Boolean {
                    adapter.filter.filter(newText)
                    return true
                }
            })
        } else if (resource is Resource.Error) {
            noStudentData.visibility = View.VISIBLE
            dataLayout.visibility = View.GONE
        } else resource is Resource.Loading
    }
}
