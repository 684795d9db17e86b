/*
 * Lists five crops as collapsible sections, reusing the AboutHinganghat adapter and item type.
 * Each item pairs a crop name with its description, both from string resources. Tapping a row sets
 * that item's expanded flag and asks the adapter to redraw.
 */
package com.symevia.mazahinganghat1.FarmersCorner.CropInformation;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.symevia.mazahinganghat1.AboutHinganghat.AboutHinganghatAdapter;
import com.symevia.mazahinganghat1.AboutHinganghat.AboutHinganghatFormat;
import com.symevia.mazahinganghat1.R;

import java.util.ArrayList;

/**
 * Shows the crops grown around Hinganghat as expandable sections: each heading opens its season
 * and short facts.
 */
public class CropInformationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_information);

        // The list order is the display order: cotton, soybean, tur, wheat, gram.
        ArrayList<AboutHinganghatFormat> info = new ArrayList<>();
        info.add(new AboutHinganghatFormat(getString(R.string.cotton), getString(R.string.cottonInfo)));
        info.add(new AboutHinganghatFormat(getString(R.string.soybean), getString(R.string.soybeanInfo)));
        info.add(new AboutHinganghatFormat(getString(R.string.tur), getString(R.string.turInfo)));
        info.add(new AboutHinganghatFormat(getString(R.string.wheat), getString(R.string.wheatInfo)));
        info.add(new AboutHinganghatFormat(getString(R.string.gram), getString(R.string.gramInfo)));

        ListView listView = (ListView) findViewById(R.id.cropInfoListView);
        // Declared final so that the anonymous click listener below can reach it.
        final AboutHinganghatAdapter mAdapter = new AboutHinganghatAdapter(this, info);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // As in the other fixed-information screens, a tapped section opens and stays open.
                mAdapter.getItem(position).setIsExpanded(true);
                // Changing the item alone does not redraw the list; this call makes the ListView
                // rebind its visible rows so the new flag takes effect.
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
