/*
 * Presents a fixed directory of service categories, each with a title, a content URI and an icon,
 * in a list backed by DirectoryAdapter. onCreate loads a banner ad, wires an add-contact link to
 * FeedbackActivity and builds the category list in display order. Tapping a category starts
 * DirectoryReel with that category's content URI as the intent data. The list is rebuilt from
 * string resources and DirectoryContract constants every time the activity is created.
 */
package com.symevia.mazahinganghat1.Directory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.symevia.mazahinganghat1.Directory.Database.DirectoryContract;
import com.symevia.mazahinganghat1.Feedback.FeedbackActivity;
import com.symevia.mazahinganghat1.R;

import java.util.ArrayList;

public class DirectoryActivity extends AppCompatActivity {

    private ListView mDirectoryListView;
    /**
     * Kept as a field so the click listener can look up the tapped item by its position.
     */
    private DirectoryAdapter mAdapter;
    /**
     * Held as a field so startAds can attach a listener after loading.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory);
        // Must run after setContentView, because startAds looks up the ad view in the inflated
        // layout.
        startAds();
        //Find reference to listView for frequently used services.
        mDirectoryListView = (ListView) findViewById(R.id.maindirectoryListView);

        //Find reference to textview to add more contacts.
        TextView addContacts = (TextView) findViewById(R.id.addContact);
        // The add-contact link leaves this screen for FeedbackActivity instead of editing the
        // directory here.
        addContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent addContactIntent = new Intent(DirectoryActivity.this, FeedbackActivity.class);
                // The string "directory" is parsed into the intent's data URI; it is the only
                // value this screen passes to FeedbackActivity.
                addContactIntent.setData(Uri.parse("directory"));
                startActivity(addContactIntent);
            }
        });

        // Adds 44 entries in display order; each entry carries its own title, URI and icon, so
        // reordering lines moves rows without mismatching them.
        ArrayList<DirectoryFormat> directoryList = new ArrayList<>();
        // Each entry takes a title from the string resources, the DirectoryContract content URI
        // that DirectoryReel will receive, and a mipmap icon; any icon id other than -1 makes
        // getCheck true, so DirectoryAdapter shows the image.
        directoryList.add(new DirectoryFormat(getString(R.string.krushi), DirectoryContract.DirectoryEntry.CONTENT_URI_KRUSHI, R.mipmap.agriculture));
        directoryList.add(new DirectoryFormat(getString(R.string.bandparty), DirectoryContract.DirectoryEntry.CONTENT_URI_BANDPARTY, R.mipmap.bandwala));
        directoryList.add(new DirectoryFormat(getString(R.string.banks), DirectoryContract.DirectoryEntry.CONTENT_URI_BANKS, R.mipmap.directory_banks));
        directoryList.add(new DirectoryFormat(getString(R.string.bichayat), DirectoryContract.DirectoryEntry.CONTENT_URI_BICHAYAT, R.mipmap.directory_lic));
        directoryList.add(new DirectoryFormat(getString(R.string.bookdepo), DirectoryContract.DirectoryEntry.CONTENT_URI_BOOKDEPO, R.mipmap.bookdepot));
        directoryList.add(new DirectoryFormat(getString(R.string.cable), DirectoryContract.DirectoryEntry.CONTENT_URI_CABLE, R.mipmap.directory_cable));
        directoryList.add(new DirectoryFormat(getString(R.string.caterers), DirectoryContract.DirectoryEntry.CONTENT_URI_CATERERS, R.mipmap.directory_caterers));
        directoryList.add(new DirectoryFormat(getString(R.string.coaching), DirectoryContract.DirectoryEntry.CONTENT_URI_COACHING, R.mipmap.directory_coachings));
        directoryList.add(new DirectoryFormat(getString(R.string.contractor), DirectoryContract.DirectoryEntry.CONTENT_URI_CONTRACTOR, R.mipmap.contractor));
        directoryList.add(new DirectoryFormat(getString(R.string.clothes), DirectoryContract.DirectoryEntry.CONTENT_URI_CLOTHES, R.mipmap.clothes));
        directoryList.add(new DirectoryFormat(getString(R.string.dj), DirectoryContract.DirectoryEntry.CONTENT_URI_DJ, R.mipmap.dj));
        directoryList.add(new DirectoryFormat(getString(R.string.drivers), DirectoryContract.DirectoryEntry.CONTENT_URI_DRIVERS, R.mipmap.directory_drivers));
        directoryList.add(new DirectoryFormat(getString(R.string.flowermart), DirectoryContract.DirectoryEntry.CONTENT_URI_FLOWERMART, R.mipmap.directory_flower));
        // The title resource and the content URI constant have different names here; the pairing
        // on this line alone decides which URI the row opens.
        directoryList.add(new DirectoryFormat(getString(R.string.foodsafari), DirectoryContract.DirectoryEntry.CONTENT_URI_RESTAURANTS, R.mipmap.directory_restaurants));
        directoryList.add(new DirectoryFormat(getString(R.string.footware), DirectoryContract.DirectoryEntry.CONTENT_URI_FOOTWARE, R.mipmap.directory_footwear));
        directoryList.add(new DirectoryFormat(getString(R.string.elecofurniture), DirectoryContract.DirectoryEntry.CONTENT_URI_ELECOFURNITURE, R.mipmap.furniture1));
        directoryList.add(new DirectoryFormat(getString(R.string.generals), DirectoryContract.DirectoryEntry.CONTENT_URI_GENERALS, R.mipmap.generalstores1));
        directoryList.add(new DirectoryFormat(getString(R.string.ghodewala), DirectoryContract.DirectoryEntry.CONTENT_URI_GHODEWALA, R.mipmap.ghodewala));
        directoryList.add(new DirectoryFormat(getString(R.string.hallAndLawn), DirectoryContract.DirectoryEntry.CONTENT_URI_HALLSANDLAWNS, R.mipmap.directory_lawn_hall));
        directoryList.add(new DirectoryFormat(getString(R.string.hardware), DirectoryContract.DirectoryEntry.CONTENT_URI_HARDWARE, R.mipmap.hardware));
        directoryList.add(new DirectoryFormat(getString(R.string.homeservice), DirectoryContract.DirectoryEntry.CONTENT_URI_HOMESERVICE, R.mipmap.homeservice));
        directoryList.add(new DirectoryFormat(getString(R.string.hospital), DirectoryContract.DirectoryEntry.CONTENT_URI_HOSPITALS, R.mipmap.directory_hospitals));
        directoryList.add(new DirectoryFormat(getString(R.string.institution), DirectoryContract.DirectoryEntry.CONTENT_URI_INSTITUTIONS, R.mipmap.directory_institutions));
        directoryList.add(new DirectoryFormat(getString(R.string.jewelers), DirectoryContract.DirectoryEntry.CONTENT_URI_JEWELLERY, R.mipmap.jewellers));
        directoryList.add(new DirectoryFormat(getString(R.string.kirana), DirectoryContract.DirectoryEntry.CONTENT_URI_KIRANA, R.mipmap.grocery));
        directoryList.add(new DirectoryFormat(getString(R.string.kitchen), DirectoryContract.DirectoryEntry.CONTENT_URI_KITCHEN, R.mipmap.directory_kitchen));
        directoryList.add(new DirectoryFormat(getString(R.string.legal), DirectoryContract.DirectoryEntry.CONTENT_URI_LEGAL, R.mipmap.directory_lawyers));
        directoryList.add(new DirectoryFormat(getString(R.string.medical), DirectoryContract.DirectoryEntry.CONTENT_URI_MEDICALS, R.mipmap.medical));
        directoryList.add(new DirectoryFormat(getString(R.string.mobile), DirectoryContract.DirectoryEntry.CONTENT_URI_MOBILE, R.mipmap.mobilerecharge));
        directoryList.add(new DirectoryFormat(getString(R.string.ngo), DirectoryContract.DirectoryEntry.CONTENT_URI_NGOS, R.mipmap.directory_ngos));
        // This entry reuses the icon of the bichayat entry above, so icons need not be unique
        // across entries.
        directoryList.add(new DirectoryFormat(getString(R.string.others), DirectoryContract.DirectoryEntry.CONTENT_URI_OTHERS, R.mipmap.directory_lic));
        directoryList.add(new DirectoryFormat(getString(R.string.online), DirectoryContract.DirectoryEntry.CONTENT_URI_ONLINESERVICES, R.mipmap.cafe));
        directoryList.add(new DirectoryFormat(getString(R.string.pandits), DirectoryContract.DirectoryEntry.CONTENT_URI_PANDITS, R.mipmap.directory_pandits));
        directoryList.add(new DirectoryFormat(getString(R.string.photography), DirectoryContract.DirectoryEntry.CONTENT_URI_PHOTOGRAPHY, R.mipmap.photostudio));
        directoryList.add(new DirectoryFormat(getString(R.string.printer), DirectoryContract.DirectoryEntry.CONTENT_URI_PRINTERS, R.mipmap.directory_printers));
        directoryList.add(new DirectoryFormat(getString(R.string.professional), DirectoryContract.DirectoryEntry.CONTENT_URI_PROFESSIONALS, R.mipmap.directory_professionals));
        directoryList.add(new DirectoryFormat(getString(R.string.salon), DirectoryContract.DirectoryEntry.CONTENT_URI_SALON, R.mipmap.salon));
        directoryList.add(new DirectoryFormat(getString(R.string.sportsdirectory), DirectoryContract.DirectoryEntry.CONTENT_URI_SPORTS, R.mipmap.directory_sports));
        directoryList.add(new DirectoryFormat(getString(R.string.specialitydirectory), DirectoryContract.DirectoryEntry.CONTENT_URI_SPECIALITY, R.mipmap.directory_speciality));
        directoryList.add(new DirectoryFormat(getString(R.string.showroom), DirectoryContract.DirectoryEntry.CONTENT_URI_SHOWROOMS, R.mipmap.showroom));
        directoryList.add(new DirectoryFormat(getString(R.string.tailors), DirectoryContract.DirectoryEntry.CONTENT_URI_TAILORS, R.mipmap.directory_tailor));
        directoryList.add(new DirectoryFormat(getString(R.string.travel), DirectoryContract.DirectoryEntry.CONTENT_URI_TRAVEL, R.mipmap.travel));
        directoryList.add(new DirectoryFormat(getString(R.string.vehicle), DirectoryContract.DirectoryEntry.CONTENT_URI_VEHICLE, R.mipmap.vehicle));
        directoryList.add(new DirectoryFormat(getString(R.string.watches), DirectoryContract.DirectoryEntry.CONTENT_URI_WATCHES, R.mipmap.directory_watches));

        // The adapter is built over directoryList, and no items are added after this point.
        mAdapter = new DirectoryAdapter(this, directoryList);
        mDirectoryListView.setAdapter(mAdapter);

        mDirectoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // DirectoryReel receives no extras; the category is identified only by the
                // intent's data URI.
                Intent itemReelIntent = new Intent(DirectoryActivity.this, DirectoryReel.class);
                // position indexes directoryList directly because DirectoryAdapter shows items in
                // list order without reversing them.
                itemReelIntent.setData(mAdapter.getItem(position).getmContentUri());
                startActivity(itemReelIntent);
            }
        });
    }

    //Method for starting ads.
    public void startAds()
    {
        // Looks up the banner declared in activity_directory, which is why this may be called only
        // after setContentView.
        mAdView = (AdView)findViewById(R.id.adViewDirectoryMain);
        // A default request built with no extra options.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The listener is set after loadAd is called.
        mAdView.setAdListener(new AdListener(){

            // Every callback except onAdFailedToLoad has an empty body, so a load failure is the
            // only ad event that produces visible feedback.
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Shows the numeric error code from the ads SDK in a long toast.
                Toast.makeText(getApplicationContext(), "Error code is : " + errorCode, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {

            }
        });
    }
}
