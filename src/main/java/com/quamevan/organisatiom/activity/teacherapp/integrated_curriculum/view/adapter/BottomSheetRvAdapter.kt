/*
 * Shows one student's objective categories as rows where the teacher types marks, and writes each
 * edit straight back into student.objectiveStudentDTO. onBindViewHolder fills a row and makes a
 * tap on the marks area focus the field and open the keyboard. It also attaches a text watcher and
 * a filter that caps input at the category's full marks. The watcher is stored on the holder so it
 * can be detached before the holder is reused. getMarksList later reads the same list and returns
 * only the entries that received marks.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view.adapter

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.ObjectiveStudent
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.ObjectiveStudentDTO

class BottomSheetRvAdapter(val student: ObjectiveStudent) :
    RecyclerView.Adapter<BottomSheetRvAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.marks_item_layout,
            parent,
            false
        ).rootView
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return student.objectiveStudentDTO.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val data = student.objectiveStudentDTO[holder.layoutPosition]

        // Even positions get white and odd positions get colorPrimary, so row colors alternate.
        holder.rlParent.setBackgroundColor(
            if (position % 2 == 0) {
                Color.WHITE
            } else {
                ContextCompat.getColor(holder.itemView.context, R.color.colorPrimary)
            }
        )
        holder.tvName.text = data.categoryName
        holder.tvFullMarks.text = data.categoryFullMarks
        // The previous watcher is detached first so that setText("") cannot write null into the
        // marks of the item this holder showed before.
        holder.marksWatcher?.let { holder.etMarks.removeTextChangedListener(it) }
        holder.etMarks.setText("")
        // The stored mark appears only as a hint, shown as "_" when it is null or empty, so the
        // field always starts blank.
        holder.etMarks.hint = if(data.marks.isNullOrEmpty()) "_" else data.marks

        holder.llMarks.setOnClickListener {
            holder.etMarks.requestFocus()
            val imm: InputMethodManager? = holder.itemView.context.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager?
            imm!!.showSoftInput(holder.etMarks, InputMethodManager.SHOW_IMPLICIT)
            holder.etMarks.selectAll()
        }

        val marksWatcher = object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

            override fun afterTextChanged(text: Editable?) {
                // The value is stored as a parsed number in text form, or as null when the text is
                // not a number. For example, "7" becomes "7.0", and "" or "." becomes null.
                student.objectiveStudentDTO[holder.absoluteAdapterPosition].marks = text.toString().toDoubleOrNull()?.toString()
            }
        }
        holder.etMarks.addTextChangedListener(marksWatcher)
        holder.marksWatcher = marksWatcher

        // Builds the text the edit would produce, then accepts the edit (null) when that value is
        // at most the full marks and rejects it ("") otherwise. With full marks "20" and "1"
        // already typed, adding "5" gives 15 and is kept, while "2" followed by "5" gives 25 and
        // is rejected. Results that cannot be parsed, such as "", count as 0 and are accepted.
        val inputFilterToFullmarks = InputFilter { source, start, end, dest, dstart, dend ->
            val input = (dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)).toFloatOrNull() ?: 0f
            val marks = data.categoryFullMarks.toFloat()
            if (input <= marks)
                null
            else
                ""
        }

        holder.etMarks.filters = arrayOf(inputFilterToFullmarks)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rlParent: RelativeLayout = itemView.findViewById(R.id.rl_parent)
        val tvName: TextView = itemView.findViewById(R.id.objectiveName)
        val etMarks: EditText = itemView.findViewById(R.id.et_marks)
        val tvFullMarks: TextView = itemView.findViewById(R.id.tv_total_marks)
        val llMarks: LinearLayout = itemView.findViewById(R.id.llMarks)
        var marksWatcher: TextWatcher? = null
    }

    /**
     * Returns the same entry objects whose marks are non-null, in list order. Entries that were
     * never edited, or were cleared to non-numeric text, are left out.
     */
    fun getMarksList(): List<ObjectiveStudentDTO>{
        val list = mutableListOf<ObjectiveStudentDTO>()

        student.objectiveStudentDTO.forEach { objectiveStudentDTO ->
            objectiveStudentDTO.marks?.let {
                list.add(objectiveStudentDTO)
            }
        }
        return list
    }
}
