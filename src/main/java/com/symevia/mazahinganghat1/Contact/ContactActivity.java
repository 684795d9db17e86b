/*
 * Builds the contact screen from three fixed heading and statement pairs taken from string
 * resources and hands them to an AboutUsAdapter that fills the list view.
 */
package com.symevia.mazahinganghat1.Contact;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.symevia.mazahinganghat1.R;

import java.util.ArrayList;

/**
 * Tells about the app and how to reach its team, opened from the advertisement slot on Home.
 */
public class ContactActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        // The order of the adds is the order shown on screen: about the app, advertising, then how
        // to reach the team. The list is handed to the adapter once and is not changed here
        // afterwards.
        ArrayList<AboutUsFormat> aboutUs = new ArrayList<>();
        aboutUs.add(new AboutUsFormat(getString(R.string.aboutApp), getString(R.string.aboutAppStatement)));
        aboutUs.add(new AboutUsFormat(getString(R.string.advertiseWithUs), getString(R.string.advertiseWithUsStatement)));
        aboutUs.add(new AboutUsFormat(getString(R.string.reachUs), getString(R.string.reachUsStatement)));

        ListView listView = (ListView) findViewById(R.id.contactListView);
        listView.setAdapter(new AboutUsAdapter(this, aboutUs));
    }
}
