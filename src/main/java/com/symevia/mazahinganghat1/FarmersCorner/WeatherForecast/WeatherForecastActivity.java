/*
 * Shows a banner ad and a WebView loaded with a fixed daily forecast page. Ad loading starts
 * before the page loads, and a failed ad load shows a toast with its error code.
 */
package com.symevia.mazahinganghat1.FarmersCorner.WeatherForecast;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.symevia.mazahinganghat1.R;

public class WeatherForecastActivity extends AppCompatActivity {

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_forecast);
        startAds();
        WebView site = (WebView) findViewById(R.id.webViewWeather);
        site.setVisibility(View.VISIBLE);
        site.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript and automatic image loading are both enabled so the page can run its scripts
        // and show its images.
        site.getSettings().setJavaScriptEnabled(true);
        site.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Because the WebView has its own WebViewClient, links tapped inside the page load in this
        // WebView instead of in a separate browser app.
        site.setWebViewClient(new WebViewClient());
        site.setWebChromeClient(new WebChromeClient());
        site.loadUrl("https://m.accuweather.com/en/in/hinganghat/189276/daily-weather-forecast/189276?day=1&lang=en-us");
    }

    private void startAds() {
        mAdView = (AdView) findViewById(R.id.adViewWeather);
        AdRequest request=new AdRequest.Builder().build();
        mAdView.loadAd(request);
        // The listener is attached after loadAd is called. Only a failed load has a visible
        // effect: a toast carrying the error code the ads library passes in.
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Toast.makeText(getApplicationContext(),"Error code is : "+i,Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
    }
}
