/*
 * Shows an eatery screen with a wallet balance, a user code and two tabs, driven by
 * EateryViewModel. onCreate sets up the toolbar and click listeners, collects uiState to drive a
 * touch-blocking progress bar, collects wallet to fill in the user code and balance, and then
 * builds the tab pager. Whether the balance is masked is stored in default SharedPreferences under
 * AppConstants.IS_BALANCE_HIDDEN and copied into isBalanceHidden. Tapping the user code shows it
 * as a QR image in a dialog.
 */
package com.quamevan.organisatiom.activity.teacherapp.eatery.view.eatery

import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.google.android.material.tabs.TabLayoutMediator
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views.adapter.ViewPagerAdapter
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityEateryBinding
import com.quamevan.organisatiom.activity.teacherapp.eatery.view.eatery.fragments.LoadFragment
import com.quamevan.organisatiom.activity.teacherapp.eatery.view.eatery.fragments.TransactionFragment
import com.quamevan.organisatiom.activity.teacherapp.helper.createQRCode
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class EateryActivity : AppCompatActivity(), View.OnClickListener {

    lateinit var binding: ActivityEateryBinding
    private val viewModel: EateryViewModel by viewModels()
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Copy of the stored flag, refreshed by updateBalance. It starts true, so the balance is
     * masked until the preference is read.
     */
    var isBalanceHidden = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEateryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must be assigned before updateBalance runs below, because that method reads the flag
        // from it.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        setUpToolBar()
        setListeners()
        observeUiState()
        updateBalance()
        setUpViewPagerFragments()
    }

    private fun observeUiState() {
        // Collection runs in lifecycleScope and ends with the activity. Error shows its message in
        // a toast and then hides the progress bar, just as Success does.
        lifecycleScope.launch {
            viewModel.uiState
                .collectLatest { uiState ->
                    when (uiState) {
                        is Resource.Loading -> {
                            showLoading(true)
                        }

                        is Resource.Success -> {
                            showLoading(false)
                        }

                        is Resource.Error -> {
                            Toast.makeText(this@EateryActivity, uiState.message, Toast.LENGTH_SHORT)
                                .show()
                            showLoading(false)

                        }
                    }
                }
        }
    }

    fun showLoading(showLoading: Boolean) {
        if (showLoading) {
            binding.pbLoading.visibility = View.VISIBLE
            // The window ignores all touches while loading. The else branch must clear this flag,
            // or the screen stays unresponsive.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.pbLoading.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }



    private fun setUpViewPagerFragments() {
        val fragments = listOf(
            TransactionFragment(),
            LoadFragment()
        )
        // Titles are looked up by pager position, so this list must match fragments in length and
        // order: 0 is Transaction and 1 is Load.
        val tabItemTitles = listOf("Transaction", "Load")


        val adapter = ViewPagerAdapter(fragments, supportFragmentManager, lifecycle)
        binding.viewPager.adapter = adapter

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = tabItemTitles[position]
        }.attach()

    }



    private fun setListeners() {
        binding.balanceToggle.setOnClickListener(this)
        binding.userId.setOnClickListener(this)
    }

    private fun setUpToolBar() {
        setSupportActionBar(binding.toolbar.toolbar)
        binding.toolbar.title.text = getString(R.string.eatery)
        // The !! depends on setSupportActionBar above having installed the toolbar as the action
        // bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // The title comes from the toolbar's own TextView set above, so the action bar's title is
        // hidden.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbar.toolbar.setBackgroundColor(Color.parseColor("#e8eef7"))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // home is the up arrow enabled in setUpToolBar. Tapping it finishes this activity.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(v: View?) {
        if (v == binding.userId) {
            showQrDialog(
                binding.userId.text.toString()
            )
        } else if (v == binding.balanceToggle) {
            // Stores the inverse of the current flag, then updateBalance reads it back. For
            // example, if isBalanceHidden is true, false is written, the eye_off icon appears and
            // the amount is shown.
            sharedPreferences.edit().putBoolean(AppConstants.IS_BALANCE_HIDDEN, !isBalanceHidden).apply()
            updateBalance()
        }
    }

    private fun showQrDialog(userid: String) {
        val imageView = ImageView(this)
        // createQRCode draws the user id into imageView, which becomes the dialog's only content.
        createQRCode(this, imageView, userid)

        AlertDialog.Builder(this)
            .setView(imageView)
            .create()
            .show()
    }

    private fun updateBalance() {
        // Defaults to true, so the balance stays masked when no value has been stored.
        isBalanceHidden = sharedPreferences.getBoolean(AppConstants.IS_BALANCE_HIDDEN, true)
        val balanceToggelDrawable = if (isBalanceHidden) {
            ResourcesCompat.getDrawable(resources, R.mipmap.eye, theme)
        } else {
            ResourcesCompat.getDrawable(resources, R.mipmap.eye_off, theme)
        }
        binding.balanceToggle.setImageDrawable(balanceToggelDrawable)

        // Each call starts a new collection of wallet. The lambda reads isBalanceHidden on every
        // emission, so it uses the value as it stands at that moment.
        lifecycleScope.launch {
            viewModel.wallet.collectLatest {
                // A null wallet or an empty userCode leaves the user code blank. That blank text
                // is also what the QR dialog would encode.
                binding.userId.text = if (it?.userCode.isNullOrEmpty()) "" else it?.userCode
                binding.tvCurrentBalance.text =
                    if (isBalanceHidden) getString(R.string.xxx) else it?.amount
            }
        }
    }


}
