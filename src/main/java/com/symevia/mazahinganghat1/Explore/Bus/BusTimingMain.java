/*
 * Shows a fixed list of bus routes and, when one is tapped, opens BusReel with that route's
 * DirectoryContract Uri as the intent data. onCreate first loads the banner ad. It then builds
 * eleven BusFormat entries, each pairing a localized label with a Uri, hands them to a BusAdapter
 * and wires the click listener. The listener reads the tapped entry back from the mAdapter field
 * by position, so the list order built here is also the lookup order.
 */
package com.symevia.mazahinganghat1.Explore.Bus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.symevia.mazahinganghat1.Directory.Database.DirectoryContract;
import com.symevia.mazahinganghat1.R;

import java.util.ArrayList;

public class BusTimingMain extends AppCompatActivity {

    private ListView mBusListView;

    private BusAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_timing_main);

        // startAds looks up the ad view in the inflated layout, so it must run after
        // setContentView.
        startAds();

        mBusListView = (ListView) findViewById(R.id.busListView);

        // The order of these adds sets both the display order and the position-to-Uri mapping used
        // on click. Each line's label and Uri must match each other.
        ArrayList<BusFormat> buses = new ArrayList<>();
        buses.add(new BusFormat(getString(R.string.chandrapur), DirectoryContract.DirectoryEntry.CONTENT_URI_CHANDRAPUR));
        buses.add(new BusFormat(getString(R.string.girad), DirectoryContract.DirectoryEntry.CONTENT_URI_GIRAD));
        buses.add(new BusFormat(getString(R.string.girad2kora), DirectoryContract.DirectoryEntry.CONTENT_URI_GIRAD2KORA));
        buses.add(new BusFormat(getString(R.string.kapsi), DirectoryContract.DirectoryEntry.CONTENT_URI_KAPSI));
        buses.add(new BusFormat(getString(R.string.kora), DirectoryContract.DirectoryEntry.CONTENT_URI_KORA));
        buses.add(new BusFormat(getString(R.string.nagpur), DirectoryContract.DirectoryEntry.CONTENT_URI_NAGPUR));
        buses.add(new BusFormat(getString(R.string.nagri), DirectoryContract.DirectoryEntry.CONTENT_URI_NAGRI));
        buses.add(new BusFormat(getString(R.string.pandharkavda), DirectoryContract.DirectoryEntry.CONTENT_URI_PANDHARKAVDA));
        buses.add(new BusFormat(getString(R.string.umred), DirectoryContract.DirectoryEntry.CONTENT_URI_UMRED));
        buses.add(new BusFormat(getString(R.string.vadner), DirectoryContract.DirectoryEntry.CONTENT_URI_VADNER));
        buses.add(new BusFormat(getString(R.string.wardha), DirectoryContract.DirectoryEntry.CONTENT_URI_WARDHA));

        mAdapter = new BusAdapter(this, buses);
        mBusListView.setAdapter(mAdapter);

        mBusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent busReelIntent = new Intent(BusTimingMain.this, BusReel.class);

                // The route reaches BusReel only as the intent's data Uri; no extras are added.
                busReelIntent.setData(mAdapter.getItem(position).getmUri());

                startActivity(busReelIntent);
            }
        });

    }

    private AdView mAdView;

    /**
     * Requests a banner ad for adViewBusMain. The listener reacts only to a load failure, by
     * showing the numeric error code in a long toast; the other callbacks are empty.
     */
    public void startAds() {
        mAdView = (AdView) findViewById(R.id.adViewBusMain);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Toast.makeText(getApplicationContext(), "Error code is : " + errorCode, Toast.LENGTH_LONG).show();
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
