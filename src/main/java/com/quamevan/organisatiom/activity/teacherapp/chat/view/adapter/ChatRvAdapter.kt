/*
 * Renders a chat conversation in a RecyclerView, showing each message as sent or received by
 * comparing its sender_id with the signed-in user's id. Messages enter through setData, which
 * prepends a batch, and addChat, which appends one; deleteChat marks one as deleted in place.
 * onBindViewHolder first resets the recycled row, then sets the day header, the seen label, the
 * sent or received bubble with its deleted state, and image and PDF sliders built from the
 * attachments JSON. Long-presses on the user's own messages or attachments lead to
 * onDeleteClicked, which hands the request to the injected listener.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.view.adapter

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.JsonParser
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.adapters.ImageSliderAdapter
import com.quamevan.organisatiom.activity.teacherapp.chat.data.ChatData
import com.quamevan.organisatiom.activity.teacherapp.chat.helper.DateHelper
import com.quamevan.organisatiom.activity.teacherapp.chat.helper.OnDeleteClickListener
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController
import com.smarteist.autoimageslider.SliderView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ChatRvAdapter(
    private val chatType: String,
    private val chatUserImage: String,
    private val context: Context,
    private val listener: OnDeleteClickListener
) :
    RecyclerView.Adapter<ChatRvAdapter.ViewHolder>(), OnDeleteClickListener {

    /**
     * Read once when the adapter is built, from the application context. Every bind compares
     * sender_id as a string against it to choose the sent or received layout.
     */
    private val appUserId: String = AppConstants.returnJSONField(
        AppController.getInstance().applicationContext
    ).appUserId
    /**
     * Binding treats index order as time order: the previous index drives the day header, and the
     * last index gets the seen label.
     */
    private var chatData: ArrayList<ChatData> = ArrayList()

    /**
     * Matched as lowercase suffixes, so "photo.JPG" counts as an image, while a URL with anything
     * after the extension falls through to "Other".
     */
    private val imageExtensions = listOf(".png", ".jpeg", ".jpg")
    private val pdfExtension = ".pdf"


    /**
     * One shared caption list is handed to every image slider this adapter creates.
     */
    private val noticeImagesCaptions = ArrayList<String>()
    /**
     * These are fields, not locals, so onBindViewHolder clears them first; otherwise a row with no
     * PDFs could inherit true from the previous bind.
     */
    private var hasPDF = false
    private var hasImage = false

    /**
     * Images are checked before PDFs. The attachment loop drops anything labelled "Other", so
     * other file types never appear.
     */
    private fun categorizeUrl(url: String): String {
        val lowercasedUrl = url.lowercase()

        return when {
            imageExtensions.any { lowercasedUrl.endsWith(it) } -> "Image"
            lowercasedUrl.endsWith(pdfExtension) -> "PDF"
            else -> "Other"
        }
    }

    /**
     * A full refresh, not an insert notification, so the old last row is also rebound and loses
     * its seen label.
     */
    fun addChat(chat: ChatData) {
        chatData.add(chat)
        notifyDataSetChanged()
    }

    /**
     * The batch goes in front of what is already held. With [c, d] held, setData([a, b]) gives [a,
     * b, c, d]. Passing the same batch twice stores it twice.
     */
    fun setData(chatData: List<ChatData>) {
        this.chatData.addAll(0, chatData as ArrayList<ChatData>)
        notifyDataSetChanged()
    }

    /**
     * Only the first message whose id string matches is changed, and an unknown id changes
     * nothing. Any non-blank deleted_at makes the bind show the deleted layout.
     */
    fun deleteChat(chatId: String) {
        for(data in chatData){
            if(chatId == data.id.toString()){
                data.deleted_at = "Deleted"
                notifyDataSetChanged()
                return
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.chat_rv_layout, parent, false)
        return ViewHolder(view)
    }

    /**
     * Every visibility this bind depends on is set explicitly or by resetViewStates, because the
     * holder may still show an earlier message.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        hasImage = false
        hasPDF = false

        resetViewStates(holder)
        val data = chatData[position]

        // Only the newest message, the last index, can show the seen label, and only when seen_at
        // has text.
        if(position == itemCount-1){
            if(!data.seen_at.isNullOrBlank()){
                holder.messageSeen.visibility = View.VISIBLE
            }else{
                holder.messageSeen.visibility = View.GONE
            }
        }else{
            holder.messageSeen.visibility = View.GONE
        }

        // The first row always gets a header. Any later row gets one only when its calendar day
        // differs from the row above, so 23:50 followed by 00:10 on the next day shows a header,
        // but 09:00 followed by 17:00 on the same day does not.
        if (position > 0) {
            val currentDate = parseDate(data.created_at)
            val previousDate = parseDate(chatData[position - 1].created_at)
            if (isSameDay(currentDate, previousDate)) {
                holder.chatTime.visibility = View.GONE
            } else {
                holder.chatTime.visibility = View.VISIBLE
                holder.chatTime.text = DateHelper().formatDateTime(data.created_at)
            }
        } else {
            holder.chatTime.visibility = View.VISIBLE
            holder.chatTime.text = DateHelper().formatDateTime(data.created_at)
        }

        // Tapping either bubble shows or hides this row's timestamp. The lambda captures this
        // bind's data, so the text matches the message currently in the row.
        holder.sentMessage.setOnClickListener {
            if (holder.chatTime.visibility == View.VISIBLE) {
                holder.chatTime.visibility = View.GONE
            } else {
                holder.chatTime.visibility = View.VISIBLE
                holder.chatTime.text = DateHelper().formatDateTime(data.created_at)
            }
        }

        holder.receivedMessage.setOnClickListener {
            if (holder.chatTime.visibility == View.VISIBLE) {
                holder.chatTime.visibility = View.GONE
            } else {
                holder.chatTime.visibility = View.VISIBLE
                holder.chatTime.text = DateHelper().formatDateTime(data.created_at)
            }
        }


        // Own messages can be deleted by long-press only while they are not yet deleted; a deleted
        // one shows just the deleted placeholder.
        if (data.sender_id.toString() == appUserId) {
            if (data.deleted_at.isNullOrBlank()) {
                holder.sentMessage.setOnLongClickListener {
                    showDeleteDialog(
                        data.id.toString(),
                        data.conversation_id.toString()
                    )
                    true
                }
                holder.sentMessageLayout.visibility = View.VISIBLE
                holder.sentMessageDeletedLayout.visibility = View.GONE

                // An empty text hides the bubble, so a message with only attachments shows just
                // its sliders.
                if (data.message == "") {
                    holder.sentMessage.visibility = View.GONE
                } else {
                    holder.sentMessage.visibility = View.VISIBLE
                }
                holder.sentMessage.text = data.message
            } else {
                holder.sentMessageLayout.visibility = View.GONE
                holder.sentMessageDeletedLayout.visibility = View.VISIBLE
            }

            holder.receivedLayout.visibility = View.GONE
            // The avatar is hidden but keeps its space in the layout.
            holder.receivedMessageSenderImage.visibility = View.INVISIBLE
        } else {
            if(data.deleted_at.isNullOrBlank()){
                holder.receivedMessageNonDeletedLayout.visibility = View.VISIBLE
                holder.receivedMessageDeletedLayout.visibility = View.GONE
            }else{
                holder.receivedMessageNonDeletedLayout.visibility = View.GONE
                holder.receivedMessageDeletedLayout.visibility = View.VISIBLE
            }

            if (data.message == "") {
                holder.receivedMessage.visibility = View.GONE
            } else {
                holder.receivedMessage.visibility = View.VISIBLE
            }


            holder.sentMessageLayout.visibility = View.GONE
            holder.receivedLayout.visibility = View.VISIBLE
            holder.receivedMessage.text = data.message
            holder.receivedMessageSenderImage.visibility = View.VISIBLE

            // In a "user" chat every received message shows the one image passed to the
            // constructor. Otherwise each message loads its own sender image from user_details,
            // with the person icon as placeholder.
            if (chatType == "user") {
                Glide.with(holder.itemView.context)
                    .load(chatUserImage)
                    .placeholder(R.drawable.ic_person)
                    .into(holder.receivedMessageSenderImage)
            } else {
                Glide.with(holder.itemView.context)
                    .load(data.user_details?.image)
                    .placeholder(R.drawable.ic_person)
                    .into(holder.receivedMessageSenderImage)
            }
        }

        // attachments holds a JSON array of URL strings. For example, ["a.png","b.pdf","c.doc"]
        // gives images [a.png] and pdfs [b.pdf], and c.doc is ignored.
        val attachments = data.attachments
        if (!attachments.isNullOrEmpty()) {
            val jsonArray = JsonParser.parseString(attachments).asJsonArray
            val images = ArrayList<String>()
            val pdfs = ArrayList<String>()
            if (jsonArray.size() > 0) {
                for (element in jsonArray) {
                    val attachmentUrl = element.asString
                    if (categorizeUrl(attachmentUrl) == "PDF") {
                        pdfs.add(attachmentUrl)
                        hasPDF = true
                    }
                    if(categorizeUrl(attachmentUrl) == "Image") {
                        images.add(attachmentUrl)
                        hasImage = true
                    }
                }
                // Only sent sliders get long-press, with this adapter as the callback, so holding
                // an own attachment opens the same delete flow as the text.
                if (data.sender_id.toString() == appUserId) {
                    if (hasPDF) {
                        holder.sentPdfs.visibility = View.VISIBLE
                        val pdfAdapter = PdfSliderAdapter(context, pdfs)
                        pdfAdapter.enableLongPress(data.id.toString(), data.conversation_id.toString(), this)
                        holder.sentPdfs.setSliderAdapter(pdfAdapter)
                        // Auto-cycling and wrap-around are turned off, so the attachments page
                        // manually and stop at the ends.
                        holder.sentPdfs.isAutoCycle = false
                        holder.sentPdfs.isInfiniteAdapterEnabled = false
                    }
                    if (hasImage) {
                        holder.sentImagesCard.visibility = View.VISIBLE
                        val imageAdapter = ImageSliderAdapter(context, images, noticeImagesCaptions)
                        imageAdapter.enableLongPress(data.id.toString(), data.conversation_id.toString(), this)
                        holder.sentImages.setSliderAdapter(imageAdapter)
                        holder.sentImages.isAutoCycle = false
                        holder.sentImages.isInfiniteAdapterEnabled = false
                    }
                } else {
                    if (hasPDF) {
                        holder.receivedPdfs.visibility = View.VISIBLE
                        val pdfAdapter = PdfSliderAdapter(context, pdfs)
                        holder.receivedPdfs.setSliderAdapter(pdfAdapter)
                        holder.receivedPdfs.isAutoCycle = false
                        holder.receivedPdfs.isInfiniteAdapterEnabled = false
                    }
                    if (hasImage) {
                        holder.receivedImagesCard.visibility = View.VISIBLE
                        val imageAdapter = ImageSliderAdapter(context, images, noticeImagesCaptions)
                        holder.receivedImages.setSliderAdapter(imageAdapter)
                        holder.receivedImages.isAutoCycle = false
                        holder.receivedImages.isInfiniteAdapterEnabled = false
                    }
                }
            }else{
                // An empty array hides every attachment view, the same as a missing attachments
                // string.
                holder.receivedPdfs.visibility = View.GONE
                holder.receivedImagesCard.visibility = View.GONE
                holder.sentImagesCard.visibility = View.GONE
                holder.sentPdfs.visibility = View.GONE
            }
        }else{
            holder.receivedPdfs.visibility = View.GONE
            holder.receivedImagesCard.visibility = View.GONE
            holder.sentImagesCard.visibility = View.GONE
            holder.sentPdfs.visibility = View.GONE
        }

    }

    /**
     * Holders are reused, so every optional view is hidden and the avatar cleared before binding.
     * The seen label and deleted layouts are not touched here because the bind always sets them.
     */
    private fun resetViewStates(holder: ViewHolder) {
        holder.chatTime.visibility = View.GONE
        holder.sentMessageLayout.visibility = View.GONE
        holder.sentMessageDeletedLayout.visibility = View.GONE
        holder.receivedLayout.visibility = View.GONE
        holder.sentMessage.visibility = View.GONE
        holder.receivedMessage.visibility = View.GONE
        holder.receivedMessageSenderImage.setImageDrawable(null)
        holder.sentPdfs.visibility = View.GONE
        holder.receivedPdfs.visibility = View.GONE
        holder.sentImagesCard.visibility = View.GONE
        holder.receivedImagesCard.visibility = View.GONE
    }

    /**
     * Confirming goes through onDeleteClicked and then closes the dialog. Dismissing by back press
     * deletes nothing.
     */
    private fun showDeleteDialog(messageId: String, conversationId: String){
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_delete)

        val deleteButton = dialog.findViewById<Button>(R.id.button_delete)

        val window = dialog.window
        if (window != null) {
            // The window attributes are copied before the width is changed, so the dialog's other
            // window settings stay as they were.
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(window.attributes)
            layoutParams.width = (context.resources.displayMetrics.widthPixels * 0.90).toInt() // Set width to 90% of screen width
            window.attributes = layoutParams
        }

        deleteButton.setOnClickListener {
            onDeleteClicked(messageId, conversationId)
            dialog.dismiss()
        }
        dialog.setCancelable(true)
        dialog.show()
    }


    /**
     * Reads UTC timestamps with milliseconds and a literal Z. A new formatter is created on each
     * call.
     */
    private fun parseDate(dateString: String): Date {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.parse(dateString)!!
    }


    /**
     * Compares year and day-of-year in the device's default time zone. Two instants parsed from
     * UTC can be on different UTC days yet on the same local day, and the other way round.
     */
    private fun isSameDay(date1: Date, date2: Date): Boolean {
        val calendar1 = Calendar.getInstance()
        calendar1.time = date1

        val calendar2 = Calendar.getInstance()
        calendar2.time = date2

        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)
    }

    override fun getItemCount(): Int {
        return chatData.size
    }

    /**
     * Looks up every child view once per inflated row, so binding does not repeat findViewById.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val chatTime: TextView = view.findViewById(R.id.chat_time)

        val receivedLayout: LinearLayout = view.findViewById(R.id.received_message_ll_layout)
        val receivedMessageSenderImage: ImageView =
            view.findViewById(R.id.received_message_sender_image)
        val receivedMessage: TextView = view.findViewById(R.id.received_message)
        val messageSeen: TextView = view.findViewById(R.id.is_message_seen)
        val receivedImagesCard: CardView = view.findViewById(R.id.received_image_cardview)
        val receivedImages: SliderView = view.findViewById(R.id.received_images)
        val receivedPdfs: SliderView = view.findViewById(R.id.received_pdfs)
        val receivedMessageNonDeletedLayout: LinearLayout = view.findViewById(R.id.received_message_non_deleted)
        val receivedMessageDeletedLayout: LinearLayout = view.findViewById(R.id.received_message_deleted)

        val sentMessageLayout: LinearLayout = view.findViewById(R.id.sent_message_ll_layout)
        val sentMessage: TextView = view.findViewById(R.id.sent_message)
        val sentImagesCard: CardView = view.findViewById(R.id.sent_image_cardview)
        val sentImages: SliderView = view.findViewById(R.id.sent_images)
        val sentPdfs: SliderView = view.findViewById(R.id.sent_pdfs)
        val sentMessageDeletedLayout: LinearLayout = view.findViewById(R.id.sent_message_deleted)

    }

    /**
     * One path for both the dialog and the slider long-presses. It only forwards the ids; the row
     * is marked deleted only when deleteChat is called.
     */
    override fun onDeleteClicked(messageId: String, conversationId: String) {
        listener.onDeleteClicked(messageId, conversationId)
    }
}
