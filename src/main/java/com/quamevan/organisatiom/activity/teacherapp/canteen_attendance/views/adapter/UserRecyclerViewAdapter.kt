/*
 * Shows UserEntity rows in a RecyclerView. setUserList replaces the whole list and lets DiffUtil
 * dispatch only the changed items. onBindViewHolder hands each user and its position to the
 * ViewHolder, which fills in the name, a class or teacher label, a no-meal-plan marker and a
 * photo, and stripes the row backgrounds by position.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.UserDiffCallback
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.UserEntity

class UserRecyclerViewAdapter : RecyclerView.Adapter<UserRecyclerViewAdapter.ViewHolder>() {
    private var userEntityList: List<UserEntity> = emptyList()

    fun setUserList(userList: List<UserEntity>) {
        // The diff is computed against the old list before the field is replaced. The field is
        // replaced before dispatching, so getItemCount already reports the new size when the
        // update callbacks arrive.
        val diffUtil = UserDiffCallback(userEntityList, userList)
        val diffResult = DiffUtil.calculateDiff(diffUtil)
        userEntityList = userList
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.student_received_rv_item_layout, parent, false)
        return ViewHolder(layout)
    }

    override fun getItemCount(): Int {
        return userEntityList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.addDataToView(userEntityList[position], position)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image = itemView.findViewById<ImageView>(R.id.image)
        private val name = itemView.findViewById<TextView>(R.id.name)
        private val studentClass = itemView.findViewById<TextView>(R.id.studentClass)
        private val noMealPlan = itemView.findViewById<TextView>(R.id.relation)

        @SuppressLint("SetTextI18n")
        fun addDataToView(userEntity: UserEntity?, position: Int) {
            // Both branches set a color because rows are recycled. Even positions get white and
            // odd ones get colorPrimary, so position 3 is colorPrimary.
            if (position % 2 == 0) {
                itemView.setBackgroundColor(itemView.resources.getColor(R.color.white))
            } else {
                itemView.setBackgroundColor(itemView.resources.getColor(R.color.colorPrimary))
            }
            name.text = userEntity?.name
            // Teachers show a string resource instead of a class, while a student with className 5
            // and sec A shows 5(A).
            val userClass: String = if (userEntity?.is_teacher == true) {
                itemView.context.getString(R.string.is_teacher)
            } else {
                "${userEntity?.className}(${userEntity?.sec})"
            }
            studentClass.text = userClass

            // A null user, or one with a meal plan, hides the NM marker; the marker is set on
            // every bind so a recycled row does not keep it.
            if (userEntity == null || userEntity.has_meal_plan) {
                noMealPlan.visibility = View.GONE
            } else {
                noMealPlan.visibility = View.VISIBLE
                noMealPlan.text = "NM"
            }
            noMealPlan.setTextColor(itemView.context.getColor(R.color.bright_yellow))
            Glide.with(itemView.context).load(userEntity?.image).placeholder(R.mipmap.person_placeholder).into(image)
        }
    }
}
