/*
 * Fills a list of video messages from the database node named by the videoKeyword string and plays
 * a tapped one in VideoBox. Two reads run against the same node. A child listener appends each
 * video to the adapter as it is reported, and a single-value read only decides whether to show the
 * empty image and then hides the progress bar. The child listener lives in one field, which lets
 * onCreate and onResume both attach without duplicates. Rows reuse the news list item layout, with
 * its description view showing the date.
 */
package com.symevia.mazahinganghat1.Videomessage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.symevia.mazahinganghat1.R;

import java.util.ArrayList;

/**
 * Lists the video messages under the videoKeyword node (thumbnail, title, date); a tap plays the
 * video in VideoBox, which gets the video id as the intent data.
 */
public class VideoMessageActivity extends AppCompatActivity {

    /**
     * Points at the videoKeyword node; both the child listener and the existence check read from
     * it.
     */
    private DatabaseReference mVideoDatabaseReference;
    private ChildEventListener mChildEventListener;
    private ArrayAdapter<VideoFormat> mAdapter;
    private ProgressBar mProgress;
    private ImageView mImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_message);

        mVideoDatabaseReference = FirebaseDatabase.getInstance().getReference().child(getString(R.string.videoKeyword));

        mProgress = findViewById(R.id.videoProgress);
        mImage = findViewById(R.id.videoEmptyImage);
        ListView videoListView = findViewById(R.id.videoList);
        videoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(VideoMessageActivity.this, VideoBox.class);
                // Only the video id is passed, and VideoBox appends it to the YouTube embed
                // address.
                intent.setData(Uri.parse(mAdapter.getItem(i).getmVideoId()));
                startActivity(intent);
            }
        });

        // The adapter is created after the click listener is set. This works because the listener
        // reads mAdapter only when a row is tapped.
        mAdapter = new ArrayAdapter<VideoFormat>(this, R.layout.news_list_item, new ArrayList<VideoFormat>()) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // A null convertView means no row is free for reuse. Otherwise a recycled row is
                // overwritten below, so every view must be set on each call.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.news_list_item, parent, false);
                }
                ImageView thumbnail = convertView.findViewById(R.id.source_image);
                TextView title = convertView.findViewById(R.id.title);
                TextView date = convertView.findViewById(R.id.description);

                VideoFormat video = getItem(position);
                // Glide loads into the view asynchronously. Giving it the same ImageView again on
                // reuse replaces the earlier request for that view.
                Glide.with(thumbnail.getContext()).load(video.getmPhotoUrl()).into(thumbnail);
                title.setText(video.getmTitle());
                date.setText(video.getmDate());
                return convertView;
            }
        };
        videoListView.setAdapter(mAdapter);

        attachDatabaseReadListener();
        // Runs only at creation, so returning from a pause does not show or hide the empty image
        // again.
        checkDataExist();
    }

    /**
     * One read that shows the empty image when there is no video and hides the progress bar.
     */
    public void checkDataExist() {
        mVideoDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // With zero children the empty image appears; otherwise its visibility is left as
                // it was. The progress bar is hidden in both cases.
                if (dataSnapshot.getChildrenCount() == 0) {
                    mImage.setVisibility(View.VISIBLE);
                }
                mProgress.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reattaching in onResume replays every child, so the list is emptied first.
        mAdapter.clear();
        detachDatabaseReadListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        attachDatabaseReadListener();
    }

    /**
     * Attach registers the listener only when the field is null. A new listener gets onChildAdded
     * for every existing child before any later ones, so after onPause clears the adapter the list
     * is rebuilt in full.
     */
    private void attachDatabaseReadListener() {
        if (mChildEventListener == null) {
            mChildEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    // Entries are only ever appended. Changes, removals and moves leave the list
                    // as it is until the next pause and resume.
                    mAdapter.add(dataSnapshot.getValue(VideoFormat.class));
                }

                @Override
                public void onChildChanged(DataSnapshot dataSnapshot, String s) {

                }

                @Override
                public void onChildRemoved(DataSnapshot dataSnapshot) {

                }

                @Override
                public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            };
            mVideoDatabaseReference.addChildEventListener(mChildEventListener);
        }
    }

    private void detachDatabaseReadListener() {
        if (mChildEventListener != null) {
            mVideoDatabaseReference.removeEventListener(mChildEventListener);
            // Clearing the field is what lets the next attach register a listener again.
            mChildEventListener = null;
        }
    }
}
