/*
 * Shows one news item passed in the launching intent under "hgtNews": its photo is loaded with
 * Glide into a zoomable image, its date, headline, detail text and source fill the text views, and
 * the video button appears when the item has a video id. A banner ad is requested in onCreate
 * before the views are filled. The options menu shows an edit entry only to admins, which hands
 * the same item to EditNewsActivity. OpenVideo passes the item's video id to VideoBox as the
 * intent's data URI.
 */
package com.symevia.mazahinganghat1.HgtNews;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jsibbold.zoomage.ZoomageView;
import com.symevia.mazahinganghat1.Home.MainActivity;
import com.symevia.mazahinganghat1.R;
import com.symevia.mazahinganghat1.Videomessage.VideoBox;

public class HgtSpecificNewsActivity extends AppCompatActivity {
    /**
     * Read once in onCreate; the menu edit handler and OpenVideo both reuse this same object, so
     * they depend on onCreate having set it.
     */
    private HgtNewsFormat currentNews;
    private Button videoButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hgt_specific_news);

        // The key must match the one the launching screen used; every later line of onCreate
        // dereferences the result.
        currentNews=getIntent().getParcelableExtra("hgtNews");

        startAds();

        ZoomageView hgtNewsImage=findViewById(R.id.specificNewsImage);
        TextView hgtNewsDate=findViewById(R.id.hgtNewsDate);
        TextView hgtNewsHeadline=findViewById(R.id.hgtNewsHeadline);
        TextView hgtNewsDetailDesc=findViewById(R.id.hgtNewsDetailDesc);
        TextView hgtNewsSource=findViewById(R.id.hgtNewsSource);

        videoButton = findViewById(R.id.videoButton);

        // Visibility is only ever switched on here, never off, so a null or empty id such as ""
        // leaves the button as the layout defines it.
        if(currentNews.getmVideoId()!=null && !currentNews.getmVideoId().isEmpty()){
            videoButton.setVisibility(View.VISIBLE);
        }

        Glide.with(hgtNewsImage.getContext())
                .load(currentNews.getmPhotoUrl())
                .into(hgtNewsImage);

        hgtNewsDate.setText(currentNews.getmDate());
        hgtNewsHeadline.setText(currentNews.getmHeadline());
        hgtNewsDetailDesc.setText(currentNews.getmDetailDesc());
        hgtNewsSource.setText(currentNews.getmSource());




    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The inflated menu carries edit, done and delete items; this screen hides done and delete
        // and shows only edit, and only for admins.
        getMenuInflater().inflate(R.menu.popupmenu, menu);
        MenuItem editItem=menu.findItem(R.id.editEdit);
        MenuItem doneItem=menu.findItem(R.id.editDone);
        MenuItem deleteItem=menu.findItem(R.id.editDelete);

        // Edit is visible only when the shared admin flag is exactly "yes"; a null flag or any
        // other value hides it.
        if(MainActivity.mUserAdmin!=null) {
            if (MainActivity.mUserAdmin.equals("yes")) {
                editItem.setVisible(true);
            } else {
                editItem.setVisible(false);
            }
        }else{
            editItem.setVisible(false);
        }

        doneItem.setVisible(false);
        deleteItem.setVisible(false);



        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.editEdit:
                Intent updateIntent=new Intent(this,EditNewsActivity.class);
                // The item goes out under the key "edit", so the editor receives the values
                // currently on screen.
                updateIntent.putExtra("edit",currentNews);
                startActivity(updateIntent);
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    public void OpenVideo(View view){
        // Only null is checked here, so an empty id would still be parsed and sent as an empty
        // data URI.
        if (currentNews.getmVideoId()!=null){

            Intent videoIntent=new Intent(this, VideoBox.class);

            videoIntent.setData(Uri.parse(currentNews.getmVideoId()));

            startActivity((videoIntent));}


    }

    private AdView mAdView;
    public void startAds(){
        mAdView =findViewById(R.id.adViewHgtSpecificNews);
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The listener is attached after loadAd has been called.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A failed load shows a long toast with the numeric error code passed to the
                // callback.
                Toast.makeText(getApplicationContext(),"Error code is : "+i,Toast.LENGTH_LONG).show();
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
