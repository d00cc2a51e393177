/*
 * Bottom sheet that lists one student's objective marks and submits the edited marks for that
 * student. Its view model comes from the host activity's store and factory, so it is the
 * activity's shared instance. Each categoryList emission rebuilds the list adapter from the
 * student. A submit tap reads the marks from that adapter, sends them through the view model and
 * reacts to the returned LiveData. On success it updates the student's row at the given position
 * and closes; on error it shows the message and closes.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.SimpleResponseDTO
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.databinding.ObjectiveWiseBottomSheetLayoutBinding
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.ObjectiveStudent
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view.adapter.BottomSheetRvAdapter
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.viewmodel.IntegratedCurriculumViewModel

class ObjectiveWiseBottomSheet(val student: ObjectiveStudent, val position: Int) : BottomSheetDialogFragment(), View.OnClickListener {

    lateinit var binding : ObjectiveWiseBottomSheetLayoutBinding
    /**
     * The store and factory producers both resolve through requireActivity, so the sheet must be
     * attached before this is first read.
     */
    val viewModel by createViewModelLazy(IntegratedCurriculumViewModel::class,
        storeProducer = ObjectiveWiseBottomSheetActivityStore(this), factoryProducer = ObjectiveWiseBottomSheetActivityFactory(this))
    lateinit var adapter: BottomSheetRvAdapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val localBinding = ObjectiveWiseBottomSheetLayoutBinding.inflate(inflater, container, false)
        binding = localBinding
        // Lets the dialog window resize when the soft keyboard appears, so mark fields can be
        // reached while typing.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return binding.root


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        binding.btnSubmitMarks.setOnClickListener(this)
        // Observed with the view lifecycle as owner, so the callback is removed when this sheet's
        // view is destroyed. It rebuilds the adapter on every categoryList emission.
        viewModel.categoryList.observe(viewLifecycleOwner){



                // The adapter takes the student directly; the emitted categoryList value itself is
                // not used here.
                adapter = BottomSheetRvAdapter(student)
                binding.tvStudentName.text = student.studentName
                binding.rvObjectiveMarks.layoutManager = LinearLayoutManager(context,  LinearLayoutManager.VERTICAL, false)
                binding.rvObjectiveMarks.adapter = adapter


        }


    }


    override fun onClick(v: View?) {


        // adapter is only assigned in the categoryList observer, so this needs at least one
        // emission before a tap.
        val marksList = adapter.getMarksList()

        // true when at least one mark is still blank
        val isMarkListEmpty = student.objectiveStudentDTO.any { it.marks.isNullOrEmpty() }
        // Each tap starts a new submission and adds a new observer on the returned LiveData.
        val data = viewModel.submitObjectiveMarks(student.studentId, marksList)
        // Observed with the fragment itself as owner, not viewLifecycleOwner, so the callback
        // stays active until the fragment is destroyed.
        data.observe(this@ObjectiveWiseBottomSheet){ data ->

            when(data){

                is Resource.Success ->
                {
                    // status 2 when every mark is filled, otherwise 0
                    viewModel.updateStudentMarks(position,student.objectiveStudentDTO, if(isMarkListEmpty) 0 else 2)

                    // The response body may be null, in which case a null message is passed to the
                    // toast.
                    val res : SimpleResponseDTO? = data.data

                    Util.CustomToast.show(res?.message, Util.CustomToast.SUCCESS)
                    dismiss()
                }
                is Resource.Loading ->
                {
                    // Loading only shows an info toast and keeps the sheet open until Success or
                    // Error arrives.
                    Util.CustomToast.show("Submitting", Util.CustomToast.INFO)
                }
                is Resource.Error ->
                {

                    // Closes the sheet on failure too, so the teacher must reopen it to retry.
                    Util.CustomToast.show(data.message, Util.CustomToast.ERROR)
                    dismiss()
                }
            }
        }

    }



}
