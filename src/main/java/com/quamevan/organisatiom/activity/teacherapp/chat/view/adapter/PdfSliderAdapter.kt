/*
 * Shows a slider of PDF entries given as URL strings. Each entry displays its last path segment as
 * its name and opens the ViewPDF activity when tapped. Deletion has to be switched on:
 * enableLongPress stores the message id, the conversation id and a listener. Rows bound after that
 * call get a long-press that opens a confirmation dialog, whose button passes those two ids to the
 * listener. The context is held weakly, so binding is skipped once the context is gone.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.view.adapter

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.activities.ViewPDF
import com.quamevan.organisatiom.activity.teacherapp.chat.helper.OnDeleteClickListener
import com.smarteist.autoimageslider.SliderViewAdapter

import java.lang.ref.WeakReference

class PdfSliderAdapter(context: Context, private val mSliderItems: ArrayList<String>) :
    SliderViewAdapter<PdfSliderAdapter.ViewHolder>() {
    /**
     * Set only by enableLongPress. It is read only from the long-press path, which exists only
     * after that call, so it is never read before it is set.
     */
    private lateinit var listener: OnDeleteClickListener
    private var isLongPressEnabled = false
    private lateinit var messageId: String
    private lateinit var conversationId: String
    private val contextRef = WeakReference(context)

    fun enableLongPress(messageId: String, conversationId: String, listener: OnDeleteClickListener) {
        isLongPressEnabled = true
        this.messageId = messageId
        this.conversationId = conversationId
        this.listener = listener
    }
    override fun getCount(): Int {
        return mSliderItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.slider_pdf_layout, null)
        return ViewHolder(inflate)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // If the context has been collected, the row is left without its name and listeners.
        val context = contextRef.get() ?: return
        val pdfUrl: String = mSliderItems[position]

        viewHolder.fileName.text = extractFileName(pdfUrl)

        viewHolder.itemView.setOnClickListener {
            val intent = Intent(context, ViewPDF::class.java)
            intent.putExtra("pdfPath", pdfUrl)
            intent.putExtra("isDownload", false)
            context.startActivity(intent)
        }

        // The flag is read at bind time, so enableLongPress must run before rows are bound for
        // them to get a long-press. The same id pair is used for every item.
        if (isLongPressEnabled) {
            viewHolder.itemView.setOnLongClickListener {
                showDeleteDialog(context)
                true
            }
        }
    }
    private fun showDeleteDialog(context: Context) {
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_delete)

        val deleteButton: Button = dialog.findViewById(R.id.button_delete)

        val window = dialog.window
        if (window != null) {
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(window.attributes)
            // For example, on a screen 1080 px wide the dialog becomes 972 px wide.
            val width = (context.resources.displayMetrics.widthPixels * 0.9).toInt()
            layoutParams.width = width
            window.attributes = layoutParams
        }

        deleteButton.setOnClickListener {
            listener.onDeleteClicked(messageId, conversationId)
            dialog.dismiss()
        }

        dialog.setCancelable(true)
        dialog.show()
    }

    class ViewHolder(itemView: View) : SliderViewAdapter.ViewHolder(itemView) {
        val fileName: TextView = itemView.findViewById(R.id.pdf_file_name)
    }
    /**
     * For a URL ending in /docs/notes.pdf this returns notes.pdf; a URL with no path segments
     * returns null.
     */
    private fun extractFileName(url: String): String? {
        val uri = Uri.parse(url)
        return uri.lastPathSegment
    }
}
