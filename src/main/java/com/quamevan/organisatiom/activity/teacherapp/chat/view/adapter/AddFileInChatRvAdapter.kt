/*
 * Shows the files picked for a chat message as tiles a quarter of the screen wide, with a Glide
 * thumbnail for jpg, png or jpeg and a PDF icon for anything else. The caller hands in the Uri
 * list through setImagePaths. Each bound tile keeps its Uri and position, so tapping the tile
 * opens a PDF or image viewer. Tapping delete asks for confirmation, removes the entry and reports
 * the Uri to OnImageRemovedListener.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.view.adapter

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.activities.ViewPdf_Offline
import com.quamevan.organisatiom.activity.teacherapp.assignment.AssignmentImageDetail
import com.quamevan.organisatiom.activity.teacherapp.helper.Util

class AddFileInChatRvAdapter(
    private val activity: Activity,
    private val listener: OnImageRemovedListener // Inject the listener
) : RecyclerView.Adapter<AddFileInChatRvAdapter.ViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setImagePaths is called.
     */
    private var filePaths = ArrayList<Uri>()

    /**
     * Keeps the caller's list itself rather than a copy, so the removals made in removeImageAt
     * also change that list; notifyDataSetChanged rebinds every row.
     */
    fun setImagePaths(imagePaths: ArrayList<Uri>) {
        filePaths = imagePaths
        notifyDataSetChanged()
    }

    /**
     * Returns a quarter of the display width in pixels, truncated to an Int; for example a 1080 px
     * wide screen gives 270, and a 1082 px screen also gives 270.
     */
    fun containerWidth(activity: Activity): Int {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth: Int = displayMetrics.widthPixels
        val desiredWidth = screenWidth / 4.0
        return desiredWidth.toInt()
    }

    /**
     * Holds the views of one item_added_image row; as an inner class it can reach the adapter's
     * activity, openFile and removeImageAt.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mainLayoutContainer: RelativeLayout = view.findViewById(R.id.container)
        private val addedImageView: ImageView = view.findViewById(R.id.image_view)
        val tvAddCation: TextView = view.findViewById(R.id.tvAddCation)
        val delete: ImageView = view.findViewById(R.id.delete)
        fun bind(uri: Uri, position: Int) {
            // The caption field is always hidden in this list.
            tvAddCation.visibility = View.GONE
            // Each tile is sized again on every bind, a quarter of the screen wide and as tall as
            // its parent.
            val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(containerWidth(activity), ViewGroup.LayoutParams.MATCH_PARENT)
            mainLayoutContainer.layoutParams = params
                // Util.checkFileType is called once for each extension tested, and the comparison
                // ignores case; any other result shows the PDF icon instead of loading the Uri.
                if (Util.checkFileType(uri).equals(".jpg",true)
                    || (Util.checkFileType(uri).equals(".png",true)
                     || (Util.checkFileType(uri).equals(".jpeg",true)))){
                    Glide.with(activity).load(uri).into(addedImageView)
                } else {
                addedImageView.setImageResource(R.drawable.ic_pdf_upload_chat)
            }

                // The position and Uri captured here are what removeImageAt uses to drop the entry
                // and to report it.
                delete.setOnClickListener {
                    removeImageAt(position,uri)
                }

            mainLayoutContainer.setOnClickListener {
                openFile(position,uri)
            }
            }
        }

    /**
     * Only a .pdf type opens ViewPdf_Offline, with the path of the File that
     * Util.VedaFileUtils.createFile returns for the Uri; every other type goes to
     * AssignmentImageDetail.
     */
    private fun openFile(adapterPosition: Int, uri: Uri) {
        if (Util.checkFileType(uri).equals(".pdf",true)){
            val file = Util.VedaFileUtils.createFile(Util.checkFileType(uri),uri)
            val intent: Intent? = Intent(activity, ViewPdf_Offline::class.java)
            intent!!.putExtra("pdfPath", file.absolutePath)
            intent.putExtra("pdfName", "PDF View")
            intent.putExtra("title", "PDF")
            activity.startActivity(intent)
        }else{
            val intent: Intent? = Intent(activity, AssignmentImageDetail::class.java)
            intent!!.putExtra("imgPosition", adapterPosition)
            intent.putExtra("title", "Image")
            // The Uri is set on AssignmentImageDetail before the activity is started rather than
            // being passed in the Intent.
            AssignmentImageDetail.imageUri = uri
            activity.startActivity(intent)
        }
    }

    /**
     * Nothing changes until OK is pressed in the dialog; cancel only closes it. With five entries
     * and position 1, the list shrinks to four and rows 1 to 3 are rebound.
     */
    private fun removeImageAt(position: Int,uri: Uri) {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(activity.getString(R.string.are_you_sure_you_want_to_remove_it))
            .setPositiveButton(R.string.ok) { _, _ ->
                // Remove the image from the list
                filePaths.removeAt(position)

                // Notify RecyclerView about the item removal
                notifyItemRemoved(position)
                // Rebind the following rows so their click handlers get the new positions
                notifyItemRangeChanged(position, filePaths.size - position)

                // Trigger the listener about the removal
                listener.onImageRemoved(uri)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_added_image, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return filePaths.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val uri = filePaths[position]
        holder.bind(uri,position)
    }
}
