/*
 * Shows the active classes passed in as a list, with the first class's subject name as the header.
 * Each button tap and the dialog's dismissal are passed back through the three callbacks. Neither
 * button closes the sheet here, so whatever happens after a tap is up to the caller's callbacks.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.helper

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quamevan.organisatiom.activity.teacherapp.databinding.DialogActiveClassBinding
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.DataXX
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view.ActiveClassRvAdapter

class ActiveClassBottomSheet(
    private val activeClassList: List<DataXX>,
    private val onContinueClass: () -> Unit,
    private val onEndClass: () -> Unit,
    private val onDismiss: () -> Unit
) : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Assigned in onCreateView; onClick compares views against it, so clicks can only be handled
     * after the view is created.
     */
    private lateinit var binding: DialogActiveClassBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DialogActiveClassBinding.inflate(LayoutInflater.from(context))
        val adapter = ActiveClassRvAdapter(activeClassList)
        binding.activeClassesRv.adapter = adapter

        binding.continueBtn.setOnClickListener(this)
        binding.endClassBtn.setOnClickListener(this)

        // With an empty list, item is null and the subject text is set to null instead of
        // throwing.
        val item = activeClassList.firstOrNull()
        binding.subjectTv.text = item?.subject_name

        binding.activeClassesRv.layoutManager = LinearLayoutManager(context)
        return binding.root
    }

    /**
     * Runs on every dismissal, whatever closed the sheet, after the base class has done its own
     * dismissal handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss.invoke()
    }

    /**
     * Matches the clicked view by identity against the two bound buttons; any other view is
     * ignored.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.continueBtn -> {
                onContinueClass.invoke()
            }

            binding.endClassBtn -> {
                onEndClass.invoke()
            }
        }

    }
}
