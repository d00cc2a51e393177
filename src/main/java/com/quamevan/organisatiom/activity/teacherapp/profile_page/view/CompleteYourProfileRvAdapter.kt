/*
 * Renders one editable row per profile field and picks the input control from the field's type
 * string: free text, phone number, date, searchable single choice, or a multi-choice dialog.
 * onBindViewHolder passes each CategoryData to ViewHolder.bind, which shows one of three views (an
 * EditText, a searchable spinner, or a TextView that serves both dates and multi-choice) and hides
 * the other two. bind then attaches a TextWatcher or click listener. Edits go out through
 * onItemEdited as an UpdateProfile carrying key, label and value. Dates are converted with Util
 * before they are reported, and selections report the option's value rather than its label. Rows
 * are recycled, so bind first detaches the watchers saved from the previous binding before it
 * fills and rewires the row.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.view

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model.CategoryData
import com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model.Option
import com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model.UpdateProfile
import com.quamevan.organisatiom.activity.teacherapp.profile_page.helper.CustomSearchableSpinner
import java.util.Calendar

/**
 * categoryData is the list the rows are drawn from, indexed by adapter position. onItemEdited can
 * fire once per keystroke, so a caller receives many updates for the same key while the user
 * types.
 */
class CompleteYourProfileRvAdapter(private val categoryData: ArrayList<CategoryData>, val onItemEdited: (response: UpdateProfile) -> Unit): RecyclerView.Adapter<CompleteYourProfileRvAdapter.ViewHolder>() {
    /**
     * A new adapter is built on every bind, so each row's spinner lists only its own field's
     * labels. The same layout is used for both the closed view and the drop-down rows.
     */
    private fun stringSpinnerAdapter(context: Context): ArrayAdapter<String> {
        val adapter = object : ArrayAdapter<String>(context, R.layout.spinner_text_view) {}
        adapter.setDropDownViewResource(R.layout.spinner_text_view)
        return adapter
    }
    /**
     * Holds the row's views and the watchers currently attached to them, so a later bind can
     * remove those watchers before reusing the row.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val key: TextView = itemView.findViewById(R.id.key)
        private val value: EditText = itemView.findViewById(R.id.value)
        private val selector: CustomSearchableSpinner = itemView.findViewById(R.id.searchable_spinner)
        private val date: TextView = itemView.findViewById(R.id.date)
        /**
         * These three are saved only to be detached in bind. Without them, a recycled row would
         * keep reporting edits under the key of the field it showed before.
         */
        private var valueWatcher: TextWatcher? = null
        private var dateWatcher: TextWatcher? = null
        private var selectorWatcher: TextWatcher? = null
        /**
         * The search/select branch declares locals with these same names, so these fields are used
         * only by the multi-select path. There they collect the labels and values the user toggles
         * while the dialog is open.
         */
        private var options = ArrayList<String>()
        private var optionsValue = ArrayList<String>()

