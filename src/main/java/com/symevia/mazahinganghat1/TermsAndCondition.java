/*
 * Shows the terms as twelve collapsible sections, reusing the About screen's adapter and its
 * expand-on-tap behaviour, with an agreement area below. The "fromMain" extra picks the mode. When
 * the extra is present, the agreement area is hidden and back works as usual. When it is absent,
 * back is ignored and the screen closes from the button once the box is checked, after storing
 * acceptance in private preferences.
 */
package com.symevia.mazahinganghat1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.symevia.mazahinganghat1.AboutHinganghat.AboutHinganghatAdapter;
import com.symevia.mazahinganghat1.AboutHinganghat.AboutHinganghatFormat;

import java.util.ArrayList;

public class TermsAndCondition extends AppCompatActivity
{
    private ListView listView;
    private AboutHinganghatAdapter mAdapter;
    private Intent intent;
    /**
     * The "fromMain" extra; it is null when the screen was opened without it, which is the
     * agreement mode.
     */
    private String value;
    SharedPreferences sharedPreferences;
    /**
     * Mirror of the checkbox, updated by CheckBoxEvent and read by the button listener.
     */
    private Boolean isChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition);

        listView = (ListView) findViewById(R.id.termLV);

        intent = getIntent();
        value = intent.getStringExtra("fromMain");
        sharedPreferences = getSharedPreferences(getString(R.string.sharedPreference),MODE_PRIVATE);


        ArrayList<AboutHinganghatFormat> info = new ArrayList<>();
        info.add(new AboutHinganghatFormat(getString(R.string.terms),getString(R.string.termscontent)));
        info.add(new AboutHinganghatFormat(getString(R.string.account),getString(R.string.accountcontent)));
        info.add(new AboutHinganghatFormat(getString(R.string.user),getString(R.string.usercontent)));
        info.add(new AboutHinganghatFormat(getString(R.string.backup),getString(R.string.backupcontent)));
        info.add(new AboutHinganghatFormat(getString(R.string.link),getString(R.string.linkcontent)));
        info.add(new AboutHinganghatFormat(getString(R.string.advertisement),getString(R.string.advertisementcontent)));
        info.add(new AboutHinganghatFormat(getString(R.string.prohibited),getString(R.string.prohibitedcontent)));
        info.add(new AboutHinganghatFormat(getString(R.string.intellectual),getString(R.string.intellectualcontent)));
        info.add(new AboutHinganghatFormat(getString(R.string.dispute),getString(R.string.disputecontent)));
        info.add(new AboutHinganghatFormat(getString(R.string.changes),getString(R.string.changescontent)));
        info.add(new AboutHinganghatFormat(getString(R.string.acceptance),getString(R.string.acceptancecontent)));
        info.add(new AboutHinganghatFormat(getString(R.string.contact),getString(R.string.contactcontent)));

        mAdapter = new AboutHinganghatAdapter(this,info);

        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                AboutHinganghatFormat info = mAdapter.getItem(position);
                // A null item throws inside the try, is logged, and the list is not refreshed.
                try
                {
                    if(!info.getIsExpanded())
                    {
                        info.setIsExpanded(true);
                    }
                    mAdapter.notifyDataSetChanged();
                }catch (NullPointerException ex)
                {
                    ex.printStackTrace();
                }
            }
        });



        Button next = (Button) findViewById(R.id.termsButton);
        next.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With the box unchecked the tap does nothing.
                if(isChecked == true)
                {
                    // apply writes the flag in the background, but the true value is visible
                    // through this SharedPreferences object at once.
                    sharedPreferences.edit().putBoolean(getString(R.string.sharedKey), true).apply();
                    finish();
                }
            }
        });

        notStart();

    }

    /**
     * Must run after setContentView, since it looks up the agreement view by id.
     */
    public void notStart() {
        if(value != null)
        {
            View b = findViewById(R.id.agree);
            b.setVisibility(View.GONE);
        }
    }

    public void CheckBoxEvent(View v)
    {
        // The cast requires the passed view to be a CheckBox; the method copies its current
        // checked state.
        isChecked =  ((CheckBox)v).isChecked();
    }

    @Override
    public void onBackPressed() {
        // Without the extra, back is swallowed so the terms cannot be skipped that way.
        if(value != null) {
            super.onBackPressed();
        }
    }
}
