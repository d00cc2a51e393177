/*
 * Subclasses only choose the Platform, and onCreate builds the shared screen from it. The meeting
 * id and passcode fields are hidden unless the platform is Zoom, and the form is filled when an
 * account came in the intent. Submitting checks the fields in order and stops at the first empty
 * one, marking it with an error. Otherwise it asks ConfigAccountViewModel to create a new account,
 * or to update the passed one by its id. It then collects the returned flow with the handler from
 * onSaved, which subclasses may replace.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityZoomConfigurationBinding
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.helper.OnlineToolConfigurationBottomSheet.Platform
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.ConfigAccountResponse
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.DataX
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.viewmodel.ConfigAccountViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Adds an account of one online tool, or edits the DataX passed as "DATA". Title and meeting link
 * are required; a Zoom account also needs its meeting id and passcode.
 */
abstract class AccountConfigurationActivity : AppCompatActivity() {
    /**
     * Set by each subclass; pair.first is sent as the account type, pair.second is the shown name,
     * and the value also picks the icon.
     */
    abstract val platform: Platform
    lateinit var binding: ActivityZoomConfigurationBinding
    private val viewModel: ConfigAccountViewModel by viewModels()
    /**
     * Null means a new account is being added; otherwise its id is used for the update.
     */
    private var account: DataX? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityZoomConfigurationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra leaves account null, and the form then starts empty.
        account = intent.getParcelableExtra("DATA")
        binding.toolbar.title.text = platform.pair.second
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        // The when has no else branch, so it covers every Platform value, and a new value must add
        // its icon here.
        binding.zoomIcon.setImageResource(
            when (platform) {
                Platform.ZOOM -> R.mipmap.ic_zoom
                Platform.MICROSOFT_TEAMS -> R.mipmap.ic_teams
                Platform.GOOGLE_MEET -> R.mipmap.ic_meet
            }
        )
        binding.zoomConf.text = getString(R.string.configure_tool, platform.pair.second)
        binding.helpTv.text = getString(R.string.configure_tool_help, platform.pair.second)
        val zoom = platform == Platform.ZOOM
        binding.meetingIdEt.visibility = if (zoom) View.VISIBLE else View.GONE
        binding.passcodeEt.visibility = if (zoom) View.VISIBLE else View.GONE
        // Meeting id and passcode are filled even for non-Zoom accounts, whose fields for them are
        // hidden.
        account?.let {
            binding.titleEt.setText(it.title)
            binding.meetingUrlEt.setText(it.url)
            binding.meetingIdEt.setText(it.meetingId)
            binding.passcodeEt.setText(it.meetingPassword)
        }
        binding.submitBtn.setOnClickListener { submit() }
    }

    private fun submit() {
        val title = binding.titleEt.text.toString().trim()
        val url = binding.meetingUrlEt.text.toString().trim()
        val meetingId = binding.meetingIdEt.text.toString().trim()
        val password = binding.passcodeEt.text.toString().trim()
        val zoom = platform == Platform.ZOOM
        // Only the first failing check shows an error; with both the title and the link empty,
        // only the title is marked.
        when {
            title.isEmpty() -> binding.titleEt.error = getString(R.string.title_required)
            url.isEmpty() -> binding.meetingUrlEt.error = getString(R.string.meeting_link_required)
            zoom && meetingId.isEmpty() -> binding.meetingIdEt.error = getString(R.string.meeting_id_required)
            zoom && password.isEmpty() -> binding.passcodeEt.error = getString(R.string.passcode_required)
            else -> {
                val type = platform.pair.first
                // Copied to a local because account is a var property, so only the local can be
                // smart-cast for saved.id.
                val saved = account
                val result = if (saved == null) viewModel.createAccount(type, title, url, meetingId, password)
                else viewModel.updateAccount(saved.id, type, title, url, meetingId, password)
                // Each accepted submit starts its own collection; collectLatest drops the handling
                // of an older value when a newer one arrives, and the collection ends when the
                // activity is destroyed.
                lifecycleScope.launch { result.collectLatest(onSaved()) }
            }
        }
    }

    /** Shows progress, reports the result and closes once saved. */
    protected open fun onSaved(): suspend (Resource<ConfigAccountResponse>) -> Unit = { resource ->
        when (resource) {
            is Resource.Loading -> binding.loadingPb.visibility = View.VISIBLE
            is Resource.Error -> {
                binding.loadingPb.visibility = View.GONE
                Toast.makeText(this, resource.message, Toast.LENGTH_SHORT).show()
            }
            is Resource.Success -> {
                binding.loadingPb.visibility = View.GONE
                Toast.makeText(this, resource.data.message, Toast.LENGTH_SHORT).show()
                finish()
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
