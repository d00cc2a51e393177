/*
 * Shows the chat intro screen and, as soon as it is created, stores "NO" under the first-time chat
 * key in the default shared preferences, so the flag is set even if the user leaves without
 * tapping. The get-started button opens ChatListAndStartChatActivity and finishes this activity,
 * so pressing back does not return to the intro.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.view.ui

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager

import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityChatIntroScreenBinding

class ChatIntroScreenActivity : AppCompatActivity() {

    private lateinit var binding : ActivityChatIntroScreenBinding
    private lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatIntroScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val editor = sharedPreferences.edit()
        editor.putString(AppConstants.IS_CHAT_FIRST_TIME_FOR_USER, "NO")
        editor.apply()

        binding.getStarted.setOnClickListener {
            val i = Intent(this, ChatListAndStartChatActivity::class.java)
            startActivity(i)
            finish()
        }
    }
}
