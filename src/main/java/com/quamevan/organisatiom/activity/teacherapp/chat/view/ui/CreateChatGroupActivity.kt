/*
 * Lets a teacher pick students by program, batch, class and section and gather them into a new
 * group chat with an optional group image. onCreate asks for camera and media permissions, sets up
 * the toolbar and the chained spinners, and sends three clicks through onClick. The filter button
 * opens a full-height bottom sheet whose list comes from the view model's student list LiveData.
 * Each tick or untick comes back to onSelectBoxCheckChanged, which keeps two parallel selection
 * lists and redraws the summary list and count. Images from the camera, the system picker or
 * FishBun return through onActivityResult, which resolves a file Uri and shows it in the header.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.view.ui

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.app.ActivityCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quamevan.organisatiom.activity.teacherapp.FilePath
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSectionModel
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.BatchModel
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.FacultyModel
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.SectionSubjectModel
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner.SpinnerHelperForClassSectionSubject
import com.quamevan.organisatiom.activity.teacherapp.assignment.AssignmentImageDetail
import com.quamevan.organisatiom.activity.teacherapp.chat.data.StudentData
import com.quamevan.organisatiom.activity.teacherapp.chat.view.adapter.AddStudentToGroupChatRvAdapter
import com.quamevan.organisatiom.activity.teacherapp.chat.view.adapter.OnSelectBoxCheckChangedListener
import com.quamevan.organisatiom.activity.teacherapp.chat.view.view_model.ChatViewModel
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityCreateChatGroupBinding
import com.quamevan.organisatiom.activity.teacherapp.helper.CustomCameraActivity
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.sangcomz.fishbun.FishBun
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter
import java.io.File

/**
 * Serves as the click listener for its own buttons and as the check-change listener, so all
 * selection state is kept in this activity's fields.
 */
