/*
 * Binds a fixed list of offers to rows that each show the offer image loaded by Glide. A row tap
 * is reported through the onItemClick callback given by the owner, which decides what to open. The
 * list never changes after construction, so new data needs a new adapter.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.offer.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.fragments.offer.model.OfferData

class OfferRvAdapter(
    private val offerList: List<OfferData>,
    val onItemClick: (OfferData) -> Unit
) :
    RecyclerView.Adapter<OfferRvAdapter.ViewHolder>() {

    /**
     * Holds the views of a single offer item.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val offerImage: ImageView = itemView.findViewById(R.id.iv_offer)

        fun bindView(offer: OfferData) {
            with(itemView) {
                // Set on every bind so a recycled row reports the offer it now shows, not the one
                // it held before.
                setOnClickListener { onItemClick(offer) }
                // Loading into the same ImageView replaces any earlier Glide request made for a
                // recycled row.
                Glide.with(itemView)
                    .load(offer.image)
                    .into(offerImage)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself.
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.offer_item, parent, false)
        return ViewHolder(layout)
    }

    override fun getItemCount(): Int {
        return offerList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position stays within 0 until offerList.size, as reported by getItemCount.
        offerList.let { holder.bindView(it[position]) }
    }

}
