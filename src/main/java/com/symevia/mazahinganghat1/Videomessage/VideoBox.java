package com.symevia.mazahinganghat1.Videomessage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.symevia.mazahinganghat1.R;

/**
 * Plays one YouTube video, whose id arrives as the intent data, through its embed page.
 */
public class VideoBox extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_box);

        WebView videoWebView = findViewById(R.id.videoWebView);
        videoWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps navigation inside this WebView; the chrome client lets the
        // player go full screen.
        videoWebView.setWebViewClient(new WebViewClient());
        videoWebView.setWebChromeClient(new WebChromeClient());
        videoWebView.loadUrl("https://www.youtube.com/embed/" + getIntent().getDataString());
    }
}
