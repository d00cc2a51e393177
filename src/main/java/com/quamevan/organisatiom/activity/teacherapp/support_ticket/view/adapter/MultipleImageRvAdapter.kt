/*
 * Shows a list of image strings as thumbnails loaded with Glide, and tapping a thumbnail opens
 * FullImage_Single for that image. The adapter keeps a reference to the caller's list and only
 * reads it, so a caller that changes the list must notify the adapter itself.
 */
package com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.adapter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.activities.FullImage_Single
import java.io.Serializable

class MultipleImageRvAdapter(
        private val images: ArrayList<String>
) : RecyclerView.Adapter<MultipleImageRvAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.multiple_images_rv_list, parent, false)

        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val image = images[position]
        // A later Glide load into the same ImageView replaces this one, so a recycled holder does
        // not keep showing an earlier image.
        Glide.with(holder.itemView.context).load(image).into(holder.image)
        holder.itemView.setOnClickListener {
            val intent = Intent(holder.itemView.context, FullImage_Single::class.java)
            val bundle = Bundle()
            // FullImage_Single receives the image under "imageURL", with an empty title and an
            // empty caption.
            bundle.putString("imageURL", image)
            intent.putExtra("title", "")
            bundle.putSerializable("imageCaption", "" as Serializable)
            intent.putExtras(bundle)
            holder.itemView.context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return images.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image = itemView.findViewById<ImageView>(R.id.image)

    }
    }
