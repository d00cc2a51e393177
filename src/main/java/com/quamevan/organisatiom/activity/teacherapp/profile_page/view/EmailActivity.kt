/*
 * Lets the user add, change or verify an official email address, then hands off to an OTP screen.
 * onCreate reads the intent extras, the toolbar setup picks a starting mode
 * (AppConstants.ADD_UPDATE or VERIFY), and a TextWatcher then keeps revising that mode and the
 * submit button's state as the user types. On submit, ADD_UPDATE calls updateEmail and, on
 * success, sendEmailVerifyOtp; VERIFY calls sendEmailVerifyOtp directly. Both paths show a
 * progress dialog on Loading, toast and dismiss it on Error, and on Success open
 * OfficialEmailVerificationOtpActivity with the typed email and close this screen.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.view

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityEmailBinding
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog

class EmailActivity : AppCompatActivity() {
    /**
     * Replaced by each showLoading call, so the error branches dismiss the dialog created by the
     * most recent Loading state.
     */
    lateinit var sweetAlertDialog: SweetAlertDialog

    private var hasOfficialEmail = false
    /**
     * Only set when hasOfficialEmail is true; while it is true, the watcher leaves activityType as
     * the setup chose it.
     */
    private var isOfficialEmailVerified = false

    /**
     * Compared case-insensitively with the typed text to tell re-verifying the current address
     * apart from entering a new one.
     */
    private var officialEmail: String = ""
    /**
     * Decides what submit does; a value other than ADD_UPDATE or VERIFY makes the click do
     * nothing.
     */
    private var activityType: String = ""

    lateinit var binding: ActivityEmailBinding
    private val viewModel by viewModels<ProfileViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must be read before setUpToolBarAndData, which branches on it; the watcher is attached
        // afterwards so the prefilled text does not trigger it.
        hasOfficialEmail = intent.getBooleanExtra(AppConstants.HAS_OFFICIAL_EMAIL, false)
        setUpToolBarAndData()
        editEmailListener()
        binding.submit.setOnClickListener {
            if (activityType == AppConstants.ADD_UPDATE) {
                addOrUpdateEmail()
            } else if (activityType == AppConstants.VERIFY) {
                verifyEmail()
            }
        }
    }

    private fun verifyEmail() {
        // Each state emitted by the returned LiveData drives the dialog and the navigation below.
        viewModel.sendEmailVerifyOtp().observe(this) {state->
            when(state) {
                is Resource.Success -> {
                    val intent = Intent(this, OfficialEmailVerificationOtpActivity::class.java)
                    intent.putExtra("email", binding.email.text.toString())
                    // Combined with finish() below, so Back does not return to this form after the
                    // OTP screen opens.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    finish()
                }
                is Resource.Error -> {
                    Util.CustomToast.show(state.message, Util.CustomToast.ERROR)
                    sweetAlertDialog.dismissWithAnimation()
                }
                is Resource.Loading -> {
                    showLoading()
                }
            }
        }
    }

    private fun addOrUpdateEmail() {
        // The button is only enabled after the watcher saw text matching the email pattern, so
        // this sends that checked text.
        viewModel.updateEmail(binding.email.text.toString()).observe(this) { it ->
            when (it) {
                is Resource.Success -> {
                    // Closes the update's progress dialog before the OTP request's Loading state
                    // opens a new one.
                    sweetAlertDialog.dismiss()
                    viewModel.sendEmailVerifyOtp().observe(this) {state->
                        when(state) {
                            is Resource.Success -> {
                                val intent = Intent(this, OfficialEmailVerificationOtpActivity::class.java)
                                // Read at success time, so the OTP screen receives the address
                                // that was just saved.
                                intent.putExtra("email", binding.email.text.toString())
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                startActivity(intent)
                                finish()
                            }
                            is Resource.Error -> {
                                Util.CustomToast.show(state.message, Util.CustomToast.ERROR)
                                sweetAlertDialog.dismissWithAnimation()
                            }
                            is Resource.Loading -> {
                                showLoading()
                            }
                        }
                    }

                }

                is Resource.Error -> {
                    Util.CustomToast.show(it.message, Util.CustomToast.ERROR)
                    sweetAlertDialog.dismissWithAnimation()
                }

                is Resource.Loading -> {
                    showLoading()
                }
            }
        }
    }

    internal fun showLoading() {
        // A fresh dialog on every call; touching outside it cannot cancel it, so the user waits
        // for the result.
        sweetAlertDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        sweetAlertDialog.progressHelper.barColor = R.color.colorPrimary
        sweetAlertDialog.titleText = getString(R.string.loading)
        sweetAlertDialog.setCanceledOnTouchOutside(false)
        sweetAlertDialog.show()
    }

    private fun editEmailListener() {
        binding.email.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (isValidEmail(p0)) {
                    enableSubmitButton()
                    // Re-entering the already verified address leaves nothing to update, so submit
                    // is turned off again.
                    if (isOfficialEmailVerified) {
                        if (p0.toString().equals(officialEmail, true)) {
                            disableSubmitButton()
                        }
                    } else {
                        activityType = if (p0.toString().equals(officialEmail, true)) {
                            AppConstants.VERIFY
                        } else {
                            AppConstants.ADD_UPDATE
                        }
                    }
                } else {
                    // Empty or badly formed text disables submit in every mode.
                    disableSubmitButton()
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })
    }

    private fun disableSubmitButton() {
        binding.submit.isEnabled = false
        binding.submit.backgroundTintList =
            ColorStateList.valueOf(resources.getColor(R.color.grey_9d))
    }

    private fun enableSubmitButton() {
        binding.submit.isEnabled = true
        binding.submit.backgroundTintList =
            ColorStateList.valueOf(resources.getColor(R.color.new_blue))
    }

    /**
     * Null or empty input returns false before the pattern check; otherwise the entire text must
     * match Android's EMAIL_ADDRESS pattern.
     */
    fun isValidEmail(target: CharSequence?): Boolean {
        return if (TextUtils.isEmpty(target)) {
            false
        } else {
            Patterns.EMAIL_ADDRESS.matcher(target.toString()).matches()
        }
    }

    private fun setUpToolBarAndData() {
        setSupportActionBar(binding.toolbar.toolbar)
        if (hasOfficialEmail) {
            setToolbarForUserThatHasOfficialEmail()
        } else {
            setToolbarForUserThatHasNoOfficialEmail()
        }
        // setSupportActionBar above has just installed the toolbar, so the action bar is present
        // here.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbar.toolbar.setBackgroundColor(Color.parseColor("#e8eef7"))
    }

    private fun setToolbarForUserThatHasNoOfficialEmail() {
        // With no official email, submit always adds; the button's enabled state stays as the
        // layout defines it until the user types.
        activityType = AppConstants.ADD_UPDATE
        binding.submit.text = getString(R.string.addd)
        binding.toolbar.title.text = getString(R.string.add_email)
        binding.title.text = getString(R.string.add_official_email)
    }

    private fun setToolbarForUserThatHasOfficialEmail() {
        //set values
        officialEmail = intent.getStringExtra(AppConstants.OFFICIAL_EMAIL).toString()
        // The TextWatcher is added only after this setup, so setText does not fire it; the branch
        // below sets activityType and the submit button.
        binding.email.setText(officialEmail)
        // A missing extra counts as unverified, which leads to the verify branch.
        isOfficialEmailVerified =
            intent.getBooleanExtra(AppConstants.IS_OFFICIAL_EMAIL_VERIFIED, false)
        if (isOfficialEmailVerified) {
            activityType = AppConstants.ADD_UPDATE
            // The prefilled address is already verified, so submit stays disabled until a
            // different valid address is typed.
            disableSubmitButton()
            binding.toolbar.title.text = getString(R.string.update_email)
            binding.title.text = getString(R.string.update_new_official_email)
            binding.submit.text = getString(R.string.update2)
        } else {
            activityType = AppConstants.VERIFY
            // The prefilled address can be sent for verification at once, without any edit.
            enableSubmitButton()
            binding.toolbar.title.text = getString(R.string.email_verification)
            binding.title.text = getString(R.string.official_email_verification)
            binding.submit.text = getString(R.string.verify)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's Up arrow closes the screen, just as Back does.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