        /**
         * The order matters: the old watchers and click listener are removed first, then the view
         * for the type is filled, and only then is a new watcher added. This way, text set while
         * displaying a stored value is not reported as an edit.
         */
        fun bind(categoryData: CategoryData, context: Context) {
            key.text = categoryData.label
            // Without this removal, the setText calls below would fire the previous field's
            // watcher and send the displayed text under the old key.
            valueWatcher?.let { value.removeTextChangedListener(it) }
            dateWatcher?.let { date.removeTextChangedListener(it) }
            selectorWatcher?.let { selector.removeTextChangedListener(it) }
            // Only multi-select rows set an item click. Clearing it keeps a recycled row from
            // opening another field's dialog.
            itemView.setOnClickListener(null)
            if (categoryData.type == "text") {
                value.visibility = View.VISIBLE
                selector.visibility = View.GONE
                date.visibility = View.GONE

                if (categoryData.display_value.isNotEmpty()){
                    value.setText(categoryData.display_value)
                } else {
                    // The EditText is cleared explicitly because a recycled view may still hold
                    // the previous row's text.
                    value.setText("")
                    value.hint = categoryData.placeholder
                }

                // Both branches report the change. Non-blank text is sent as typed, including
                // surrounding spaces. Blank text is trimmed, so input of "   " is reported as "".
                value.addTextChangedListener(object :
                    TextWatcher {
                    override fun afterTextChanged(s: Editable?) {}
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }
                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        if (s.toString().trim().isNotEmpty()) {
                            onItemEdited(
                                UpdateProfile(
                                    categoryData.key,
                                    categoryData.label,
                                    s.toString()
                                )
                            )
                        } else {
                            onItemEdited(
                                UpdateProfile(
                                    categoryData.key,
                                    categoryData.label,
                                    s.toString().trim()
                                )
                            )
                        }
                    }
                }.also { valueWatcher = it })
            }
            // Behaves the same as the text branch, except the keyboard is switched to phone input.
            if (categoryData.type == "phone_number") {
                value.visibility = View.VISIBLE
                selector.visibility = View.GONE
                date.visibility = View.GONE
                if (categoryData.display_value.isNotEmpty()){
                    value.setText(categoryData.display_value)
                } else {
                    value.setText("")
                    value.hint = categoryData.placeholder
                }
                value.inputType = InputType.TYPE_CLASS_PHONE
                value.addTextChangedListener(object :
                    TextWatcher {
                    override fun afterTextChanged(s: Editable?) {}
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }
                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        if (s.toString().trim().isNotEmpty()) {
                            onItemEdited(
                                UpdateProfile(
                                    categoryData.key,
                                    categoryData.label,
                                    s.toString()
                                )
                            )
                        } else {
                            onItemEdited(
                                UpdateProfile(
                                    categoryData.key,
                                    categoryData.label,
                                    s.toString().trim()
                                )
                            )
                        }
                    }
                }.also { valueWatcher = it })
            }
            if (categoryData.type == "date") {
                value.visibility = View.GONE
                selector.visibility = View.GONE
                date.visibility = View.VISIBLE

                if (categoryData.display_value.isNotEmpty()){
                    // The stored value goes through formatDateForDisplay. The watcher later reads
                    // this displayed form and converts it back with formatDateForServer.
                    date.text = Util().formatDateForDisplay(categoryData.display_value)
                } else {
                    date.hint = categoryData.placeholder
                }
                // The picker is handed the date TextView, and its callback does nothing. Reporting
                // therefore depends on the watcher below firing when the TextView's text changes.
                // Keys containing "birth_date" use the variant given the current Calendar for a
                // maximum-date check.
                date.setOnClickListener {
                    if (categoryData.key.contains("birth_date")) {
                        Util().openDatePickerTVWithMaxDateValidation(context, Calendar.getInstance(), date) { _ ->

                        }
                    } else {
                        Util().openDatePicker(context, date) { _ ->

                        }
                    }

                }
                // Only non-blank dates are reported, so a date that becomes empty sends no update.
                date.addTextChangedListener(object : TextWatcher{
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        if (s.toString().trim().isNotEmpty()) {
                            onItemEdited(
                                UpdateProfile(
                                    key = categoryData.key,
                                    label = categoryData.label,
                                    value = Util().formatDateForServer(s.toString())
                                )
                            )
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }

                }.also { dateWatcher = it })

            }
            if (categoryData.type == "search" || categoryData.type == "select") {
                value.visibility = View.GONE
                selector.visibility = View.VISIBLE
                date.visibility = View.GONE
                // The labels and values are built as parallel lists from the same options, so
                // position i in one matches position i in the other. For example, a label at index
                // 2 maps to optionsValue[2].
                val options = ArrayList<String>()
                val optionsValue = ArrayList<String>()
                categoryData.options.forEach {
                    options.add(it.label)
                    optionsValue.add(it.value)
                }
                val adapter = stringSpinnerAdapter(context)
                adapter.addAll(options)
                selector.setAdapter(adapter)

                if (categoryData.display_value.isNotEmpty()){
                    // If display_value is not a label in options, the validator below can later
                    // replace it with "".
                    selector.setText(categoryData.display_value)
                } else {
                    selector.hint = categoryData.placeholder
                }

                // Clears the selected text. If that leaves the text empty, the watcher below
                // reports an empty value for the key.
                selector.onClearClick {
                    selector.clearSelectedText()
                }


                // Any touch opens the full list. Returning false lets the touch continue to the
                // view's normal handling, such as focus and cursor placement.
                selector.setOnTouchListener { _, _ ->
                    selector.showDropDown()
                    false
                }
                // AutoCompleteTextView runs this validator when it performs validation, for
                // example on losing focus. Text that is not an exact label, such as "Mat" when the
                // label is "Maths", is replaced with "".
                selector.validator = object : AutoCompleteTextView.Validator {
                    override fun isValid(text: CharSequence?): Boolean {
                        return options.contains(text.toString())
                    }

                    override fun fixText(invalidText: CharSequence?): CharSequence {
                        return ""
                    }
                }

                selector.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    // Exact label matches report the matching value. Empty text reports "". Other
                    // non-empty text, such as partial typing or "  ", reports nothing, so the last
                    // reported value stays in place.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        if (s.toString().trim().isNotEmpty()) {
                            if (options.contains(s.toString())) {
                                // labels and values share positions, so the label's index picks the value
                                val index = options.indexOf(s.toString())

                                onItemEdited(
                                    UpdateProfile(
                                        key = categoryData.key,
                                        label = categoryData.label,
                                        value = optionsValue[index]
                                    )
                                )
                            }
                        } else if (s.toString() == "") {
                            onItemEdited(
                                UpdateProfile(
                                    key = categoryData.key,
                                    label = categoryData.label,
                                    value = s.toString().trim()
                                )
                            )
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }

                }.also { selectorWatcher = it })
            }
            // Multi-choice rows reuse the date TextView to show the selection, and a tap anywhere
            // on the row opens the dialog.
            if (categoryData.type == "multi-select") {
                value.visibility = View.GONE
                selector.visibility = View.GONE
                date.visibility = View.VISIBLE

                // Options whose value is found by categoryData.value.contains are marked selected,
                // so the dialog opens with the stored choices already checked.
                categoryData.options.forEach {
                    if (categoryData.value.contains(it.value)) {
                        it.selected = true
                    }
                }

                if (categoryData.display_value.isNotEmpty()){
                    date.text = categoryData.display_value
                } else {
                    date.hint = categoryData.placeholder
                }

                itemView.setOnClickListener {
                    val factory = LayoutInflater.from(context)
                    val dialogView: View =
                        factory.inflate(R.layout.dialog_select_multiple, null)
                    val deleteDialog = AlertDialog.Builder(context).setView(dialogView)
                    val deleteDialogs: AlertDialog = deleteDialog.create()
                    // The dialog cannot be cancelled, so the Done button is the only way it closes
                    // through this code.
                    deleteDialogs.setCancelable(false)
                    deleteDialogs.show()
                    val dialogTitle = dialogView.findViewById<TextView>(R.id.dialog_title)
                    val rvSections = dialogView.findViewById<RecyclerView>(R.id.rv_sections)
                    val btn_done = dialogView.findViewById<Button>(R.id.btn_done)
                    dialogTitle.text = "Select ${categoryData.label}"
                    rvSections.layoutManager = LinearLayoutManager(context)
                    // The dialog's list shares categoryData.options with this row. Its callback
                    // records each toggled option's label and value in the holder's options and
                    // optionsValue fields.
                    rvSections.adapter = MultipleSelectRvAdapter(categoryData.options as ArrayList<Option>) { it ->
                        addMultipleChoiceDataToArray(it)
                    }
                    btn_done.setOnClickListener {
                        // This holds the values of all selected options, serialised
                        // as a JSON string array, for example ["a","b"].
                        val jsonData = Gson().toJson(categoryData.options.filter { it.selected == true }.map { it.value })
                        // The value sent is built from the selected flags on categoryData.options,
                        // not from the holder's lists.
                        onItemEdited(
                            UpdateProfile(
                                key = categoryData.key,
                                label = categoryData.label,
                                value = jsonData
                            )
                        )
                        // Shows the labels collected during this dialog session in Kotlin list
                        // form, for example "[Maths, Science]". The lists are then cleared so the
                        // next opening starts empty.
                        date.text = options.toString()
                        deleteDialogs.dismiss()
                        options.clear()
                        optionsValue.clear()
                    }
                }
            }
        }

        /**
         * Reads the option's selected flag and throws if it is null. A selected option has its
         * label and value appended; an unselected one has the first equal entry removed from each
         * list.
         */
        private fun addMultipleChoiceDataToArray(it: Option) {
            if (it.selected!!) {
                options.add(it.label)
                optionsValue.add(it.value)
            } else {
                options.remove(it.label)
                optionsValue.remove(it.value)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout parameters are resolved.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.complete_your_profile_rv_list_item_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return categoryData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The row's own context is passed so that the dialogs, pickers and spinner adapters
        // created in bind use it.
        holder.bind(categoryData[position], holder.itemView.context)
    }

}
