/*
 * Wires four tiles of the administration layout to the screens they open. The notice and scheme
 * tiles both start NagarGovtReelActivity and differ only in the one-character URI set as the
 * intent data. The representatives and office tiles start their screens with no data. The
 * listeners share no state, and each click starts a new activity on top of this one.
 */
package com.symevia.mazahinganghat1.Administration;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.symevia.mazahinganghat1.Administration.NagarGovt.NagarGovtReelActivity;
import com.symevia.mazahinganghat1.Administration.Representatives.RepresentativesMainActivity;
import com.symevia.mazahinganghat1.R;

/**
 * The town administration hub: Nagar Parishad notices (data "0"), government schemes (data "1"),
 * the representatives and the administrative offices.
 */
public class AdministrationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null and the
        // setOnClickListener calls fail.
        setContentView(R.layout.activity_administration);

        TextView nagar = findViewById(R.id.adminNagar);
        nagar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AdministrationActivity.this, NagarGovtReelActivity.class);
                // Uri.parse of "0" gives a relative URI whose string form is "0" again, so the
                // started screen can read the value back with getDataString.
                i.setData(Uri.parse("0"));
                startActivity(i);
            }
        });

        TextView scheme = findViewById(R.id.adminScheme);
        scheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AdministrationActivity.this, NagarGovtReelActivity.class);
                // Same target as the notices tile; only this "1" tells the two launches apart.
                i.setData(Uri.parse("1"));
                startActivity(i);
            }
        });

        TextView representatives = findViewById(R.id.adminRepresentatives);
        representatives.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started plain, with no intent data.
                startActivity(new Intent(AdministrationActivity.this, RepresentativesMainActivity.class));
            }
        });

        TextView office = findViewById(R.id.adminOffice);
        office.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AdministrationActivity.this, AdminOfficeActivity.class));
            }
        });
    }
}
