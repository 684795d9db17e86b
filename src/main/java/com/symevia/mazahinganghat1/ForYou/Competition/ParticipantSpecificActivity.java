/*
 * Shows one participant's photo, name, age and description from the ParticipantsFormat that
 * OthersWorkActivity passes in under the "othersWork" extra. Entries saved without a photo have a
 * null photo URL, and in that case the photo view and its progress bar are hidden. Otherwise Glide
 * loads the URL into the zoomable view.
 */
package com.symevia.mazahinganghat1.ForYou.Competition;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jsibbold.zoomage.ZoomageView;
import com.symevia.mazahinganghat1.R;

public class ParticipantSpecificActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participant_specific);

        ParticipantsFormat pf = getIntent().getParcelableExtra("othersWork");

        ZoomageView photo = findViewById(R.id.othersSpecificImage);

        TextView name = findViewById(R.id.othersSpecificName);

        TextView age = findViewById(R.id.othersSpecificAge);

        TextView description = findViewById(R.id.othersSpecificDescription);

        // The bar is hidden only on the no-photo path; when a photo URL exists, the bar is left as
        // the layout sets it.
        ProgressBar progressBar = findViewById(R.id.otherspecificprogress);

        if (pf.getmPhotoUrl() == null){
            photo.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }else{
            Glide.with(photo.getContext()).load(pf.getmPhotoUrl()).into(photo);
        }

        name.setText(pf.getmName());

        // Age is stored as text, for example "21 years" for entries saved with a photo, so it is
        // set as is.
        age.setText(pf.getmAge());

        description.setText(pf.getmDescription());
    }
}
