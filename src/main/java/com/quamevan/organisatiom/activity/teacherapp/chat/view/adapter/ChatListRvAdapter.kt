/*
 * Shows a RecyclerView list of chat conversations, each either a direct chat with one user or a
 * group chat, and filters the list by name. New data goes in through setChatListData and is kept
 * in conversationList, the full set. The rows on screen come only from filteredList, which is
 * rebuilt by setChatListData and by the Filter's publishResults. onBindViewHolder draws each row
 * and sets up two clicks: the "more" icon tells the OnMoreClickListener and moves a shared layout
 * in the host activity, and the row itself opens ChatScreenActivity.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.view.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.chat.data.ConversationListData
import com.quamevan.organisatiom.activity.teacherapp.chat.view.ui.ChatScreenActivity
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController

class ChatListRvAdapter(context: Context, private val listener: OnMoreClickListener) :
    RecyclerView.Adapter<ChatListRvAdapter.ViewHolder>(), Filterable {
    /**
     * The full, unfiltered list. performFiltering only reads from it, so clearing a search query
     * brings back every conversation.
     */
    private var conversationList = ArrayList<ConversationListData>()
    /**
     * Compared with last_message_sender_id as a string to tell whether the current user sent the
     * last message.
     */
    private val appUserId = AppConstants.returnJSONField(AppController.getInstance().applicationContext).appUserId
    private val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * The list that getItemCount and onBindViewHolder read. It must be replaced, not just
     * conversationList changed, for an update to show.
     */
    var filteredList: MutableList<ConversationListData> = ArrayList()

    companion object {
        // Compared without regard to case with each conversation's type. Any other value is drawn
        // as a group.
        const val CHAT_TYPE_USER = "user"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.chat_list_rv_layout, parent, false)
        return ViewHolder(v)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // A null or blank query becomes the empty string, so the whole list is returned.
                // For example, "  Ann " becomes "ann" and matches "Joanne".
                val filterText = constraint?.toString()?.lowercase()?.trim() ?: ""

                val filteredData = if (filterText.isEmpty()) {
                    // This hands back the same ArrayList object. publishResults copies it, so
                    // filteredList never shares it.
                    conversationList
                } else {
                    conversationList.filter { data ->
                        val personName = data.user_details.name.lowercase()
                        val groupName  = data.group_name.lowercase()
                        // Each row is checked against both names, so one query searches user and
                        // group conversations alike.
                        personName.contains(filterText) || groupName.contains(filterText)
                    }
                }

                val filterResults = FilterResults()
                filterResults.values = filteredData
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                @Suppress("UNCHECKED_CAST")
                filteredList = (results?.values as? ArrayList<ConversationListData>)?.toMutableList() ?: mutableListOf()
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return filteredList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        val chatData = filteredList[position]

        // Set name and image differently
        if (chatData.type.equals(CHAT_TYPE_USER, ignoreCase = true)) {
            // User rows show the person's name, photo and an online dot. Every other type shows
            // the group name and image and hides the dot.
            holder.chatName.text = chatData.user_details.name
            Glide.with(context)
                .load(chatData.user_details.image)
                .placeholder(R.mipmap.person_placeholder)
                .into(holder.chatImage)
            // Visibility is set again here because rows are reused, and the group branch may have
            // hidden the dot earlier.
            holder.chatStatus.visibility = View.VISIBLE
            if (chatData.is_online) {
                val green = ContextCompat.getColor(context, R.color.green)
                val greenDrawable = ColorDrawable(green)
                holder.chatStatus.setImageDrawable(greenDrawable)
            } else {
                val colorRed = ContextCompat.getColor(context, R.color.colorRed)
                val redDrawable = ColorDrawable(colorRed)
                holder.chatStatus.setImageDrawable(redDrawable)
            }
        } else {
            // Hiding the dot here stops a reused user row from showing it on a group.
            holder.chatStatus.visibility = View.GONE
            holder.chatName.text = chatData.group_name
            Glide.with(context).load(chatData.group_image)
                .placeholder(R.drawable.ic_people)
                .into(holder.chatImage)
        }

        // Check if the last message is read
        if (!(chatData.last_message_sender_id.toString() == appUserId)) {
            // This branch runs only when someone else sent the last message. It is bold black
            // while the seen time is null or blank, and normal grey once seen. Empty text means an
            // attachment was sent.
            val lastMessageSeen = chatData.last_message_seen_at
            if (lastMessageSeen.isNullOrBlank()){
                holder.lastMessage.setTextColor(Color.BLACK)
                holder.lastMessage.setTypeface(null, Typeface.BOLD)
            }else{
                holder.lastMessage.setTextColor(Color.parseColor("#585858"))
                holder.lastMessage.setTypeface(null, Typeface.NORMAL)
            }
            if (chatData.last_message.isNotEmpty()){
                holder.lastMessage.text = chatData.last_message
            }else{
                holder.lastMessage.text = "Attachment received"
            }
        }else{
            // The current user's own last message is always normal grey and starts with "You: ".
            holder.lastMessage.setTextColor(Color.parseColor("#585858"))
            holder.lastMessage.setTypeface(null, Typeface.NORMAL)
            if (chatData.last_message.isNotEmpty()){
                holder.lastMessage.text = "You: ${chatData.last_message}"
            }else{
                holder.lastMessage.text = "You: Attachement Sent"
            }
        }

        val sentAt = chatData.last_message_date
        val timeDifference = AppConstants.calculateDifferenceBetweenTime(sentAt)
        holder.chatSentTime.text = timeDifference

        // Only an authentication_level of "client" shows the more icon. A missing key reads as "",
        // so the icon is hidden.
        if (sharedPreferences.getString("authentication_level", "") == "client"){
            holder.more.visibility = View.VISIBLE
        }else{
            holder.more.visibility = View.GONE
        }

        // After telling the listener, this moves a layout that belongs to the host screen. It
        // needs the context to be an Activity whose global_more_layout sits inside a FrameLayout,
        // or the casts fail.
        holder.more.setOnClickListener {
            listener.onMoreClicked(chatData.id.toString())
            val layout = (context as Activity).findViewById<LinearLayout>(R.id.global_more_layout)
            val location = IntArray(2)
            holder.itemView.getLocationOnScreen(location)
            val params = layout.layoutParams as FrameLayout.LayoutParams
            // The top margin is the row's y position on screen minus the icon's height. For
            // example, a row at y=600 with a 48-pixel icon gives 552. The end margin of 32 is in
            // raw pixels.
            params.topMargin = location[1] - holder.more.height
            params.marginEnd = 32
            layout.layoutParams = params
            layout.visibility = View.VISIBLE
        }

        holder.itemView.setOnClickListener {
            val intent = Intent(context, ChatScreenActivity::class.java)
            // The displayed name is passed on, so the user or group choice made above carries over
            // to the chat screen.
            intent.putExtra(AppConstants.CHAT_USER_OR_GROUP_NAME, holder.chatName.text.toString())
            intent.putExtra(AppConstants.CHAT_TYPE, chatData.type)
            if (chatData.type.equals(CHAT_TYPE_USER, ignoreCase = true)) {
                intent.putExtra(AppConstants.CHAT_USER_IMAGE, chatData.user_details.image)
                // Only user chats pass a user ID. Group chats send the group image in the same
                // image extra.
                intent.putExtra(AppConstants.CHAT_USER_ID, chatData.user_id.toString())
            } else {
                intent.putExtra(AppConstants.CHAT_USER_IMAGE, chatData.group_image)
            }
            intent.putExtra(AppConstants.CHAT_USER_STATUS, chatData.is_online)
            intent.putExtra(AppConstants.CHAT_ID, chatData.id.toString())
            intent.putExtra(AppConstants.MESSAGE_ID, chatData.last_message_id.toString())
            intent.putExtra(AppConstants.CHAT_LAST_MESSAGE_SENDER_ID, chatData.last_message_sender_id.toString())
            val lastMessageSeenAt = chatData.last_message_seen_at
            // MESSAGE_SEEN follows the same rule as the bold styling: true only when the seen time
            // is not blank.
            if (lastMessageSeenAt.isNullOrBlank()){
                intent.putExtra(AppConstants.MESSAGE_SEEN, false)
            }else{
                intent.putExtra(AppConstants.MESSAGE_SEEN, true)
            }
            context.startActivity(intent)
        }
    }

    /**
     * When deleteList is true the list is replaced; when false the new items are added to the end.
     * For example, 20 items plus 10 new with false gives 30. filteredList is then reset to a copy
     * of the full list, which drops any search filter in use.
     */
    fun setChatListData(conversationList: ArrayList<ConversationListData>, deleteList: Boolean) {
        if (deleteList) this.conversationList.clear()
        this.conversationList.addAll(conversationList)
        filteredList = this.conversationList.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * Finds each row's views once, when the row is created, so binding can reuse them.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val more: ImageView = view.findViewById(R.id.more)
        val chatImage: ImageView = view.findViewById(R.id.chat_image)
        val chatName: TextView = view.findViewById(R.id.chat_name)
        val lastMessage: TextView = view.findViewById(R.id.last_message)
        val chatSentTime: TextView = view.findViewById(R.id.chat_sent_time)
        val chatStatus: ImageView = view.findViewById(R.id.chat_status)
    }

    /**
     * Gets the ID of the conversation whose more icon was tapped, as a string.
     */
    interface OnMoreClickListener {
        fun onMoreClicked(conversationId: String)
    }
}
