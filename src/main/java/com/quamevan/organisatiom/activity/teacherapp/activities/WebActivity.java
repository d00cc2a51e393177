/*
 * Opens the web page named by the "web_link" extra inside the activity, with the "web_header"
 * extra as the title and JavaScript turned on.
 */
package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.BaseAppCompatActivity;

/**
 * Shows the page named by the "web_link" extra under the "web_header" title.
 */
public class WebActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("web_header"));
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links that are followed inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("web_link"));
    }
}
