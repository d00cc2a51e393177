/*
 * Collects a support-ticket form and its attachments, then submits them through the view model.
 * Picked files arrive through onActivityResult request codes and are kept as URIs in
 * addedImagePaths, with one empty caption appended to the shared captionList for each. The whole
 * list is then handed to the adapter. On submit, once the fields are validated, a progress dialog
 * is shown. With attachments, files are built on an IO thread, uploaded to S3 and their public
 * URLs sent as JSON to openSupportTicket; without attachments an empty list is sent, and the
 * dialog is passed along each step.
 */
package com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.quamevan.organisatiom.activity.teacherapp.FilePath
import com.quamevan.organisatiom.activity.teacherapp.Image_util.ImageUtil
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.S3FileUpload
import com.quamevan.organisatiom.activity.teacherapp.amazon.S3SignedUrlModel
import com.quamevan.organisatiom.activity.teacherapp.assignment.ImageCompressModel
import com.quamevan.organisatiom.activity.teacherapp.databinding.FragmentOpenTicketBinding
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.EqualSpacingDecoration
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.adapter.AddImageForOpenTicketRecyclerViewAdapter
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.view_model.OpenandUpdateTicketViewModel
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

class OpenTicketFragment : Fragment() {

    companion object{
        /**
         * Shared by every instance of the fragment and reset in onViewCreated; each attachment
         * added below also appends an empty string here, and both lists are cleared together, so
         * the two keep the same length.
         */
        lateinit var captionList: ArrayList<String>
    }
    private lateinit var binding: FragmentOpenTicketBinding
    /**
     * Attachments in the order they were picked; whether this is empty decides if
     * prepareSubmission uploads anything.
     */
    var addedImagePaths: ArrayList<Uri> = arrayListOf()
    private var addedImageRecyclerViewAdapter: AddImageForOpenTicketRecyclerViewAdapter? = null

