/*
 * Shows one shopping post, taken either from an OffersFormat extra named "Offers" or, when that
 * extra is absent, from the intent's data string. With a post, an empty photo URL or description
 * hides that part, matching the empty strings AddPostActivity stores for missing parts. Without a
 * post, the raw data string is shown as text under a title chosen from the "type" extra.
 */
package com.symevia.mazahinganghat1.Shopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jsibbold.zoomage.ZoomageView;
import com.symevia.mazahinganghat1.ForYou.Offers.OffersFormat;
import com.symevia.mazahinganghat1.R;

public class PostSpecificActivity extends AppCompatActivity {

    private OffersFormat currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_specific);
        Intent postIntent=getIntent();
        currentItem = postIntent.getParcelableExtra("Offers");

        ZoomageView photo = findViewById(R.id.postSpecificPhoto);
        TextView description = findViewById(R.id.postSpecificDescription);
        ProgressBar progressBar = findViewById(R.id.postProgress);

        //check if the intent is coming from postAdapter or from a link
        if (currentItem != null) {
            // isEmpty is called directly, so any post that reaches here must carry a non-null
            // photo URL and description.
            if (currentItem.getmPhotoUrl().isEmpty()) {
                photo.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            } else {
                Glide.with(photo.getContext()).load(currentItem.getmPhotoUrl()).into(photo);
            }
            if (currentItem.getmDescription().isEmpty()) {
                description.setVisibility(View.GONE);
            } else {
                description.setText(currentItem.getmDescription());
            }
        }
        else{
            String link = postIntent.getDataString();

            photo.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
             // Calling equals on the literal means a missing "type" extra gives false, so the
             // title falls back to Advertisement.
             if("influential".equals(postIntent.getStringExtra("type")))
                setTitle("Influential People");
             else
                 setTitle("Advertisement");

            description.setText(link);
        }
    }


}
