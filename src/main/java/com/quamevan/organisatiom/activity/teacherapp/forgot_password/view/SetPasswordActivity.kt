/*
 * Lets the user set a new password by sending a code from an email OTP, the new password and a
 * device token to the view model. It also lets the user ask for a new code once a countdown ends.
 * onCreate reads the username, email, email type and token from the intent, starts the countdown
 * and wires the buttons. Each view model request is watched through Resource states: Loading opens
 * the shared progress dialog, and Success or Error closes it. That means Loading must arrive
 * before the other two. The failure counter and the countdown counter are shared across submit and
 * resend clicks.
 */
package com.quamevan.organisatiom.activity.teacherapp.forgot_password.view

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.MenuItem
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivitySetPasswordBinding
import com.quamevan.organisatiom.activity.teacherapp.forgot_password.view_model.ForgotPasswordViewModel
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog

class SetPasswordActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySetPasswordBinding
    private val viewModel: ForgotPasswordViewModel by viewModels()
    lateinit var sweetAlertDialog: SweetAlertDialog
    /**
     * Counts countdowns that have run out, starting at 1. setTimer picks the countdown length from
     * it.
     */
    private var timer = 1

    private var countDownTimer: CountDownTimer? = null

    /**
     * Number of failed reset requests since the last successful resend. Submitting stops once it
     * reaches 5.
     */
    var errorTimer = 0

    /**
     * Sent with each reset request. A successful resend replaces it with the token the server
     * returns.
     */
    var deviceToken = ""

    private var emailType = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val userName = intent.getStringExtra("username")
        val email = intent.getStringExtra("email")
        // toString() turns the nullable extra into a non-null String, so emailType and deviceToken
        // are never null.
        emailType = intent.getStringExtra("emailType").toString()
        deviceToken = intent.getStringExtra("device_token").toString()

        setUpToolBar()

        setTimer()
        binding.changePassword.setOnClickListener {
            if (inputFormValidation()) {
                // errorTimer only goes up when a request is sent, so the check stops it at exactly
                // 5. Only a successful resend sets it back to 0.
                if (errorTimer==5){
                    Util.CustomToast.show(
                        "Too many failed attempts. Please request a new OTP",
                        Util.CustomToast.ERROR
                    )
                }else{
                    setNewPassword(userName)
                }
            }
        }

        binding.showHideNewPassword.setOnClickListener {
            showHidePw(binding.showHideNewPassword, binding.newPassword)
        }

        binding.showHideConfirmPassword.setOnClickListener {
            showHidePw(binding.showHideConfirmPassword, binding.confirmPassword)
        }

        binding.timer.setOnClickListener {
            // A new code brings a new device token and a new countdown. It also clears the failure
            // count, so the user can submit again.
            viewModel.sendEmailOTP(email!!, userName!!,emailType).observe(this) { it ->
                if (it is Resource.Success) {
                    sweetAlertDialog.dismissWithAnimation()
                    Util.CustomToast.show(it.data?.message, Util.CustomToast.SUCCESS)
                    deviceToken = it.data?.device_token.toString()
                    setTimer()
                    errorTimer = 0
                } else if (it is Resource.Error) {
                    Util.CustomToast.show(it.message, Util.CustomToast.ERROR)
                    sweetAlertDialog.dismissWithAnimation()
                } else if (it is Resource.Loading) {
                    showLoading()
                }
            }
        }

    }
    private fun showHidePw(showHidePassword: ImageView, password: EditText) {
        // Both transformation methods are singletons, so comparing with the shared instance tells
        // whether the field is masked. Each tap flips the mask and the eye icon together.
        if (password.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
            showHidePassword.setImageResource(R.drawable.password_see)
            password.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            showHidePassword.setImageResource(R.drawable.password_hide)
            password.transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }
    /**
     * Overwrites sweetAlertDialog each time. The Success and Error branches dismiss whichever
     * dialog was created last.
     */
    fun showLoading(){
        sweetAlertDialog = SweetAlertDialog(this, 5)
        sweetAlertDialog.progressHelper.barColor = R.color.colorPrimary
        sweetAlertDialog.titleText = getString(R.string.loading)
        sweetAlertDialog.setCanceledOnTouchOutside(false)
        sweetAlertDialog.show()
    }
    private fun setNewPassword(username: String?) {
        viewModel.resetNewPassword(
            username!!,
            binding.newPassword.text.toString(),
            binding.otpCode.text.toString(),
            emailType,
            deviceToken
        ).observe(this) {
            // On success the screen closes. On error the failure count goes up, and a fifth error
            // blocks further submits.
            if (it is Resource.Success) {
                sweetAlertDialog.dismissWithAnimation()
                Util.CustomToast.show(it.data?.message, Util.CustomToast.SUCCESS)
                finish()
            } else if (it is Resource.Error) {
                Util.CustomToast.show(it.message, Util.CustomToast.ERROR)
                sweetAlertDialog.dismissWithAnimation()
                errorTimer++
            } else if (it is Resource.Loading) {
                showLoading()
            }
        }
    }
    /**
     * Returns false at the first failing check and shows one dialog for it. The empty checks trim
     * whitespace, but the match check does not. For example, "abc " and "abc" pass both empty
     * checks and then fail as not matching.
     */
    private fun inputFormValidation(): Boolean {
        if (binding.otpCode.text.toString().trim().length == 0) {
            setAlertDialog("Please put the code")
            return false
        } else if (binding.newPassword.text.toString().trim().length == 0) {
            setAlertDialog("Please put new password")
            return false
        } else if (binding.confirmPassword.text.toString().trim().length == 0) {
            setAlertDialog("Please put the confirm password")
            return false
        } else if (binding.newPassword.text.toString() != binding.confirmPassword.text.toString()) {
            setAlertDialog("Password does not match")
            return false
        }
        return true
    }

    private fun setAlertDialog(message: String?) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(message)
            .setPositiveButton(
                getString(R.string.ok)
            ) { dialog, id ->
                dialog.dismiss()
            }

        // Create the AlertDialog object and show it
        builder.create().show()
    }

    /**
     * The default action bar title is hidden because the custom title view inside the toolbar
     * layout shows the text.
     */
    private fun setUpToolBar() {
        setSupportActionBar(binding.toolbar.toolbar)
        binding.toolbar.title.text = getString(R.string.new_password)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbar.toolbar.setBackgroundColor(Color.parseColor("#e8eef7"))

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow closes the screen without changing the password.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * While a countdown runs, the resend view cannot be clicked and shows the seconds left. When
     * it ends, the view becomes clickable and timer goes up by one. Tracing from timer = 1, the
     * countdowns started at timer values 1 to 4 last 60 seconds each. The fifth countdown starts
     * when timer is 5 and lasts 30 minutes. After that, timer values 6 to 9 give 60 seconds again.
     */
    fun setTimer(){
        // 30*60*1000 ms is 30 minutes, ticking once a second. The other branch uses 60*1000 ms,
        // which is one minute.
        if(timer%5==0){
            countDownTimer = object: CountDownTimer(30*60*1000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    binding.timer.setClickable(false)
                    binding.timer.setTextColor(getColor(R.color.grey_9d))
                    // millisUntilFinished / 1000 uses integer division, so 59,400 ms shows as 59
                    // seconds.
                    binding.timer.setText(getString(R.string.resend_otp_in)+"${millisUntilFinished / 1000}"+getString(R.string.seconds))
                }

                override fun onFinish() {
                    binding.timer.setClickable(true)
                    binding.timer.setText(getString(R.string.resend))
                    binding.timer.setTextColor(getColor(R.color.new_blue_light))
                    timer++
                }
            }.start()
        }else{
            countDownTimer = object: CountDownTimer(60*1000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    binding.timer.setClickable(false)
                    binding.timer.setTextColor(getColor(R.color.grey_9d))
                    binding.timer.setText(getString(R.string.resend_otp_in)+"${millisUntilFinished / 1000}"+getString(R.string.seconds))
                }

                override fun onFinish() {
                    binding.timer.setClickable(true)
                    binding.timer.setText(getString(R.string.resend))
                    binding.timer.setTextColor(getColor(R.color.new_blue_light))
                    timer++
                }
            }.start()
        }

    }
}
