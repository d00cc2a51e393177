/*
 * Shows a list of StudentReceiverRecordListData records as RecyclerView rows, each with an image
 * loaded through Glide, a name, a class line and a relation. setData swaps in a new list and
 * redraws every row. ViewHolder caches the four views that onBindViewHolder fills for one
 * position. Tapping a row opens ReceiverInfoActivity with that row's record.
 */
package com.quamevan.organisatiom.activity.teacherapp.student_receiver.view

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.student_receiver.model.StudentReceiverRecordListData

class StudentReceivedRecordListRVAdapter(
    private val context: Context
): RecyclerView.Adapter<StudentReceivedRecordListRVAdapter.ViewHolder>() {

    private var datas:ArrayList<StudentReceiverRecordListData> = arrayListOf()

    fun setData(data: ArrayList<StudentReceiverRecordListData>){
        datas.clear()
        // datas then points at the caller's list itself, not a copy, so later changes to that list
        // show up only after another notify call.
        datas = data
        notifyDataSetChanged()
    }

    class ViewHolder( view: View): RecyclerView.ViewHolder(view){
        var image: ImageView = view.findViewById(R.id.image)
        var name: TextView = view.findViewById(R.id.name)
        var studentClass: TextView = view.findViewById(R.id.studentClass)
        var relation: TextView = view.findViewById(R.id.relation)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.student_received_rv_item_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = datas[position]
        Glide.with(context).load(data.student_image)
            .placeholder(R.mipmap.person_placeholder).into(holder.image)
        holder.name.text = data.studentName
        holder.studentClass.text = "Class: ${data.`class`}"
        holder.relation.text = data.relation
        // Both branches set a color because recycled rows keep their last background: positions 0
        // and 2 get white, and 1 and 3 get colorPrimary.
        if (position % 2 ==0){
            // even number
            holder.itemView.setBackgroundColor(context.resources.getColor(R.color.white))
        }
        else{
            // odd number
            holder.itemView.setBackgroundColor(context.resources.getColor(R.color.colorPrimary))
        }

        holder.itemView.setOnClickListener {
            val intent = Intent(context, ReceiverInfoActivity::class.java)
            // The whole record travels under the key receiver_information, where the opened
            // activity reads it.
            intent.putExtra("receiver_information", data)
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int = datas.size
}
