/*
 * A screen with no layout that only hands off to the browser. onCreate starts the SDK with this
 * activity as the listener, and the result, reported at once if the SDK already runs, decides what
 * follows. The activity finishes in either case.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.new_zoom.CodeChallengeHelper;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.util.AuthConstants;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.util.InitAuthSDKCallback;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.util.InitAuthSDKHelper;

import us.zoom.sdk.ZoomError;

/**
 * Signs the teacher in to the meeting service: initialises the SDK, then opens the OAuth page in
 * the browser. The page redirects to REDIRECT_URI with a code, which opens
 * OnlineClassDashboardActivity to exchange it for tokens.
 */
public class ZoomLoginActivity extends AppCompatActivity implements AuthConstants, InitAuthSDKCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitAuthSDKHelper.getInstance().initSDK(this, this);
    }

    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
        // On failure no browser page opens; the user sees only the toast.
        if (errorCode != ZoomError.ZOOM_ERROR_SUCCESS) {
            Toast.makeText(this, R.string.zoom_sdk_didnt_int, Toast.LENGTH_LONG).show();
        } else {
            // newChallenge stores a fresh verifier in static memory, so the token request must
            // come from this same process, and a second sign-in replaces the first verifier.
            Uri authorize = Uri.parse("https://" + WEB_DOMAIN + "/oauth/authorize").buildUpon()
                    .appendQueryParameter("response_type", "code")
                    .appendQueryParameter("client_id", CLIENT_ID)
                    .appendQueryParameter("redirect_uri", REDIRECT_URI)
                    .appendQueryParameter("code_challenge", CodeChallengeHelper.newChallenge())
                    .appendQueryParameter("code_challenge_method", "S256")
                    .build();
            startActivity(new Intent(Intent.ACTION_VIEW, authorize));
        }
        finish();
    }

    @Override
    public void onZoomAuthIdentityExpired() {
    }
}
