/*
 * Collects the receiver's details for the student named and identified by the launching intent's
 * student_name and student_id extras, then sends them through AddStudentReceiverRecordViewModel.
 * Tapping the image takes a preview photo, which is shown and kept in image as base64 text. submit
 * checks the three text fields and disables the button while the request runs. It then either
 * finishes the screen or re-enables the button and shows the error.
 */
package com.quamevan.organisatiom.activity.teacherapp.student_receiver.view

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Base64
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityReceiverInformationBinding
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.student_receiver.viewmodels.AddStudentReceiverRecordViewModel
import java.io.ByteArrayOutputStream

/**
 * Records a pick-up by someone other than the student's parents or guardian: their name, relation,
 * phone and, optionally, a photo taken on the spot (sent as base64 JPEG).
 */
class AddReceiverInformationActivity : AppCompatActivity() {
    private lateinit var binding: ActivityReceiverInformationBinding
    private val viewModel: AddStudentReceiverRecordViewModel by viewModels()
    /**
     * Stays empty when no photo is taken or the camera is cancelled, and that empty text is what
     * gets sent; a new photo replaces the previous one.
     */
    private var image = ""

    private val takePhoto = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        if (bitmap != null) {
            binding.image.setImageBitmap(bitmap)
            val out = ByteArrayOutputStream()
            // TakePicturePreview returns a small thumbnail bitmap, or null on cancel. The bitmap
            // is compressed at JPEG quality 80 and encoded with NO_WRAP so the text has no line
            // breaks.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
            image = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReceiverInformationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.title.text = intent.getStringExtra("student_name")

        binding.image.setOnClickListener { takePhoto.launch(null) }
        binding.submit.setOnClickListener { submit() }
    }

    private fun submit() {
        val name = binding.name.text.toString().trim()
        val relation = binding.relation.text.toString().trim()
        val phone = binding.contactNumber.text.toString().trim()
        // Values are trimmed first, so a field of only spaces counts as empty; the photo is
        // optional.
        if (name.isEmpty() || relation.isEmpty() || phone.isEmpty()) {
            Util.CustomToast.show(getString(R.string.fill_receiver_details), Util.CustomToast.WARNING)
            return
        }
        // Disabled so repeated taps can't send the same record twice; only an error turns it back
        // on, while success closes the screen.
        binding.submit.isEnabled = false
        // A missing student_id extra is sent as an empty string.
        viewModel.addStudentReceiverRecord(intent.getStringExtra("student_id") ?: "", name, relation, phone, image)
            .observe(this) { resource ->
                when (resource) {
                    is Resource.Success -> {
                        Util.CustomToast.show(resource.data?.message ?: "", Util.CustomToast.SUCCESS)
                        finish()
                    }
                    is Resource.Error -> {
                        binding.submit.isEnabled = true
                        Util.CustomToast.show(resource.message, Util.CustomToast.ERROR)
                    }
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
