/*
 * Shows the details text of the competition that CompetitionActivity passes in under the "comp"
 * extra.
 */
package com.symevia.mazahinganghat1.ForYou.Competition;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.symevia.mazahinganghat1.R;

public class DetailActivity extends AppCompatActivity {

    private TextView detailTv;

    private String mDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // Read with the same "comp" key CompetitionActivity uses, and that sender only starts this
        // screen once the object is non-null.
        CompetitionFormat comp = getIntent().getParcelableExtra("comp");
        mDetails = comp.getmDetails();

        detailTv = findViewById(R.id.detailTextView);

        detailTv.setText(mDetails);
    }
}
