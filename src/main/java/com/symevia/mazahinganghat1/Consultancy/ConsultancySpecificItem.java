/*
 * Shows one consultancy post passed in the intent under "consult", with its author photo, optional
 * image and text, a reformatted time and a live list of comments, and lets users add comments.
 * onCreate fills the views, picks the comment node from the post's category and time key, and
 * wires the list and button handlers. attachDatabaseReadListener streams stored comments into
 * mAdapter, and onPause clears the adapter, detaches the listener and finishes the screen. A
 * posted comment is written under the same node, so it reaches the list through the listener, not
 * through the button handler. The post's author can open the edit screen from the menu.
 */
package com.symevia.mazahinganghat1.Consultancy;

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
import com.symevia.mazahinganghat1.Consultancy.Comment.CommentAdapter;
import com.symevia.mazahinganghat1.Consultancy.Comment.CommentFormat;
import com.symevia.mazahinganghat1.Consultancy.Comment.ConsultancyCommentActivity;
import com.symevia.mazahinganghat1.Home.MainActivity;
import com.symevia.mazahinganghat1.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ConsultancySpecificItem extends AppCompatActivity {
    private ImageView mCommentImageButton;
    private Consultancy currentItem;
    private EditText mCommentEditText;
    private CommentAdapter mAdapter;
    private ListView mCommentListView;
    FirebaseDatabase mFirebaseDatabase;
    FirebaseStorage mFirebaseStorage;
    DatabaseReference myRef;
    StorageReference mUserStorageReference = null;
    StorageReference photoRef;
    /**
     * Database node that holds this post's comments. It is set only for the categories agri, edu
     * and que, and the listener methods and the send button use it without a null check.
     */
    private DatabaseReference mCommentReference = null;
    /**
     * Non-null exactly while a listener is registered on mCommentReference. Attach and detach use
     * it as the guard against registering twice or removing nothing.
     */
    private ChildEventListener mChildEventListener;
    private CircleImageView mImage;
    private String mName;
    private FirebaseAuth mFirebaseAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultancy_specific_item);
        Intent intent = getIntent();
        // The post must be present, because every later step reads currentItem without a null
        // check.
        currentItem = intent.getParcelableExtra("consult");
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFirebaseStorage = FirebaseStorage.getInstance();
        mFirebaseAuth = FirebaseAuth.getInstance();

        ZoomageView image = (ZoomageView) findViewById(R.id.specificitemImage);
        TextView name = (TextView) findViewById(R.id.specificitemName);
        TextView time = (TextView) findViewById(R.id.specificitemDate);
        TextView topic = (TextView) findViewById(R.id.specificitemTopic);
        TextView content = (TextView) findViewById(R.id.specificitemDescription);

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressbar_conspe);

        mImage = (CircleImageView) findViewById(R.id.conspecific_image);

        // A null profile photo URL falls back to the bundled face image.
        if(currentItem.getmProfilePhotoUrl()!=null){
            Glide.with(mImage.getContext())
                    .load(currentItem.getmProfilePhotoUrl())
                    .into(mImage);
        }
        else{
            mImage.setImageResource(R.mipmap.profile_face);
        }

        // Four cases on photo URL and content. With no photo, the image and its progress bar are
        // hidden, and the content is hidden only when it is null too. When a photo exists, Glide
        // loads it and the progress bar keeps its layout visibility.
        if(currentItem.getmPhotoUrl()==null&&currentItem.getmContent()==null){
            image.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
        }
        else if(currentItem.getmPhotoUrl()==null&&currentItem.getmContent()!=null){
            image.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        }
        else if(currentItem.getmPhotoUrl()!=null&&currentItem.getmContent()==null)
            Glide.with(image.getContext())
                    .load(currentItem.getmPhotoUrl())
                    .into(image);
        else if(currentItem.getmPhotoUrl()!=null&&currentItem.getmContent()!=null) {
            content.setVisibility(View.VISIBLE);
            Glide.with(image.getContext())
                    .load(currentItem.getmPhotoUrl())
                    .into(image);
        }

        name.setText(currentItem.getmName());
        // The stored time uses the year-first pattern in dateFormat2. Parsing it and formatting
        // with dateFormat turns it day-first, so yyyy-MM-dd becomes dd-MM-yyyy with the same clock
        // time. If parsing fails, the exception is printed and the time view keeps its layout
        // text.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy 'at' HH:mm:ss");
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd 'at' HH:mm:ss");
        try {
            time.setText(dateFormat.format(dateFormat2.parse(currentItem.getmTime())));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        topic.setText(currentItem.getmTopic());
        content.setText(currentItem.getmContent());

        //setting up category
        if(currentItem.getmCategory().equals("agri")) {
            // The post's time string is its key, so comments live at category node, then time,
            // then commentKeyword. Agri posts sit one level deeper, under FarmerCorner.
            setTitle("Agriculture");
            mCommentReference = mFirebaseDatabase.getReference().child("FarmerCorner").child(getString(R.string.discussionKeyword)).child(currentItem.getmTime()).child(getString(R.string.commentKeyword));
        }
        else if(currentItem.getmCategory().equals("edu")) {
            setTitle("Education");
            mCommentReference = mFirebaseDatabase.getReference().child(getString(R.string.eduKeyword)).child(currentItem.getmTime()).child(getString(R.string.commentKeyword));
        }
        else if (currentItem.getmCategory().equals("que")){
            setTitle("Question");
            mCommentReference = mFirebaseDatabase.getReference().child(getString(R.string.questionKeyword)).child(currentItem.getmTime()).child(getString(R.string.commentKeyword));

        }

        //comment list view adapter
        mCommentListView = (ListView) findViewById(R.id.commentListViews);
        // On ACTION_DOWN the parent is told not to intercept, so it does not take over drags meant
        // for the list, and ACTION_UP hands interception back. The event is then passed to the
        // list itself, and returning true consumes it here.
        mCommentListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch(motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                view.onTouchEvent(motionEvent);
                return true;
            }
        });
        // The adapter starts empty; rows arrive only from the child listener attached below.
        ArrayList<CommentFormat> otherComments = new ArrayList<CommentFormat>();
        mAdapter = new CommentAdapter(this,R.layout.comment_list_item, otherComments);
        mCommentListView.setAdapter(mAdapter);

        mCommentEditText = (EditText) findViewById(R.id.enterComments);
        mCommentImageButton = (ImageView) findViewById(R.id.submitComments);

        attachDatabaseReadListener();

        // The name is read once from MainActivity's static field, so comments sent from this
        // screen use the value held at creation.
        mName = MainActivity.mUserName;

        mCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row i maps to adapter item count-(i+1): with 5 comments, row 0 is item 4 and row
                // 4 is item 0. Only the comment's author, matched by uid, opens the comment editor
                // with that CommentFormat.
                if(mAdapter.getItem(mAdapter.getCount()-(i+1)).getmUid().equals(MainActivity.mUserUid)) {
                    Intent intent = new Intent(ConsultancySpecificItem.this,ConsultancyCommentActivity.class);
                    intent.putExtra("comment", mAdapter.getItem(mAdapter.getCount()-(i+1)));
                    startActivity(intent);
                }
            }
        });

        mCommentImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String comment = mCommentEditText.getText().toString();
                // Empty text only sets an error on the field; nothing is written.
                if(comment.length()==0)
                    mCommentEditText.setError("Enter Comment");
                else {
                    Long timeInMillis = System.currentTimeMillis();
                    // The formatted current time becomes both the comment's key and its time
                    // field. Two comments that format to the same string land on the same child,
                    // and the later write replaces the earlier one.
                    SimpleDateFormat dateFormat = new SimpleDateFormat(ConsultancySpecificItem.this.getString(R.string.dateFormat));
                    String currentTime = dateFormat.format(timeInMillis);

                    // The comment records the post's category, time key and token alongside the
                    // author's uid and name. The input is cleared once the write is started,
                    // without waiting for it to complete.
                    mCommentReference.child(currentTime).setValue(new CommentFormat(MainActivity.mUserUid,mName,currentTime,comment,currentItem.getmCategory(),currentItem.getmTime(),currentItem.getmToken()));
                    mCommentEditText.setText("");
                }
            }
        });
    }

    private void attachDatabaseReadListener() {
        // The guard makes the call from onResume a no-op right after onCreate, which already
        // attached the listener.
        if(mChildEventListener == null) {
            mChildEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    // onChildAdded fires once for each stored comment when the listener is
                    // attached, and again for each new one. The list therefore fills in key order
                    // and grows as comments are posted; edits and removals are not reflected.
                    CommentFormat message = dataSnapshot.getValue(CommentFormat.class);
                    mAdapter.add(message);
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.popupmenu,menu);

        MenuItem edit = menu.findItem(R.id.editEdit);
        MenuItem done = menu.findItem(R.id.editDone);
        MenuItem delete = menu.findItem(R.id.editDelete);
        // Only the post's author sees the edit item. Done and delete come from the shared
        // popupmenu and are hidden here.
        if(MainActivity.mUserUid!=null){
        if (MainActivity.mUserUid.equals(currentItem.getmUid())) {
            edit.setVisible(true);
        } else
            edit.setVisible(false);
        }
        else
            edit.setVisible(false);
        done.setVisible(false);
        delete.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.editEdit:
                // The whole post goes to EditPostActivity under "edit". Because onPause finishes
                // this screen, it is not kept behind the editor.
                Intent intent = new Intent(this, EditPostActivity.class);
                intent.putExtra("edit",currentItem);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Sends the full post to the comment activity under "comments".
     */
    public void OpenComments(View view){
        Intent intent = new Intent(this,ConsultancyCommentActivity.class);
        intent.putExtra("comments",currentItem);
        startActivity(intent);
    }

    private void detachDatabaseReadListener() {
        if(mChildEventListener != null) {
            // Removes the listener and nulls it, so a later attach registers a fresh one.
            mCommentReference.removeEventListener(mChildEventListener);
            mChildEventListener = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        attachDatabaseReadListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The adapter is emptied before the listener is detached. Finishing here means that
        // leaving the screen in any way closes it, including opening the editor or the comment
        // screen.
        mAdapter.clear();
        detachDatabaseReadListener();
        finish();
    }
}
