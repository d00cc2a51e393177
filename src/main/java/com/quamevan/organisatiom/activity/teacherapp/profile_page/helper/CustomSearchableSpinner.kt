/*
 * Turns an auto-complete text field into a searchable drop-down. A click opens the suggestion
 * list. Every text change swaps the end icon between a down arrow when the field is empty and a
 * close icon when it is not. Releasing a touch over that end icon clears the text, reopens the
 * list and runs the registered callback.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.helper

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import com.quamevan.organisatiom.activity.teacherapp.R

class CustomSearchableSpinner : AppCompatAutoCompleteTextView {
    private var onClear: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initialize()
    }

    private fun initialize() {
        // Set default text size (in sp, which scales with user settings)
        val textSizeInSp = 14f

        // Set the new text size
        this.setTextSize(textSizeInSp)

        // The list is opened only when it is closed, so repeated taps leave an open list as it is.
        setOnClickListener {
            if (!isPopupShowing) {
                showDropDown()
            }
        }

        setClearButton()
    }

    private fun setClearButton() {
        // A tap released over the end drawable clears the text
        setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // The hit area runs from the start of the end padding, which holds the compound
                // drawable, to the right edge.
                if (event.rawX >= right - totalPaddingRight) {
                    // Clearing the text also fires the TextWatcher below, which swaps the icon
                    // back to the down arrow.
                    setText(null)
                    if (!isPopupShowing) {
                        showDropDown()
                    }
                    onClear?.invoke()
                    // Returning true consumes the release, so the click listener does not also
                    // run. Every other event returns false and keeps normal handling.
                    return@setOnTouchListener true
                }
            }
            false
        }

        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateClearButton()
            }
        })
    }

    private fun updateClearButton() {
        val text = this.text
        // For example, an empty field shows ic_arrow_down, and typing "a" switches it to ic_close.
        val clearButton = if (text.isNullOrEmpty()) R.drawable.ic_arrow_down else R.drawable.ic_close
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, clearButton, 0)
    }

    /**
     * This always returns true, so the list filters and shows even with zero typed characters,
     * letting an empty field act like a plain spinner.
     */
    override fun enoughToFilter(): Boolean {
        return true
    }

    /**
     * This empties the field through the watcher, so the icon returns to the arrow. Unlike the
     * close icon, it neither opens the list nor calls onClear.
     */
    fun clearSelectedText() {
        setText("")
    }

    /**
     * Only one callback is kept, so a later call replaces the earlier one.
     */
    fun onClearClick(onClear: () -> Unit) {
        this.onClear = onClear
    }
}
