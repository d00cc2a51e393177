/*
 * Shows the user's conversations a page at a time and opens chat screens from them or from a
 * chosen student. onResume reloads page 1, and scrolling to the last row asks for the next page.
 * Each reply both updates the local conversation list and feeds the adapter, so the two hold the
 * same pages. The local list is used to find a conversation's type for the settings screen and an
 * existing chat with a student's parent. The start-chat bottom sheet chains class and section
 * spinners into a student list, and a student tap ends in onSelectBoxCheckChanged.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.view.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSectionModel
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.SectionSubjectModel
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner.SpinnerHelperForClassSectionSubject
import com.quamevan.organisatiom.activity.teacherapp.chat.data.ConversationListData
import com.quamevan.organisatiom.activity.teacherapp.chat.data.StudentData
import com.quamevan.organisatiom.activity.teacherapp.chat.view.adapter.ChatListRvAdapter
import com.quamevan.organisatiom.activity.teacherapp.chat.view.adapter.OnSelectBoxCheckChangedListener
import com.quamevan.organisatiom.activity.teacherapp.chat.view.view_model.ChatViewModel
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityChatListAndStartChatBinding
import com.quamevan.organisatiom.activity.teacherapp.helper.Util

/**
 * The user's conversations, newest first and a page at a time, with a search; "start chat" picks
 * a class and section and then a student whose parent to chat with.
 */
