/*
 * Shows the canteen records still waiting to be uploaded and lets the user send them. The fragment
 * shares CanteenViewModel with its host activity and collects its waitingListFlow into a vertical
 * list. The upload button is visible only while that list has entries. A tap on the button checks
 * connectivity first, then asks the view model to upload or shows an error toast.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.viewmodels.CanteenViewModel
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views.adapter.UserRecyclerViewAdapter
import com.quamevan.organisatiom.activity.teacherapp.databinding.FragmentCanteenBottomSheetBinding
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.helper.Utilities
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WaitingUploadFragment: Fragment(),View.OnClickListener {
    val TAG = "WAITING_FOO"
    lateinit var binding: FragmentCanteenBottomSheetBinding
    /**
     * activityViewModels scopes the view model to the host activity, so other fragments of that
     * activity see the same waiting list.
     */
    private val viewModel: CanteenViewModel by activityViewModels()

    /**
     * Built once per fragment instance and attached to the RecyclerView of each newly inflated
     * view.
     */
    internal val adapter = UserRecyclerViewAdapter()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCanteenBottomSheetBinding.inflate(inflater, container, false)

        binding.tvMessage.text = getString(R.string.waiting_upload_description)
        binding.rvUserList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL,false)
        binding.rvUserList.adapter = adapter

        binding.btnUploadRecord.setOnClickListener(this)

        // Started only after binding is assigned, because the collector writes to binding.
        addDataToRecyclerView()
        return binding.root
    }

    private fun addDataToRecyclerView(){
        lifecycleScope.launchWhenCreated {
            binding.rvUserList.adapter = adapter
            // collectLatest drops handling of an older list when a newer one arrives, and each
            // emission replaces the adapter's whole list. For example, a list of three users shows
            // the button and three rows, while an empty list hides the button.
            viewModel.waitingListFlow.collectLatest {
                if(it.isNotEmpty()){
                    binding.btnUploadRecord.visibility = View.VISIBLE
                }else{
                    binding.btnUploadRecord.visibility = View.GONE
                }

                adapter.setUserList(it)
            }
        }
    }
    override fun onClick(p0: View?) {
        when(p0?.id){
            R.id.btnUploadRecord->{

                // Connectivity is checked on every tap rather than cached.
                val hasInternetConnection = Utilities(requireContext()).hasInternetConnection()
                if(hasInternetConnection){
                    // Launched in lifecycleScope, so the upload is cancelled if the fragment is
                    // destroyed.
                    lifecycleScope.launch {
                        viewModel.uploadRecord()
                    }
                }else{
                    Util.CustomToast.show(
                        getString(R.string.no_internet_collection),
                        Util.CustomToast.ERROR
                    )
                }

            }
        }
    }
}
