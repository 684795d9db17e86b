/*
 * Menu screen that opens the representatives lists and the message form. Three text views each
 * start RepresentativeReelActivity with a different DirectoryContract content URI as intent data,
 * and a fourth starts MsgToMLAActivity. A banner ad is requested on create, and only a failed load
 * gives visible feedback: a toast with the error code.
 */
package com.symevia.mazahinganghat1.Administration.Representatives;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.symevia.mazahinganghat1.Administration.Representatives.Message.MsgToMLAActivity;
import com.symevia.mazahinganghat1.Directory.Database.DirectoryContract;
import com.symevia.mazahinganghat1.R;

public class RepresentativesMainActivity extends AppCompatActivity {

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_representatives_main);

        // startAds runs after setContentView because it looks up the ad view in the inflated
        // layout.
        startAds();

        TextView node = findViewById(R.id.repreNagar);
        node.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(RepresentativesMainActivity.this,RepresentativeReelActivity.class);
                // The three listeners differ only in this URI (NPREPRE, ZPREPRE, GPREPRE), so it
                // is the only thing that distinguishes the three launches.
                i.setData(DirectoryContract.DirectoryEntry.CONTENT_URI_NPREPRE);
                startActivity(i);
            }
        });

        TextView zp = findViewById(R.id.reprezp);
        zp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(RepresentativesMainActivity.this,RepresentativeReelActivity.class);
                i.setData(DirectoryContract.DirectoryEntry.CONTENT_URI_ZPREPRE);
                startActivity(i);
            }
        });

        TextView gp = findViewById(R.id.repregp);
        gp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(RepresentativesMainActivity.this,RepresentativeReelActivity.class);
                i.setData(DirectoryContract.DirectoryEntry.CONTENT_URI_GPREPRE);
                startActivity(i);
            }
        });

        TextView mla = findViewById(R.id.msgtomla);
        mla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(RepresentativesMainActivity.this, MsgToMLAActivity.class);
                // The GPREPRE URI is passed here as well, though MsgToMLAActivity never reads its
                // intent.
                i.setData(DirectoryContract.DirectoryEntry.CONTENT_URI_GPREPRE);
                startActivity(i);
            }
        });
    }

    /**
     * Builds a default AdRequest and loads it into the banner. The listener is set right after
     * loadAd, and of its callbacks only onAdFailedToLoad does anything.
     */
    public void startAds () {

        mAdView = (AdView) findViewById(R.id.adViewRepresentativeMain);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorcode) {
                // The toast uses the application context and shows the numeric code as it is,
                // without mapping it to a message.
                Toast.makeText(getApplicationContext(),"Error code is : " + errorcode, Toast.LENGTH_LONG).show();
            }
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdOpened() {
            }
            @Override
            public void onAdClosed() {
            }
        });
    }

}
