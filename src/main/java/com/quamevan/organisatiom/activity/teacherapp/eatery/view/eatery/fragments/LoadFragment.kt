package com.quamevan.organisatiom.activity.teacherapp.eatery.view.eatery.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.quamevan.organisatiom.activity.teacherapp.databinding.FragmentTransactionBinding
import com.quamevan.organisatiom.activity.teacherapp.eatery.helper.LoadDetailDialogHelper
import com.quamevan.organisatiom.activity.teacherapp.eatery.view.eatery.EateryViewModel
import com.quamevan.organisatiom.activity.teacherapp.eatery.view.eatery.fragments.adapters.LoadRvAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** Money loaded into (or returned from) the wallet; tapping one shows its detail. */
class LoadFragment : Fragment() {
    /**
     * Assigned in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentTransactionBinding
    /**
     * Scoped to the activity, so this list shares state with the other fragments of that activity.
     */
    private val viewModel: EateryViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTransactionBinding.inflate(inflater, container, false)
        // A new helper is built on each tap, from the context that is current at that moment.
        val adapter = LoadRvAdapter { LoadDetailDialogHelper(requireContext()).showDialog(it) }
        binding.rvTransactionList.layoutManager = LinearLayoutManager(context)
        binding.rvTransactionList.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.getLoadHistory() }
        // Collection follows the view's lifecycle, so it stops when the view is destroyed, even if
        // the fragment is kept.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadList.collectLatest {
                // Every emission stops the refresh spinner, whether or not a pull-to-refresh
                // started it.
                binding.swipeRefreshLayout.isRefreshing = false
                adapter.setLoadList(it)
            }
        }
        return binding.root
    }
}
