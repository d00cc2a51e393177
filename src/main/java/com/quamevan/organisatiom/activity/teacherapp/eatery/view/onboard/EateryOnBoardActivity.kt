/*
 * Runs an introduction for the eatery feature: four pages in a ViewPager2, a page indicator kept
 * in step with it, and skip and next controls. onCreate builds the page list, attaches the adapter
 * before configuring the indicator, then registers a page callback that forwards scroll and
 * selection to the indicator and relabels the next button on the last page. Pressing next on the
 * last page stores a flag in the default shared preferences, opens EateryActivity and finishes
 * this screen.
 */
package com.quamevan.organisatiom.activity.teacherapp.eatery.view.onboard

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2

import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityEateryOnBoardBinding
import com.quamevan.organisatiom.activity.teacherapp.eatery.view.eatery.EateryActivity

class EateryOnBoardActivity : AppCompatActivity(), View.OnClickListener{

    private lateinit var binding : ActivityEateryOnBoardBinding
    /**
     * Fixed page content; its size sets both the last page index and, through the adapter, the
     * indicator's page count.
     */
    private lateinit var onboardingItems : List<OnboardingItem>
    lateinit var sharedPreferences: SharedPreferences
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEateryOnBoardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

        onboardingItems = mutableListOf<OnboardingItem>().apply {
            // This first page has an empty title, which OnboardingAdapter hides instead of showing
            // a blank line.
            add(OnboardingItem(title = "", description = "Head to the school cashier to exchange your physical money for digital credits and hand over the desired amount to the cashier.\n\n", image = R.drawable.ic_canteen_1))
            add(OnboardingItem(title = "Visit to cashier", description = "Head to the school cashier to exchange your physical money for digital credits and hand over the desired amount to the cashier.\n\n", image = R.drawable.ic_canteen_2))
            add(OnboardingItem(title = "Top-up your Eatery ", description = "The cashier will update your Eatery with the corresponding credits and you'll receive an instant notification confirming the successful top-up.\n\n", image = R.drawable.ic_canteen_3))
            add(OnboardingItem(title = "Seamless Canteen Transactions", description = "Use Eatery to make quick and hassle-free purchases at the school canteen. No need to carry cash; simply scan ID card at the canteen Stall.\n\n", image = R.drawable.ic_canteen_4))
        }

        // Order matters: setPageIndicator reads the pager's adapter with !!, so it would throw if
        // setAdapter had not run first.
        setAdapter()
        setPageIndicator()

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.pageIndicatorView.onPageSelected(position)
                // The last index is size - 1, so with four pages only position 3 shows the
                // dashboard label; every other position shows the next string.
                binding.btnNext.text = if (position == onboardingItems.size - 1) {
                    "Let's get my dashboard"
                } else {
                    getString(R.string.next)
                }
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                binding.pageIndicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels) }
        })

        binding.tvSkip.setOnClickListener(this)
        binding.btnNext.setOnClickListener(this)
    }

    /*
    * Method to set page indicator view
    * */
    private fun setPageIndicator() {
        binding.pageIndicatorView.apply {
            // Customize the appearance of the PageIndicatorView if needed
            setSliderColor(
                getColor(R.color.grey_9d),
                getColor(R.color.sky_blue)
            )
            setSliderWidth(10f)
            setSliderHeight(10f)
            // Raw slide mode and indicator style values of the indicator library
            setSlideMode(3)
            setIndicatorStyle(0)
            // The count comes from the adapter, which holds onboardingItems, so adding a page
            // needs no change here.
            setPageSize(binding.viewPager.adapter!!.itemCount)
            notifyDataChanged()
        }
    }

    /*
    * Method to set adapter
    * */
    private fun setAdapter() {
        val adapter = OnboardingAdapter(this, onboardingItems)
        binding.viewPager.adapter = adapter
    }

    override fun onClick(view: View?) {
        if (view == binding.tvSkip){
            // Skip only jumps to the last page and does not finish the screen; the user still
            // presses the button, now labelled for the dashboard, to leave.
            binding.viewPager.currentItem = onboardingItems.size - 1
        }else if (view == binding.btnNext) {
            // Check first, then advance: pressing next on the last page ends onboarding, and on
            // any other page it moves one page on. With four pages, pressing next on page 2 shows
            // page 3 with its button text, and pressing it there opens the dashboard.
            if (binding.viewPager.currentItem == onboardingItems.size - 1) {
                val intent = Intent(this, EateryActivity::class.java)
                // Written with apply, which saves in the background, before EateryActivity is
                // started.
                sharedPreferences.edit().putBoolean(AppConstants.HAS_ONBOARDED_EATERY, true).apply()
                startActivity(intent)
                // Finishing removes onboarding from the back stack, so going back from
                // EateryActivity does not return here.
                finish()
            } else {
                binding.viewPager.currentItem = binding.viewPager.currentItem + 1
            }
        }
    }
}
