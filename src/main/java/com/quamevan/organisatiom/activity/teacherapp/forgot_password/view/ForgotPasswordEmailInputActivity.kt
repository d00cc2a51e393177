/*
 * Screen that picks or takes an email address, asks ForgotPasswordViewModel to send a one-time
 * code there, and moves on when the reply succeeds. The "emails" extra decides the input mode: a
 * spinner over the listed addresses when there are any, a typed field otherwise. The Next button
 * validates the address and works out which email type to report, and sendCode observes the
 * request. A Loading state opens a progress dialog held in sweetAlertDialog, and Error or Success
 * dismisses it. On success the username, address, email type and device token go to
 * SetPasswordActivity, and this screen finishes.
 */
package com.quamevan.organisatiom.activity.teacherapp.forgot_password.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityForgotPasswordEmailInputBinding
import com.quamevan.organisatiom.activity.teacherapp.forgot_password.view_model.ForgotPasswordViewModel
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog

/**
 * Second step of the forgot-password flow: the user picks one of the staff's addresses ("emails"
 * extra, from ForgotPassword) or, when there is none, types one; the code is sent there and
 * SetPasswordActivity takes over.
 */
class ForgotPasswordEmailInputActivity : AppCompatActivity() {
    private lateinit var binding: ActivityForgotPasswordEmailInputBinding
    /**
     * Created lazily on first use and scoped to this activity, so it outlives configuration
     * changes.
     */
    private val viewModel: ForgotPasswordViewModel by viewModels()
    /**
     * Null until the first Loading state; Error and Success use ?. so they still work if no dialog
     * was opened.
     */
    private var sweetAlertDialog: SweetAlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgotPasswordEmailInputBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolBar()
        // A missing extra becomes "", so the username passed on is never null.
        val username = intent.getStringExtra("username").orEmpty()
        // A missing list counts as empty, which switches the screen to typed input.
        val emails = intent.getStringArrayListExtra("emails") ?: arrayListOf()

        // The same emails.isEmpty() test picks the input source in the click handler, so the
        // visible control and the value read always match.
        if (emails.isEmpty()) {
            binding.filterFL.visibility = View.GONE
        } else {
            binding.usernameLayout.visibility = View.GONE
            val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, emails)
            binding.emailSpinner.adapter = adapter
        }

        binding.next.setOnClickListener {
            // Typed input is trimmed so stray spaces do not fail the check below; spinner items
            // are used as they are.
            val email = if (emails.isEmpty()) binding.email.text.toString().trim()
            else binding.emailSpinner.selectedItem.toString()
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                Util.CustomToast.show(getString(R.string.invalid_email), Util.CustomToast.ERROR)
                return@setOnClickListener
            }
            // ForgotPassword lists the personal address before the official one, so with two
            // addresses the second is the official one.
            val emailType = if (emails.size == 2 && binding.emailSpinner.selectedItemPosition == 1)
                "official_email" else "email"
            // Every other case, including a single listed address or a typed one, sends "email" as
            // the type.
            sendCode(email, username, emailType)
        }
    }

    private fun sendCode(email: String, username: String, emailType: String) {
        // Observing with this activity as lifecycle owner stops updates once the activity is
        // destroyed.
        viewModel.sendEmailOTP(email, username, emailType).observe(this) {
            when (it) {
                is Resource.Loading -> showLoading()
                is Resource.Error -> {
                    sweetAlertDialog?.dismissWithAnimation()
                    Util.CustomToast.show(it.message, Util.CustomToast.ERROR)
                }
                is Resource.Success -> {
                    sweetAlertDialog?.dismissWithAnimation()
                    Util.CustomToast.show(it.data?.message, Util.CustomToast.SUCCESS)
                    startActivity(Intent(this, SetPasswordActivity::class.java).apply {
                        putExtra("username", username)
                        putExtra("email", email)
                        // The server's email_type wins when the reply has one; otherwise the type
                        // chosen on this screen is kept.
                        putExtra("emailType", it.data?.email_type ?: emailType)
                        putExtra("device_token", it.data?.device_token)
                    })
                    // Finishing removes this screen, so going back from SetPasswordActivity skips
                    // the address step.
                    finish()
                }
            }
        }
    }

    private fun showLoading() {
        sweetAlertDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).apply {
            progressHelper.barColor = R.color.colorPrimary
            titleText = getString(R.string.loading)
            // Touches outside cannot close the dialog while the request runs; only the Error or
            // Success branch dismisses it.
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    private fun setUpToolBar() {
        setSupportActionBar(binding.toolbar.toolbar)
        binding.toolbar.title.text = getString(R.string.forgot_password)
        // setSupportActionBar just above makes supportActionBar non-null here; the built-in title
        // is hidden because binding.toolbar.title shows it.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbar.toolbar.setBackgroundColor(Color.parseColor("#e8eef7"))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow just closes this screen and returns to the one below it.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
