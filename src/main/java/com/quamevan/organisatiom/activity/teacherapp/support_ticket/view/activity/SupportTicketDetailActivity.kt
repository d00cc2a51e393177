/*
 * Shows one support ticket's details. onCreate reads the ticket id from the intent, wires the five
 * section headers to onClick and starts observing the view model's detail request. Each Resource
 * emission drives the screen: Loading opens a progress dialog; Success dismisses it, fills the
 * basic fields and hands the status, assignee, remark and attachment lists to their RecyclerViews;
 * Error dismisses it and shows a warning toast. onClick then expands or collapses sections. It
 * keeps each section's current state in a Boolean flag and uses the stored lists to choose between
 * a list and its empty placeholder.
 */
package com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivitySupportTicketDetailBinding
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.model.SupportTicketAssignee
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.model.SupportTicketAttachment
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.model.SupportTicketRemark
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.model.SupportTicketStatus
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.adapter.MultipleImageRvAdapter
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.adapter.SupportTicketAssigneeRvAdapter
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.adapter.SupportTicketRemarksRvAdapter
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.adapter.SupportTicketStatusRvAdapter
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.view_model.SupportTicketDetailViewModel
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog

class SupportTicketDetailActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
        /**
         * Intent extra key under which callers pass the ticket id; onCreate reads the same key.
         */
        var TICKET_ID = "ticket_id"
    }

    private lateinit var binding: ActivitySupportTicketDetailBinding

    /**
     * Holds the most recently shown progress dialog. Loading creates it and Success and Error
     * dismiss it, so a Success or Error relies on an earlier Loading having assigned this field.
     */
    private lateinit var sweetAlertDialog: SweetAlertDialog
    private val viewModel: SupportTicketDetailViewModel by viewModels()

    /**
     * Each flag records whether its section is expanded, and onClick flips it and swaps the arrow
     * icon. Basic details start as expanded and the other four as collapsed, so the first tap on
     * basic details hides it while the first tap on any other header shows it.
     */
    private var basicDetailVisibility: Boolean = true
    private var statusDetailVisibility: Boolean = false
    private var assigneeHistoryVisibility: Boolean = false
    private var remarksListVisibility: Boolean = false
    private var attachmentListVisibility: Boolean = false

    /**
     * Ticket id read from the intent in onCreate and passed to the view model's detail request.
     */
    private lateinit var id: String

    /**
     * These three lists are lateinit. onClick reads the assignee, remark and attachment lists, so
     * the first Resource.Success must assign them. Until then onClick ignores taps on those
     * headers.
     */
    private lateinit var supportTicketRemarkList: List<SupportTicketRemark>
    private lateinit var supportTicketAssigneeList: List<SupportTicketAssignee>
    private lateinit var supportTicketAttachmentList: List<SupportTicketAttachment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySupportTicketDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Any?.toString() turns a missing extra into the text "null", which is then used as the
        // id. The id must be set here, before getSupportTicketDetailResponse reads it.
        id = intent.getStringExtra(TICKET_ID).toString()

        setUpToolBar()

        // Listeners are attached before the request starts, so the basic and status headers toggle
        // even while data is still loading.
        initListener()
        getSupportTicketDetailResponse()
    }

    private fun initListener() {
        binding.basicDetailArrowRl.setOnClickListener(this)
        binding.statusHistoryArrowRl.setOnClickListener(this)
        binding.assigneeHistoryArrowRl.setOnClickListener(this)
        binding.remarksArrowRl.setOnClickListener(this)
        binding.attachmentArrowRl.setOnClickListener(this)
    }

    private fun getSupportTicketDetailResponse() {
        // The when covers the three Resource states; every emission updates the dialog and, on
        // Success, refills the whole screen.
        viewModel.getSupportTicketDetail(id).observe(this) { response ->
            when (response) {

                is Resource.Loading -> {
                    loadSweetAlertLoadingDialog()
                }

                is Resource.Success -> {
                    sweetAlertDialog.dismiss()
                    // The fields below are read through safe calls, so a missing ticket leaves the
                    // text views with null text rather than throwing.
                    val supportTicket = response.data?.data?.support_ticket

                    binding.ticketTitle.text = supportTicket?.title
                    binding.problemType.text = supportTicket?.problem_type
                    binding.status.text = supportTicket?.status?.name
                    // parseColor needs a color string such as "#FF0000"; the status color from the
                    // response is passed straight through, with no fallback.
                    binding.status.setTextColor(Color.parseColor(supportTicket?.status?.color))
                    binding.ticketAssignedDate.text =
                        Util().extractDateFromTime(supportTicket?.added_date)
                    binding.ticketAssignedTo.text = supportTicket?.assignee_full_name
                    binding.ticketId.text = supportTicket?.ticket_id
                    binding.priority.text = supportTicket?.user_priority
                    binding.description.text = supportTicket?.description

                    // The four setters require non-null lists (three assert with !! and the status
                    // setter casts), and three of them also store their list for onClick.
                    setStatusHistoryRecyclerView(response.data?.data?.support_ticket_status_list)
                    setAssigneeHistoryRecyclerView(response.data?.data?.support_ticket_assignee_list)
                    setRemarksListRecyclerView(response.data?.data?.support_ticket_remark_list)
                    setAttachmentListRecyclerView(response.data?.data?.support_ticket_attachment_list)
                }

                is Resource.Error -> {
                    // Views keep whatever an earlier Success set; only the dialog and a toast
                    // change here.
                    sweetAlertDialog.dismiss()
                    Util.CustomToast.show(response.message, Util.CustomToast.WARNING)
                }
            }
        }
    }

    /**
     * Stores the list for onClick, then maps each attachment to its file string for
     * MultipleImageRvAdapter, shown in a horizontal row. For example, two attachments give a
     * two-item string list in the same order.
     */
    private fun setAttachmentListRecyclerView(supportTicketAttachmentList: List<SupportTicketAttachment>?) {
        this.supportTicketAttachmentList = supportTicketAttachmentList!!
        binding.attachmentRv.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val attachmentList = arrayListOf<String>()
        for (i in supportTicketAttachmentList) {
            attachmentList.add(i.file)
        }
        binding.attachmentRv.adapter = MultipleImageRvAdapter(attachmentList)
    }

    /**
     * The cast below needs the list to be an ArrayList at runtime; the adapter receives that same
     * instance, and the field keeps it too.
     */
    private fun setRemarksListRecyclerView(supportTicketRemarkList: List<SupportTicketRemark>?) {
        this.supportTicketRemarkList = supportTicketRemarkList!!
        binding.remarksRv.layoutManager = LinearLayoutManager(this)
        binding.remarksRv.adapter =
            SupportTicketRemarksRvAdapter(supportTicketRemarkList as ArrayList<SupportTicketRemark>)
    }

    /**
     * Same pattern as the remarks setter: store for onClick, then cast to ArrayList for the
     * adapter.
     */
    private fun setAssigneeHistoryRecyclerView(supportTicketAssigneeList: List<SupportTicketAssignee>?) {
        this.supportTicketAssigneeList = supportTicketAssigneeList!!
        binding.assigneeRv.layoutManager = LinearLayoutManager(this)
        binding.assigneeRv.adapter =
            SupportTicketAssigneeRvAdapter(supportTicketAssigneeList as ArrayList<SupportTicketAssignee>)
    }

    /**
     * Unlike the other three, this list is not stored. onClick toggles statusRv without looking at
     * its contents, so status has no empty placeholder.
     */
    private fun setStatusHistoryRecyclerView(supportTicketStatusList: List<SupportTicketStatus>?) {
        binding.statusRv.layoutManager = LinearLayoutManager(this)
        binding.statusRv.adapter =
            SupportTicketStatusRvAdapter(supportTicketStatusList as ArrayList<SupportTicketStatus>)
    }


    /**
     * Builds a fresh dialog on every Loading emission and replaces the field. Tapping outside does
     * not close it, so it stays until Success or Error dismisses it.
     */
    private fun loadSweetAlertLoadingDialog() {
        // type 5: progress dialog
        sweetAlertDialog = SweetAlertDialog(this, 5)
        sweetAlertDialog.progressHelper.barColor = R.color.colorPrimary
        sweetAlertDialog.titleText = getString(R.string.loading)
        sweetAlertDialog.setCanceledOnTouchOutside(false)
        sweetAlertDialog.show()
    }

    private fun setUpToolBar() {
        // The included toolbar becomes the action bar, which supplies the up arrow handled in
        // onOptionsItemSelected. Its built-in title is hidden, and the title TextView shows the
        // screen title instead.
        setSupportActionBar(binding.ticketDetailToolbar.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        val window = this.window
        // statusBarColor exists only from API 21 onward, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        }
        binding.ticketDetailToolbar.title.text = getString(R.string.ticket_details)

    }


    /**
     * The up arrow reports android.R.id.home and closes this screen; any other item falls through
     * to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (v?.id) {
            // Basic details and status history only toggle their container; there is no
            // list-or-placeholder choice for them.
            R.id.basic_detail_arrow_Rl -> {
                if (basicDetailVisibility) {
                    binding.basicDetailLayoutDataLL.visibility = View.GONE
                    basicDetailVisibility = false
                    binding.basicDetailArrow.setImageDrawable(resources.getDrawable(R.drawable.ic_arrow_right))
                } else {
                    binding.basicDetailLayoutDataLL.visibility = View.VISIBLE
                    basicDetailVisibility = true
                    binding.basicDetailArrow.setImageDrawable(resources.getDrawable(R.drawable.ic_arrow_down))
                }
            }

            R.id.status_history_arrow_Rl -> {
                if (statusDetailVisibility) {
                    binding.statusRv.visibility = View.GONE
                    statusDetailVisibility = false
                    binding.statusHistoryArrow.setImageDrawable(resources.getDrawable(R.drawable.ic_arrow_right))
                } else {
                    binding.statusRv.visibility = View.VISIBLE
                    statusDetailVisibility = true
                    binding.statusHistoryArrow.setImageDrawable(resources.getDrawable(R.drawable.ic_arrow_down))
                }
            }

            // For the list sections, an empty list toggles the placeholder view instead of the
            // RecyclerView, so the view that was shown is the one hidden again. For example, with
            // zero assignees the first tap shows noAssignee and the second hides it.
            R.id.assignee_history_arrow_Rl -> {
                if (!::supportTicketAssigneeList.isInitialized) return
                if (assigneeHistoryVisibility) {
                    if (supportTicketAssigneeList.isNotEmpty()) {
                        binding.assigneeRv.visibility = View.GONE
                    } else {
                        binding.noAssignee.visibility = View.GONE
                    }
                    assigneeHistoryVisibility = false
                    binding.assigneeHistoryArrow.setImageDrawable(resources.getDrawable(R.drawable.ic_arrow_right))
                } else {
                    if (supportTicketAssigneeList.isNotEmpty()) {
                        binding.assigneeRv.visibility = View.VISIBLE
                    } else {
                        binding.noAssignee.visibility = View.VISIBLE
                    }
                    assigneeHistoryVisibility = true
                    binding.assigneeHistoryArrow.setImageDrawable(resources.getDrawable(R.drawable.ic_arrow_down))
                }
            }

            // Same pattern as the assignee section, using remarksRv and the noRemarks placeholder.
            R.id.remarks_arrow_Rl -> {
                if (!::supportTicketRemarkList.isInitialized) return
                if (remarksListVisibility) {
                    if (supportTicketRemarkList.isNotEmpty()) {
                        binding.remarksRv.visibility = View.GONE
                    } else {
                        binding.noRemarks.visibility = View.GONE
                    }
                    remarksListVisibility = false
                    binding.remarksArrow.setImageDrawable(resources.getDrawable(R.drawable.ic_arrow_right))
                } else {
                    if (supportTicketRemarkList.isNotEmpty()) {
                        binding.remarksRv.visibility = View.VISIBLE
                    } else {
                        binding.noRemarks.visibility = View.VISIBLE
                    }
                    remarksListVisibility = true
                    binding.remarksArrow.setImageDrawable(resources.getDrawable(R.drawable.ic_arrow_down))
                }
            }

            // Same pattern again, using attachmentRv and noAttachments. The list checked is the
            // one stored by setAttachmentListRecyclerView.
            R.id.attachment_arrow_Rl -> {
                if (!::supportTicketAttachmentList.isInitialized) return
                if (attachmentListVisibility) {
                    if (supportTicketAttachmentList.isNotEmpty()) {
                        binding.attachmentRv.visibility = View.GONE
                    } else {
                        binding.noAttachments.visibility = View.GONE
                    }
                    attachmentListVisibility = false
                    binding.attachmentArrow.setImageDrawable(resources.getDrawable(R.drawable.ic_arrow_right))
                } else {
                    if (supportTicketAttachmentList.isNotEmpty()) {
                        binding.attachmentRv.visibility = View.VISIBLE
                    } else {
                        binding.noAttachments.visibility = View.VISIBLE
                    }
                    attachmentListVisibility = true
                    binding.attachmentArrow.setImageDrawable(resources.getDrawable(R.drawable.ic_arrow_down))
                }
            }
        }
    }
}
