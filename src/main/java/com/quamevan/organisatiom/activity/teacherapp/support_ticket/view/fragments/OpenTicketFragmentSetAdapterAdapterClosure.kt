/*
 * Wraps a string array in an ArrayAdapter that uses the platform simple spinner item layout. It
 * restyles only the view from getView, after the base class has created or recycled it and set its
 * text.
 */
package com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.fragments

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

// Spinner adapter showing items in black 14sp text
class OpenTicketFragmentSetAdapterAdapterClosure internal constructor(  ss: Array<String>,context: Context) :
    ArrayAdapter<Any?>(
        context,
        android.R.layout.simple_spinner_item, ss) {
    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // getDropDownView is not overridden, so the rows in the open dropdown keep the default
        // style.
        val v = super.getView(position, convertView, parent)
        val tv = v.findViewById<View>(android.R.id.text1) as TextView
        tv.setTextColor(Color.parseColor("#000000"))
        tv.textSize = 14f
        return v
    }

}
