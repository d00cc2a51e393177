/*
 * Remembers in default preferences which usernames asked not to see the referral prompt, kept as a
 * Gson JSON array string under "referralDeniedUserList". The check also honours a server-provided
 * "show_referral_from_api" switch.
 */
package com.quamevan.organisatiom.activity.teacherapp.Referral;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ReferralHelper {
    SharedPreferences sharedPreferences;

    public ReferralHelper(Context context) {
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);

    }

    /**
     * Returns true, meaning hide, when the server switch is absent or false, or when the current
     * username is already in the stored list; otherwise returns false.
     */
    public boolean isUsersConfirmedDoNotShowAgainReferral(){
        List<String> referralDeniedUserList=new ArrayList<>();
        if (!(sharedPreferences.contains("show_referral_from_api") && sharedPreferences.getBoolean("show_referral_from_api",false))){
            return true;
        }
        if (sharedPreferences.contains("referralDeniedUserList")){
            String listString = sharedPreferences.getString("referralDeniedUserList", "");
            String username=sharedPreferences.getString("username", "");
            referralDeniedUserList.addAll(stringToList(listString));
            if (referralDeniedUserList.contains(username)) return true;
        }
        return false;
    }

   /**
    * Appends the current username only if absent, so repeated calls keep one entry and write
    * nothing.
    */
   public void addUserToDoNotShowAgainReferralList(){
       List<String> referralDeniedUserList=new ArrayList<>();
       if (sharedPreferences.contains("referralDeniedUserList")){
           String listString = sharedPreferences.getString("referralDeniedUserList", "");
           referralDeniedUserList.addAll(stringToList(listString));
       }
       String username=sharedPreferences.getString("username", "");
       if (!referralDeniedUserList.contains(username)){
           referralDeniedUserList.add(username);
          sharedPreferences.edit().putString("referralDeniedUserList",listToString(referralDeniedUserList)).apply();
       }
   }

    /**
     * Gson parses into a raw ArrayList; for a JSON array of strings the elements come back as
     * Strings.
     */
    private List<String> stringToList(String jsonString) {
        return new Gson().fromJson(jsonString, ArrayList.class);
    }
    private String listToString(List<String> referralDeniedUserList) {
        return new Gson().toJson(referralDeniedUserList);
    }


}