class CreateChatGroupActivity : AppCompatActivity(), View.OnClickListener, OnSelectBoxCheckChangedListener {
    private lateinit var binding:ActivityCreateChatGroupBinding
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var spinnerHelper: SpinnerHelperForClassSectionSubject
    /**
     * Latest program and batch names from the spinners; the batch listener compares both to choose
     * the source of the grade list.
     */
    var spinnerFaculty:String? = null
    var spinnerBatch:String?  = null
    val viewModel:ChatViewModel by viewModels()
    private var studentListToGroupChatBottomSheetDialog: BottomSheetDialog? = null
    lateinit var addStudentToGroupChatRvAdapter: AddStudentToGroupChatRvAdapter
    private var filePath: Uri? = null
    private var studentListToGroupChatBottomSheetView:View? = null
    /**
     * Parent user ids of the chosen students, kept free of duplicates by the contains check on
     * add. It runs parallel to studentsAddedToTheGroupAllData, which holds the full records shown
     * in the summary list.
     */
    var studentsAddedToTheGroup = arrayListOf<String>()
    private var studentsAddedToTheGroupAllData = arrayListOf<StudentData>()
    /**
     * Android 13 (TIRAMISU) and later ask for the separate image and video read permissions. Older
     * versions ask for external storage read and write instead. Both sets include the camera.
     */
    private val permissions = if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_IMAGES
    ) else arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
    )
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateChatGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Request code 83 is the only code that onRequestPermissionsResult handles itself; any
        // other code goes to super.
        if (!Util.checkPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 83)
        }
        // Must be set before setUpClassAndSectionSpinner runs, because that method reads the
        // use_faculty_batch flag from it.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        setUpToolBar()
        setUpClassAndSectionSpinner()
        binding.filterApply.setOnClickListener(this)
        binding.createGroup.setOnClickListener(this)
        binding.addImageLayout.setOnClickListener(this)
    }
    private fun setUpToolBar(){
        setSupportActionBar(binding.toolbar.toolbar)
        binding.toolbar.title.setText(getString(R.string.create_a_group))
        // The action bar cannot be null here because setSupportActionBar has just installed the
        // toolbar. Its own title is hidden because the layout's title TextView shows the text
        // instead.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbar.toolbar.setBackgroundColor(Color.parseColor("#e8eef7"))
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow closes the screen without saving any of the selections made so far.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    /**
     * Only denied entries are acted on. When Android says no rationale should be shown, which
     * usually means the user chose not to be asked again, Util opens an alert. Otherwise the whole
     * set is requested again if any permission is still missing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out  String>, grantResults: IntArray) {

        if (requestCode == 83) {
            for (i in permissions.indices) {
                val permission = permissions[i]
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        Util.openPermissionAlert(this, getString(R.string.permission_needed))
                    } else {
                        if (!Util.checkPermissions(this, permissions)) {
                            ActivityCompat.requestPermissions(this, permissions, 1)
                        }
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
    /**
     * The spinners form a chain: program fills batch, batch fills grade, and grade fills section,
     * each starting at position 0. When use_faculty_batch is false, the program and batch row is
     * hidden and the helper is prepared directly against the grade spinner.
     */
    private fun setUpClassAndSectionSpinner(){
        spinnerHelper = SpinnerHelperForClassSectionSubject()
        spinnerHelper.init(this, false, false, false)
        if (sharedPreferences.getBoolean("use_faculty_batch", false)) {
            binding.collegeBatchSpinnerView.visibility = View.VISIBLE
            spinnerHelper.prepareFacultySpinner(binding.spProgram, 0)
        } else {
            binding.collegeBatchSpinnerView.visibility = View.GONE
            spinnerHelper.prepareFacultySpinner(binding.spGrade, 0)
        }
        binding.spProgram.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The null check skips selection events that fire while a spinner has no items.
                if (binding.spProgram.selectedItem != null) {
                    val facultyModel = binding.spProgram.getItemAtPosition(position) as FacultyModel
                    spinnerFaculty = facultyModel.name
                    spinnerHelper.setBatchSpinner(facultyModel.batchList, binding.spBatch, 0)
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}

        }
        binding.spBatch.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (binding.spBatch.selectedItem != null) {
                    val batchModel: BatchModel = binding.spBatch.getItemAtPosition(position) as BatchModel
                    spinnerBatch = batchModel.getName()
                    // If the faculty name is "faculty" and the batch name is "batch", ignoring
                    // case, grades come from the helper's spinnerDataStartFromGrade rather than
                    // the batch's class list. A null spinnerFaculty makes this test false.
                    if (spinnerFaculty.equals("faculty", ignoreCase = true) && spinnerBatch.equals("batch", ignoreCase = true)) {
                        spinnerHelper.setGradeSpinner(spinnerHelper.spinnerDataStartFromGrade, binding.spGrade, 0)
                    } else {
                        spinnerHelper.setGradeSpinner(batchModel.getClassList(), binding.spGrade, 0)
                    }
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        binding.spGrade.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (binding.spGrade.selectedItem != null) {
                    val sectionModel: ClassSectionModel = binding.spGrade.getItemAtPosition(position) as ClassSectionModel
                    // The section spinner receives the chosen class's getAccessSectionList, which
                    // showStudentListToAddInGroupChatBottomSheetDialog later reads.
                    spinnerHelper.setSectionSpinner(sectionModel.getAccessSectionList(), binding.spSection, 0)
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
    override fun onClick(v: View?) {
        // A null view or any other id falls through and does nothing.
        when(v?.id){
            R.id.filterApply->{
                showStudentListToAddInGroupChatBottomSheetDialog()
            }
            R.id.create_group->{
                createGroup()
            }
            R.id.add_image_layout->{
                showFileChoosingDialog()
            }
        }
    }
    /**
     * Builds a new chooser dialog on every call and hides its PDF option. Camera results return
     * with code 234. The gallery uses the system photo picker with code 999 on Android 13 and
     * later, and otherwise FishBun limited to exactly one non-GIF image. Submit only closes the
     * dialog.
     */
    private fun showFileChoosingDialog() {
        val fileSelector = Dialog(this)
        val view = LayoutInflater.from(fileSelector.context).inflate(R.layout.dialog_file_selector, null, false)
        fileSelector.setContentView(view)
        fileSelector.findViewById<LinearLayout>(R.id.llPdf).visibility = View.GONE
        fileSelector.findViewById<LinearLayout>(R.id.llCamera).setOnClickListener {
            val intent = Intent(this, CustomCameraActivity::class.java)
            startActivityForResult(intent, 234)
            fileSelector.dismiss()
        }
        fileSelector.findViewById<LinearLayout>(R.id.llimage).setOnClickListener {

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                val i = Intent(MediaStore.ACTION_PICK_IMAGES)
                startActivityForResult(i, 999)
            }else{
                FishBun.with(this)
                    .setImageAdapter(GlideAdapter())
                    .setMaxCount(1)
                    .setMinCount(1)
                    .setPickerSpanCount(3)
                    .setAlbumSpanCount(2, 3)
                    .setButtonInAlbumActivity(false)
                    .setCamera(false)
                    .exceptGif(true)
                    .setReachLimitAutomaticClose(true)
                    .setAllViewTitle(getString(R.string.all))
                    .textOnNothingSelected(getString(R.string.pls_sel_img))
                    .startAlbum()
            }
            fileSelector.dismiss()
        }
        fileSelector.findViewById<View>(R.id.submit).setOnClickListener {
            fileSelector.dismiss()
        }
        fileSelector.show()
    }
    /**
     * Three request codes each take one image Uri and turn it into a file Uri through
     * FilePath.getPath: code 27 reads the "intent_path" list, 999 reads data.data, and 234 reads
     * the "image_capture" list.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 27 && resultCode == RESULT_OK && data != null) {
            val obj = data.getParcelableArrayListExtra<Uri>("intent_path")
            if (obj != null) {
                // Only the first Uri of the list is used. An empty list leaves filePath unchanged.
                val mediaFile = obj.firstOrNull()
                if (mediaFile != null) {
                    val finalFile = FilePath.getPath(this, mediaFile)
                    filePath = Uri.fromFile(File(finalFile!!))
                    Util.showDebug(finalFile)
                }
            }
        }
        if (requestCode == 999 && resultCode == RESULT_OK && data != null ) {
            // Only this branch catches exceptions from resolving the path. They are printed and
            // filePath is left as it was.
            try {

                val mediaFile = data.data
                if (mediaFile != null) {
                    val finalFile = FilePath.getPath(this, mediaFile)
                    filePath = Uri.fromFile(File(finalFile!!))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (requestCode == 234 && resultCode == RESULT_OK && data != null) {
            val obj = data.getParcelableArrayListExtra<Uri>("image_capture")

            if (obj != null) {
                val mediaFile = obj.firstOrNull()
                if (mediaFile != null) {
                    val finalFile = FilePath.getPath(this, mediaFile)
                    filePath = Uri.fromFile(File(finalFile!!))
                }
            }
        }
        // Runs after every result, including cancelled or unrelated ones. Any image already picked
        // is therefore loaded again and its click handler set again.
        if (filePath != null) {
            Glide.with(this).load(filePath).into(binding.groupImage)
            binding.addImageTv.text = "Change Image"
            binding.groupImage.setOnClickListener{
                val intent = Intent(this, AssignmentImageDetail::class.java)
                // AssignmentImageDetail receives the image through its static imageUri field, so
                // the field is set before the activity is started, not passed in the intent.
                AssignmentImageDetail.imageUri = filePath
                val bundle = Bundle()
                bundle.putString("imageURL", "")
                intent.putExtra("imgPostion", 0)
                intent.putExtra("title", "Group")
                bundle.putSerializable("imageCaption", "Group Image")
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }
    private fun createGroup() {
        // Only an exactly empty name is rejected; a name made of spaces passes the check.
        if (binding.groupName.text.toString() == "") {
            Util.CustomToast.show("Please give your group a name.", Util.CustomToast.WARNING)
        } else {
            // Only the view model is touched here; no group request is sent.
            viewModel
        }
    }

    private fun showStudentListToAddInGroupChatBottomSheetDialog(){
        // Nothing opens if the grade or section spinner has nothing selected.
        // This happens, for example, before its list has loaded.
        val gradeItem = binding.spGrade.selectedItem as? ClassSectionModel ?: return
        val sectionItem = binding.spSection.selectedItem as? SectionSubjectModel ?: return
        // The class and section names are stored on the view model. onSelectBoxCheckChanged later
        // joins them, for example "Grade 5, A", into the label passed to the summary adapter.
        viewModel.selectedClass = gradeItem.getGradeName()
        viewModel.selectedSection = sectionItem.getSectionName()
        // A new view and a new dialog are built on every open, replacing the references to the
        // previous sheet.
        studentListToGroupChatBottomSheetView = LayoutInflater.from(this).inflate(
            R.layout.student_list_to_chat_bottom_sheet_layout, null)
        studentListToGroupChatBottomSheetDialog = BottomSheetDialog(this, R.style.BottomSheetDialogTheme)
        studentListToGroupChatBottomSheetDialog!!.setContentView(studentListToGroupChatBottomSheetView!!)
        // design_bottom_sheet is the Material container inside the dialog. Forcing it to
        // MATCH_PARENT height, expanded, with skipCollapsed set, fitToContents off and a peek
        // height of 0, makes the sheet open at full height and close when dragged down, instead of
        // stopping at a collapsed height.
        val bottomSheet = studentListToGroupChatBottomSheetDialog!!.delegate.findViewById<View>(
            R.id.design_bottom_sheet
        )
        bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        val mBehavior = BottomSheetBehavior.from(bottomSheet!!)
        mBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        mBehavior.skipCollapsed = true
        mBehavior.isFitToContents = false
        val heightOfBottomSheet = 0
        mBehavior.setPeekHeight(heightOfBottomSheet)
        val studentListToChatRv =
            studentListToGroupChatBottomSheetView!!.findViewById<RecyclerView>(R.id.student_list_to_chat_recycler_view)
        val closeIcon = studentListToGroupChatBottomSheetView!!.findViewById<ImageView>(R.id.close)
        val selectAllBox = studentListToGroupChatBottomSheetView!!.findViewById<CheckBox>(R.id.select_all)
        val noStudentData = studentListToGroupChatBottomSheetView!!.findViewById<LinearLayout>(
            R.id.no_student_data)
        val dataLayout = studentListToGroupChatBottomSheetView!!.findViewById<LinearLayout>(R.id.data_layout)
        val addStudents = studentListToGroupChatBottomSheetView!!.findViewById<TextView>(R.id.add_students)
        val searchStudentListToAddInGroupChat = studentListToGroupChatBottomSheetView!!.findViewById<SearchView>(R.id.search_student_list_to_chat)
        // The select-all row is shown so that selectAllBox, passed to the list handler below, is
        // visible.
        studentListToGroupChatBottomSheetView!!.findViewById<LinearLayout>(R.id.select_all_layout).visibility = View.VISIBLE
        studentListToChatRv.layoutManager = LinearLayoutManager(this)
        getStudentList(
            noStudentData,
            studentListToChatRv,
            dataLayout,
            addStudents,
            selectAllBox,
            searchStudentListToAddInGroupChat
        )
        closeIcon.setOnClickListener { studentListToGroupChatBottomSheetDialog!!.dismiss() }
        // The add button only closes the sheet, because each tick has already been recorded
        // through onSelectBoxCheckChanged.
        addStudents.setOnClickListener { studentListToGroupChatBottomSheetDialog!!.dismiss() }
        studentListToGroupChatBottomSheetDialog!!.show()
    }
    /**
     * Gathers this sheet's views into one handler and hands it every emission of the view model's
     * student list LiveData.
     */
    private fun getStudentList(
        noStudentData: LinearLayout,
        studentListToChatRv: RecyclerView,
        dataLayout: LinearLayout,
        addStudents: TextView,
        selectAllBox: CheckBox,
        searchStudentListToAddInGroupChat: SearchView
    ) {
        val studentListHandler = CreateChatGroupActivityGetStudentListClosure(
            noStudentData,
            dataLayout,
            addStudents,
            this,
            studentListToChatRv,
            searchStudentListToAddInGroupChat,
            selectAllBox
        )
        // The observer is bound to this activity's lifecycle, so updates stop when the activity is
        // destroyed, not when the sheet closes.
        viewModel.getStudentList().observe(this) { studentListHandler(it) }
    }

    /**
     * Example: ticking students A and B stores two ids and shows "2 students added to the group."
     * with the create bar visible. Unticking A leaves 1. Unticking B leaves 0 and hides the bar.
     * Ticking A twice never adds a second copy of A.
     */
    override fun onSelectBoxCheckChanged(isChecked: Boolean, studentData: StudentData) {
        if (isChecked){
            if(!studentsAddedToTheGroup.contains(studentData.parents_user_id)) {
                studentsAddedToTheGroup.add(studentData.parents_user_id)
                studentsAddedToTheGroupAllData.add(studentData)
            }
            binding.createGroupLl.visibility = View.VISIBLE
        }else{
            // removeIf drops each id that the first predicate built from studentData accepts.
            // removeAll applies the second predicate to the full records, so both lists shrink
            // together.
            val sameStudentId = CreateChatGroupActivityOnSelectBoxCheckChangedClosure(studentData)
            studentsAddedToTheGroup.removeIf { sameStudentId(it) }
            studentsAddedToTheGroupAllData.removeAll(CreateChatGroupActivityOnSelectBoxCheckChangedClosure2(studentData))
            if (studentsAddedToTheGroup.size ==0){
                binding.createGroupLl.visibility = View.GONE
            }
        }
        // The summary list gets a new adapter holding the whole selection after every change. When
        // the selection becomes empty, no new adapter is set, so the last one stays attached.
        if (studentsAddedToTheGroupAllData.isNotEmpty()){
            binding.addedStudentRecyclerview.layoutManager = LinearLayoutManager(this)
            val adapter = AddStudentToGroupChatRvAdapter(
                viewModel.selectedClass+", "+viewModel.selectedSection,
                this@CreateChatGroupActivity, false
            )
            adapter.setStudentListData(studentsAddedToTheGroupAllData)
            binding.addedStudentRecyclerview.adapter = adapter
        }

        binding.studentCounts.text = "${studentsAddedToTheGroup.size} students added to the group."
        // Writes the current id list, as in "[12, 34]", to the debug log under the tag "ddd".
        Log.d("ddd", "ddd: " + studentsAddedToTheGroup.joinToString(prefix = "[", postfix = "]"))
    }


}
