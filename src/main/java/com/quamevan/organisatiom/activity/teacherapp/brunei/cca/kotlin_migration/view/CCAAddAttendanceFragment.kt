/*
 * Fragment that inflates the CCA add-attendance layout through view binding. Once the view exists,
 * it stores the result of Util().setCurrentDate on the date picker in selected_date.
 */
package com.quamevan.organisatiom.activity.teacherapp.brunei.cca.kotlin_migration.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.quamevan.organisatiom.activity.teacherapp.databinding.FragmentCCAAddAttendanceBinding
import com.quamevan.organisatiom.activity.teacherapp.helper.Util

class CCAAddAttendanceFragment : Fragment() {

    private lateinit var binding : FragmentCCAAddAttendanceBinding
    private lateinit var selected_date : String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        binding = FragmentCCAAddAttendanceBinding.inflate(inflater , container ,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs here because binding is only assigned in onCreateView. Reading selected_date
        // earlier throws UninitializedPropertyAccessException.
        selected_date = Util().setCurrentDate(binding.datePickerForAttendance)
    }



}
