/*
 * Lists the teacher's online-class accounts for one meeting platform and returns the chosen
 * account's id to the calling screen. In onCreate the platform is read from the intent, and two
 * coroutine collectors are started: one renders the view model's account list, and one shows or
 * hides the set-active button as the adapter reports selections. onResume fetches the list again,
 * so edits made in the configuration screens appear on return. The edit and delete menu actions go
 * to the configuration screens or to the account view model.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityConfigAccountBinding
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.helper.OnlineToolConfigurationBottomSheet.Platform
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.DataX
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.viewmodel.ConfigAccountViewModel
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.viewmodel.OnlineClassViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class AccountListActivity: Hilt_AccountListActivity(), AccountListAdapter.MoreItemSelected, View.OnClickListener{

    lateinit var binding: ActivityConfigAccountBinding
    val viewModel: OnlineClassViewModel by viewModels()
    private val configViewModel: ConfigAccountViewModel by viewModels()
    lateinit var adapter: AccountListAdapter
    lateinit var activePlatform: Platform
    /**
     * Holds the account last picked in the adapter; null means nothing is picked yet, and the
     * button stays hidden.
     */
    private val selectedItem = MutableStateFlow<DataX?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfigAccountBinding.inflate(layoutInflater)
        // The adapter and activePlatform must be set before observeAccountList runs, because its
        // collector reads both when a Success arrives.
        adapter = AccountListAdapter(this){data ->
            selectedItem.value = data
        }
        // The caller must put a Platform under "TITLE"; the cast fails at startup if the extra is
        // missing or has another type.
        activePlatform = intent.getSerializableExtra("TITLE") as Platform
        binding.setActiveBtn.setOnClickListener(this)
        setupToolbar(activePlatform)
        observeAccountList()
        observeSelectedItem()
        setContentView(binding.root)
    }

    private fun observeSelectedItem() {
        lifecycleScope.launch {
            // collectLatest drops an unfinished block when a newer selection arrives, so the
            // button always reflects the most recent pick.
            selectedItem.collectLatest {
                if(it==null){
                    activateSetActiveBtn(false)
                    return@collectLatest
                }
                // An account with active "1" is already the active one, so there is nothing to
                // set; for example, "0" shows the button and "1" hides it.
                if(it.active=="1"){
                    activateSetActiveBtn(false)
                }
                else{
                    activateSetActiveBtn(true)
                }
            }
        }
    }

    fun activateSetActiveBtn(active: Boolean){
        binding.setActiveBtn.visibility = if(active) View.VISIBLE else View.GONE
    }

    /**
     * The platform's pair supplies the toolbar title from its second value, while
     * observeAccountList filters accounts with the first.
     */
    private fun setupToolbar(platform: Platform) {
        binding.toolbar.title.text = platform.pair.second
        binding.toolbar.tvRightToolbar.text = getString(R.string.addd)
        binding.toolbar.tvRightToolbar.visibility = View.VISIBLE
        binding.toolbar.tvRightToolbar.setOnClickListener {
            startAccountConfigurationActivity(platform)
        }
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
    }

    private fun startAccountConfigurationActivity(platform: Platform, data: DataX? = null) {
        // A when with no else compiles only if it covers every Platform value, so adding a
        // platform forces a new branch here.
        val intent = when(platform){
            Platform.ZOOM -> {
                Intent(this, ZoomConfigurationActivity::class.java)
            }
            Platform.GOOGLE_MEET -> {
                Intent(this, MeetConfigurationActivity::class.java)
            }
            Platform.MICROSOFT_TEAMS -> {
                Intent(this, TeamsConfigurationActivity::class.java)
            }
        }
        data?.let {
            // Edit mode passes the account as a Parcelable extra, so DataX must implement
            // Parcelable or this cast throws.
            intent.putExtra("DATA", it as Parcelable)
        }
        startActivity(intent)
    }

    private fun observeAccountList() {
        binding.accountListRv.layoutManager = LinearLayoutManager(this)
        binding.accountListRv.adapter = adapter
        lifecycleScope.launch {
            viewModel.accountList.collectLatest { res ->
                when(res){
                    is Resource.Error -> {
                        binding.loadingPb.visibility = View.GONE
                        Toast.makeText(this@AccountListActivity, res.message, Toast.LENGTH_SHORT).show()
                    }
                    is Resource.Loading -> {
                        binding.loadingPb.visibility = View.VISIBLE
                    }
                    is Resource.Success -> {
                        binding.loadingPb.visibility = View.GONE
                        // The view model returns accounts of all platforms; only those whose type
                        // matches this screen's platform are shown.
                        val list = res.data.filter {
                            it.type == activePlatform.pair.first
                        }
                        // No account for this platform yet: open the configuration screen directly
                        if(list.isEmpty()){
                            // The list is still handed to the adapter below, so the screen stays
                            // consistent when the user comes back; since onResume refetches,
                            // returning without adding an account opens the configuration screen
                            // again.
                            startAccountConfigurationActivity(activePlatform)
                        }
                        adapter.setAccountList(list)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on first show and after each configuration screen closes, which is how new or
        // edited accounts reach the list.
        viewModel.getAccountList()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == android.R.id.home){
            this.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onMoreClick(data: DataX, menuItem: MenuItem) {
        when(menuItem.itemId){
            R.id.edit -> {
                startAccountConfigurationActivity(activePlatform, data)
            }
            R.id.delete -> {
                lifecycleScope.launch {
                    // Collects the delete result with collectLatest; the launched coroutine is
                    // tied to the activity's lifecycle scope.
                    configViewModel.deleteAccount(data.id).collectLatest(AccountListActivityOnMoreClickClosure1x1(this@AccountListActivity))
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when(view){
            binding.setActiveBtn -> {
                // With no selection the click does nothing; otherwise the id goes back under
                // "account_id" with RESULT_OK and the screen closes.
                selectedItem.value?.let {selectedAccount ->
                    Log.d("ONLINE_CLASS", "account list: ${selectedAccount.id}")
                    val intent = Intent()
                    intent.putExtra("account_id", selectedAccount.id)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        }
    }
}
