package com.symevia.mazahinganghat1.Home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.symevia.mazahinganghat1.R;
import com.symevia.mazahinganghat1.TermsAndCondition;

/**
 * The launcher. Holds the signed-in user's uid, name, photo and role for every other screen, and
 * keeps the terms screen over itself until they are accepted.
 */
public class MainActivity extends AppCompatActivity
{
    // A value that is no role, so that role checks can call equals before the role is read.
    private static final String NO_ROLE = "none";

    public static String mUserUid, mUserName, mUserPhoto, mUserAdmin = NO_ROLE;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // TermsAndCondition finishes back into this screen once the terms are accepted.
        if(!getSharedPreferences(getString(R.string.sharedPreference),MODE_PRIVATE).getBoolean(getString(R.string.sharedKey),false))
        {
            startActivity(new Intent(this, TermsAndCondition.class));
        }

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if(user != null)
        {
            mUserUid = user.getUid();
            mUserName = user.getDisplayName();
            mUserPhoto = user.getPhotoUrl() == null ? null : user.getPhotoUrl().toString();
            getSharedPreferences(getString(R.string.sharedKeyOrder),MODE_PRIVATE).edit().putString(getString(R.string.sharedKeyOrder),mUserUid).apply();

            FirebaseDatabase.getInstance().getReference().child("users").child(mUserUid).child("mAdmin")
                    .addListenerForSingleValueEvent(new ValueEventListener()
                    {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot)
                        {
                            String role = dataSnapshot.getValue(String.class);
                            mUserAdmin = role == null ? NO_ROLE : role;
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError)
                        {
                        }
                    });
        }
    }
}
