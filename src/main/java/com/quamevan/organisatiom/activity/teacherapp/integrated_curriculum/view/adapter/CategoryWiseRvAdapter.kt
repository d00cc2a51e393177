/*
 * Lists the students of one category, each with a marks field, and collects the edited marks for
 * submission. onBindViewHolder hands display, keyboard focus, the full-marks input filter and the
 * key listener to ViewHolder.bindView. It then attaches a text watcher, which it keeps in the
 * field's tag. Each edit updates the matching CategoryStudent in dataList and replaces that
 * student's entry in studentListToSubmit, so that list holds at most one entry per studentId.
 * After editing, the caller reads studentListToSubmit to get the changed marks.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view.adapter

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.CategoryStudent
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.CategoryStudentDTO

class CategoryWiseRvAdapter (
    var dataList: List<CategoryStudent>
) : RecyclerView.Adapter<CategoryWiseRvAdapter.ViewHolder>(){

    /**
     * Filled only by edits. Each entry holds the raw typed text rather than the parsed value.
     */
    val studentListToSubmit = mutableListOf<CategoryStudentDTO>()

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returning the position gives every position its own view type, so a holder is only ever
     * reused for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.ic_category_item_layout,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        holder.bindView(dataList[position], position % 2 == 0)

        (holder.etMarks.tag as? TextWatcher)?.let { holder.etMarks.removeTextChangedListener(it) }
        holder.etMarks.setText("")
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // "7" is stored in dataList as "7.0", and non-numeric text such as "" stores null.
                dataList[holder.absoluteAdapterPosition].marks = s.toString().toDoubleOrNull()?.toString()
                val studentId = dataList[holder.absoluteAdapterPosition].studentId
                // Any earlier entry for this student is dropped before the new one is added, so
                // each student keeps one entry holding the latest text.
                studentListToSubmit.removeAll { it.studentId == studentId }
                studentListToSubmit.add(
                    CategoryStudentDTO(
                    studentId = dataList[holder.absoluteAdapterPosition].studentId,
                    marks = s.toString()
                ))
            }

        }
        holder.etMarks.addTextChangedListener(watcher)
        holder.etMarks.tag = watcher
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context
        private val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        private val parentLayout: RelativeLayout = itemView.findViewById(R.id.rl_parent)
        private val civImage: ImageView = itemView.findViewById(R.id.image)
        private val tvName: TextView = itemView.findViewById(R.id.name)
        private val tvRollNo: TextView = itemView.findViewById(R.id.rollNo)
        val etMarks: EditText = itemView.findViewById(R.id.et_marks)
        private val tvTotalMarks: TextView = itemView.findViewById(R.id.tv_total_marks)
        private val llMarks: LinearLayout = itemView.findViewById(R.id.llMarks)

        /**
         * True when the bound student has no stored marks; it decides between the "_" hint and the
         * stored value.
         */
        private var isMarksNull = false

        fun bindView(data: CategoryStudent, isBlueBG: Boolean) {
            isMarksNull = data.marks.isNullOrEmpty()

            // When isBlueBG is true (even positions) the row gets colorPrimary; odd positions get
            // white.
            parentLayout.setBackgroundColor(
                if(isBlueBG) ContextCompat.getColor(context, R.color.colorPrimary)
                else ContextCompat.getColor(context, R.color.white)
            )

            tvName.text = data.studentName
            tvRollNo.text = "Roll No.: ${data.classRollNo ?: ""}"
            tvTotalMarks.text = data.fullMarks
            Glide.with(context)
                .load(data.image)
                .placeholder(R.mipmap.person_placeholder)
                .into(civImage)

            etMarks.hint = if (isMarksNull) "_" else data.marks.toString()

            llMarks.setOnClickListener {
                etMarks.requestFocus()
                imm.showSoftInput(etMarks, InputMethodManager.SHOW_IMPLICIT)
                etMarks.selectAll()
            }

            // A missing full marks becomes "0". Then only "0", or text that does not parse, passes
            // the filter.
            val inputFilterToFullMarks = validateInputToFullMarks(data.fullMarks ?: "0")

            etMarks.filters = arrayOf(inputFilterToFullMarks)

            //Key listeners
            etMarks.setOnKeyListener { _, keyCode, event ->
                var isNextOrDone = false
                // Only a numpad Enter on key down clears focus and consumes the event. Every other
                // key returns false and reaches the field as usual.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                        etMarks.clearFocus()
                        isNextOrDone = true
                    }
                }
                isNextOrDone
            }
        }

        private fun validateInputToFullMarks(fullMarks: String): InputFilter {
            // Replaces dest from dstart to dend with the new source slice to get the would-be
            // text, then keeps the edit when its value is within fullMarks. With fullMarks "50",
            // typing "4" then "8" gives 48 and is kept, while a further "0" gives 480 and is
            // rejected. Empty text or a lone "." counts as 0 and is accepted.
            return InputFilter { source, start, end, dest, dstart, dend ->
                val input = dest.replaceRange(dstart, dend, source.subSequence(start, end)).toString().toFloatOrNull() ?: 0f
                val marks = fullMarks.toFloat()
                if (input <= marks)
                    null
                else
                    ""
            }

        }
    }
}
