package com.quamevan.organisatiom.activity.teacherapp.helper;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application context and the app-wide Volley queue. The instance is set in onCreate, so
 * getInstance() is valid from then on.
 */
public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getInstance returns null, for example inside a ContentProvider's
        // onCreate.
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Created on first use and kept for the life of the process.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built on the application context, so the queue never holds on to an activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // An empty tag falls back to TAG, so cancelAll(TAG) also reaches these requests.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }
}
