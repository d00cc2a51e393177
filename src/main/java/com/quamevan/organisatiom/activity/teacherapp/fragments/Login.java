/*
 * Shows the login form and hands the credentials to the hosting activity, which must implement
 * LoginInfo. On creation it makes sure a random device id is stored in the default shared
 * preferences. From this screen the user can also open a privacy page in WebActivity, the
 * ForgotPassword screen, and a bottom sheet of saved accounts read from the "multiple_users"
 * preference. The sheet is closed in onDestroyView if it is still showing.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.WebActivity;
import com.quamevan.organisatiom.activity.teacherapp.adapters.RecentLoginRecycleAdapter;
import com.quamevan.organisatiom.activity.teacherapp.forgot_password.view.ForgotPassword;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.LoginInfo;
import com.quamevan.organisatiom.activity.teacherapp.models.LoginAccountModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class Login extends Fragment {
    private SharedPreferences sharedPreferences;
    private BottomSheetDialog bottomSheetDialog;


    public Login() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.content_login, null);

        TextInputEditText username = (TextInputEditText) v.findViewById(R.id.username);
        TextInputEditText password = (TextInputEditText) v.findViewById(R.id.password);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
        // The device id is created only once; once it is stored, later runs find it and keep the
        // same value.
        if (sharedPreferences.getString("device_id", null) == null) {
            String deviceId = UUID.randomUUID().toString();
            Log.d("Login", "deviceId: " + deviceId);
            // commit writes synchronously, so the id is saved before onCreateView goes on.
            sharedPreferences.edit().putString("device_id", deviceId).commit();
        }


        ((ImageView) v.findViewById(R.id.logInAppIcon)).setImageDrawable(getResources().getDrawable(R.drawable.veda, getContext().getTheme()));

        ((AppCompatButton) v.findViewById(R.id.login)).setOnClickListener(view -> {

            // Empty fields get an inline error and stop the click; whitespace-only input still
            // passes these checks.
            if (username.getText().length() == 0) {
                username.setError("This shouldn't be empty");
                return;
            }
            if (password.getText().length() == 0) {
                password.setError("This shouldn't be empty");
                return;
            }
            // requireNonNull fails at once if the fragment has no activity. The username is then
            // lower-cased before being passed on while the password is sent as typed, and the cast
            // throws if the activity does not implement LoginInfo.
            FragmentActivity activity = getActivity();
            Objects.requireNonNull(activity);
            ((LoginInfo) activity).onLogin(username.getText().toString().toLowerCase(), password.getText().toString());
        });
        //open the privacy policy page
        v.findViewById(R.id.tv_privacy_policy).setOnClickListener(view -> {
            // The page address and header reach WebActivity as the "web_link" and "web_header"
            // extras.
            Intent moveToPolicyPage = new Intent(getContext(), WebActivity.class);
            moveToPolicyPage.putExtra("web_link", "https://school.example/terms.html");
            moveToPolicyPage.putExtra("web_header", "Privacy Policy");
            startActivity(moveToPolicyPage);
        });


        //settin up on click on recentLogin
        v.findViewById(R.id.tvRecentLogin).setOnClickListener(view -> {
            showRecentLogin();
        });

        v.findViewById(R.id.forgot_password).setOnClickListener(view -> {
            openForgotPwActivity();
        });

        // With no saved accounts the link is made INVISIBLE, so it still takes up its space in the
        // layout.
        if (getListOfUsers().size() < 1) {
            v.findViewById(R.id.tvRecentLogin).setVisibility(View.INVISIBLE);
        }

        return v;
    }

    private void openForgotPwActivity() {
        startActivity(new Intent(getActivity(), ForgotPassword.class));
    }

    //show a sheet to with option to login into a recent logged in account
    private void showRecentLogin() {
        // A new sheet is built on each tap and kept in the field so onDestroyView can close it.
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_recent_login, null);
        RecyclerView recyclerView = sheetView.findViewById(R.id.rvRecentLogin);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Choosing a saved account logs in through the same LoginInfo path as the form, without
        // the empty-field checks; errors from the adapter are shown as toasts.
        recyclerView.setAdapter(new RecentLoginRecycleAdapter(getActivity(), new RecentLoginRecycleAdapter.OnRecentAccountLoggedIn() {
            @Override
            public void onLogin(String username, String password) {
                ((LoginInfo) Login.this.getActivity()).onLogin(username, password);
            }

            @Override
            public void onLoginErr(String msg) {
                Util.CustomToast.show(msg, Util.CustomToast.ERROR);
            }

        }));

        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closing the sheet here keeps it from staying on screen after the fragment's view is
        // gone.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    // getting list of saved accounts
    private List<LoginAccountModel> getListOfUsers() {
        List<LoginAccountModel> list = new ArrayList<>();
        try {
            // Without the key an empty list is returned; if parsing throws, the error is shown as
            // a generic toast and the empty list is returned as well.
            if (sharedPreferences.contains("multiple_users")) {
                String userDetails = sharedPreferences.getString("multiple_users", "");
                list = Arrays.asList(new Gson().fromJson(userDetails, LoginAccountModel[].class));
                // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList that
                // callers can grow or shrink.
                list = new ArrayList<>(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Util.CustomToast.somethingWentWrongToast();
        }
        return list;
    }

}
