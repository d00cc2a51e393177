/*
 * Gives the Q&A screens a base activity that closes itself when Q&A is unavailable. When the
 * launching intent names a context group session type, it also binds the activity to that session.
 * The flag set during that binding gates every later lifecycle callback, which is passed on to the
 * shared ContextGroupSessionHelper after the framework's own handling.
 */
package us.zoom.feature.qa;

import android.content.Intent;
import android.os.Bundle;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;

import us.zoom.proguard.ConfSessionContext;
import us.zoom.proguard.ConfStateHelper;
import us.zoom.proguard.ContextGroupSessionHelper;

public abstract class ZmBaseQAActivity extends SimpleActivity {

    /**
     * Set only in onCreate, and only when a session was bound; while it is false, the lifecycle
     * forwards are skipped.
     */
    private boolean mRegistered;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded whether or not mRegistered is set, so the helper receives results even for an
        // activity that never bound a session.
        ContextGroupSessionHelper.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // finish() only asks the framework to close the activity; this method keeps running
        // through the intent check, the binding and super.onCreate below.
        if (!ConfStateHelper.isQAAvailable()) {
            finish();
        }
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        int type = intent.getIntExtra("context_session_type", -1);
        // The extra defaults to -1 when missing; any other value is used as an ordinal, e.g. 1
        // picks ZmContextGroupSessionType.values()[1] only if the enum has at least two constants.
        if (type != -1 && type < ZmContextGroupSessionType.values().length) {
            mRegistered = true;
            // Binding runs before super.onCreate, so the helper already holds this activity when
            // the base class's creation starts.
            ContextGroupSessionHelper.getInstance().bindSession(this, ZmContextGroupSessionType.values()[type],
                    ConfSessionContext.get());
        }

        super.onCreate(savedInstanceState);
    }

    /**
     * Perform any final cleanup before an activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRegistered) {
            ContextGroupSessionHelper.getInstance().onDestroy(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mRegistered) {
            ContextGroupSessionHelper.getInstance().onPause(this);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mRegistered) {
            ContextGroupSessionHelper.getInstance().onRestoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mRegistered) {
            ContextGroupSessionHelper.getInstance().onResume(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mRegistered) {
            ContextGroupSessionHelper.getInstance().onSaveInstanceState(this, outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mRegistered) {
            ContextGroupSessionHelper.getInstance().onStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mRegistered) {
            ContextGroupSessionHelper.getInstance().onStop(this);
        }
    }

}