    /**
     * API 33 and above asks for the media-read permissions, while older versions ask for the
     * storage ones; both sets include the camera.
     */
    private val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_IMAGES
        )
    } else {
        arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    private val viewModel: OpenandUpdateTicketViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOpenTicketBinding.inflate(inflater, container, false)

        // Request code 83 is the one onRequestPermissionsResult handles; the activity!! throws if
        // the fragment is not attached.
        if (!Util.checkPermissions(context, permissions)) {
            ActivityCompat.requestPermissions(activity!!, permissions, 83)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Being lateinit, captionList must be assigned before any attachment is added or either
        // lifecycle clear runs, or access throws.
        captionList= arrayListOf()
        setSpinnerAdapter()
        prepareRecyclerView()
        binding.submitTicket.setOnClickListener {

            // Text that is only whitespace counts as empty, but the email match below uses the
            // untrimmed text, so an address with a trailing space fails validation.
            if (binding.title.text.toString().trim()!="" && binding.description.text.toString().trim()!="" &&
                binding.email.text.toString().trim()!="" && binding.phone.text.toString().trim()!=""){
                if (isValidEmail(binding.email.text.toString())){
                    prepareSubmission()
                }else{
                    Util.CustomToast.show(getString(R.string.invalid_email), Util.CustomToast.WARNING)
                }

            } else {
                Util.CustomToast.show(getString(R.string.please_fill_all_the_fields), Util.CustomToast.WARNING)
            }

        }
    }
    /**
     * matches() requires the whole string to fit the platform email pattern, not just a part of
     * it.
     */
    private fun isValidEmail(email: String): Boolean {
        val emailPattern = Patterns.EMAIL_ADDRESS
        return emailPattern.matcher(email).matches()
    }
    /**
     * The first entry of each array is the default selection, which clearAllEdittext restores by
     * selecting position 0.
     */
    private fun setSpinnerAdapter(){
        val problemTypes = arrayOf("General Inquiry","Technical Support","Feedback & Suggestion")
        val priorityArray = arrayOf("Low","Medium","High")
        setAdapter(problemTypes,binding.problemTypeSpinner)
        setAdapter(priorityArray,binding.prioritySpinner)
    }

    /**
     * The parameter is used for both arrays, not only problem types; the context!! throws if the
     * fragment is detached.
     */
    private fun setAdapter(problemTypes: Array<String>, spinner: Spinner) {
        val adapter = OpenTicketFragmentSetAdapterAdapterClosure(problemTypes, context!!)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
    }
    /**
     * A horizontal strip with 16 spacing between items; the adapter receives this fragment.
     */
    private fun prepareRecyclerView() {
        binding.recyclerViewAddedImage.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerViewAddedImage.setHasFixedSize(true)
        binding.recyclerViewAddedImage.addItemDecoration(EqualSpacingDecoration(16, LinearLayoutManager.HORIZONTAL))
        addedImageRecyclerViewAdapter = AddImageForOpenTicketRecyclerViewAdapter(this)
        binding.recyclerViewAddedImage.adapter = addedImageRecyclerViewAdapter
    }

    /**
     * The dialog is shown before either branch so that whichever step finishes or fails last can
     * dismiss or hand it on.
     */
    private fun prepareSubmission() {
        val sweetAlertDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
        sweetAlertDialog.setTitleText(getString(R.string.loading))
        sweetAlertDialog.setCanceledOnTouchOutside(false)
        sweetAlertDialog.show()
        if (addedImagePaths.size > 0) {
            prepareImageUrlToUpload(sweetAlertDialog)
        } else {
            openTicket(sweetAlertDialog, arrayListOf())
        }
    }
    private fun prepareImageUrlToUpload(sweetAlertDialog: SweetAlertDialog) {
        // Build the files to upload off the main thread.
        Observable.fromCallable {
            val fPath: ArrayList<File> = ArrayList()
            val sPath: ArrayList<String> = ArrayList()
            for (i in addedImagePaths.indices) {
                val uri: Uri = addedImagePaths[i]

                // on below line we are getting the image type.
                val filetypes = Util.checkFileType(uri)

                // on below line we are getting the file for the uri.
                var path =
                    Util.VedaFileUtils.createFile(
                        filetypes,
                        uri
                    )

                // heic images are converted to jpg before compression.
                if (filetypes.equals(".heic", ignoreCase = true)) {
                    // A HEIC file is first converted to JPG and then compressed as ".jpg"; PNG,
                    // PDF and other types skip both branches and are uploaded as created.
                    path =
                        ImageUtil.compressImage(
                            ImageUtil.convertToJpg(path, path.absolutePath), ".jpg"
                        )
                }

                if (filetypes.equals(".jpg", ignoreCase = true)) {
                    path =
                        ImageUtil.compressImage(
                            path, filetypes
                        )
                }

                // fPath and sPath grow together, so index i in both refers to the same file, with
                // sPath holding only its name.
                fPath.add(path)
                var a: String = path.getName()
                sPath.add(a)
            }
            ImageCompressModel(fPath, sPath)
        }.subscribeOn(
            Schedulers.io()
        )
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<ImageCompressModel> {
                override fun onSubscribe(d: Disposable) {
                }

                // Any exception from building or compressing a file lands here, so nothing is
                // uploaded and the dialog is closed.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    sweetAlertDialog.dismiss()
                    Util.CustomToast.show(getString(R.string.upload_err), Util.CustomToast.WARNING)
                }

                override fun onComplete() {}

                // Runs on the main thread because of observeOn, and only once since fromCallable
                // emits a single value.
                override fun onNext(t: ImageCompressModel) {
                    uploadImageToS3(t, sweetAlertDialog)
                }


            })
    }

    private fun uploadImageToS3(successModel: ImageCompressModel, sweetAlertDialog: SweetAlertDialog) {
        // Names go first and files second, in the matching order built above; "support_ticket" is
        // passed as the target folder.
        S3FileUpload().uploadAssignments(
            successModel.fileNameList,
            successModel.fileList,
            "support_ticket",
            object :
                S3FileUpload.AssignmentFilesUploadedListener {

                // Public URLs are collected in the order the upload reports its models, then the
                // ticket is opened with them.
                override fun onUploadComplete(s3SignedUrlModels: List<S3SignedUrlModel>) {
                    val urls = ArrayList<String>()
                    for (i in s3SignedUrlModels.indices) {
                        urls.add(s3SignedUrlModels[i].public_url)
                        Util.showDebug(s3SignedUrlModels[i].public_url)
                    }
                    Util.showDebug(urls.toString())
                    openTicket(sweetAlertDialog,urls)
                }

                override fun onUploadError() {
                    sweetAlertDialog.dismiss()
                    Util.CustomToast.show(getString(R.string.upload_err), Util.CustomToast.WARNING)
                }
            })
    }

    private fun openTicket(sweetAlertDialog: SweetAlertDialog, url: ArrayList<String>) {
        // An empty list serializes to "[]", and two uploads give a JSON array of two URL strings.
        var urlJsonString = Gson().toJson(url)
        var title = binding.title.text.toString()
        var description = binding.description.text.toString()
        // selectedItem is the text of the chosen entry, such as "Medium", sent as-is.
        var issueType = binding.problemTypeSpinner.selectedItem.toString()
        var priority = binding.prioritySpinner.selectedItem.toString()
        var email = binding.email.text.toString()
        var phone = binding.phone.text.toString()
        // The fragment is the lifecycle owner, so the observer stops with it; each submission adds
        // a new observer to a new call.
        viewModel.openSupportTicket(title,description,issueType,priority,urlJsonString,email,phone).observe(this,
            OpenTicketFragmentOpenTicketClosure(sweetAlertDialog, this))

        }

    /**
     * Resets every field and both spinners, and empties both attachment lists together; the
     * adapter!! requires prepareRecyclerView to have run.
     */
    internal fun clearAllEdittext() {
        binding.problemTypeSpinner.setSelection(0)
        binding.prioritySpinner.setSelection(0)
        binding.email.setText("")
        binding.title.setText("")
        binding.description.setText("")
        binding.phone.setText("")
        addedImagePaths.clear()
        captionList.clear()
        addedImageRecyclerViewAdapter!!.notifyDataSetChanged()
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Each denied permission is handled on its own, so several denials can open the alert or
        // re-request more than once.
        if (requestCode == 83) {
            for (position in permissions.indices) {
                val permission = permissions[position]
                if (grantResults[position] == PackageManager.PERMISSION_DENIED) {
                  // No rationale after a denial sends the user to the permission alert; otherwise
                  // the request is repeated with code 1, which is not 83, so its result goes to
                  // super.
                  if (!shouldShowRequestPermissionRationale(permission)) {
                        Util.openPermissionAlert(
                            activity,
                            getString(R.string.permission_needed)
                        )
                    }
                    else {
                        if (!Util.checkPermissions(activity, permissions))
                            ActivityCompat.requestPermissions(activity!!, permissions, 1)
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Codes 27, 234 and 42141 need RESULT_OK; each branch appends one URI and one empty
        // caption per path, then passes the whole list to the adapter.
        if (requestCode == 27 && resultCode == Activity.RESULT_OK) {
            // data!! throws if an OK result carries no intent.
            val paths = data!!.getParcelableArrayListExtra<Uri>("intent_path") as List<Uri>
            paths.forEach {
                val upath = FilePath.getPath(
                    activity,
                    it
                )
                // The content URI is resolved to a file path and re-wrapped as a file URI.
                val uri = Uri.fromFile(File(upath))
                addedImagePaths.add(uri)
                Util.showDebug(upath)
                captionList.add("")
            }
            addedImageRecyclerViewAdapter!!.addImagePaths(addedImagePaths)
        }

        // resultCode is not checked here; a cancelled pick with null data makes the path lookup
        // fail, and the exception is caught and printed.
        if (requestCode == 999) {
            try {
                val path = FilePath.getPath(
                    activity,
                    data?.data
                )
                val uri = Uri.fromFile(File(path))
                addedImagePaths.add(uri)
                captionList.add("")
                addedImageRecyclerViewAdapter!!.addImagePaths(addedImagePaths)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        if (requestCode == 234 && resultCode == Activity.RESULT_OK) {
            val paths =
                data!!.getParcelableArrayListExtra<Uri>("image_capture") as List<Uri>
            paths.forEach {
                val upath = FilePath.getPath(
                    activity,
                    it
                )
                val uri = Uri.fromFile(File(upath))
                addedImagePaths.add(uri)
                Util.showDebug(upath)
                captionList.add("")
            }
            addedImageRecyclerViewAdapter!!.addImagePaths(addedImagePaths)
        }

        if (requestCode == 42141 && resultCode == Activity.RESULT_OK) {
            // This result already carries file paths as strings, so no path resolution is needed.
            val paths = data!!.getStringArrayListExtra("EXTRA_IMAGE_PATH") as List<String>
            paths.forEach {
                val uri = Uri.fromFile(File(it))
                addedImagePaths.add(uri)
                captionList.add("")
            }
            addedImageRecyclerViewAdapter!!.addImagePaths(addedImagePaths)
        }

        // FILE_SELECT_CODE keeps the picked URI as-is when its type is PDF, PNG or JPG. Otherwise it
        // resolves the real file path and checks the type again.
        if (requestCode == AddImageForOpenTicketRecyclerViewAdapter.FILE_SELECT_CODE) {
            try {
                val mImageUri = data?.data
                // A URI whose type is already PDF, PNG or JPG is kept unchanged, without resolving
                // a file path.
                if (Util.checkFileType(mImageUri).equals(".pdf", ignoreCase = true) ||
                    Util.checkFileType(mImageUri).equals(".png", ignoreCase = true) ||
                    Util.checkFileType(mImageUri).equals(".jpg", ignoreCase = true)
                ) {
                    addedImagePaths.add(mImageUri!!)
                    captionList.add("")
                    addedImageRecyclerViewAdapter!!.addImagePaths(addedImagePaths)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    val upath = FilePath.getPath(
                        activity,
                        mImageUri
                    )
                    val uri = Uri.fromFile(File(upath))
                    // Only the resolved file's type is checked again; anything else shows a
                    // warning and adds nothing.
                    if (Util.checkFileType(uri).equals(".pdf", ignoreCase = true) ||
                        Util.checkFileType(uri).equals(".png", ignoreCase = true) ||
                        Util.checkFileType(uri).equals(".jpg", ignoreCase = true)
                    ) {
                        addedImagePaths.add(uri)
                        captionList.add("")
                        addedImageRecyclerViewAdapter!!.addImagePaths(addedImagePaths)
                        Util.showDebug(upath)
                        Log.e("file Q", addedImagePaths.toString())
                    } else {
                        Util.CustomToast.show(getString(R.string.please_sel_img_pdf), Util.CustomToast.WARNING)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing both lists together keeps them the same length; the next onViewCreated
        // reassigns captionList.
        addedImagePaths.clear()
        captionList.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Repeats the clear in case the fragment is destroyed without its view being destroyed
        // first.
        addedImagePaths.clear()
        captionList.clear()
    }

}
