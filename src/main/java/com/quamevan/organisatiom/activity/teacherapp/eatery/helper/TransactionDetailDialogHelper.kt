/*
 * Fills and shows a dialog that summarises one eatery order: header labels come from the
 * transaction detail, and a table lists the item rows. showDialog drives the flow. It either lists
 * the plain order items, or lists the actual order followed by one titled block per refund,
 * appending rows to the binding's table in that order. Each row's cells are read by reflection
 * from MenuOrderDetail fields, so the field order sets the column order. The binding and dialog
 * are built once per helper instance and reused by every showDialog call.
 */
package com.quamevan.organisatiom.activity.teacherapp.eatery.helper

import android.content.Context
import android.graphics.Typeface
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.databinding.DialogTransactionDetailBinding
import com.quamevan.organisatiom.activity.teacherapp.eatery.data.model.MenuOrderDetail
import com.quamevan.organisatiom.activity.teacherapp.eatery.data.model.OrderData
import com.quamevan.organisatiom.activity.teacherapp.helper.Util

class TransactionDetailDialogHelper(val context: Context) {
    private val binding: DialogTransactionDetailBinding = DialogTransactionDetailBinding.inflate(LayoutInflater.from(context))
    private val alertDialog: AlertDialog = AlertDialog.Builder(context).setView(binding.root).create()

    fun showDialog(orderData: OrderData) {
        val transactionDetail = orderData.transactionDetail
        val actualOrderDetail = orderData.actualOrderDetail
        val refundDetail = orderData.refundDetail

        // Setting vendor name, added date, order id, total amount
        binding.tvVendor.text = "${transactionDetail?.vendorName} | ${transactionDetail?.stallName}"
        // formatDateForDisplay can return null, so the label falls back to an empty string; a null
        // addedDate is passed straight to it.
        binding.tvAddedDate.text = Util().formatDateForDisplay(transactionDetail?.addedDate) ?: ""
        binding.tvOrderId.text = transactionDetail?.orderId
        binding.tvTotalAmt.text = transactionDetail?.totalAmount

        // Status "1" lists only the transaction's own items; any other status, including a null
        // detail, shows the actual order and then a block per refund. The equality check also
        // smart-casts transactionDetail to non-null for the next line.
        if (transactionDetail?.status == "1") {
            addOrderDetailList(transactionDetail.menuOrderDetails)
        } else {
            actualOrderDetail?.let { addOrderDetailList(it) }
            refundDetail?.forEach {
                addRefundTitle(it.remarks)
                // The refund flag makes the third cell of these rows green.
                addOrderDetailList(it.refundOrders, true)
            }
        }

        // Close button click
        binding.closeBtn.setOnClickListener {
            alertDialog.dismiss()
        }

        // Add the invisible row for space formatting
        addInvisibleRowForSpaceFormatting()

        alertDialog.show()
    }

    // Adds an invisible row for space formatting
    private fun addInvisibleRowForSpaceFormatting() {
        // The hidden bold labels still take layout space, so each column is at least as wide as
        // its bold header word would be.
        val invisibleRow = TableRow(context)
        invisibleRow.addView(createTextView("Item", Typeface.BOLD, index = 0, padding = 16).apply {
            visibility = View.INVISIBLE
        })
        invisibleRow.addView(createTextView("Quantity", Typeface.BOLD, padding = 16).apply {
            visibility = View.INVISIBLE
        })
        invisibleRow.addView(createTextView("Subtotal", Typeface.BOLD, padding = 16).apply {
            visibility = View.INVISIBLE
        })
        binding.tableLayout.addView(invisibleRow)
    }

    // Adds a title row for each refund
    private fun addRefundTitle(remarks: String?) {
        val header = TableRow(context)
        val subHeader = TableRow(context)

        // Zero bottom padding keeps the title close to the remarks line beneath it.
        val refundTv = createTextView("Refund", Typeface.BOLD, index = 0, padding = 16, bottomPadding = 0)
        header.addView(refundTv)

        subHeader.layoutParams = TableRow.LayoutParams(
            TableRow.LayoutParams.MATCH_PARENT,
            TableRow.LayoutParams.WRAP_CONTENT
        )
        val remarksTv = createRemarksTextView("(Remarks: $remarks)")
        subHeader.addView(remarksTv)

        // The dotted separator is added before the title, so each refund block is set apart from
        // the rows above it.
        binding.tableLayout.addView(createDottedLineView())
        binding.tableLayout.addView(header)
        binding.tableLayout.addView(subHeader)
    }

    private fun createRemarksTextView(text: String): TextView {
        return TextView(context).apply {
            this.text = text
            isSingleLine = false
            maxLines = Int.MAX_VALUE
            ellipsize = null
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            setTypeface(null, Typeface.ITALIC)
            // Zero width with weight 1 gives the remarks the row's spare width, and with wrapping
            // enabled, long remarks break onto new lines instead of being cut off.
            layoutParams = TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.WRAP_CONTENT,
                1f
            )
        }
    }

    private fun createDottedLineView(): TextView {
        return TextView(context).apply {
            // LinearLayout params fit here because TableLayout extends LinearLayout; matching the
            // parent width draws the dotted background across the table.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            setBackgroundResource(R.drawable.dotted_line)
        }
    }

    private fun addOrderDetailList(orders: List<MenuOrderDetail>, isRefund: Boolean = false) {
        orders.forEach { order ->
            val row = TableRow(context)
            row.layoutParams = TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT
            )
            // Each value becomes one cell, and its position is passed on so createTextView can
            // stretch the first column and colour the third.
            convertOrderDetailToList(order).forEachIndexed { index, value ->
                row.addView(createTextView(value, padding = 16, index = index, isRefund = isRefund))
            }
            binding.tableLayout.addView(row)
        }
    }

    // Reads every declared field of the order detail as a string, one per table column
    private fun convertOrderDetailToList(orderDetail: MenuOrderDetail): List<String> {
        val dataList = mutableListOf<String>()
        // Every field the class declares becomes a cell, in the order getDeclaredFields returns
        // them.
        val fields = MenuOrderDetail::class.java.declaredFields
        for (field in fields) {
            // Kotlin property backing fields are private, so without this, get would throw
            // IllegalAccessException.
            field.isAccessible = true
            // A null field gives an empty cell rather than the text "null".
            val value = field.get(orderDetail)?.toString() ?: ""
            dataList.add(value)
        }
        return dataList
    }

    private fun createTextView(
        text: String,
        textStyle: Int? = null,
        index: Int? = null,
        isRefund: Boolean = false,
        padding: Int = 16,
        bottomPadding: Int = 16
    ): TextView {
        return TextView(context).apply {
            this.text = text
            // Padding is in pixels: none on the left, 16 on the right to space columns apart, and
            // top and bottom taken from the arguments.
            setPadding(0, padding, 16, bottomPadding)
            textStyle?.let { setTypeface(null, it) }
            setTextColor(context.getColor(R.color.base_text))
            if (isRefund && index==2) {
                setTextColor(context.getColor(R.color.green))
            }
            // Only the first column gets weight 1, so it absorbs any extra width in the row.
            if (index==0) {
                layoutParams = TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1f)
            }
        }
    }
}
