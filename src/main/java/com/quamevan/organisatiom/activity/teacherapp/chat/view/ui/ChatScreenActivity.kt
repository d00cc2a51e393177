/*
 * Shows and extends one conversation whose identity comes from intent extras: chat id, the other
 * user's id, name, type and image, and the last message's sender, id and seen flag. getChat pulls
 * numbered pages from ChatViewModel as LiveData and hands them to ChatRvAdapter. Sending goes
 * through onSendClicked, which either sends text at once or first uploads the picked files to S3,
 * passing the upload callback the progress dialog and this activity. chatId is the shared key: it
 * is empty for a chat not yet started, is filled from a send's reply, and incoming socket messages
 * are matched against it.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.view.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.S3FileUpload
import com.quamevan.organisatiom.activity.teacherapp.chat.data.ChatData
import com.quamevan.organisatiom.activity.teacherapp.chat.helper.OnDeleteClickListener
import com.quamevan.organisatiom.activity.teacherapp.chat.helper.SocketManager
import com.quamevan.organisatiom.activity.teacherapp.chat.view.adapter.AddFileInChatRvAdapter
import com.quamevan.organisatiom.activity.teacherapp.chat.view.adapter.ChatListRvAdapter
import com.quamevan.organisatiom.activity.teacherapp.chat.view.adapter.ChatRvAdapter
import com.quamevan.organisatiom.activity.teacherapp.chat.view.adapter.OnImageRemovedListener
import com.quamevan.organisatiom.activity.teacherapp.chat.view.view_model.ChatViewModel
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityChatScreenBinding
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog
import com.google.gson.Gson
import org.json.JSONObject

/**
 * One conversation: its messages, older pages on scrolling up, sending text with images or PDFs,
 * deleting one's own messages, and marking the other side's last message seen. Messages sent to
 * this user arrive through the chat socket while the screen is open.
 */
class ChatScreenActivity : AppCompatActivity(), OnDeleteClickListener, OnImageRemovedListener {

