/*
 * Shows a student's report card as a web page. onViewCreated reads the student id, then
 * initializeViews looks up the app id and loads the result address in a WebView with JavaScript
 * enabled. The first load and every navigation the client intercepts go through WebClient, which
 * loads the URL itself with one extra request header. onResume loads the page again whenever the
 * view already exists.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.student_profile;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;

import java.util.HashMap;
import java.util.Map;

public class ReportCardWebView extends Fragment {

    private WebView webView;
    private SharedPreferences sharedPreferences;
    private String studentId;
    private String appId;
    private String publicKey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_report_card_web_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        // Must run before initializeViews, because loadWebView builds the address from studentId.
        // It also requires a "student_id" argument.
        studentId = getArguments().getString("student_id");
        initializeViews(view);

        super.onViewCreated(view, savedInstanceState);
    }


    public void initializeViews(View view){
        webView = view.findViewById(R.id.webview);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        publicKey = AppConstants.returnJSONField(getContext()).getHeader();
        appId = AppConstants.returnJSONField(getContext()).getAppId();
        loadWebView();
    }

    private void loadWebView() {
        // The address ends with appId and studentId as two path segments; for example, app 12 and
        // student 345 give a path ending in /12/345.
        String uri = "https://school-portal.example/school/resultApi/showResult/"+appId+"/"+studentId;
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Built-in zoom keeps pinch gestures working, while the next line hides the on-screen zoom
        // buttons.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        WebClient webClient = new WebClient();
        webView .setWebViewClient(new WebClient());
        // Called directly to start the first load, so that load carries the same header as the
        // navigations the installed client intercepts later.
        webClient.shouldOverrideUrlLoading(webView, uri);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    }

    @Override
    public void onResume() {
        super.onResume();
        // webView is only set once onViewCreated has run, so this guard skips the reload before
        // then.
        if (webView != null) {
            loadWebView();
        }
    }

    private class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A new map per load, holding the single header sent with the request.
            Map<String, String> map= new HashMap<String, String>();
            map.put("Guruapp", "YOUR_APP_TOKEN");
            view.loadUrl(url, map);
            return true;
        }
    }
}
