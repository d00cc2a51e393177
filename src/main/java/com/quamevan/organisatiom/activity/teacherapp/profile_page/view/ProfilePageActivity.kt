/*
 * Shows a staff member's profile screen by asking ProfileViewModel for profile data and redrawing
 * the views each time its profileData flow emits. The data is requested on create and again on
 * every resume, so edits made in CompleteYourProfileActivity or EmailActivity show up on return.
 * setData fills the header, email row, completion progress and category list from one ProfileData
 * value. The toolbar's up button closes the screen.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityProfilePageBinding
import com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model.Category
import com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model.ProfileData
import com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model.StaffDetail
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ProfilePageActivity : AppCompatActivity() {
    /**
     * Set in onCreate before any other member reads it, since every view access goes through it.
     */
    private lateinit var binding : ActivityProfilePageBinding
    private var categories: ArrayList<Category> = ArrayList()
    private val viewModel : ProfileViewModel by viewModels()
    private lateinit var sweetAlertDialog: SweetAlertDialog
    private lateinit var adapter : ProfilePageMoreInformationRvAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfilePageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The "0" argument is passed as is; onResume requests the same data again.
        viewModel.getProfileData("0")

        sweetAlertDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        sweetAlertDialog.progressHelper.barColor = R.color.colorPrimary
        sweetAlertDialog.titleText = getString(R.string.loading)
        sweetAlertDialog.setCanceledOnTouchOutside(false)
        setUpToolBar()

        // Each emission runs setData, and collectLatest cancels a previous setData block still
        // running when a newer value arrives.
        lifecycleScope.launch {
            viewModel.profileData.collectLatest {
                setData(it)
            }
        }

        binding.completeProfile.setOnClickListener {
            val intent = Intent(this, CompleteYourProfileActivity::class.java)
            startActivity(intent)
        }
    }



    override fun onResume() {
        super.onResume()
        viewModel.getProfileData("0")
    }


    fun setData(it: ProfileData?) {
        // A null ProfileData or staff_detail makes every field below null instead of throwing.
        val staffDetail = it?.staff_detail

        checkAddOrVerifyEmailAndOpenEmailActivityOnVerifyOrAddEmailButtonClick(staffDetail)

        Glide.with(this)
            .load(staffDetail?.staff_image)
            .placeholder(R.drawable.ic_person)
            .into(binding.profileImage)

        binding.profileName.text = staffDetail?.staff_name

        // toString on a null value gives the text "null", so only an empty string hides the view.
        if (staffDetail?.staff_position.toString().isEmpty()){
            binding.position.visibility = View.GONE
        }else{
            binding.position.visibility = View.VISIBLE
            binding.position.text = staffDetail?.staff_position
        }


        if (staffDetail?.staff_id.toString().isEmpty()){
            binding.profileId.visibility = View.GONE
        }else{
            binding.profileId.visibility = View.VISIBLE
            binding.profileId.text = staffDetail?.staff_id
        }


        // Joins the number and the string resource directly, e.g. 80 becomes "80" followed by the
        // complete text.
        binding.completionPercentage.text = staffDetail?.profile_completion.toString() + getString(R.string.complete)

        staffDetail?.profile_completion?.let { binding.profileCompletionProgress.setProgress(it, true) }

        // Once set, the button text stays the same on later updates below 100, because nothing
        // sets it back here.
        if (staffDetail?.profile_completion == 100){
            binding.completeProfile.text = getString(R.string.update_profile)
        }


        // An empty or null category list keeps the old categories and adapter in place.
        if (!it?.category.isNullOrEmpty()){
            categories = it?.category as ArrayList<Category>
            setUpRecyclerView(categories)
        }

    }

    /**
     * Builds a new intent on every call, and the new click listener replaces the old one, so the
     * button always opens EmailActivity with the latest email data.
     */
    private fun checkAddOrVerifyEmailAndOpenEmailActivityOnVerifyOrAddEmailButtonClick(
            staffDetail: StaffDetail?
    ) {
        val intent = Intent(this, EmailActivity::class.java)

        val officialEmail = staffDetail?.official_email

        // With no official email, the row invites the user to add one, and EmailActivity only gets
        // the false flag.
        if (officialEmail.isNullOrEmpty()){

            binding.verifyOrAddEmail.text = getString(R.string.add_email)
            intent.putExtra(AppConstants.HAS_OFFICIAL_EMAIL, false)

        } else {
            binding.verifyOrAddEmail.text = staffDetail?.official_email

            // mutate gives this screen its own copy of the drawable, so setting the tint does not
            // recolour other uses of the same resource.
            val drawable = if (staffDetail?.is_email_verified == true){
                ContextCompat.getDrawable(this, R.drawable.ic_verified)?.mutate()
            } else {
                ContextCompat.getDrawable(this, R.drawable.ic_edit)?.mutate()
            }

            drawable?.setBounds(0, 0, drawable.intrinsicWidth + 10, drawable.intrinsicHeight + 10)
            drawable?.setTint(ContextCompat.getColor(this, R.color.new_blue_light))
            binding.verifyOrAddEmail.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)

            binding.verifyOrAddEmail.compoundDrawablePadding = 10

            intent.putExtra(AppConstants.HAS_OFFICIAL_EMAIL, true)
            intent.putExtra(AppConstants.OFFICIAL_EMAIL, staffDetail?.official_email)
            intent.putExtra(AppConstants.IS_OFFICIAL_EMAIL_VERIFIED, staffDetail?.is_email_verified)
        }

        binding.verifyOrAddEmail.setOnClickListener {
            startActivity(intent)
        }
    }


    /**
     * Builds a new adapter on each call instead of updating the existing one.
     */
    private fun setUpRecyclerView(category: List<Category>) {
        adapter = ProfilePageMoreInformationRvAdapter(category as ArrayList<Category>)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow finishes the activity rather than going to a parent screen.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setUpToolBar() {
        // Must run after setContentView, because the toolbar comes from the binding and
        // supportActionBar stays null until this call.
        setSupportActionBar(binding.toolbar.toolbar)
        binding.toolbar.title.text = getString(R.string.profile)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // Hides the built-in title, because the text is shown in the toolbar's own title view.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbar.toolbar.setBackgroundColor(Color.parseColor("#e8eef7"))
    }
}
