/*
 * Lists saved accounts that are stored as a JSON array under the "multiple_users" preference key,
 * and lets a tap log straight into one of them. The constructor reads and parses that array once
 * into totalUsersList, and both binding and click handling index into it by adapter position. A
 * tap decrypts the stored password and passes the username and password to the
 * OnRecentAccountLoggedIn callback. An entry not yet flagged as new encryption is first
 * re-encrypted with AESCryptV2, flagged, and the whole list is written back to preferences before
 * the callback fires. Any exception on that path is reported through onLoginErr instead.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.AESCrypt;
import com.quamevan.organisatiom.activity.teacherapp.helper.AESCryptV2;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.models.LoginAccountModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecentLoginRecycleAdapter extends RecyclerView.Adapter<RecentLoginRecycleAdapter.RecentLoginVH> {
    private Context context;
    /**
     * Assigned only in the constructor, so later changes to the "multiple_users" preference are
     * not seen until a new adapter is built. It is also the source that saveToSharedPreferences
     * serialises back.
     */
    private List<LoginAccountModel> totalUsersList;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private OnRecentAccountLoggedIn onRecentAccountLoggedIn;

    public RecentLoginRecycleAdapter(Context context, OnRecentAccountLoggedIn onRecentAccountLoggedIn) {
        this.context = context;
        // sharedPreferences has to be set before getListOfUsers runs on the next line, because
        // that method reads from it.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
        totalUsersList = getListOfUsers();
        this.onRecentAccountLoggedIn = onRecentAccountLoggedIn;

    }

    @Override
    public RecentLoginVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.login_accounts_list_row, parent, false);
        return new RecentLoginVH(view);
    }

    @Override
    public void onBindViewHolder(RecentLoginVH recentLoginVH, int i) {

        LoginAccountModel loginAccountModel = totalUsersList.get(i);

        recentLoginVH.loginUsername.setText(loginAccountModel.getLoginUsername());
        recentLoginVH.loginSchoolName.setText(loginAccountModel.getSchoolName());
        // The selected-user mark is hidden on every row, and nothing in this adapter shows it
        // again.
        recentLoginVH.selectedLoggedInUser.setVisibility(View.GONE);

        Glide.with(context)
                .load(loginAccountModel.getSchoolImageUrl())
                .into(recentLoginVH.loginSchoolImage);

    }

    @Override
    public int getItemCount() {
        // The null check is defensive: getListOfUsers returns an empty list, not null, when
        // nothing is stored.
        return totalUsersList != null ? totalUsersList.size() : 0;
    }

    class RecentLoginVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout mainLayoutContainer;
        TextView loginUsername;
        ImageView selectedLoggedInUser;
        TextView loginSchoolName;
        CircleImageView loginSchoolImage;

        public RecentLoginVH(View itemView) {
            super(itemView);

            this.mainLayoutContainer = itemView.findViewById(R.id.container);
            this.loginUsername = itemView.findViewById(R.id.login_username);
            this.loginSchoolImage = itemView.findViewById(R.id.login_school_image_view);
            this.selectedLoggedInUser = itemView.findViewById(R.id.selected_user);
            this.loginSchoolName = itemView.findViewById(R.id.user_school_name);

            // Only the container listens for taps, so onClick below is the single way a row starts
            // a login.
            mainLayoutContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {
                String decryptedPassword = "";

                // The isNewEncryption flag picks the cipher; true means the stored value can go
                // straight to AESCryptV2.decrypt.
                if (totalUsersList.get(getAdapterPosition()).isNewEncryption()) {
                    decryptedPassword = AESCryptV2.decrypt(totalUsersList.get(getAdapterPosition()).getUserPassword());
                    onRecentAccountLoggedIn.onLogin(totalUsersList.get(getAdapterPosition()).getLoginUsername(), decryptedPassword);
                } else {
                    // migrate the stored password from the old encryption to the new one
                    String decryptedOldPassword = AESCrypt.decrypt(totalUsersList.get(getAdapterPosition()).getUserPassword());
                    // The plain text from the old cipher is re-encrypted with the new one and
                    // stored on the same model, so the next tap on this account takes the
                    // isNewEncryption branch.
                    String encryptNewPassword = AESCryptV2.encrypt(decryptedOldPassword);
                    totalUsersList.get(getAdapterPosition()).setUserPassword(encryptNewPassword);
                    totalUsersList.get(getAdapterPosition()).setNewEncryption(true);
                    // Rewrites the JSON of the entire list, not just this entry, under
                    // "multiple_users". It runs before the callback, so the migration is kept even
                    // if the login that follows fails.
                    saveToSharedPreferences();

                    // Logs in with the plain text already in hand instead of decrypting the value
                    // that was just written.
                    decryptedPassword = decryptedOldPassword;
                    onRecentAccountLoggedIn.onLogin(totalUsersList.get(getAdapterPosition()).getLoginUsername(), decryptedPassword);
                }


            } catch (Exception e) {
                // Any exception thrown in either branch, including one from the onLogin callback,
                // becomes this single generic message.
                onRecentAccountLoggedIn.onLoginErr(context.getResources().getString(R.string.something_went_wrong));
            }

        }
    }


    //get the list of all users using the stored user information in shared preferences
    private List<LoginAccountModel> getListOfUsers() {

        // Starts empty so that a missing key yields an empty list rather than null.
        List<LoginAccountModel> accountList= new ArrayList<>();

        if (sharedPreferences.contains("multiple_users")) {
            String jsonResponse = sharedPreferences.getString("multiple_users", "");
            // Gson parses the stored JSON array directly into model objects. Wrapping the result
            // in a new ArrayList makes it resizable, unlike the fixed-size list that Arrays.asList
            // returns.
            LoginAccountModel[] users = new Gson().fromJson(jsonResponse, LoginAccountModel[].class);
            accountList = new ArrayList<>(Arrays.asList(users));

        }
        return accountList;
    }

    private void saveToSharedPreferences() {
        String json = new Gson().toJson(totalUsersList);
        editor = sharedPreferences.edit();
        editor.putString("multiple_users", json);
        // commit writes synchronously, so the new JSON is stored before onClick goes on to call
        // onLogin.
        editor.commit();
    }


    /**
     * Implemented by the hosting screen. onLogin receives the plain-text password, and onLoginErr
     * receives a message ready to show.
     */
    public interface OnRecentAccountLoggedIn {
        void onLogin(String userEmail, String password);

        void onLoginErr(String msg);
    }
}
