/*
 * Takes a username and asks the view model for that staff user's email addresses, keeping only
 * well-formed ones. It then hands the addresses and the username to
 * ForgotPasswordEmailInputActivity and closes itself. The Next button is usable only while the
 * username field holds text. Each click observes a fresh request whose Loading, Success and Error
 * states drive a shared progress dialog.
 */
package com.quamevan.organisatiom.activity.teacherapp.forgot_password.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityForgotPasswordBinding
import com.quamevan.organisatiom.activity.teacherapp.forgot_password.view_model.ForgotPasswordViewModel
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog
import org.json.JSONException
import org.json.JSONObject

class ForgotPassword : AppCompatActivity() {
    private lateinit var binding: ActivityForgotPasswordBinding
    /**
     * Assigned only in showLoading, so the Success and Error branches depend on a Loading state
     * arriving first; otherwise dismissing throws UninitializedPropertyAccessException.
     */
    lateinit var sweetAlertDialog: SweetAlertDialog

    private val viewModel: ForgotPasswordViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolBar()
        binding.username.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // not needed
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // enable or disable based on text length
                if (s.isNullOrEmpty() || s.length <= 0) {
                    // A disabled button is also dimmed to half opacity as a visual cue.
                    binding.next.isEnabled = false
                    binding.next.isClickable = false
                    binding.next.alpha = 0.5F
                } else {
                    binding.next.isEnabled = true
                    binding.next.isClickable = true
                    binding.next.alpha = 1.0f
                    // The click listener is set again on every non-empty text change, and each
                    // click attaches a new observer to a new request.
                    binding.next.setOnClickListener {
                        // The username is read from the field at click time, not from the
                        // watcher's CharSequence.
                        viewModel.getStaffEmails(binding.username.text.toString())
                            .observe(this@ForgotPassword) {
                                when (it) {
                                    is Resource.Success -> {
                                        sweetAlertDialog.dismissWithAnimation()
                                        val gson = Gson()
                                        // The response data is serialised back to JSON so
                                        // getValidEmails can read it as a JSONObject; if data is
                                        // null, an empty JSONObject is used instead.
                                        val jsonObject = it.data?.data?.let { d ->
                                            JSONObject(gson.toJson(d))
                                        } ?: JSONObject()
                                        // The JSON string is parsed again inside getValidEmails,
                                        // so a null payload yields "{}" and therefore an empty
                                        // list.
                                        val emailJsonString: String = jsonObject.toString()
                                        val validEmails: List<String> =
                                            getValidEmails(emailJsonString)
                                        // Convert the list to ArrayList
                                        val emailArrayList = ArrayList(validEmails)
                                        // Navigation still happens when no valid email was found,
                                        // passing an empty list.
                                        openEmailInputActivity(emailArrayList)

                                    }

                                    is Resource.Error -> {
                                        // The error message is shown before the progress dialog is
                                        // closed.
                                        Util.CustomToast.show(it.message, Util.CustomToast.ERROR)
                                        sweetAlertDialog.dismissWithAnimation()
                                    }

                                    is Resource.Loading -> showLoading()
                                }
                            }


                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // not needed
            }
        })
    }

    fun getValidEmails(emails: String): MutableList<String> {
        val validEmails = mutableListOf<String>()
        try {
            val jsonObject = JSONObject(emails)

            val disEmail = jsonObject.optString("email", "")
            if (disEmail.isNotBlank() && isValidEmail(disEmail)) {
                validEmails.add(disEmail)
            }

            val disEmail2 = jsonObject.optString("official_email", "")
            if (disEmail2.isNotBlank() && isValidEmail(disEmail2)) {
                validEmails.add(disEmail2)
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return validEmails
    }

    private fun isValidEmail(email: String): Boolean {
        val emailRegex = Regex("^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}\$")
        return emailRegex.matches(email)
    }

    /**
     * finish() removes this screen from the back stack, so Back from the next screen does not
     * return here.
     */
    fun openEmailInputActivity(emails: ArrayList<String>) {
        val intent = Intent(this, ForgotPasswordEmailInputActivity::class.java).apply {
            putStringArrayListExtra("emails", emails)
            putExtra("username", binding.username.text.toString())
        }
        startActivity(intent)
        finish()
    }

    fun showLoading() {
        // Each Loading state builds a new dialog and overwrites the field, and the Success or
        // Error branch later dismisses that latest one.
        sweetAlertDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        val pDialog = sweetAlertDialog.progressHelper
        pDialog.barColor = R.color.colorPrimary
        sweetAlertDialog.titleText = getString(R.string.loading)
        sweetAlertDialog.setCanceledOnTouchOutside(false)
        sweetAlertDialog.show()
    }

    private fun setUpToolBar() {
        setSupportActionBar(binding.toolbar.toolbar)
        binding.toolbar.title.text = getString(R.string.forgot_password)
        // setSupportActionBar has just installed the toolbar, so supportActionBar is non-null
        // here. The built-in title is hidden because the title is shown in the layout's own text
        // view.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbar.toolbar.setBackgroundColor(Color.parseColor("#e8eef7"))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow simply closes this activity.
        if (item.itemId == android.R.id.home) {
            this.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
