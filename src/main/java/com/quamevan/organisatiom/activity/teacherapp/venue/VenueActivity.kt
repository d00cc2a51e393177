/*
 * Shows the venue screen by inflating its view-binding layout and setting it as content; the
 * activity adds no other behaviour.
 */
package com.quamevan.organisatiom.activity.teacherapp.venue

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityVenueBinding

class VenueActivity : AppCompatActivity() {
    private lateinit var binding: ActivityVenueBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVenueBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
