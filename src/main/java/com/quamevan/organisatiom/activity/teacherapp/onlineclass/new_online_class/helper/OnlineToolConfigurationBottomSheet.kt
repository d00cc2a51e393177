/*
 * Lets the user pick an online class platform, then hands off to AccountListActivity to pick an
 * account for it. A tap on a platform row launches that activity for a result and passes the
 * platform as an extra. A successful result carries an account id, which goes to the
 * activity-scoped OnlineClassViewModel, and the sheet then closes itself. The invokeDismiss flag
 * links these two paths: it is cleared just before that self-dismiss, so the onDismiss callback
 * fires only when the sheet closes some other way.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.helper

import android.app.Activity.RESULT_OK
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quamevan.organisatiom.activity.teacherapp.databinding.DialogClassConfigurationBinding
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view.AccountListActivity
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.viewmodel.OnlineClassViewModel
import java.io.Serializable

/**
 * Bottom sheet for picking an online class platform and then an account for it. A non-null
 * platform marks that platform's row as selected when the view is built. onDismiss runs when the
 * sheet closes without an account being chosen. Both have defaults, so that the sheet can be
 * recreated with no arguments after a rotation or a restored process.
 */
class OnlineToolConfigurationBottomSheet(private val platform: Platform? = null, private val onDismiss: () -> Unit = {}) : BottomSheetDialogFragment(), View.OnClickListener {
    private lateinit var binding: DialogClassConfigurationBinding
    private lateinit var selectedPlatform: Platform
    // Stays true for every close except the one after an account is picked; onActivityResult
    // clears it just before dismiss().
    private var invokeDismiss = true

    // Scoped to the host activity, so the chosen account outlives this sheet and is visible to the
    // activity and its other fragments.
    private val viewModel : OnlineClassViewModel by activityViewModels()

    enum class Platform(val pair: Pair<String, String>): Serializable {
        ZOOM(Pair ("1","Zoom")),
        MICROSOFT_TEAMS(Pair ("2","Microsoft Teams")),
        GOOGLE_MEET(Pair("3","Google Meet"))
    }

    companion object {
        /**
         * onActivityResult acts only on results carrying this code.
         */
        const val REQUEST_CODE = 555
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogClassConfigurationBinding.inflate(LayoutInflater.from(context))
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        binding.llZoom.setOnClickListener(this)
        binding.llMeet.setOnClickListener(this)
        binding.llTeams.setOnClickListener(this)

        platform?.let { updateItemViews(it) }

        return binding.root
    }

    // Hides the child at index 2 in all three rows, then shows it only in the given platform's
    // row, so each row layout must have a child at that index. It is called only from
    // onCreateView, so taps do not move the mark.
    private fun updateItemViews(platform: Platform) {
        binding.llZoom.getChildAt(2).visibility = View.GONE
        binding.llMeet.getChildAt(2).visibility = View.GONE
        binding.llTeams.getChildAt(2).visibility = View.GONE

        when (platform) {
            Platform.ZOOM -> binding.llZoom.getChildAt(2).visibility = View.VISIBLE
            Platform.GOOGLE_MEET -> binding.llMeet.getChildAt(2).visibility = View.VISIBLE
            Platform.MICROSOFT_TEAMS -> binding.llTeams.getChildAt(2).visibility = View.VISIBLE
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if(invokeDismiss) onDismiss.invoke()
    }

    private fun configurePlatform(platform: Platform) {
        // Let the user pick an account for the chosen platform
        val intent = Intent(requireContext(), AccountListActivity::class.java)
        intent.putExtra("TITLE",platform)
        startActivityForResult(intent, REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // Null if no data came back or the extra is missing; it is passed on as is.
            val accountId = data?.getStringExtra("account_id")
            Log.d("ONLINE_CLASS","bottom sheet: $accountId")
            viewModel.setActiveAccount(accountId)
            //dismiss the bottom sheet
            invokeDismiss = false
            dismiss()
        }
    }

    override fun onClick(p0: View?) {
        // Matches the clicked view by equality against the three rows; any other view is ignored.
        when(p0){
            binding.llZoom -> {
                selectedPlatform = Platform.ZOOM
                configurePlatform(selectedPlatform)
            }
            binding.llMeet -> {
                selectedPlatform = Platform.GOOGLE_MEET
                configurePlatform(selectedPlatform)
            }
            binding.llTeams -> {
                selectedPlatform = Platform.MICROSOFT_TEAMS
                configurePlatform(selectedPlatform)
            }
        }
    }
}
