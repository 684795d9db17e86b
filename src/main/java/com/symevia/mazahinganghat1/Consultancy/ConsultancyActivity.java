/*
 * Shows the consultancy screen: a banner ad, a ViewPager whose two tabs come from
 * ConsultancyPageAdapter, and a field that opens AddConsultancyActivity to write a new post. The
 * tab strip is linked to the pager, so swiping and tapping a tab stay in step.
 */
package com.symevia.mazahinganghat1.Consultancy;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.symevia.mazahinganghat1.R;

public class ConsultancyActivity extends AppCompatActivity {

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultancy);
        startAds();
        //Setting view pager and tab layout
        ViewPager mViewPager = (ViewPager) findViewById(R.id.Consultancy_viewpager);
        // The support fragment manager holds the tab fragments that the adapter creates.
        ConsultancyPageAdapter adapter = new ConsultancyPageAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(adapter);
        TabLayout mTabLayout = (TabLayout) findViewById(R.id.Consultancy_sliding_tabs);
        // setupWithViewPager builds one tab for each page and takes its label from the adapter's
        // getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);

        ((EditText) findViewById(R.id.share_something)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ConsultancyActivity.this, AddConsultancyActivity.class));
            }
        });
    }

    /**
     * Loads one banner ad. Its listener acts only when loading fails.
     */
    private void startAds() {
        mAdView = (AdView) findViewById(R.id.adViewConsultancy);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener(){

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Shows the numeric ad error code in a long toast.
                Toast.makeText(getApplicationContext(), "Error code is : " + i, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

        });
    }
}
