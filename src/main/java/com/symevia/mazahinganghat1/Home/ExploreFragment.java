/*
 * Builds the Explore tab: tiles that open the about, bus, train, emergency and helpline screens,
 * plus one "special person" image fed from a Firebase Realtime Database node named by a string
 * resource. A child listener is attached in onResume and removed in onPause, so database callbacks
 * arrive only while the fragment is resumed. Each added child replaces currentPerson and reloads
 * the image, so the last child delivered is the one shown. Tapping the image opens
 * PostSpecificActivity with that person's description as the data URI, but only after a record has
 * arrived.
 */
package com.symevia.mazahinganghat1.Home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.symevia.mazahinganghat1.AboutHinganghat.AboutHinganghatActivity;
import com.symevia.mazahinganghat1.Admin.Advertisement;
import com.symevia.mazahinganghat1.Directory.Database.DirectoryContract;
import com.symevia.mazahinganghat1.Explore.Bus.BusTimingMain;
import com.symevia.mazahinganghat1.Explore.Emergency.EmergencyReelActivity;
import com.symevia.mazahinganghat1.Explore.Train.TrainReelActivity;
import com.symevia.mazahinganghat1.R;
import com.symevia.mazahinganghat1.Shopping.PostSpecificActivity;

public class ExploreFragment extends Fragment {
    //firebase
    FirebaseDatabase mFirebaseDatabase;
    /**
     * Set in onCreateView, which the fragment lifecycle runs before onResume, so attach and detach
     * always find it assigned.
     */
    DatabaseReference mDatabaseReference;
    /**
     * Null means no listener is attached; attach and detach use this as their flag, so repeated
     * resumes never register a second listener.
     */
    ChildEventListener mChildEventListener;

    private ImageView image;
    private LinearLayout emergency, helpline, abthgt, busTiming, trainTiming;

    /**
     * Stays null until the first onChildAdded, and taps on the image before then do nothing.
     */
    private Advertisement currentPerson = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_explore, container, false);
        mFirebaseDatabase=FirebaseDatabase.getInstance();
        mDatabaseReference=mFirebaseDatabase.getReference().child(getString(R.string.specialPersonKeyword));

        image = (ImageView) rootView.findViewById(R.id.specialPerson);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPerson != null) {

                    // The description is used as the URI for the post; an empty description makes
                    // the tap do nothing.
                    if (!currentPerson.getmDescription().isEmpty()) {
                        Intent specialPersonIntent = new Intent(getActivity(), PostSpecificActivity.class);
                        specialPersonIntent.setData(Uri.parse(currentPerson.getmDescription()));
                        // "influential" tells PostSpecificActivity which kind of record its data
                        // URI points to.
                        specialPersonIntent.putExtra("type","influential");
                        startActivity(specialPersonIntent);
                    }
                }
            }
        });

        abthgt = (LinearLayout) rootView.findViewById(R.id.aboutHgt);
        abthgt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent abthgtIntent = new Intent(getActivity(), AboutHinganghatActivity.class);
                startActivity(abthgtIntent);
            }
        });

        busTiming = (LinearLayout) rootView.findViewById(R.id.busTiming);
        busTiming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent busTimingIntent = new Intent(getActivity(), BusTimingMain.class);
                startActivity(busTimingIntent);
            }
        });

        emergency = (LinearLayout) rootView.findViewById(R.id.emergency);
        emergency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               Intent directoryIntent=new Intent(getActivity(),EmergencyReelActivity.class);
               // Emergency and helpline open the same activity; only this content URI decides
               // which set of directory entries it shows.
               directoryIntent.setData(DirectoryContract.DirectoryEntry.CONTENT_URI_EMERGENCY);
               startActivity(directoryIntent);
            }
        });

        helpline = (LinearLayout) rootView.findViewById(R.id.helpline);
        helpline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               Intent helplineIntent=new Intent(getActivity(),EmergencyReelActivity.class);
               helplineIntent.setData(DirectoryContract.DirectoryEntry.CONTENT_URI_HELPLINE);
               startActivity(helplineIntent);
            }
        });

        trainTiming = (LinearLayout) rootView.findViewById(R.id.trainTiming);
        trainTiming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent trainTimingIntent = new Intent(getActivity(), TrainReelActivity.class);
                startActivity(trainTimingIntent);
            }
        });

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the listener here stops image updates while the fragment is paused; onResume
        // attaches it again.
        detachDatabaseReadListener();
    }

    private void attachDatabaseReadListener(){
        if(mChildEventListener==null) {
            mChildEventListener = new ChildEventListener() {

                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                    // On attach Firebase first delivers every existing child in turn, so with
                    // three children the image is loaded three times and ends on the third.
                    currentPerson=dataSnapshot.getValue(Advertisement.class);
                    Glide.with(image.getContext())
                            .load(currentPerson.getmPhotoUrl())
                            .into(image);
                }

                // Changes, removals and moves are ignored, so the shown person is refreshed only
                // when the listener is next attached.
                @Override
                public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {}

                @Override
                public void onChildRemoved(DataSnapshot dataSnapshot) {}

                @Override
                public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {}

                @Override
                public void onCancelled(DatabaseError databaseError) {}
            };
            mDatabaseReference.addChildEventListener(mChildEventListener);
        }
    }
    private void detachDatabaseReadListener(){
        if(mChildEventListener!=null){
            mDatabaseReference.removeEventListener(mChildEventListener);
            // Clearing the field lets the next onResume build a fresh listener, which receives all
            // existing children again.
            mChildEventListener=null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        attachDatabaseReadListener();
    }


}
