/*
 * Hosts the support ticket screen: onCreate inflates the binding and sets it as content, then sets
 * up the toolbar and a two-page tabbed ViewPager. setUpToolBar and prepareTab both read views from
 * the binding, so they must run after it is assigned. prepareTab fills the adapter before linking
 * the TabLayout, so the tabs take their titles from the adapter's pages. Page 0 holds
 * OpenTicketFragment and page 1 MyTicketsFragment, and selecting page 1 calls that fragment's
 * onResume to refresh it. The toolbar's up arrow finishes the activity.
 */
package com.quamevan.organisatiom.activity.teacherapp.support_ticket.view

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.adapters.ViewPagerAdapter
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivitySupportTicketBaseBinding
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.fragments.MyTicketsFragment
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.fragments.OpenTicketFragment

class SupportTicketBaseActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any other method reads it; lateinit throws if it is read
     * earlier.
     */
    private lateinit var binding: ActivitySupportTicketBaseBinding
    private lateinit var viewPagerAdapter: ViewPagerAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySupportTicketBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)


        setUpToolBar()
        prepareTab()
    }

    private fun setUpToolBar() {
        setSupportActionBar(binding.supportTicketToolbar.toolbar)
        // supportActionBar cannot be null here because setSupportActionBar was just called; the up
        // arrow enabled here is handled in onOptionsItemSelected through android.R.id.home.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // The built-in title is hidden, and the custom title TextView in the toolbar layout shows
        // the text instead.
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        val window = window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        }

        binding.supportTicketToolbar.title.text = getString(R.string.support_ticket)
    }

    private fun prepareTab(){
        setupViewPager(binding.viewPagerForSupportTicket)
        binding.tabLayoutSupportTicket.setupWithViewPager(binding.viewPagerForSupportTicket)
        // MODE_FIXED spreads both tabs across the full width instead of letting them scroll.
        binding.tabLayoutSupportTicket.tabMode = TabLayout.MODE_FIXED
    }

    private fun setupViewPager(viewPager: ViewPager) {

        viewPagerAdapter = ViewPagerAdapter(supportFragmentManager)

        // Order matters: the page listener below casts position 1 to MyTicketsFragment, so it must
        // be added second.
        viewPagerAdapter.addFragment(OpenTicketFragment(),getString(R.string.open_ticket), "");
        viewPagerAdapter.addFragment(MyTicketsFragment(), getString(R.string.my_tickets),  "");

        viewPager.adapter = viewPagerAdapter
        viewPagerAdapter.notifyDataSetChanged()
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position == 1) {
                    // Refresh the "my tickets" page whenever it becomes visible
                    val f =
                        viewPager.adapter!!.instantiateItem(viewPager, position) as MyTicketsFragment
                    f.onResume()
                    viewPager.adapter!!.notifyDataSetChanged()
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
