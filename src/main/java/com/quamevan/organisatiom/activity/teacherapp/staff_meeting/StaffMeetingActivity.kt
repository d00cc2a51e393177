/*
 * Shows the staff meeting list from StaffMeetingViewModel and joins a tapped meeting through the
 * Zoom SDK. onCreate binds the views, sets up the toolbar, starts SDK initialization with this
 * activity as the callback, then loads the list. Swipe-to-refresh repeats the load. Joining only
 * proceeds once ZoomSDK reports itself initialized. A local broadcast receiver, active between
 * onStart and onStop, shows notification dialogs while the screen is visible.
 */
package com.quamevan.organisatiom.activity.teacherapp.staff_meeting

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.json.SeenMessageRequest
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.util.InitAuthSDKCallback
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.util.InitAuthSDKHelper

import us.zoom.sdk.JoinMeetingOptions
import us.zoom.sdk.JoinMeetingParams
import us.zoom.sdk.ZoomError
import us.zoom.sdk.ZoomSDK

class StaffMeetingActivity : AppCompatActivity(), InitAuthSDKCallback {
    val TAG : String = "StaffMeetingActivity"
    private val viewModel : StaffMeetingViewModel by viewModels()
    lateinit var toolbar : Toolbar
    lateinit var title: TextView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var rlNoDataPlaceHolder : RelativeLayout
    private lateinit var tvNoDataHeader: TextView
    lateinit var tvNoDataFooter: TextView
    /**
     * Intents of every type reach this receiver, but only extra type "11" shows a dialog and marks
     * the message seen, and only while the activity is not finishing.
     */
    var mNotificationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!isFinishing) {
                if (intent.getStringExtra("type") == "11") {
                    val builder = AlertDialog.Builder(
                            this@StaffMeetingActivity,
                            R.style.CustomAlertDialog_Notification
                    )
                    builder.setTitle(intent.getStringExtra("title"))
                    builder.setMessage(intent.getStringExtra("message"))
                    // The empty handler leaves the button with only the dialog's default dismiss
                    // behaviour.
                    builder.setPositiveButton(resources.getString(R.string.dismiss)) { dialog, which -> }
                    val alert1 = builder.create()
                    alert1.show()
                    val seenMessageRequest = SeenMessageRequest(context)
                    seenMessageRequest.requestSeenMessage()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_staff_meeting)
        swipeRefreshLayout = findViewById<View>(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        recyclerView = findViewById<View>(R.id.rv_staff_meeting) as RecyclerView
        toolbar = findViewById(R.id.toolbar)
        title = findViewById<View>(R.id.title) as TextView
        rlNoDataPlaceHolder = findViewById(R.id.no_data_placeholder)
        tvNoDataHeader = findViewById(R.id.no_data_header)
        tvNoDataFooter = findViewById(R.id.no_data_footer)
        setUpToolBar()
        // Passing this activity as the callback routes the outcome to onZoomSDKInitializeResult.
        InitAuthSDKHelper.getInstance().initSDK(this, this)
        addDataListToRecyclerView()
        swipeRefreshLayout.setOnRefreshListener {
            // A refresh calls getStaffMeetingList again and observes the result, and the spinner
            // stops only when a Success or Error arrives.
            addDataListToRecyclerView()
        }
    }

    override fun onStart() {
        super.onStart()
        // The receiver listens for action "1000" and is paired with unregistration in onStop, so
        // dialogs appear only while the screen is started.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver, IntentFilter("1000"))
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver)
    }

    private fun addDataListToRecyclerView() {
        // Success shows the list and hides the placeholder, Error does the reverse, and Loading
        // changes nothing, so any refresh spinner keeps running.
        viewModel.getStaffMeetingList().observe(this,{ result ->
            when(result){
               is Resource.Success ->{
                   Log.d(TAG ," called")
                   swipeRefreshLayout.isRefreshing = false
                   rlNoDataPlaceHolder.visibility = View.GONE
                   recyclerView.visibility = View.VISIBLE
                   // A null list is passed to the adapter as it is.
                   val dataList = result.data?.data
                   val adapter = StaffMeetingRVAdapter(dataList) { meetingBean ->
                       Log.d(TAG, "meetingId: ${meetingBean?.meetingID}")
                       Log.d(TAG, "meetingId:  ${meetingBean?.meetingPassword}")
                       // The meeting ID and password may be null when passed to joinMeeting.
                       joinMeeting(this, meetingBean?.meetingID, meetingBean?.meetingPassword)
                   }
                   recyclerView.adapter = adapter
                   recyclerView.layoutManager =
                           LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
               }
               is Resource.Error -> {
                   // Every error shows the same empty-list text, whatever the cause.
                   tvNoDataHeader.text = "No Staff Meeting List"
                   tvNoDataFooter.text = "Looks like you don't have any Staff Meetings"
                   swipeRefreshLayout.isRefreshing = false
                   rlNoDataPlaceHolder.visibility = View.VISIBLE
                   recyclerView.visibility = View.GONE
               }
               is Resource.Loading -> {

               }
           }
        })


    }

    private fun setUpToolBar() {
        setSupportActionBar(toolbar)
        // The !! relies on setSupportActionBar having just installed the toolbar as the action
        // bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        val window = window
        // statusBarColor exists only from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        }
        title.text = "Staff Meetings"
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home/up arrow simply finishes this activity.
        if(item.itemId == android.R.id.home){
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun joinMeeting(context: Context?, meetingNo: String?, meetingPassword: String?) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The display name comes from the default preferences key "username", and defaults to an
        // empty string.
        val name = preferences.getString("username", "")
        val zoomSDK = ZoomSDK.getInstance()
        // If the SDK has not finished initializing, the tap does nothing and shows no message.
        if (zoomSDK.isInitialized) {
            val meetingService = zoomSDK.meetingService
            val params = JoinMeetingParams()
            params.meetingNo = meetingNo
            params.password = meetingPassword
            params.displayName = name
            val opts = JoinMeetingOptions()
            meetingService.joinMeetingWithParams(context, params, opts)
        }
    }

    override fun onZoomSDKInitializeResult(errorCode: Int, internalErrorCode: Int) {
        // Failure is only logged, with no retry or user-visible message, so later joins keep being
        // skipped.
        if (errorCode != ZoomError.ZOOM_ERROR_SUCCESS) {
            Log.d(TAG, "Failed to initialize Zoom SDK. Error: $errorCode, internalErrorCode=$internalErrorCode")
        } else {
            Log.d(TAG, "ZoomSDKInitialized")
        }
    }

    /**
     * Identity expiry is ignored.
     */
    override fun onZoomAuthIdentityExpired() {

    }


}
