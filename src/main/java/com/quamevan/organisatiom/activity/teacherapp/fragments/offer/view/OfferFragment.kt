/*
 * Shows the offer screen. It hides the host activity's toolbar, reads app ids from the saved login
 * JSON, and collects the view model's offer flow to drive a loading bar, an empty placeholder and
 * the list. Each successful emission builds a fresh OfferRvAdapter whose click callback opens
 * WebActivity with the offer link plus those ids. showLoading and showEmptyOffer only toggle views
 * on the binding, so onCreateView must assign it first.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.offer.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.activities.WebActivity
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.databinding.FragmentOfferBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONObject

@AndroidEntryPoint(Fragment::class)
class OfferFragment : Hilt_OfferFragment() {

    /**
     * Assigned in onCreateView, and read by the helper methods and the collecting coroutine, so
     * touching it before inflation throws.
     */
    lateinit var binding : FragmentOfferBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOfferBinding.inflate(inflater)
        // The viewModels delegate is lazy and scoped to this fragment, so the view model is first
        // obtained when the collector below reads offerList.
        val viewModel by viewModels<OfferViewModel>()

        // The activity's shared toolbar is hidden because this screen shows its own toolbar from
        // the layout. The cast throws if the activity has no Toolbar with this id.
        val activityToolbar = requireActivity().findViewById(R.id.toolbar) as Toolbar
        activityToolbar.visibility = View.GONE
        binding.toolbarOffer.toolbar.title = getString(R.string.offer)

        val sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val loginResponse = sharedPref.getString("login_response", "")
        // With no saved login response the JSON is null, so both ids below are null. getString
        // throws if a saved response lacks the key.
        val jsonResponse = if(!loginResponse.isNullOrEmpty()) JSONObject(loginResponse) else null
        val appId = jsonResponse?.getString("app_id")
        val appUserId = jsonResponse?.getString("app_user_id")

        lifecycleScope.launch {
            // collectLatest cancels handling of an older emission when a newer one arrives. The
            // flow is collected until lifecycleScope is cancelled.
            viewModel.offerList.collectLatest {
                // Loading shows the progress bar. Error only hides it and leaves whatever list or
                // placeholder is already shown.
                when(it){
                    is Resource.Loading -> showLoading(true)
                    is Resource.Error ->  showLoading(false)
                    is Resource.Success -> {
                        showLoading(false)
                        // An empty list swaps the list for the placeholder, and a non-empty one
                        // does the reverse.
                        showEmptyOffer(it.data.isEmpty())
                        // Opens the offer link with the user's app ids appended
                        val adapter = OfferRvAdapter(it.data) {offerData ->
                            val newLink = "${offerData.link}?app_id=${appId}&app_user_id=${appUserId}"
                            // For example, link L with ids 5 and 9 is opened as
                            // L?app_id=5&app_user_id=9 under the web_link extra.
                            val intent = Intent(requireActivity(), WebActivity::class.java)
                            intent.putExtra("web_link", newLink)
                            startActivity(intent)
                        }
                        // Each success replaces the whole adapter rather than updating the old
                        // one.
                        binding.rvOfferList.adapter = adapter
                    }
                }
            }
        }
        binding.rvOfferList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        return binding.root
    }

    private fun showLoading(b: Boolean) {
        binding.pbLoading.isVisible = b
    }

    private fun showEmptyOffer(b: Boolean) {
        binding.rvOfferList.isVisible = !b
        binding.noDataPlaceholder.noDataHolderRl.isVisible = b
        // context!! throws if the fragment is detached. The image and texts are set on every call,
        // even when the placeholder stays hidden.
        Glide.with(context!!).load(R.drawable.ic_no_offer)
            .into(binding.noDataPlaceholder.noDataHolderIv)
        binding.noDataPlaceholder.noDataHeader.text = "No Offers"
        binding.noDataPlaceholder.noDataFooter.text = "Looks like you don't have anything in your offers."
    }

}