class ChatListAndStartChatActivity : AppCompatActivity(), OnSelectBoxCheckChangedListener,
    ChatListRvAdapter.OnMoreClickListener {

    private lateinit var binding: ActivityChatListAndStartChatBinding
    val viewModel: ChatViewModel by viewModels()
    lateinit var spinnerHelper: SpinnerHelperForClassSectionSubject
    var spinnerFaculty = ""
    var spinnerBatch = ""
    private lateinit var chatListAdapter: ChatListRvAdapter
    /**
     * Every conversation loaded so far, across pages, kept apart from the adapter's filtered view
     * so lookups by id or user still see rows hidden by the search.
     */
    private val conversations = ArrayList<ConversationListData>()
    /**
     * The last page that loaded; the scroll listener asks for currentPage + 1.
     */
    private var currentPage = 1
    /**
     * Set from the server's hasMore on each successful page; false stops paging.
     */
    private var hasMorePage = false
    /**
     * True while a page request is out, so scroll events do not ask for the same page again.
     */
    private var loading = false
    /**
     * The sheet last shown; only a showing sheet lets a student tap open a chat.
     */
    private var startChatDialog: BottomSheetDialog? = null
    /**
     * Set by a row's "more" action and read by the settings button; until then it is empty, no
     * conversation matches, and the chat type extra is null.
     */
    private var moreConversationId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatListAndStartChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbar.title.text = getString(R.string.lbl_chat)

        chatListAdapter = ChatListRvAdapter(this, this)
        val layoutManager = LinearLayoutManager(this)
        binding.chatListRv.layoutManager = layoutManager
        binding.chatListRv.adapter = chatListAdapter
        binding.chatListRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Pages only on a downward scroll with more pages and no request out, when the
                // last visible row is the adapter's last. For example, with 20 rows, the last
                // visible position 19 equals 20 - 1, so the next page is requested.
                if (dy > 0 && hasMorePage && !loading &&
                    layoutManager.findLastVisibleItemPosition() == chatListAdapter.itemCount - 1
                ) {
                    getChatList(currentPage + 1)
                }
            }
        })
        binding.root.findViewById<SearchView>(R.id.searchChat)
            .setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens on each change.
                override fun onQueryTextSubmit(query: String?) = false

                override fun onQueryTextChange(newText: String?): Boolean {
                    // Filters the adapter's rows only; the local conversation list and paging
                    // state stay as they are.
                    chatListAdapter.filter.filter(newText)
                    return true
                }
            })
        val moreLayout = binding.root.findViewById<LinearLayout>(R.id.global_more_layout)
        binding.root.findViewById<View>(R.id.chatSettings).setOnClickListener {
            moreLayout.visibility = View.GONE
            // Matches on the id as text; with no match, the type extra is null while the id is
            // still sent.
            val conversation = conversations.firstOrNull { it.id.toString() == moreConversationId }
            val intent = Intent(this, ChatUserOrGroupSettingActivity::class.java)
            intent.putExtra(AppConstants.CHAT_TYPE, conversation?.type)
            intent.putExtra(AppConstants.CHAT_ID, moreConversationId)
            startActivity(intent)
        }
        binding.root.findViewById<View>(R.id.createGroupChat).setOnClickListener {
            startActivity(Intent(this, CreateChatGroupActivity::class.java))
        }
        binding.startChat.setOnClickListener { showStartChatBottomSheet() }
    }

    override fun onResume() {
        super.onResume()
        // Reloads from the first page, so a conversation changed in the chat screen is current.
        getChatList(1)
    }

    private fun getChatList(page: Int) {
        // Set before observing, so scrolls that arrive while the reply is pending are ignored.
        loading = true
        // Each call observes a new LiveData tied to this activity. A state that is neither Success
        // nor Error changes nothing and leaves loading true.
        viewModel.getChatLists(page).observe(this) { resource ->
            if (resource is Resource.Success) {
                loading = false
                // A null page list becomes empty, so a reply without data still clears page 1.
                val data = ArrayList(resource.data!!.data ?: emptyList())
                // Page 1 replaces the list and later pages append. For example, 10 rows on resume
                // plus a 10-row page 2 gives 20.
                if (page == 1) conversations.clear()
                conversations.addAll(data)
                currentPage = page
                // A missing hasMore counts as false.
                hasMorePage = resource.data.hasMore == true
                // The flag tells the adapter whether this data is the first page.
                chatListAdapter.setChatListData(data, page == 1)
            } else if (resource is Resource.Error) {
                loading = false
                // currentPage and hasMorePage stay as they were, so the next scroll to the end
                // asks for the same page again.
                Util.CustomToast.show(resource.message, Util.CustomToast.ERROR)
            }
        }
    }

    override fun onMoreClicked(conversationId: String) {
        moreConversationId = conversationId
    }

    private fun showStartChatBottomSheet() {
        // The sheet, its views and the spinner helper are made anew each time it opens, so no
        // selection carries over from a previous opening.
        val view = LayoutInflater.from(this).inflate(R.layout.start_chat_bottom_sheet, null)
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialogTheme)
        dialog.setContentView(view)
        startChatDialog = dialog
        val facultySpinner = view.findViewById<Spinner>(R.id.spProgram)
        val batchSpinner = view.findViewById<Spinner>(R.id.spBatch)
        val classSpinner = view.findViewById<Spinner>(R.id.spGrade)
        val sectionSpinner = view.findViewById<Spinner>(R.id.spSection)
        val studentListRecyclerView = view.findViewById<RecyclerView>(R.id.student_list_to_chat_recycler_view)
        val noStudentData = view.findViewById<LinearLayout>(R.id.no_student_data)
        val dataLayout = view.findViewById<LinearLayout>(R.id.data_layout)
        val searchStudentList = view.findViewById<SearchView>(R.id.search_student_list_to_chat)
        view.findViewById<View>(R.id.select_all_layout).visibility = View.GONE
        view.findViewById<View>(R.id.add_students).visibility = View.GONE
        view.findViewById<View>(R.id.close).setOnClickListener { dialog.dismiss() }

        spinnerHelper = SpinnerHelperForClassSectionSubject()
        spinnerHelper.init(this, false, false, false)
        // The "use_faculty_batch" preference decides whether the faculty and batch row is shown.
        // When it is off, the first list goes straight into the class spinner.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("use_faculty_batch", false)) {
            view.findViewById<View>(R.id.collegeBatchSpinnerView).visibility = View.VISIBLE
            spinnerHelper.prepareFacultySpinner(facultySpinner, 0)
        } else {
            view.findViewById<View>(R.id.collegeBatchSpinnerView).visibility = View.GONE
            spinnerHelper.prepareFacultySpinner(classSpinner, 0)
        }
        // Each listener gets the spinner it listens to, the activity and the next spinner in the
        // chain: faculty, batch, class, then section.
        facultySpinner.onItemSelectedListener =
            ChatListAndStartChatActivitySetUpClassAndSectionSpinnerClosure2(facultySpinner, this, batchSpinner)
        batchSpinner.onItemSelectedListener =
            ChatListAndStartChatActivitySetUpClassAndSectionSpinnerClosure3(batchSpinner, this, classSpinner)
        classSpinner.onItemSelectedListener =
            ChatListAndStartChatActivitySetUpClassAndSectionSpinnerClosure4(classSpinner, this, sectionSpinner)
        sectionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                // Returns when there is no selection or it is not a SectionSubjectModel. The class
                // spinner's item is then cast without a check, so it must hold a
                // ClassSectionModel.
                val section = sectionSpinner.selectedItem as? SectionSubjectModel ?: return
                viewModel.selectedClass = (classSpinner.selectedItem as ClassSectionModel).gradeName
                viewModel.selectedSection = section.sectionName
                val handler = ChatListAndStartChatActivityGetStudentListClosure(
                    noStudentData, dataLayout, studentListRecyclerView, this@ChatListAndStartChatActivity, searchStudentList
                )
                // Each section choice starts and observes a new student-list request built from
                // the selected class and section.
                viewModel.getStudentList().observe(this@ChatListAndStartChatActivity) { handler(it) }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        dialog.show()
    }

    /**
     * A tapped student opens the chat with the parent: the existing conversation when there is
     * one, else a new one that the first message starts. Only a call that finds the sheet still
     * open acts.
     */
    override fun onSelectBoxCheckChanged(isChecked: Boolean, studentData: StudentData) {
        // Only the first tap while the sheet is showing acts: it dismisses the sheet, so later
        // calls return here. isChecked is not read.
        val dialog = startChatDialog ?: return
        if (!dialog.isShowing) return
        dialog.dismiss()
        // Searches only the pages loaded so far. It takes a user-type conversation, matched
        // ignoring case, whose user_id as text equals the student's parents_user_id.
        val conversation = conversations.firstOrNull {
            it.type.equals(ChatListRvAdapter.CHAT_TYPE_USER, true) && it.user_id.toString() == studentData.parents_user_id
        }
        val intent = Intent(this, ChatScreenActivity::class.java)
        intent.putExtra(AppConstants.CHAT_USER_OR_GROUP_NAME, studentData.name)
        intent.putExtra(AppConstants.CHAT_TYPE, ChatListRvAdapter.CHAT_TYPE_USER)
        intent.putExtra(AppConstants.CHAT_USER_IMAGE, studentData.image)
        intent.putExtra(AppConstants.CHAT_USER_ID, studentData.parents_user_id)
        // An empty id when no conversation was found.
        intent.putExtra(AppConstants.CHAT_ID, conversation?.id?.toString() ?: "")
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
