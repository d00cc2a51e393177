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
import com.quamevan.organisatiom.activity.teacherapp.eatery.helper.TransactionDetailDialogHelper
import com.quamevan.organisatiom.activity.teacherapp.eatery.view.eatery.EateryViewModel
import com.quamevan.organisatiom.activity.teacherapp.eatery.view.eatery.fragments.adapters.TransactionRvAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** The wallet's purchases; tapping one loads and shows the order detail. */
class TransactionFragment : Fragment() {
    private lateinit var binding: FragmentTransactionBinding
    private val viewModel: EateryViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTransactionBinding.inflate(inflater, container, false)
        // The lookup runs in the view's scope, so leaving the screen cancels a pending detail
        // load.
        val adapter = TransactionRvAdapter { orderId ->
            viewLifecycleOwner.lifecycleScope.launch {
                // Nulls are skipped, and the first real order detail is taken. If none ever
                // arrives, no dialog opens and the coroutine waits until the view is destroyed.
                val orderData = viewModel.getOrderDetail(orderId).filterNotNull().first()
                TransactionDetailDialogHelper(requireContext()).showDialog(orderData)
            }
        }
        binding.rvTransactionList.layoutManager = LinearLayoutManager(context)
        binding.rvTransactionList.adapter = adapter
        // Pull-to-refresh only asks for new data. The spinner is stopped in the collector when the
        // list arrives.
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.getTransactionHistory() }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.transactionList.collectLatest {
                // Any new list ends the spinner, whether or not a refresh was in progress.
                binding.swipeRefreshLayout.isRefreshing = false
                adapter.setTransactionList(it)
            }
        }
        return binding.root
    }
}
