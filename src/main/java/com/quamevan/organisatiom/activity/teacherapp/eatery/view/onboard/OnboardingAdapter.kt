/*
 * Supplies the onboarding pages to the ViewPager2 as RecyclerView items, binding each
 * OnboardingItem's image, title and description into one inflated layout.
 */
package com.quamevan.organisatiom.activity.teacherapp.eatery.view.onboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quamevan.organisatiom.activity.teacherapp.R

class OnboardingAdapter(
    private val context : Context,
    private val onboardingItem : List<OnboardingItem>
) : RecyclerView.Adapter<OnboardingAdapter.OnboardingViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.eatery_onboard_rv_item, parent, false)
        return OnboardingViewHolder(view)
    }

    override fun getItemCount(): Int {
        return onboardingItem.size
    }

    override fun onBindViewHolder(holder: OnboardingViewHolder, position: Int) {
        holder.bind(onboardingItem[position])
    }

    /**
     * Nested rather than inner because binding needs nothing from the adapter.
     */
    class OnboardingViewHolder(view : View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = itemView.findViewById(R.id.iv_eatery)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val tvDescription: TextView = itemView.findViewById(R.id.tv_description)

        fun bind(item: OnboardingItem) {
            Glide.with(itemView).load(item.image).into(imageView)
            // Visibility is set in both branches because holders are recycled; a page with an
            // empty title, such as the first, removes the view from the layout instead of leaving
            // an empty line.
            tvTitle.visibility = if (item.title.isNotEmpty()) View.VISIBLE else View.GONE
            tvTitle.text = item.title
            tvDescription.text = item.description
        }
    }
}
