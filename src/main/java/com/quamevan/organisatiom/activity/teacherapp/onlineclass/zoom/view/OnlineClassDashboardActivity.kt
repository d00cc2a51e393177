/*
 * Runs the online-class dashboard: a two-tab pager, a menu whose actions depend on the stored
 * "defaultOnlineClass" preference, and handling of a launch by data URL. When that URL carries a
 * "code" query parameter, onCreate passes it to requestAccessToken on an IO coroutine. That call
 * exchanges the code for access and refresh tokens and then calls getZak, which stores a
 * "zak_token". All of these values live in the default SharedPreferences, which the menu reads and
 * the logout action partly clears. The field selectDefaultOnlineClass is written by the
 * reconfigure dialog's row taps and read by its Done button.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.view

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.adapters.ViewPagerAdapter
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants
import com.quamevan.organisatiom.activity.teacherapp.common.RetrofitInstance
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.mytimetable.OnlineClassMyTimeTableFragment
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.teams.TeamConfigureActivity
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.new_zoom.CodeChallengeHelper
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import us.zoom.sdk.ZoomSDK

class OnlineClassDashboardActivity : AppCompatActivity() {

    private var viewPager: ViewPager? = null
    /**
     * Set first thing in onCreate; onCreateOptionsMenu dereferences it with !!, so it relies on
     * onCreate having run before the menu is built.
     */
    private var sharedPreferences: SharedPreferences? = null
    private var tabLayout: TabLayout? = null
    private var sweetAlertDialog: SweetAlertDialog? = null
    /**
     * Kept as a field, so the choice survives between openings of the config dialog; with no tap
     * at all, Done takes the "zoom" branch.
     */
    private var selectDefaultOnlineClass = "zoom"
    /**
     * Sent as redirectUri in the token exchange request in requestAccessToken.
     */
    private val URL_SCHEME = "https://redirect.example/school/guruAppJson/zoomCallBack"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

        setContentView(R.layout.activity_zoom_dashboard)


        configActivity()


         // Both views must be found before setupViewpagerTab, which dereferences them with !!.
         viewPager = findViewById<ViewPager>(R.id.viewpager)
         tabLayout = findViewById(R.id.tabs)

        setupViewpagerTab()

        // Null on an ordinary launch; non-null only when the activity is started with a data URI.
        val url: String? = intent.dataString

        if (url != null) {
            // Written whenever a data URL arrives, even one without a code, so the next menu build
            // treats "zoom" as configured.
            sharedPreferences?.edit()?.putString(Util.generateUserSpecificKey("defaultOnlineClass"), "zoom")?.apply()

            // For example "...zoomCallBack?code=abc" yields "abc"; a URL without a code parameter
            // yields null and no network call is made.
            val code = parseCode(url)
            if (code != null) {
                // The token calls are suspend network requests, so they run on Dispatchers.IO;
                // lifecycleScope cancels them if the activity is destroyed first.
                lifecycleScope.launch(Dispatchers.IO) {
                    requestAccessToken(code)
                }
            }

        }

    }

    private fun configActivity() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        // Must come before the supportActionBar!! calls, which would be null without an action bar
        // set.
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        val window = window
        // statusBarColor only exists from Lollipop onward, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        }
        toolbar.setPadding(0, 0, 30, 0)
        title = getString(R.string.online_cls)

    }

    /**
     * If the key is missing, edit, logout and reconfigure are all hidden. For "zoom", logout and
     * reconfigure show. For "teams", edit and reconfigure show. Any other stored value leaves edit
     * and logout at their inflated visibility.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.zoom_dashboard, menu)
        if (!sharedPreferences!!.contains(Util.generateUserSpecificKey("defaultOnlineClass"))){
            menu.findItem(R.id.edit).isVisible = false
            menu.findItem(R.id.itLogout).isVisible = false
            menu.findItem(R.id.reconfigure).isVisible = false
        }else{
            menu.findItem(R.id.reconfigure).isVisible = true
            if (sharedPreferences!!.getString(Util.generateUserSpecificKey("defaultOnlineClass"), "zoom") == "zoom") {
                menu.findItem(R.id.edit).isVisible = false
                menu.findItem(R.id.itLogout).isVisible = true

            } else if (sharedPreferences!!.getString(Util.generateUserSpecificKey("defaultOnlineClass"), "zoom") == "teams") {
                menu.findItem(R.id.edit).isVisible = true
                menu.findItem(R.id.itLogout).isVisible = false

            }
        }

        return true
    }

    /**
     * Home finishes and logout returns true; edit and reconfigure fall through to the superclass
     * result after acting.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.edit -> {
                startActivity(Intent(this, TeamConfigureActivity::class.java).putExtra("isEdit", true))

            }
            R.id.itLogout -> {

                val builder = AlertDialog.Builder(this)
                builder.setTitle(getString(R.string.confirm))
                builder.setMessage(R.string.wanna_logout)
                // Shows a progress dialog, clears local login state, logs out of the SDK and
                // finishes the activity, in that order.
                builder.setPositiveButton(R.string.yes) { dialog, which ->

                    dialog.dismiss()
                    sweetAlertDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
                    sweetAlertDialog!!.progressHelper.barColor = R.color.colorPrimary
                    sweetAlertDialog!!.titleText = getString(R.string.logging_out)
                    sweetAlertDialog!!.setCanceledOnTouchOutside(false)
                    sweetAlertDialog!!.show()
                    val zoomSDK = ZoomSDK.getInstance()

                    // Two commits on one editor: the first removes "zak_token", the second removes
                    // the default-class key. "access_token" and "refresh_token" are left in place.
                    sharedPreferences?.let { preferences ->
                        preferences.edit().apply {
                            remove("zak_token").apply()
                            remove(Util.generateUserSpecificKey("defaultOnlineClass"))
                            apply()
                        }
                    }
                    // A false result only produces a toast; finish() runs either way.
                    if (!zoomSDK.logoutZoom()) {
                        Toast.makeText(this, R.string.zoom_sdk_didnt_int, Toast.LENGTH_LONG).show()
                    }


                    finish()

                }
                builder.setNegativeButton(R.string.no) { dialog, which -> dialog.dismiss() }

                val alertDialog = builder.create()
                alertDialog.show()
                return true
            }
            R.id.reconfigure -> {

                showConfigDialog()
            }
        }
        return super.onOptionsItemSelected(item)
    }


    private fun setupViewpagerTab() {
        // The adapter must be attached before setupWithViewPager so the tabs can take their titles
        // from it.
        setupViewPager(viewPager)
        tabLayout!!.setupWithViewPager(viewPager)
        tabLayout!!.tabMode = TabLayout.MODE_FIXED

    }

    /**
     * Always adds exactly two fragments: either the routine or the create-class tab, followed by
     * Reports.
     */
    private fun setupViewPager(viewPager: ViewPager?) {
        val adapter = ViewPagerAdapter(supportFragmentManager)

        // The app id comes from the JSON configuration read through the application context.
        val jsonModel = AppConstants.returnJSONField(AppController.getInstance().applicationContext)
        // These app ids get the routine tab instead of class creation
        if (jsonModel.appId.equals("746430", ignoreCase = true) ||
                jsonModel.appId.equals("746438", ignoreCase = true) ||
                jsonModel.appId.equals("746443", ignoreCase = true) ||
                jsonModel.appId.equals("746447", ignoreCase = true) ||
                jsonModel.appId.equals("746452", ignoreCase = true) ||
                jsonModel.appId.equals("2", ignoreCase = true)) {

            adapter.addFragment(OnlineClassMyTimeTableFragment(), "My Routine", "")


        } else {
            adapter.addFragment(ZoomCreateClassFragment(), "Create Class", "")

        }

        adapter.addFragment(ZoomOnlineClassReportFragment(), "Reports", "")

        viewPager!!.adapter = adapter

    }

    /**
     * The two rows behave as a radio pair: each tap flips both checkboxes, so exactly one is
     * checked afterwards. For example, with zoom checked, tapping the zoom row selects "teams".
     */
    private fun showConfigDialog() {

        val mBuilder = AlertDialog.Builder(this)
        val dialog = View.inflate(this, R.layout.first_config_onlineclass, null)

        val zoom = dialog.findViewById<LinearLayout>(R.id.zoom)
        val teams = dialog.findViewById<LinearLayout>(R.id.teams)
        val zoomCheckBox = dialog.findViewById<AppCompatCheckBox>(R.id.zoomCheckBox)
        val teamCheckBox = dialog.findViewById<AppCompatCheckBox>(R.id.teamsCheckBox)

        zoom.setOnClickListener {
            if (zoomCheckBox.isChecked) {
                selectDefaultOnlineClass = "teams"
                zoomCheckBox.isChecked = false
                teamCheckBox.isChecked = true
            } else {
                selectDefaultOnlineClass = "zoom"
                zoomCheckBox.isChecked = true
                teamCheckBox.isChecked = false
            }

        }

        teams.setOnClickListener {
            if (teamCheckBox.isChecked) {
                selectDefaultOnlineClass = "zoom"
                zoomCheckBox.isChecked = true
                teamCheckBox.isChecked = false
            } else {
                selectDefaultOnlineClass = "teams"
                zoomCheckBox.isChecked = false
                teamCheckBox.isChecked = true
            }
        }
        // Maps the choice to an activity. "zoom" opens ZoomLoginActivity and "teams" opens
        // TeamConfigureActivity. This file only ever assigns those two values, so the else branch
        // is not reached from the code shown.
        dialog.findViewById<View>(R.id.done).setOnClickListener {
            startActivity(
                 when (selectDefaultOnlineClass) {
                    "zoom" -> {
                        Intent(this, ZoomLoginActivity::class.java)

                    }
                    "teams" -> {
                        Intent(this, TeamConfigureActivity::class.java)
                    }
                    else -> {
                        null
                    }
                }
            )

        }

        mBuilder.setView(dialog)
        val alertDIalog = mBuilder.create()
        alertDIalog.show()
    }

    /**
     * Returns the decoded value of the "code" query parameter, or null when the URL has none.
     */
    private fun parseCode(dataUri: String): String? {
        return Uri.parse(dataUri)?.getQueryParameter("code")
    }


    /**
     * Performs the token exchange with HTTP Basic auth, then chains into getZak on the same IO
     * coroutine.
     */
    private suspend fun requestAccessToken(code: String) {

        // Basic auth takes "id:secret" as its credential form, which is Base64-encoded next.
        val CLIENT =
            "CLIENT_ID_PLACEHOLDER:CLIENT_SECRET_PLACEHOLDER".toByteArray(Charsets.UTF_8)
        // NO_WRAP keeps the encoded value on one line, so the Authorization header has no embedded
        // newline.
        val encode = Base64.encodeToString(CLIENT, Base64.NO_WRAP)

        // If CodeChallengeHelper has no stored verifier, no request is sent and response stays
        // null, so nothing is stored.
        val response = CodeChallengeHelper.getVerifier()?.let { verifier ->
            RetrofitInstance.apis.requestAccessToken(
                authorization = "Basic $encode",
                grantType = "authorization_code",
                code = "$code",
                redirectUri = URL_SCHEME,
                codeVerifier = verifier
            )
        }
        Log.d("NEW_ZOOM", "requestAccessToken: $response")
        // A failed or missing response is only logged above; the saved tokens keep their earlier
        // values.
        if (response != null && response.isSuccessful) {
            Log.d("NEW_ZOOM", "requestAccessToken received: ${response.body()?.access_token != null}")
            Log.d("NEW_ZOOM", "refreshToken received: ${response.body()?.refresh_token != null}")
            Log.d("NEW_ZOOM", "expiresIn: ${response.body()?.expires_in}")
            Log.d("NEW_ZOOM", "tokenType: ${response.body()?.token_type}")
            // With Android's SharedPreferences, putString with a null value removes the key, so a
            // body lacking a token clears the stored one.
            sharedPreferences?.edit()?.apply {
                putString("access_token", response.body()?.access_token)
            }?.apply()
            sharedPreferences?.edit()?.apply {
                putString("refresh_token", response.body()?.refresh_token)
            }?.apply()
            // getZak is reached only when an access token came back.
            response.body()?.access_token?.let { getZak(it) }
        }
    }

    /**
     * Requests a token of type "zak" using the access token as a Bearer credential. On success,
     * the result is saved under "zak_token", the key the logout action removes.
     */
    private suspend fun getZak(accessToken: String) {
        Log.d("NEW_ZOOM", "accessToken received: ${accessToken.isNotEmpty()}")
        val response = RetrofitInstance.apis.getZak(
            authorization = "Bearer $accessToken",
            type = "zak"
        )
        Log.d("NEW_ZOOM", "getZak: $response")
        if (response.isSuccessful) {
            val token = response.body()?.token
            Log.d("NEW_ZOOM", "ZAK token received: ${token != null}")
            // A successful response with no token leaves any earlier "zak_token" untouched.
            token?.let {
                sharedPreferences?.edit()?.apply {
                    putString("zak_token", it)
                }?.apply()
            }
        } else {
            // On failure only the HTTP status message is logged, and the stored values stay as
            // they were.
            Log.d("NEW_ZOOM", "getZak: ${response.message()}")
        }
    }
}
