/*
 * Sets activity_edit_directory as its content view and does nothing else. It reads no Intent
 * extras and keeps no state.
 */
package com.symevia.mazahinganghat1.Directory;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.symevia.mazahinganghat1.R;

public class EditDirectoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_directory);
    }
}
