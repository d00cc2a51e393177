/*
 * Loads the signed-in user's tickets through SupportTicketListViewModel and shows them in a list
 * or a placeholder. The filter state sits in five string fields. The apply and cancel buttons
 * rewrite those fields and then call loadTickets, which passes them to getSupportTicketList. The
 * observer builds a new adapter on each successful reply. The status and priority spinners are
 * filled from the reply's lists, but only while statusList is still empty. Replies that are
 * neither success nor error leave the current list as it is.
 */
package com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.databinding.FragmentMyTickets2Binding
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.model.StatusList
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.adapter.TicketListRecyclerViewAdapter
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.view_model.SupportTicketListViewModel

/**
 * The user's own support tickets, reloaded each time the tab is shown; the filter panel narrows
 * them by text, status, priority and a date range.
 */
class MyTicketsFragment : Fragment() {
    private lateinit var binding: FragmentMyTickets2Binding
    private val viewModel: SupportTicketListViewModel by viewModels()
    /**
     * Filled by setFilterSpinners. Each list has one entry fewer than its spinner, because spinner
     * position 0 holds the "all" text.
     */
    private var statusList: List<StatusList> = emptyList()
    private var priorityList: List<String> = emptyList()
    /**
     * Sent with every load. An empty string means that field is not filtered. Only the date
     * pickers, apply and cancel change these values.
     */
    private var searchText = ""
    private var startDate = ""
    private var endDate = ""
    private var ticketStatus = ""
    private var userPriority = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyTickets2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ticketRecyclerview.layoutManager = LinearLayoutManager(context)
        binding.startDateTicket.hint = getString(R.string.ticket_start_date)
        binding.endDateTicket.hint = getString(R.string.ticket_end_date)
        // The picker's callback stores the chosen date, but nothing reloads until apply is tapped.
        binding.startDateTicket.setOnClickListener { Util().openDatePicker(context, binding.startDateTicket) { startDate = it } }
        binding.endDateTicket.setOnClickListener { Util().openDatePicker(context, binding.endDateTicket) { endDate = it } }
        binding.ticketFilter.setOnClickListener {
            binding.ticketFilterLayout.visibility =
                if (binding.ticketFilterLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        binding.applyFilter.setOnClickListener {
            searchText = binding.searchTicket.text.toString().trim()
            val status = binding.ticketStatusSpinner.selectedItemPosition
            // Shifts the position by one to skip the "all" entry. For example, position 2 reads
            // statusList[1].key, and position 0 gives "" so no status is filtered.
            ticketStatus = if (status > 0) statusList[status - 1].key else ""
            val priority = binding.ticketPrioritySpinner.selectedItemPosition
            userPriority = if (priority > 0) priorityList[priority - 1] else ""
            binding.ticketFilterLayout.visibility = View.GONE
            loadTickets()
        }
        binding.cancelFilter.setOnClickListener {
            binding.searchTicket.setText("")
            binding.startDateTicket.text = ""
            binding.endDateTicket.text = ""
            // Clears every filter field before reloading, so the request goes out with no filters
            // at all.
            searchText = ""; startDate = ""; endDate = ""; ticketStatus = ""; userPriority = ""
            binding.ticketFilterLayout.visibility = View.GONE
            loadTickets()
        }
        viewModel.supportTicketListDataResponse.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    val data = it.data?.data
                    // Builds the spinners once, so later reloads keep the user's choices. If a
                    // reply's status list is empty, statusList stays empty and the spinners are
                    // rebuilt on every reply.
                    if (data != null && statusList.isEmpty()) setFilterSpinners(data.status_list, data.priority_list)
                    // Missing data or a null ticket list becomes an empty list, which shows the
                    // no_tickets placeholder.
                    val tickets = ArrayList(data?.ticket_list ?: emptyList())
                    binding.ticketRecyclerview.adapter = TicketListRecyclerViewAdapter(tickets)
                    showPlaceholder(tickets.isEmpty(), getString(R.string.no_tickets))
                }
                is Resource.Error -> showPlaceholder(true, it.message)
                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads with the current filters each time the fragment resumes. The check stops a load
        // if the view has not been made yet.
        if (::binding.isInitialized) loadTickets()
    }

    private fun loadTickets() {
        viewModel.getSupportTicketList(searchText, startDate, endDate, ticketStatus, userPriority)
    }

    private fun setFilterSpinners(statuses: List<StatusList>, priorities: List<String>) {
        statusList = statuses
        priorityList = priorities
        val all = getString(R.string.ticket_all)
        binding.ticketStatusSpinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item,
            listOf(all) + statuses.map { it.name })
        binding.ticketPrioritySpinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item,
            listOf(all) + priorities)
    }

    private fun showPlaceholder(show: Boolean, message: String) {
        binding.noTicketPlaceholder.root.visibility = if (show) View.VISIBLE else View.GONE
        binding.ticketRecyclerview.visibility = if (show) View.GONE else View.VISIBLE
        binding.noTicketPlaceholder.noDataHeader.text = message
    }
}
