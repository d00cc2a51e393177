/*
 * Lets the user type a four-character code emailed to them, submit it for verification, and ask
 * for a new code once a countdown ends. onCreate sets up the toolbar, shows the address from the
 * "email" intent extra, starts a five-minute countdown, and attaches watchers to the four boxes.
 * Submit and resend each call a ProfileViewModel method and observe the returned Resource stream.
 * A Loading state creates the shared progress dialog, and the later Success and Error branches
 * reuse that same dialog, so they rely on a Loading state arriving first.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.view

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityOfficialEmailVerificationOtpBinding
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog

class OfficialEmailVerificationOtpActivity : AppCompatActivity() {

    /**
     * viewModels() ties this ProfileViewModel to the activity, so the same instance survives
     * configuration changes.
     */
    private val viewModel: ProfileViewModel by viewModels()

    private lateinit var binding: ActivityOfficialEmailVerificationOtpBinding
    /**
     * Only showLoading assigns this field; the result branches then change or dismiss that same
     * instance.
     */
    private lateinit var sweetAlertDialog: SweetAlertDialog
    /**
     * Holds the timer that setTimer started most recently; each resend replaces it.
     */
    private var countDownTimer: CountDownTimer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOfficialEmailVerificationOtpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolBar()
        // The email text must be set from the intent before the user sees the screen; the timer
        // starts right after, so resend is locked from launch.
        sendEmailAt()
        setTimer()
        setUpOtpBox()

        // The countdown's ticks keep this view unclickable, so resend works only after onFinish
        // makes it clickable again.
        binding.timer.setOnClickListener {
            sendOtpNetworkCall()
        }

        // The box watchers enable this button only once all four boxes hold text.
        binding.submit.setOnClickListener {
            verifyOtpNetworkCall()
        }
    }

    private fun verifyOtpNetworkCall() {
        // Joins the boxes in order 1 to 4, so "4", "7", "0", "2" gives "4702"; an empty box adds
        // nothing and the code gets shorter.
        val otp = StringBuilder().apply {
            append(binding.otpBox1.text)
            append(binding.otpBox2.text)
            append(binding.otpBox3.text)
            append(binding.otpBox4.text)
        }.toString()

        // Each tap gets a fresh response and registers its own observer, tied to this activity's
        // lifecycle.
        val response = viewModel.emailOtpVerify(otp)

        response.observe(this) { it ->
            when (it) {
                is Resource.Success ->  {
                    // Turns the loading dialog into a result dialog in place. Because it cannot be
                    // cancelled, the confirm button, which closes the activity, is the only way
                    // out.
                    sweetAlertDialog.changeAlertType(2)
                    sweetAlertDialog.titleText = getString(R.string.email_verified)
                    sweetAlertDialog.show()
                    sweetAlertDialog.setCancelable(false)
                    sweetAlertDialog.setConfirmClickListener {
                        finish()
                    }
                }

                is Resource.Error -> {
                    // On failure the message is shown as a toast and the progress dialog is
                    // removed, so the user can edit the boxes and submit again.
                    Util.CustomToast.show(it.message, Util.CustomToast.ERROR)
                    sweetAlertDialog.dismissWithAnimation()

                }

                is Resource.Loading -> { showLoading() }

            }
        }

    }

    private fun sendOtpNetworkCall() {
        // Follows the same Loading, Success and Error handling as verification, against the resend
        // endpoint.
        val response = viewModel.sendEmailVerifyOtp()
        response.observe(this) {
            when (it) {
                is Resource.Success -> {
                    sweetAlertDialog.changeAlertType(1)
                    sweetAlertDialog.titleText = getString(R.string.new_otp_sent_to_your_email)
                    sweetAlertDialog.show()
                    sweetAlertDialog.setConfirmClickListener {
                        sweetAlertDialog.dismissWithAnimation()
                    }
                    // After a successful resend the five-minute countdown starts again, which
                    // locks resend until it finishes.
                    setTimer()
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

    //for custom otp view :-
    private fun setUpOtpBox() {
        // Add text change listeners to enable/disable the submit button
        // Add text change listeners to navigate between OTP boxes
        binding.otpBox1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Focus moves on only when this box holds exactly one character. Submit is rechecked
            // against all four boxes, so clearing any box disables it again.
            override fun afterTextChanged(s: Editable?) {
                // Move focus to the next box when a digit is entered
                if (s?.length == 1) {
                    binding.otpBox2.requestFocus()
                }
                if (binding.otpBox1.text.length > 0 && binding.otpBox2.text.length > 0 &&
                    binding.otpBox3.text.length > 0 && binding.otpBox4.text.length > 0) {
                    enableSubmitButton()
                } else {
                    disableSubmitButton()
                }
            }
        })

        // Same as the first box, but focus moves to the third box.
        binding.otpBox2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s?.length == 1) {
                    binding.otpBox3.requestFocus()
                }
                if (binding.otpBox1.text.length > 0 && binding.otpBox2.text.length > 0 &&
                    binding.otpBox3.text.length > 0 && binding.otpBox4.text.length > 0) {
                    enableSubmitButton()
                } else {
                    disableSubmitButton()
                }
            }
        })

        // Same pattern; focus moves to the last box.
        binding.otpBox3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s?.length == 1) {
                    binding.otpBox4.requestFocus()
                }
                if (binding.otpBox1.text.length > 0 && binding.otpBox2.text.length > 0 &&
                    binding.otpBox3.text.length > 0 && binding.otpBox4.text.length > 0) {
                    enableSubmitButton()
                } else {
                    disableSubmitButton()
                }
            }
        })

        // The last box moves no focus; it only rechecks whether submit should be enabled.
        binding.otpBox4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (binding.otpBox1.text.length > 0 && binding.otpBox2.text.length > 0 &&
                    binding.otpBox3.text.length > 0 && binding.otpBox4.text.length > 0) {
                    enableSubmitButton()
                } else {
                    disableSubmitButton()
                }
            }
        })
    }

    private fun setTimer() {
        // Runs for 5 * 60 * 1000 = 300000 ms and ticks every 1000 ms.
        countDownTimer = object : CountDownTimer(5 * 60 * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                binding.timer.isClickable = false
                binding.timer.setTextColor(getColor(R.color.grey_9d))
                // Integer division drops the remainder, so 299500 ms shows as 299 seconds between
                // the two string resources.
                val secondsLong = millisUntilFinished / 1000
                binding.timer.text =
                    getString(R.string.resend_otp_in) + secondsLong +  getString(R.string.seconds)
            }

            @SuppressLint("SetTextI18n")
            override fun onFinish() {
                // what will happen after the timer has ended
                binding.timer.isClickable = true
                binding.timer.text = getString(R.string.resend)
                binding.timer.setTextColor(getColor(R.color.new_blue_light))

            }
        }.start()
    }

    private fun sendEmailAt() {
        val intent = intent
        // If the extra is missing, email is null, and Kotlin string concatenation then appends the
        // text "null" to the prefix.
        val email = intent.getStringExtra("email")
        val text = getString(R.string.please_check_your_email_we_have_sent_an_otp_code_to)
        val spannableString = SpannableString(text + email)
        // The spans run from the end of the prefix to the end of the string, so only the address
        // is coloured and bolded; for a 40-character prefix and a 15-character address they cover
        // 40 to 55.
        val textLength = text.length
        spannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this,
                    R.color.new_blue_light
                )
            ), textLength, spannableString.length, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            textLength,
            spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.sendEmailAt.text = spannableString
    }

    private fun showLoading() {
        // Each Loading state builds a new dialog and stores it in the shared field, replacing any
        // earlier one.
        sweetAlertDialog = SweetAlertDialog(this, 5)
        sweetAlertDialog.progressHelper.barColor = R.color.colorPrimary
        sweetAlertDialog.titleText = getString(R.string.loading)
        sweetAlertDialog.setCanceledOnTouchOutside(false)
        sweetAlertDialog.show()

    }

    private fun disableSubmitButton() {
        // Disabling the button and greying its tint keep its look in step with whether all boxes
        // are filled.
        binding.submit.isEnabled = false
        binding.submit.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.grey_9d))
    }

    private fun enableSubmitButton() {
        // Called only from the box watchers, once all four boxes hold text.
        binding.submit.isEnabled = true
        binding.submit.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.new_blue))
    }

    private fun setUpToolBar(){
        setSupportActionBar(binding.toolbar.toolbar)
        binding.toolbar.title.setText(getString(R.string.confirmation))
        // The !! relies on setSupportActionBar above having installed the toolbar as the action
        // bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbar.toolbar.setBackgroundColor(Color.parseColor("#e8eef7"))
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar's up arrow arrives as android.R.id.home and closes this screen without
        // verifying.
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
