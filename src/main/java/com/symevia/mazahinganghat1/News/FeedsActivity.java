/*
 * Shows a web page inside the app. The page address arrives as the launching intent's data, and a
 * WebView with JavaScript and automatic image loading turned on loads it.
 */
package com.symevia.mazahinganghat1.News;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.symevia.mazahinganghat1.R;

public class FeedsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeds);

        Intent intent = getIntent();
        // The intent must carry a data URI. NewsReelActivity sets it to the tapped article's
        // address.
        String newsUrl = intent.getData().toString();

        WebView newsWebView = (WebView)findViewById(R.id.webView);
        newsWebView.setVisibility(View.VISIBLE);
        newsWebView.getSettings().setLoadsImagesAutomatically(true);
        newsWebView.getSettings().setJavaScriptEnabled(true);
        newsWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        newsWebView.setWebViewClient(new WebViewClient());
        newsWebView.setWebChromeClient(new WebChromeClient());
        newsWebView.loadUrl(newsUrl);
    }
}
