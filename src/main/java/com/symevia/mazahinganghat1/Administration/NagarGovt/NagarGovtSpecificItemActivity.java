/*
 * Shows one entry passed in by the reel screen. It reads the NagarGovtFormat Parcelable from the
 * "NagarGovt" extra, loads its photo with Glide into a zoomable image view, and fills the topic,
 * description and source text views.
 */
package com.symevia.mazahinganghat1.Administration.NagarGovt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jsibbold.zoomage.ZoomageView;
import com.symevia.mazahinganghat1.R;

public class NagarGovtSpecificItemActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nagar_govt_specific_item);

        Intent intent=getIntent();
        // This key must match the one the reel screen uses when it puts the extra.
        NagarGovtFormat nagarGovtFormat=intent.getParcelableExtra("NagarGovt");

        ZoomageView photoImageView = (ZoomageView) findViewById(R.id.NagarGovtImage);
        TextView topicTextView = (TextView) findViewById(R.id.NagarGovtTopic);
        TextView descriptionTextView = (TextView) findViewById(R.id.NagarGovtDesc);
        TextView sourceTextView=(TextView)findViewById(R.id.nagarGovtSource);

        Glide.with(photoImageView.getContext())
                .load(nagarGovtFormat.getmPhotoUrl())
                .into(photoImageView);
        topicTextView.setText(nagarGovtFormat.getmTopic());
        descriptionTextView.setText(nagarGovtFormat.getmDescription());
        sourceTextView.setText(nagarGovtFormat.getmSource());



    }
}
