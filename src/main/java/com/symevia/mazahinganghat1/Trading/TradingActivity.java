/*
 * Shows the trading category menu. Each category tile opens TradingReelActivity with that
 * category's string as the intent data and then closes this screen. A separate click handler opens
 * the upload screen and leaves this one open. onCreate also loads a banner ad, and a failed ad
 * load shows its error code in a toast.
 */
package com.symevia.mazahinganghat1.Trading;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.symevia.mazahinganghat1.R;

public class TradingActivity extends AppCompatActivity {

    /**
     * Banner ad view, looked up and loaded in startAds.
     */
    private AdView mAdView;

    private RelativeLayout mBook;
    private RelativeLayout mElectronics;
    private RelativeLayout mFashion;
    private RelativeLayout mFurniture;
    private RelativeLayout mOthers;
    private RelativeLayout mPets;
    private RelativeLayout mRealEstate;
    private RelativeLayout mSports;
    private RelativeLayout mVehicles;
    private RelativeLayout mAgriculture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading);

        //start add loading method
        startAds();

        //get reference to rel_layout
        mBook = (RelativeLayout) findViewById(R.id.bookRelativelay);

        // Every tile follows the same pattern: the category string is passed through Uri.parse as
        // the intent data for the reel to read, and finish() removes this menu from the back stack
        // after the reel starts.
        mBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TradingActivity.this, TradingReelActivity.class);
                // These are the same strings EditTradingPost sends after a save, so the reel
                // receives a single value per category whichever screen opened it.
                intent.setData(Uri.parse(getString(R.string.booksTrading)));
                startActivity(intent);
                finish();
            }
        });

        mElectronics = (RelativeLayout) findViewById(R.id.elecRelativelay);

        mElectronics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TradingActivity.this, TradingReelActivity.class);
                intent.setData(Uri.parse(getString(R.string.electronicsTrading)));
                startActivity(intent);
                finish();
            }
        });


        mFashion = (RelativeLayout) findViewById(R.id.fashionRelativelay);

        mFashion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TradingActivity.this, TradingReelActivity.class);
                intent.setData(Uri.parse(getString(R.string.fashionTrading)));
                startActivity(intent);
                finish();
            }
        });


        mFurniture = (RelativeLayout) findViewById(R.id.furnitureRelativelay);

        mFurniture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TradingActivity.this, TradingReelActivity.class);
                intent.setData(Uri.parse(getString(R.string.furnitureTrading)));
                startActivity(intent);
                finish();
            }
        });

        mOthers = (RelativeLayout) findViewById(R.id.othersRelativelay);

        mOthers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TradingActivity.this, TradingReelActivity.class);
                intent.setData(Uri.parse(getString(R.string.othersTrading)));
                startActivity(intent);
                finish();
            }
        });


        mPets = (RelativeLayout) findViewById(R.id.petsRelativelay);

        mPets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TradingActivity.this, TradingReelActivity.class);
                intent.setData(Uri.parse(getString(R.string.petsTrading)));
                startActivity(intent);
                finish();
            }
        });


        mRealEstate = (RelativeLayout) findViewById(R.id.realestateRelativelay);

        mRealEstate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TradingActivity.this, TradingReelActivity.class);
                intent.setData(Uri.parse(getString(R.string.realTrading)));
                startActivity(intent);
                finish();
            }
        });


        mSports = (RelativeLayout) findViewById(R.id.sportsRelativelay);

        mSports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TradingActivity.this, TradingReelActivity.class);
                intent.setData(Uri.parse(getString(R.string.sportsTrading)));
                startActivity(intent);
                finish();
            }
        });


        mVehicles = (RelativeLayout) findViewById(R.id.vehicleRelativelay);

        mVehicles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TradingActivity.this, TradingReelActivity.class);
                intent.setData(Uri.parse(getString(R.string.vehiclesTrading)));
                startActivity(intent);
                finish();
            }
        });


        mAgriculture = (RelativeLayout) findViewById(R.id.AgricultureRelativelay);

        mAgriculture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agriculture tile follows the same pattern with its own agricultureTrading
                // string.
                Intent intent = new Intent(TradingActivity.this, TradingReelActivity.class);
                intent.setData(Uri.parse(getString(R.string.agricultureTrading)));
                startActivity(intent);
                finish();
            }
        });


    }

    /**
     * The (View) parameter is the form Android requires for handlers named in a layout onClick
     * attribute. Unlike the tiles, it does not call finish(), so this menu stays below the upload
     * screen.
     */
    public void cameraMethod(View view) {
        Intent intent = new Intent(TradingActivity.this, TradingUploadActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity by default; finish() is then called
        // once more before returning.
        super.onBackPressed();
        finish();
    }

    /**
     * Finds the banner and loads it with a default request that carries no extra targeting, then
     * attaches the listener that reports load failures.
     */
    private void startAds() {
        mAdView = (AdView) findViewById(R.id.adViewTrading);

        // Default AdRequest, built with nothing added.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);
        // Only onAdFailedToLoad does any work; the other overrides are empty.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                String erroeCode_text = "Error code is : " + errorCode;
                // The error code is shown in a long toast using the application context, so the
                // message does not depend on this activity's window.
                Toast.makeText(getApplicationContext(), erroeCode_text, Toast.LENGTH_LONG).show();

            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }
}
