/*
 * Hosts the online class report. It sets up the toolbar, then places ZoomOnlineClassReportFragment
 * in reportContainer, and that fragment shows the report itself.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityReportBinding
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.view.ZoomOnlineClassReportFragment

/**
 * The online class report: classes held on a date, filtered by class or group, with attendance.
 */
class ReportActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.title.text = getString(R.string.online_class_report)
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        // Only on a fresh start: after recreation the fragment manager restores the fragment, and
        // replacing it again would throw away its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.reportContainer, ZoomOnlineClassReportFragment())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow just closes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
