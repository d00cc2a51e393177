/*
 * Shows a settings screen whose toolbar back arrow closes the activity. onCreate inflates the view
 * binding, reads the chat type from the launching intent, then configures the toolbar, and the
 * binding must exist before setUpToolBar runs because it reads the toolbar views.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.view.ui

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityChatUserOrGroupSettingBinding

class ChatUserOrGroupSettingActivity : AppCompatActivity() {
    private lateinit var binding: ActivityChatUserOrGroupSettingBinding
    private lateinit var  CHAT_TYPE:String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatUserOrGroupSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // If the extra is absent, getStringExtra returns null and toString() turns it into the
        // text "null", so CHAT_TYPE is always initialised.
        CHAT_TYPE = intent.getStringExtra(AppConstants.CHAT_TYPE).toString()

        setUpToolBar()
    }

    private fun setUpToolBar() {
        setSupportActionBar(binding.toolbar.toolbar)
        binding.toolbar.title.text=getString(R.string.settings)
        // supportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // The built-in title is hidden because the text is shown in the toolbar's own title view
        // instead.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbar.toolbar.setBackgroundColor(Color.parseColor("#e8eef7"))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
