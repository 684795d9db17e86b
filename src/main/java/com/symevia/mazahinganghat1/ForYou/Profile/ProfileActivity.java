/*
 * Fills the profile screen from the user fields that MainActivity keeps in static variables, so it
 * shows whatever MainActivity stored when it last read the signed-in user.
 */
package com.symevia.mazahinganghat1.ForYou.Profile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.symevia.mazahinganghat1.Home.MainActivity;
import com.symevia.mazahinganghat1.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Shows the signed-in user's name and photo, or the default face when there is no photo.
 */
public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        ((TextView) findViewById(R.id.profileName)).setText(MainActivity.mUserName);
        CircleImageView photo = (CircleImageView) findViewById(R.id.profilePhoto);
        // MainActivity stores a null photo URL when the account has no photo, and that case falls
        // back to the bundled face instead of handing Glide nothing to load.
        if (MainActivity.mUserPhoto != null) {
            Glide.with(this).load(MainActivity.mUserPhoto).into(photo);
        } else {
            photo.setImageResource(R.mipmap.profile_face);
        }
    }
}
