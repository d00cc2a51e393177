/*
 * Lets a user set a new password and updates the locally saved account list to match. The stored
 * "login_response" JSON supplies the name and image shown at the top. A valid pair of matching,
 * non-empty entries is sent through ChangePasswordRequest. On success the first-login flag is
 * cleared, and this account's entry in the Gson-serialised "multiple_users" list is rebuilt with
 * the new password encrypted by AESCryptV2. Homepage then opens once the success dialog is
 * dismissed. Skip opens Homepage straight away and finishes the host activity.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.Homepage;
import com.quamevan.organisatiom.activity.teacherapp.helper.AESCryptV2;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.json.ChangePasswordRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.LoginAccountModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class ChangePassword extends Fragment implements View.OnClickListener {

    private EditText password,confirmPassword;
    private ImageView skip;
    private Button changePassword;
    private CircleImageView ivUserImage;
    private SharedPreferences sharedPreferences;
    private TextView tvName;
    private SharedPreferences.Editor editor;
    /**
     * In-memory copy of the saved accounts, loaded once in onCreateView; removeAddedUsers and
     * saveAddedUser edit it, then write the whole list back over "multiple_users".
     */
    private List<LoginAccountModel> loginAccountModelArrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
            // Must be assigned before initialiseLayout, which reads "login_response" from it; the
            // editor is only needed later, in click callbacks.
            sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getContext());
        View root=android.view.View.inflate(getActivity(),R.layout.change_password,null);
        initialiseLayout(root);
        initialiseListeners();
        editor=sharedPreferences.edit();
      loginAccountModelArrayList=getListOfUsers();
        return root;
    }

    private void initialiseLayout(View root)
    {
        root.findViewById(R.id.skip).setOnClickListener(this);
        password=(EditText)root.findViewById(R.id.password);
        confirmPassword=(EditText)root.findViewById(R.id.confirm_password);
        changePassword=(Button)root.findViewById(R.id.change_password);
        ivUserImage=(CircleImageView)root.findViewById(R.id.ivUserImage);
        tvName=(TextView)root.findViewById(R.id.tvName);
        // With the empty default, the JSONObject constructor throws and the catch below leaves the
        // name and image untouched; a missing "name" or "image" key is skipped the same way.
        String loginData=sharedPreferences.getString("login_response","");
        ImageView appIcon = (ImageView) root.findViewById(R.id.changePasswordAppIcon);
        Glide.with(root.getContext())
                .load(R.drawable.veda)
                .into(appIcon);

        try{
            JSONObject jsonObject=new JSONObject(loginData);
            if(!jsonObject.getString("name").equals("")){
                tvName.setText(jsonObject.getString("name"));
                Glide.with(getContext()).load(jsonObject.getString("image")).into(ivUserImage);
            }
        }catch (Exception ignored){        }

    }
    private void initialiseListeners()
    {
        changePassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.skip:
                this.startActivity(new Intent(getActivity(), Homepage.class));
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                getActivity().finish();
                break;

            case R.id.change_password:

                // The dialog is shown before validation so that both outcomes reuse it, switching
                // its type and title instead of opening a second dialog.
                SweetAlertDialog sweetAlertDialog=new SweetAlertDialog(getActivity(),5);
                sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
                sweetAlertDialog.show();

                // Only password is checked for emptiness, but equality makes confirmPassword
                // non-empty too: "abc"/"abc" passes, ""/"" and "abc"/"abd" fall to the error
                // branch.
                if(password.getText().toString().equals(confirmPassword.getText().toString()) && !password.getText().toString().equals(""))
                {
                    sweetAlertDialog.setTitleText("Changing your password");

                    new ChangePasswordRequest(getActivity()).requestChangePassword(sweetAlertDialog,
                            confirmPassword.getText().toString(), new JSONResponseHolder() {
                        @Override
                        public void onResponse(String result, String data) {
                            // Success is the literal string "true"; any other result counts as
                            // failure and the server's data text becomes the dialog title.
                            if (result.equals("true"))
                            {
                                editor.putBoolean("is_login_first_time",false);
                                editor.apply();
                                try{
                                    // The new password is read from the field again when the
                                    // response arrives. Encryption or list errors are only logged,
                                    // so the success dialog still appears.
                                    removeAddedUsers(sharedPreferences.getString("username",""),confirmPassword.getText().toString());
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                sweetAlertDialog.changeAlertType(2);

                                sweetAlertDialog.setTitleText("Successfully updated password");
                                // Navigation waits until the user dismisses the success dialog;
                                // CLEAR_TOP with NEW_TASK starts Homepage in a new task.
                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        Intent i=new Intent(getActivity(), Homepage.class);
                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(i);
                                    }
                                });
                            }
                            else {
                                sweetAlertDialog.changeAlertType(3);
                                sweetAlertDialog.setTitleText(data);
                            }
                        }
                    });
                }
                else {
                    sweetAlertDialog.changeAlertType(3);
                    sweetAlertDialog.setTitleText("Invalid password or Password do not match!");
                }
                break;
        }
    }

    private void showAlertMessage()
    {
        SweetAlertDialog sweetAlertDialog=new SweetAlertDialog(getActivity(),4);
        sweetAlertDialog.setTitleText("For security reasons it is recommended to change the password." +
                "The password provided" +
                "to you is randomly generated and may not ensure the privacy.");
        sweetAlertDialog.show();
    }

    /**
     * Breaking right after the remove stops the for-each before it steps over the changed list.
     * Only the first entry with this username is dropped; with no match the new entry is simply
     * appended.
     */
    private void removeAddedUsers(String username,String newPassword)throws Exception{

        for(LoginAccountModel model:loginAccountModelArrayList){
            if(model.getLoginUsername().equals(username)){
                loginAccountModelArrayList.remove(loginAccountModelArrayList.indexOf(model));
                break;
            }
        }
        LoginAccountModel tempUserData = new LoginAccountModel();
        tempUserData.setLoginUsername(username);
        tempUserData.setUserPassword(AESCryptV2.encrypt(newPassword));
        tempUserData.setNewEncryption(true);
        tempUserData.setSchoolName(sharedPreferences.getString("user_school",""));
        tempUserData.setSchoolImageUrl(sharedPreferences.getString("user_school_logo",""));

        saveAddedUser(tempUserData);
    }

    /**
     * Serialises the full list, not just the new entry; commit writes synchronously before
     * returning.
     */
    private void saveAddedUser(LoginAccountModel userData){
        loginAccountModelArrayList.add(userData);

        String jsonForGson = new Gson().toJson(loginAccountModelArrayList);
        editor.putString("multiple_users",jsonForGson);
        editor.commit();
    }

    private List<LoginAccountModel> getListOfUsers(){
        List<LoginAccountModel> accountModels = new ArrayList<>();
        if(sharedPreferences.contains("multiple_users")){
            String addedUsers = sharedPreferences.getString("multiple_users","");
            LoginAccountModel[] preSaved =  new Gson().fromJson(addedUsers, LoginAccountModel[].class);

            // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList that
            // removeAddedUsers can remove from and add to.
            List<LoginAccountModel> temp = Arrays.asList(preSaved);
            accountModels = new ArrayList<>(temp);

        }
        return accountModels;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
