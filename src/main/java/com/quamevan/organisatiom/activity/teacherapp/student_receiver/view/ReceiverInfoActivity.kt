/*
 * Fills a read-only screen from the StudentReceiverRecordListData passed as a serializable extra
 * under AppConstants.RECEIVER_INFO, loading the student's and receiver's photos with Glide.
 * Tapping the full-detail button looks the student up by username through
 * StudentDetailInfoViewModel. It then converts the reply with toStudentModel and opens
 * StudentProfile with the converted model.
 */
package com.quamevan.organisatiom.activity.teacherapp.student_receiver.view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.activities.StudentProfile
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityReceiverInfoBinding
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.student_receiver.model.StudentReceiverRecordListData
import com.quamevan.organisatiom.activity.teacherapp.student_receiver.model.toStudentModel
import com.quamevan.organisatiom.activity.teacherapp.student_receiver.viewmodels.StudentDetailInfoViewModel

/**
 * One pick-up record: the student, who collected them, when, and the staff member present; the
 * student's full profile opens from here.
 */
class ReceiverInfoActivity : AppCompatActivity() {
    private lateinit var binding: ActivityReceiverInfoBinding
    private val viewModel: StudentDetailInfoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReceiverInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.studentReceiverInfoToolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.studentReceiverInfoToolbar.title.setText(R.string.pick_up_record)

        // The extra is required: if it is missing or of another type, the cast throws and the
        // screen fails to open.
        val record = intent.getSerializableExtra(AppConstants.RECEIVER_INFO) as StudentReceiverRecordListData
        // The placeholder shows while each photo loads, and also after a failed load since no
        // error image is set; the two loads are independent.
        Glide.with(this).load(record.student_image).placeholder(R.mipmap.person_placeholder).into(binding.studentImage)
        Glide.with(this).load(record.image).placeholder(R.mipmap.person_placeholder).into(binding.pickerPhoto)
        binding.name.text = record.studentName
        // class is a Kotlin keyword, hence the backticks; the string resource combines class and
        // section into one line.
        binding.studentClass.text = getString(R.string.receiver_class_section, record.`class`, record.section)
        binding.pickerName.text = record.name
        binding.relation.text = record.relation
        binding.contact.text = record.phone
        binding.pickUpTime.text = record.added_date
        binding.presentStaff.text = record.added_by
        binding.viewFullDetail.setOnClickListener { showFullDetail(record.studentUsername) }
    }

    private fun showFullDetail(username: String) {
        // Each tap starts a new lookup and observer, and nothing opens when the reply holds no
        // data.
        viewModel.getStudentDetailInformation(username).observe(this) { resource ->
            when (resource) {
                is Resource.Success -> resource.data?.data?.let {
                    val intent = Intent(this, StudentProfile::class.java)
                    intent.putExtra("student_model", it.toStudentModel())
                    // Both extras are keyed by plain strings, so these keys must match what
                    // StudentProfile reads.
                    intent.putExtra("show_only_student_info", "1")
                    startActivity(intent)
                }
                is Resource.Error -> Util.CustomToast.show(resource.message, Util.CustomToast.ERROR)
                else -> {}
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
