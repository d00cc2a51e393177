/*
 * Supplies a spinner's rows from a list of MealPlanEntity items, and draws the closed spinner and
 * its drop-down list with the same layout. getView and getDropDownView both delegate to one
 * binding routine. That routine reuses a passed view when there is one, fills in the plan name and
 * time range, and shows the expand icon only for active plans.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.MealPlanEntity

class CustomSpinnerAdapter(context: Context, val resource: Int, objects: List<MealPlanEntity>) :
    ArrayAdapter<MealPlanEntity>(context, resource, objects) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    private fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is rebound in place. The layout given as resource is inflated only when
        // no view is passed, so it must contain all four views looked up below.
        val view: View = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        val selectedItem: MealPlanEntity? = getItem(position)
        val tvMealPlan: TextView = view.findViewById(R.id.tvMealPlan)
        val tvStartAndEndTime: TextView = view.findViewById(R.id.tvStartAndEndTime)
        val tvActive: TextView = view.findViewById(R.id.tvActive)
        val btnExpand: ImageView = view.findViewById(R.id.btnExpand)

        val time = "${selectedItem?.starts_at} - ${selectedItem?.ends_at}"
        tvMealPlan.text = selectedItem?.plan
        tvStartAndEndTime.text = time
        tvActive.visibility = View.GONE
        btnExpand.visibility = if (selectedItem?.active == true) View.VISIBLE else View.GONE
        return view
    }
}
