/*
 * Builds one AlertDialog around an inflated layout at construction. Each showDialog call refills
 * three text fields from a LoadHistory and shows it again, so one helper can be reused.
 */
package com.quamevan.organisatiom.activity.teacherapp.eatery.helper

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.quamevan.organisatiom.activity.teacherapp.databinding.DialogLoadDetailBinding
import com.quamevan.organisatiom.activity.teacherapp.eatery.data.model.LoadHistory

class LoadDetailDialogHelper(val context: Context) {

    /**
     * Inflated once and shared by every showDialog call, so earlier values are overwritten rather
     * than cleared.
     */
    private val binding = DialogLoadDetailBinding.inflate(LayoutInflater.from(context))
    private val alertDialog: AlertDialog = AlertDialog.Builder(context)
        .setView(binding.root)
        .create()

    fun showDialog(loadDetail: LoadHistory) {
        binding.apply {
            tvTopUpAmount.text = loadDetail.amount
            tvPaymentMethod.text = loadDetail.paymentMethod
            tvTransactionId.text = loadDetail.id
        }
        alertDialog.show()
    }
}