    private lateinit var binding: ActivityChatScreenBinding
    private val viewModel: ChatViewModel by viewModels()
    private lateinit var chatAdapter: ChatRvAdapter
    private lateinit var fileAdapter: AddFileInChatRvAdapter
    /**
     * Picked attachment Uris in pick order; the file strip is handed this same list on every
     * change, and it is emptied only after a successful send.
     */
    private val addedFiles = ArrayList<Uri>()
    lateinit var sweetAlertDialog: SweetAlertDialog
    /**
     * Within this class only getChat writes hasMorePage, from each page's reply; currentPage
     * starts at 1, the first page requested.
     */
    var currentPage = 1
    var scrollTo = 0
    var hasMorePage = false
    private var chatId = ""
    private var chatUserId = ""
    /**
     * Looked up once, on first use, and compared with sender ids to tell this user's messages from
     * the other side's.
     */
    private val appUserId by lazy { AppConstants.returnJSONField(this).appUserId }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.toolbar)
        // The toolbar has just become the action bar, so supportActionBar is set here.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbar.title.text = intent.getStringExtra(AppConstants.CHAT_USER_OR_GROUP_NAME)
        binding.toolbar.title.setOnClickListener {
            // The settings screen is told only the chat type, passed on from this screen's own
            // intent.
            val settings = Intent(this, ChatUserOrGroupSettingActivity::class.java)
            settings.putExtra(AppConstants.CHAT_TYPE, intent.getStringExtra(AppConstants.CHAT_TYPE))
            startActivity(settings)
        }
        chatId = intent.getStringExtra(AppConstants.CHAT_ID) ?: ""
        chatUserId = intent.getStringExtra(AppConstants.CHAT_USER_ID) ?: ""
        sweetAlertDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        sweetAlertDialog.setTitleText(getString(R.string.getting_data))

        // A missing chat type falls back to the single-user type and a missing image to an empty
        // string; the activity is passed twice, once for each listener interface it implements.
        chatAdapter = ChatRvAdapter(
            intent.getStringExtra(AppConstants.CHAT_TYPE) ?: ChatListRvAdapter.CHAT_TYPE_USER,
            intent.getStringExtra(AppConstants.CHAT_USER_IMAGE) ?: "", this, this
        )
        val layoutManager = LinearLayoutManager(this)
        binding.chatRv.layoutManager = layoutManager
        binding.chatRv.adapter = chatAdapter
        binding.chatRv.addOnScrollListener(ChatScreenActivitySetUpChatRecyclerViewClosure(layoutManager, this))

        fileAdapter = AddFileInChatRvAdapter(this, this)
        val filesRv = binding.root.findViewById<RecyclerView>(R.id.addedFilesRv)
        filesRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        filesRv.adapter = fileAdapter
        binding.root.findViewById<View>(R.id.attach).setOnClickListener {
            val pick = Intent(Intent.ACTION_GET_CONTENT)
            // The wildcard type together with EXTRA_MIME_TYPES limits the picker to images and
            // PDFs while allowing several picks; request code 1 is what onActivityResult checks.
            pick.type = "*/*"
            pick.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "application/pdf"))
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            startActivityForResult(Intent.createChooser(pick, getString(R.string.select_file_to_upload)), 1)
        }
        binding.send.setOnClickListener { onSendClicked() }

        // A chat not yet started has no id, so nothing is loaded or marked seen; its messages
        // appear as they are sent.
        if (chatId.isNotEmpty()) {
            getChat(currentPage, true, 0)
            updateLastMessageSeen()
        }
        // Listening starts even without an id, but incoming messages only show once chatId is set.
        listenForMessages()
    }

    /**
     * The scrollTo parameter shadows the field of the same name. Each call observes a new LiveData
     * for the requested page, and the adapter receives that page's messages through setData.
     */
    fun getChat(page: Int, showDialog: Boolean, scrollTo: Int) {
        if (showDialog) sweetAlertDialog.show()
        viewModel.getChats(chatId, page).observe(this) { resource ->
            if (resource is Resource.Success) {
                if (sweetAlertDialog.isShowing) sweetAlertDialog.dismissWithAnimation()
                // Pages come newest first; the adapter puts each older page above the rest.
                val messages = ArrayList(resource.data!!.data ?: emptyList()).reversed()
                // A missing hasMore flag counts as no more pages.
                hasMorePage = resource.data.hasMore == true
                chatAdapter.setData(ArrayList(messages))
                // Page 1 jumps to the newest message, e.g. position 19 when the adapter holds 20;
                // later pages go to the position the caller passed.
                binding.chatRv.scrollToPosition(if (page == 1) chatAdapter.itemCount - 1 else scrollTo)
            } else if (resource is Resource.Error) {
                if (sweetAlertDialog.isShowing) sweetAlertDialog.dismissWithAnimation()
                Util.CustomToast.show(resource.message, Util.CustomToast.ERROR)
            }
        }
    }

    /**
     * Marks the conversation's last message seen when it came from the other side and is unseen.
     */
    private fun updateLastMessageSeen() {
        val senderId = intent.getStringExtra(AppConstants.CHAT_LAST_MESSAGE_SENDER_ID)
        val messageId = intent.getStringExtra(AppConstants.MESSAGE_ID)
        // A missing seen flag counts as seen, so no request is sent; a last message sent by this
        // user is never marked.
        if (!intent.getBooleanExtra(AppConstants.MESSAGE_SEEN, true) && senderId != appUserId && messageId != null) {
            viewModel.updateLastMessageSeen(chatId, messageId).observe(this) {
                ChatScreenActivityUpdateLastMessageSeenClosure(it)
            }
        }
    }

    private fun onSendClicked() {
        // Without attachments the text must be non-blank; with attachments blank text is allowed
        // and the upload runs first.
        if (addedFiles.isEmpty()) {
            if (binding.messageEt.text.toString().isBlank()) {
                Util.CustomToast.show(getString(R.string.type_a_message), Util.CustomToast.WARNING)
                return
            }
            sendMessage("")
            return
        }
        // A fresh progress dialog replaces the loading one held in the field and is handed to the
        // upload callback.
        sweetAlertDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        sweetAlertDialog.setTitleText(getString(R.string.sending))
        sweetAlertDialog.show()
        // Each Uri becomes a file using its detected type, and the files are uploaded under "chat"
        // with their own file names.
        val files = addedFiles.map { Util.VedaFileUtils.createFile(Util.checkFileType(it), it) }
        S3FileUpload().uploadAssignments(files.map { it.name }, files, "chat",
            ChatScreenActivityUploadImageToS3Closure(sweetAlertDialog, this))
    }

    /**
     * Sends the typed text with the attachments (a JSON array of URLs, or ""). A chat not yet
     * started is named "new-<user id>"; the reply carries the conversation it was started in.
     */
    fun sendMessage(attachments: String) {
        val conversationId = chatId.ifEmpty { "new-$chatUserId" }
        viewModel.sendChat(conversationId, binding.messageEt.text.toString(), attachments).observe(this) { resource ->
            if (resource is Resource.Success) {
                // A reply without a message changes nothing, so the typed text and the attachments
                // stay for another try.
                val chat = resource.data!!.data ?: return@observe
                // Later sends and the socket filter use this id, so after the first send of a new
                // chat it names the real conversation.
                chatId = chat.conversation_id.toString()
                chatAdapter.addChat(chat)
                binding.chatRv.scrollToPosition(chatAdapter.itemCount - 1)
                binding.messageEt.setText("")
                // Attachments are cleared only on success, and the strip is then refreshed with
                // the emptied list.
                addedFiles.clear()
                fileAdapter.setImagePaths(addedFiles)
            } else if (resource is Resource.Error) {
                Util.CustomToast.show(resource.message, Util.CustomToast.ERROR)
            }
        }
    }

    override fun onDeleteClicked(messageId: String, conversationId: String) {
        viewModel.deleteMessage(messageId, conversationId).observe(this) { resource ->
            if (resource is Resource.Success) {
                // The message disappears locally only once the server confirms the delete.
                chatAdapter.deleteChat(messageId)
            } else if (resource is Resource.Error) {
                Util.CustomToast.show(resource.message, Util.CustomToast.ERROR)
            }
        }
    }

    override fun onImageRemoved(uri: Uri) {
        // remove drops only the first Uri equal to the given one.
        addedFiles.remove(uri)
        fileAdapter.setImagePaths(addedFiles)
    }

    private fun listenForMessages() {
        SocketManager.initializeSocket(SocketManager.SOCKET_SERVER_URL, appUserId)
        SocketManager.socket.on("new_message") { args ->
            val chat = Gson().fromJson((args[0] as JSONObject).toString(), ChatData::class.java)
            // Socket callbacks may arrive off the main thread, so the adapter is touched only
            // inside runOnUiThread.
            runOnUiThread {
                // Only messages of the open conversation from the other side are added; this
                // user's own messages are added from the sendChat reply, so they are not shown
                // twice.
                if (chat.conversation_id.toString() == chatId && chat.sender_id.toString() != appUserId) {
                    chatAdapter.addChat(chat)
                    binding.chatRv.scrollToPosition(chatAdapter.itemCount - 1)
                }
            }
        }
        // Joining runs on each connect event, reconnects included; both handlers are registered
        // before connecting, so the first connect is caught.
        SocketManager.socket.on("connect") { SocketManager.joinSocket(appUserId) }
        SocketManager.connectSocket()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results of the attach picker (request 1) that come back OK with data are used.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null) return
        val clip = data.clipData
        // Several picks arrive as clipData and a single pick as data.data; either way the new Uris
        // are appended to those picked earlier.
        if (clip != null) {
            for (i in 0 until clip.itemCount) addedFiles.add(clip.getItemAt(i).uri)
        } else {
            data.data?.let { addedFiles.add(it) }
        }
        fileAdapter.setImagePaths(addedFiles)
    }

    override fun onDestroy() {
        // The socket handlers are closed before the connection is, and both before
        // super.onDestroy.
        SocketManager.closeAllSocket()
        SocketManager.disconnectSocket()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow simply finishes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
