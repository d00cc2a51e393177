/*
 * Hosts two tabs, attendance entry and absentee, in a ViewPager linked to a TabLayout under a
 * custom toolbar. onCreate inflates the binding before setting up the toolbar and the tabs, since
 * both read it. Selecting the second page calls the absentee fragment's onResume again and
 * notifies the adapter. The toolbar's Up button closes the activity.
 */
package com.quamevan.organisatiom.activity.teacherapp.brunei.cca.kotlin_migration.view

import android.os.Build
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.adapters.ViewPagerAdapter
import com.quamevan.organisatiom.activity.teacherapp.brunei.cca.Fragments.CCAAbsenteeFragment
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityCcaattendanceBaseBinding

class CCAAttendanceBaseActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCcaattendanceBaseBinding
    private lateinit var viewPagerAdapter: ViewPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCcaattendanceBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolBar()
        prepareTab()
    }

    private fun prepareTab() {
        val viewPager = binding.viewPagerForAttendance

        setupViewPager(viewPager)
        // setupViewPager has to run first so the tab layout can build its tabs from the adapter's
        // pages and titles.
        binding.tabLayoutAttendance.setupWithViewPager(binding.viewPagerForAttendance)
        binding.tabLayoutAttendance.tabMode = TabLayout.MODE_FIXED
    }

    private fun setupViewPager(viewPager: ViewPager) {
        viewPagerAdapter = ViewPagerAdapter(supportFragmentManager)
        // The order of addFragment fixes the page indexes: 0 is attendance and 1 is absentee. The
        // position == 1 check below depends on this.
        viewPagerAdapter.addFragment(CCAAddAttendanceFragment(), getString(R.string.attendance), "")
        viewPagerAdapter.addFragment(CCAAbsenteeFragment(), getString(R.string.absentee), "")
        viewPager.adapter = viewPagerAdapter
        viewPagerAdapter.notifyDataSetChanged()
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position == 1) {
                    (viewPager.adapter!!.instantiateItem(
                        viewPager,
                        position
                    ) as CCAAbsenteeFragment).onResume()
                    viewPager.adapter!!.notifyDataSetChanged()
                }
            }
        })
    }

    private fun setUpToolBar() {
        setSupportActionBar(binding.ccaToolbar.toolbar)
        // supportActionBar is non-null only after setSupportActionBar above. The default title is
        // hidden because the custom title TextView is filled in below.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        // window.statusBarColor exists only from API 21, so older devices skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        }
        binding.ccaToolbar.title.text = getString(R.string.cca_attendance_title)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the Up arrow enabled in setUpToolBar. Here it finishes the activity
        // instead of navigating to a parent.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
