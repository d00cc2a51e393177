/*
 * Shows the signed-in user's main screen: a toolbar titled with the stored school name, a bottom
 * navigation bar that swaps a fresh fragment into the shared container, and a toolbar menu that
 * opens other screens, the account switcher popup or the logout flow. onCreate must run first,
 * because the preferences and toolbar fields it assigns are read later by the menu handlers and
 * the switcher. The popup is kept in a static field so other code can reach it, and it is
 * dismissed when the activity is destroyed.
 */
package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner.PrepareRequiredFacultyBatchClassV2;
import com.quamevan.organisatiom.activity.teacherapp.adapters.LoginAccountsRecyclerViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.chat.view.ui.ChatIntroScreenActivity;
import com.quamevan.organisatiom.activity.teacherapp.chat.view.ui.ChatListAndStartChatActivity;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.eatery.view.eatery.EateryActivity;
import com.quamevan.organisatiom.activity.teacherapp.eatery.view.onboard.EateryOnBoardActivity;
import com.quamevan.organisatiom.activity.teacherapp.fragments.ChangePassword;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.CalendarFragment;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.MenuFragment;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.TimelineFragment;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics.AnalyticsFragment;
import com.quamevan.organisatiom.activity.teacherapp.fragments.offer.view.OfferFragment;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.json.LogOutRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.LoginAccountModel;
import com.quamevan.organisatiom.activity.teacherapp.profile_page.view.ProfilePageActivity;
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.SupportTicketBaseActivity;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The home page: the shared toolbar, the bottom navigation between the menu, the school's timeline,
 * the dashboard, the calendar and the offers, and the account switcher.
 */
@AndroidEntryPoint(AppCompatActivity.class)
public class Homepage extends Hilt_Homepage {
    /**
     * The account switcher; the account adapter dismisses it when it switches.
     */
    public static PopupWindow popupWindow;
    /**
     * Kept as a field because the account switcher anchors its drop-down to it.
     */
    private Toolbar toolbar;
    /**
     * Default preferences, assigned in onCreate before any menu handler reads them.
     */
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The class, section and subject spinners read what this builds from the stored settings.
        new PrepareRequiredFacultyBatchClassV2(this).startV2();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Falls back to the app name when "user_school" has not been stored; getSupportActionBar
        // is non-null only because setSupportActionBar ran just above.
        getSupportActionBar().setTitle(sharedPreferences.getString("user_school", getString(R.string.app_name)));

        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        // Every tap builds a new fragment instance, so a tab's state is not kept when switching
        // away and back. An unknown id still returns true, which marks the item selected without
        // changing the fragment.
        bottomNavigation.setOnItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.nav_menu) {
                showFragment(new MenuFragment());
            } else if (id == R.id.nav_home) {
                showFragment(new TimelineFragment());
            } else if (id == R.id.nav_analytics) {
                showFragment(new AnalyticsFragment());
            } else if (id == R.id.nav_calendar) {
                showFragment(new CalendarFragment());
            } else if (id == R.id.nav_offer) {
                showFragment(new OfferFragment());
            }
            return true;
        });
        // Only on first creation; after recreation the fragment manager restores the shown
        // fragment, and adding the menu again would replace it.
        if (savedInstanceState == null) {
            showFragment(new MenuFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever occupies the container, including a ChangePassword fragment
        // from the options menu. No back stack entry is added, so Back leaves the activity instead
        // of returning to the previous fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homepage_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each handled item returns true to consume the event; any other id falls through to the
        // superclass.
        if (id == R.id.switch_account) {
            showAccountSwitcher();
            return true;
        } else if (id == R.id.profile_menu) {
            startActivity(new Intent(this, ProfilePageActivity.class));
            return true;
        } else if (id == R.id.chat_menu) {
            // The intro shows until the user has got past it once.
            boolean introSeen = "NO".equals(sharedPreferences.getString(AppConstants.IS_CHAT_FIRST_TIME_FOR_USER, ""));
            startActivity(new Intent(this, introSeen ? ChatListAndStartChatActivity.class : ChatIntroScreenActivity.class));
            return true;
        } else if (id == R.id.support_ticket_menu) {
            startActivity(new Intent(this, SupportTicketBaseActivity.class));
            return true;
        } else if (id == R.id.eatery_menu) {
            // Defaults to false, so a user with no stored flag sees onboarding first.
            boolean onboarded = sharedPreferences.getBoolean(AppConstants.HAS_ONBOARDED_EATERY, false);
            startActivity(new Intent(this, onboarded ? EateryActivity.class : EateryOnBoardActivity.class));
            return true;
        } else if (id == R.id.change_password_menu) {
            // Shown in the same container as the tabs, while the bottom navigation keeps its
            // current selection.
            showFragment(new ChangePassword());
            return true;
        } else if (id == R.id.log_out) {
            logOut();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showAccountSwitcher() {
        // Reads the JSON array of saved accounts under "multiple_users"; an empty string yields an
        // empty list, so the popup opens with no rows.
        List<LoginAccountModel> accounts = new ArrayList<>();
        String saved = sharedPreferences.getString("multiple_users", "");
        if (!saved.isEmpty()) {
            accounts.addAll(Arrays.asList(new Gson().fromJson(saved, LoginAccountModel[].class)));
        }
        View content = LayoutInflater.from(this).inflate(R.layout.popup_login_accounts, null);
        RecyclerView recyclerView = content.findViewById(R.id.rvLoginAccounts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new LoginAccountsRecyclerViewAdapter(this, accounts));
        // Full width, height fitted to the list, and focusable, so the popup takes key input and
        // Back closes it.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white, getTheme())));
        popupWindow.setElevation(8);
        // Drops below the toolbar aligned to its end edge, with no offset.
        popupWindow.showAsDropDown(toolbar, 0, 0, Gravity.END);
    }

    private void logOut() {
        // The progress dialog is shown before the request starts and is passed to it.
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText("Please wait...");
        dialog.show();
        new LogOutRequest(this).requestLogout(dialog, (status, message) -> {
            dialog.dismiss();
            // Only the string "true" counts as success; any other status shows the returned
            // message as an error toast.
            if (status.equals("true")) {
                Util.logOutUser(this, "");
            } else {
                Util.CustomToast.show(message, Util.CustomToast.ERROR);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The popup is static and can outlive this activity, so it is dismissed while this window
        // still exists.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }
}
