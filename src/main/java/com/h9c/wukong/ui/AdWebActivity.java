/*
 * Shows a titled web page. onCreate reads the "TITLE" and "URL" extras from the starting intent,
 * puts the title in the header and loads the URL into a WebView with JavaScript enabled. The nav
 * button closes the screen.
 */
package com.h9c.wukong.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;

/**
 * Shows the web page in the "URL" extra under the "TITLE" extra.
 */
public class AdWebActivity extends BaseActivity implements View.OnClickListener {

    Button navButton;
    TextView titleTextView;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_webview_activity);
        navButton = (Button) findViewById(R.id.nav_btn);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        webView = (WebView) findViewById(R.id.webView);
        navButton.setOnClickListener(this);

        titleTextView.setText(getIntent().getStringExtra("TITLE"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links open inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_btn) {
            finish();
        }
    }
}
