/*
 * Acts as the menu for the farmers' section: each card opens its own screen, and a banner ad is
 * loaded when the screen is created. Only the consultancy card branches on the user's role, read
 * from MainActivity.mUserAdmin. It sends experts and admins to the expert screen, farmers straight
 * into their own conversation, and anyone else a notice.
 */
package com.symevia.mazahinganghat1.FarmersCorner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.symevia.mazahinganghat1.FarmersCorner.Consultancy.ExpertActivity;
import com.symevia.mazahinganghat1.FarmersCorner.Consultancy.FarmerConsultancyActivity;
import com.symevia.mazahinganghat1.FarmersCorner.CropInformation.CropInformationActivity;
import com.symevia.mazahinganghat1.FarmersCorner.CropPrize.CropPriceActivity;
import com.symevia.mazahinganghat1.FarmersCorner.DiscussionForum.DiscussionForumActivity;
import com.symevia.mazahinganghat1.FarmersCorner.WeatherForecast.WeatherForecastActivity;
import com.symevia.mazahinganghat1.Home.MainActivity;
import com.symevia.mazahinganghat1.R;

public class FarmersCornerActivity extends AppCompatActivity {
    /**
     * Looked up once in onCreate to attach the click handlers.
     */
    CardView weatherForecastCard,cropInfoCard,discussionForumCard,cropPriceCard,consultancyCard;
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmers_corner);
        cropInfoCard= (CardView)findViewById(R.id.cropInfoCard);
        discussionForumCard= (CardView)findViewById(R.id.discussionForum);
        cropPriceCard=(CardView)findViewById(R.id.cropPriceCard);
        consultancyCard=(CardView)findViewById(R.id.consultancyCard);
        weatherForecastCard=(CardView)findViewById(R.id.weatherForecastCard);

        // Ads start before the listeners are set, and a load failure only shows a toast, so the
        // cards work whether or not an ad appears.
        startAds();

        // The crop information, forum, price and weather cards open their screens with no extras.
        cropInfoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(FarmersCornerActivity.this, CropInformationActivity.class);
                startActivity(intent);
            }
        });
        discussionForumCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(FarmersCornerActivity.this, DiscussionForumActivity.class);
                startActivity(intent);

            }
        });
    cropPriceCard.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent =new Intent(FarmersCornerActivity.this, CropPriceActivity.class);
            startActivity(intent);
        }
    });
        // Role values "expert" and "yes" share the expert path, matching the check
        // FarmerConsultancyActivity uses to pick the expert colour.
        consultancyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivity.mUserAdmin.equals("expert") || MainActivity.mUserAdmin.equals("yes")) {
                    Intent intent =new Intent(FarmersCornerActivity.this, ExpertActivity.class);
                    startActivity(intent);
                }else if (MainActivity.mUserAdmin.equals("farmer")) {
                    // The farmer's own uid becomes the intent data, which
                    // FarmerConsultancyActivity reads back with getDataString as the conversation
                    // key, so a farmer always lands in the conversation stored under their uid.
                    Intent intent =new Intent(FarmersCornerActivity.this, FarmerConsultancyActivity.class);
                    intent.setData(Uri.parse(MainActivity.mUserUid));
                    startActivity(intent);
                }else {
                    Toast.makeText(getApplicationContext(),"You have not subscribed to this feature! For more information please contact us.",Toast.LENGTH_LONG).show();
                }
            }
        });
        weatherForecastCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(FarmersCornerActivity.this, WeatherForecastActivity.class);
                startActivity(intent);

            }
        });
    }
    /**
     * Builds a default request with no targeting and loads it into the banner; the listener reacts
     * only to failures.
     */
    private void startAds() {
        mAdView=(AdView)findViewById(R.id.adViewFarmerCorner);
        AdRequest adRequest=new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The raw AdMob error code is shown to the user in a long toast.
                Toast.makeText(getApplicationContext(),"Error code is : "+errorCode,Toast.LENGTH_LONG).show();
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
