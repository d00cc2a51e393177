/*
 * Shows a form that builds an AddedClassDto, either from a class, section and subject or from a
 * group and subject, and passes it to onAddClass before closing. The radio group picks the mode:
 * it shows the matching spinner container and fills the subject spinner. In class mode the
 * spinners cascade: picking a class fills its sections, and picking a section fills its subjects.
 * A non-null selectedSubject locks the subject spinner to that single entry. A non-null
 * isGroupWise checks one mode and disables the other.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.helper

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSectionModel
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.SectionSubjectModel
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner.SpinnerHelperForClassSectionSubject
import com.quamevan.organisatiom.activity.teacherapp.databinding.DialogClassGroupBinding
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.AddedClassDto

/**
 * When isGroupWise is null, this code checks no radio button, and both stay enabled until the user
 * picks one.
 */
class AddClassBottomSheet(
    private val selectedSubject : String?,
    private val isGroupWise : Boolean?,
    private val onAddClass: (addedClassDto: AddedClassDto) -> Unit
) : BottomSheetDialogFragment(), View.OnClickListener, AdapterView.OnItemSelectedListener {

    private lateinit var binding: DialogClassGroupBinding
    private lateinit var spinnerHelper: SpinnerHelperForClassSectionSubject
    /**
     * Maps group id to group display name; onClick searches it by value to recover the id of the
     * selected name.
     */
    private var groupList = mapOf<String, String>()

    enum class Type {
        CLASS_WISE,
        GROUP_WISE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogClassGroupBinding.inflate(LayoutInflater.from(context))

        binding.closeButton.setOnClickListener {
            dismiss()
        }
        binding.addClassBtn.setOnClickListener(this)
        binding.classSp.onItemSelectedListener = this
        binding.sectionSp.onItemSelectedListener = this
        // Must run before initSpinners: checking a radio button there fires the checked-change
        // listener, which fills the subject spinner and shows the right container.
        setupTabLayout()
        initSpinners()
        return binding.root
    }

    private fun initSpinners() {
        spinnerHelper = SpinnerHelperForClassSectionSubject()
        spinnerHelper.init(
            context,
            false,
            false,
            false
        )
        spinnerHelper.prepareGradeSpinner(binding.classSp, 0)
        groupList = Util.prepareGroupSpinner(binding.groupSp)

        // For example, isGroupWise = true checks the group button, which fires the listener in
        // GROUP_WISE mode, and greys out the class button so the mode cannot be switched.
        if (isGroupWise != null){
            if (isGroupWise){
                binding.radioGroup.check(binding.groupRb.id)
                binding.classRb.isEnabled = false
                binding.classRb.alpha = 0.6f
            }else{
                binding.radioGroup.check(binding.classRb.id)
                binding.groupRb.isEnabled = false
                binding.groupRb.alpha = 0.6f
            }
        }

    }

    private fun setupTabLayout() {
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                binding.classRb.id -> {
                    setSubjectSpinner(Type.CLASS_WISE)
                    inflateSpinner(Type.CLASS_WISE)
                }

                binding.groupRb.id -> {
                    setSubjectSpinner(Type.GROUP_WISE)
                    inflateSpinner(Type.GROUP_WISE)
                }
            }
        }
    }


    /**
     * When a subject was preselected, both modes show only that subject in a disabled spinner;
     * otherwise the source of the list depends on the mode.
     */
    private fun setSubjectSpinner(type: Type) {
        if (selectedSubject != null){
            spinnerHelper.setSubjectSpinner(listOf(selectedSubject), binding.subjectSp, 0)
            binding.subjectSp.isEnabled = false
            binding.subjectRl.alpha = 0.4f
        }else{
            when (type) {
                Type.CLASS_WISE -> {
                    // With no section selected yet this waits for the section listener; in class
                    // mode the subject list comes from that section.
                    val item = binding.sectionSp.selectedItem as? SectionSubjectModel ?: return
                    val subjectList = item.accessSubjectList
                    spinnerHelper.setSubjectSpinner(subjectList, binding.subjectSp, 0)
                }

                Type.GROUP_WISE -> {
                    // In group mode the subject list is filled here without reference to the
                    // selected group.
                    spinnerHelper.setGroupSubjectSpinner(binding.subjectSp, 0, false)
                }
            }
        }
    }


    /**
     * Only toggles visibility; the hidden spinners keep their adapters and selections.
     */
    private fun inflateSpinner(type: Type) {
        when (type) {
            Type.CLASS_WISE -> {
                binding.apply {
                    classSectionLl.visibility = View.VISIBLE
                    groupLl.visibility = View.GONE
                }
            }

            Type.GROUP_WISE -> {
                binding.apply {
                    groupLl.visibility = View.VISIBLE
                    classSectionLl.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The class spinner refills the section spinner with that class's sections from index 0; a
     * section change refreshes the subject list in class mode.
     */
    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
        when (p0) {
            binding.classSp -> {
                val item = binding.classSp.selectedItem as ClassSectionModel
                spinnerHelper.setSectionSpinner(item.accessSectionList, binding.sectionSp, 0)
            }

            binding.sectionSp -> {
                setSubjectSpinner(Type.CLASS_WISE)
            }
        }
    }

    override fun onNothingSelected(p0: AdapterView<*>?) {
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.addClassBtn -> {
                // When no radio button is checked, neither branch matches, so the sheet still
                // closes but onAddClass is not called.
                val checkedId = binding.radioGroup.checkedRadioButtonId
                when (checkedId) {
                    binding.classRb.id -> {
                        val mclass = (binding.classSp.selectedItem as ClassSectionModel).classDisplayName
                        val section = (binding.sectionSp.selectedItem as SectionSubjectModel).sectionName
                        val subject = binding.subjectSp.selectedItem.toString()
                        // The class-wise DTO carries no group, an empty group id and false for the
                        // group flag.
                        onAddClass.invoke(AddedClassDto(mclass, section, null, "", subject, false))
                    }

                    binding.groupRb.id -> {
                        val group = binding.groupSp.selectedItem.toString()
                        // Look up the group id whose display name matches the selected group
                        val groupId = groupList.filterValues { it == group }.keys.first()
                        Log.d("ONLINE_CLASS", "groupId: ${groupId}")
                        val subject = binding.subjectSp.selectedItem.toString()
                        onAddClass.invoke(AddedClassDto(null, null, group, groupId, subject, true))
                    }
                }
                // Closes the sheet only after the callback has received the DTO.
                dismiss()
            }
        }
    }
}
