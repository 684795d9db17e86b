/*
 * Shows one discussion post, passed in as a Consultancy extra, together with a live list of its
 * comments, and lets the signed-in user add comments. onCreate fills the header views and builds
 * the comment path from the post's stored time. It then wires the list and the send button and
 * attaches a ChildEventListener whose onChildAdded calls append each comment to the adapter. The
 * adapter contents and the listener are handled as a pair: onPause clears the adapter, removes the
 * listener and finishes the activity, while onResume attaches again, with a null
 * mChildEventListener meaning detached. The options menu offers editing only to the post's author.
 */
package com.symevia.mazahinganghat1.FarmersCorner.DiscussionForum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.jsibbold.zoomage.ZoomageView;
import com.symevia.mazahinganghat1.Consultancy.Comment.CommentFormat;
import com.symevia.mazahinganghat1.Consultancy.Consultancy;
import com.symevia.mazahinganghat1.FarmersCorner.DiscussionForum.Comments.CommentsActivity;
import com.symevia.mazahinganghat1.FarmersCorner.DiscussionForum.Comments.CommentsAdapter;
import com.symevia.mazahinganghat1.Home.MainActivity;
import com.symevia.mazahinganghat1.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class FarmerSpecificActivity extends AppCompatActivity{
    private CircleImageView mImage;
    /**
     * The post being shown, read from the "consult" extra in onCreate; it is later handed to the
     * edit screen and copied into each new comment's metadata.
     */
    private Consultancy currentItem;

    private ListView mCommentListView;
    private CommentsAdapter mAdapter;
    private EditText mCommentEditText;
    private ImageView mCommentImageButton;
    private String mName;


    /**
     * Null while detached; attach and detach both test it, so at most one listener is registered
     * on mCommentReference at a time.
     */
    private ChildEventListener mChildEventListener; //for comments listener
    private FirebaseAuth mFirebaseAuth;

    FirebaseDatabase mFirebaseDatabase;
    FirebaseStorage mFirebaseStorage;
    StorageReference photoRef, mUserStorageReference=null;
    DatabaseReference myRef;
    /**
     * Comment path for this post; it must be set in onCreate before attachDatabaseReadListener
     * runs, because that method registers the listener on it.
     */
    private DatabaseReference mCommentReference = null;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer_specific);
        final Intent intent = getIntent();

        // The extra must be present, since the title line dereferences currentItem right away.
        currentItem = intent.getParcelableExtra("consult");
        setTitle(currentItem.getmName()+"'s post");

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFirebaseStorage = FirebaseStorage.getInstance();
        mFirebaseAuth = FirebaseAuth.getInstance();

        ZoomageView specificImage=(ZoomageView)findViewById(R.id.specificitemImageFarmer);
        TextView specificName=(TextView)findViewById(R.id.specificitemNameFarmer);
        TextView specificTime=(TextView)findViewById(R.id.specificitemDateFarmer);
        TextView specificTopic=(TextView)findViewById(R.id.specificitemTopicFarmer);
        TextView specificDescription=(TextView)findViewById(R.id.specificitemDescriptionFarmer);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressbar_Farmer);

        mImage = (CircleImageView)findViewById(R.id.farmerspecific_image);

        // A missing author photo URL falls back to the bundled profile face image.
        if(currentItem.getmProfilePhotoUrl()!=null) {
            Glide.with(mImage.getContext()).load(currentItem.getmProfilePhotoUrl()).into(mImage);
        }
        else
            mImage.setImageResource(R.mipmap.profile_face);

        // The branches cover each photo/content combination. With no photo, the image and its
        // progress bar are hidden and the description is shown only when content exists. In the
        // photo-only branch the description keeps its layout visibility.
        if(currentItem.getmPhotoUrl()==null && currentItem.getmContent()==null) {
            specificImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            specificDescription.setVisibility(View.GONE);
        }
        else if (currentItem.getmPhotoUrl()==null && currentItem.getmContent()!=null){
            specificImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            specificDescription.setVisibility(View.VISIBLE);
        }
        else if(currentItem.getmPhotoUrl()!=null && currentItem.getmContent()==null) {
            Glide.with(specificImage.getContext()).load(currentItem.getmPhotoUrl()).into(specificImage);
        }
        else if(currentItem.getmPhotoUrl()!=null && currentItem.getmContent()!=null) {
            specificDescription.setVisibility(View.VISIBLE);
            Glide.with(specificImage.getContext()).load(currentItem.getmPhotoUrl()).into(specificImage);
        }
        specificName.setText(currentItem.getmName());
        SimpleDateFormat output = new SimpleDateFormat("dd-MM-yyyy 'at' HH:mm:ss");
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd 'at' HH:mm:ss");
        try
        {
            // "input" parses the stored time and "output" formats it for
            // display, e.g. "2019-03-05 at 14:02:09" is shown as "05-03-2019 at 14:02:09".
            String timeDisp =  output.format(input.parse(currentItem.getmTime()));
            specificTime.setText(timeDisp);
        }
        catch (ParseException e)
        {
            // If the stored time does not match the input pattern, the error is only logged and
            // the time view keeps its layout text.
            e.printStackTrace();
        }
        specificTopic.setText(currentItem.getmTopic());

        specificDescription.setText(currentItem.getmContent());
        // Comments live under FarmerCorner / discussion keyword / post time / comment keyword, so
        // the post's stored time string doubles as its key; NewPostActivity writes each post under
        // that same time key.
        mCommentReference=mFirebaseDatabase.getReference().child("FarmerCorner").child(getString(R.string.discussionKeyword)).child(currentItem.getmTime()).child(getString(R.string.commentKeyword));
        mCommentListView = (ListView) findViewById(R.id.commentListViewsFarmer);
        mCommentListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While a finger is down, the parent is told not to intercept touches, so drags
                // scroll this list rather than the enclosing layout; lifting the finger hands
                // control back.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // The event is still passed to the list itself and reported as consumed, so the
                // list's own scrolling and item clicks keep working.
                view.onTouchEvent(motionEvent);
                return true;
            }
        });
        // Starts empty; the child listener fills it one comment at a time.
        ArrayList<CommentFormat> comments = new ArrayList<CommentFormat>();
        mAdapter =new CommentsAdapter(this, R.layout.comment_list_item, comments);
        mCommentListView.setAdapter(mAdapter);
        mCommentEditText = (EditText) findViewById(R.id.enterCommentsFarmer);

        mCommentImageButton = (ImageView) findViewById(R.id.submitCommentsFarmer);
        // Attaching here and again in onResume still leaves one listener, because the method
        // returns early when one is already set.
        attachDatabaseReadListener();
        // Author name stored with each new comment, read once from MainActivity's static field.
        mName=MainActivity.mUserName;
        mCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { //opens the comment screen only for the user who posted the comment
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                CommentFormat commentItem = mAdapter.getItem(position);
                // When no user uid is set, the comparison is false and nothing opens.
                if(commentItem.getmUid().equals(MainActivity.mUserUid)) {
                    Intent intent = new Intent(FarmerSpecificActivity.this, CommentsActivity.class);
                    intent.putExtra("comment", mAdapter.getItem(position));
                    startActivity(intent);
                }
            }
        });
        mCommentImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String comment_text= mCommentEditText.getText().toString();
                // An empty field only shows an error; nothing is written.
                if (comment_text.length()==0) {
                    mCommentEditText.setError("Enter Comment");
                }
                else {
                    // Each comment is keyed by the current time formatted with the app's date
                    // pattern, and it carries the post's category, time and token alongside the
                    // author and text.
                    Long time=System.currentTimeMillis();
                    SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.dateFormat));
                    String currentTime = sdf.format(time);
                    mCommentReference.child(currentTime).setValue(new CommentFormat(MainActivity.mUserUid,mName,currentTime,comment_text, currentItem.getmCategory(),currentItem.getmTime(),currentItem.getmToken()));
                    // The list is not updated here; the new entry appears when the listener's
                    // onChildAdded fires for it.
                    mCommentEditText.setText("");
                }
            }
        });
    }


    /**
     * Registers a ChildEventListener on the comment path unless one is already attached. Firebase
     * first calls onChildAdded for every existing comment and then for each new one, so the
     * adapter ends up holding the whole thread in key order. Change, removal, move and cancel
     * events are ignored.
     */
    private void attachDatabaseReadListener() {
        if(mChildEventListener==null) {
            mChildEventListener=new ChildEventListener(){
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    //dataSnapshot is the data at snapshot at the given key-value pairs
                    CommentFormat commentFormate=dataSnapshot.getValue(CommentFormat.class);
                    mAdapter.add(commentFormate);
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
            mCommentReference.addChildEventListener(mChildEventListener);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.popupmenu,menu);
        MenuItem editItem = menu.findItem(R.id.editEdit);
        MenuItem doneItem = menu.findItem(R.id.editDone);
        MenuItem deleteItem = menu.findItem(R.id.editDelete);
        // Edit appears only when a signed-in uid matches the post's author uid; with no uid it
        // stays hidden.
        if(MainActivity.mUserUid!=null) {
            if (MainActivity.mUserUid.equals(currentItem.getmUid()))
                editItem.setVisible(true);
            else editItem.setVisible(false);
        }
        else editItem.setVisible(false);

        // Done and Delete from the shared menu are never shown on this screen.
        doneItem.setVisible(false);
        deleteItem.setVisible(false);

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Editing passes the whole post to FarmerEditPostActivity under the "edit" extra.
        if (id == R.id.editEdit) {
            Intent mIntent=new Intent(FarmerSpecificActivity.this,FarmerEditPostActivity.class);
            mIntent.putExtra("edit",currentItem);
            startActivity(mIntent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Clearing before detaching matters: a later attach replays every existing comment through
        // onChildAdded, and without the clear each comment would appear twice.
        mAdapter.clear();
        //detach the database listener
        detachDatabaseReadListener();
        // Pausing always ends the activity, so coming back means opening the post again.
        finish();
    }

    /**
     * Removes the listener and resets the field so the next attach registers a fresh one; it does
     * nothing when already detached.
     */
    private void detachDatabaseReadListener() {
        if(mChildEventListener!=null)
        { mCommentReference.removeEventListener(mChildEventListener);
            mChildEventListener=null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        attachDatabaseReadListener();

    }
}
