/*
 * Runs one farmer's consultation chat. The conversation key arrives as the launching intent's data
 * string, and messages are written under that key's chat node in the Realtime Database. Photos go
 * to a matching Storage folder first, and a child listener streams every chat entry into
 * MessageAdapter. The listener is attached in onCreate and onResume and removed in onPause, where
 * the adapter is also emptied, so each resume replays the stored messages into an empty list. The
 * photo picker result is kept in selectedImageUri until the next send consumes it.
 */
package com.symevia.mazahinganghat1.FarmersCorner.Consultancy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.symevia.mazahinganghat1.Home.MainActivity;
import com.symevia.mazahinganghat1.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FarmerConsultancyActivity extends AppCompatActivity {

    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mDatabaseReference;
    private ListView mListView;
    private MessageAdapter mAdapter;
    private EditText mEdittext;
    private ImageButton mSendMessage,mSendPhoto;
    private FirebaseStorage mFirebaseStorage;
    /**
     * mUid is the conversation key; mColor is the card colour picked for the message being sent.
     */
    private String mUid,mColor;
    private StorageReference mStorageReference;
    private Intent imageIntent;
    /**
     * Request code that ties the picker result in onActivityResult back to the photo button.
     */
    private int RC_PHOTO_PICKER=2;
    private Uri selectedImageUri=null;
    private ChildEventListener mChildEventListener;
    private ProgressBar prog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer_consultancy);
        // The data string is the key of the conversation; FarmersCornerActivity sets it to the
        // signed-in farmer's uid.
        mUid =getIntent().getDataString();
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        // Database and storage paths share the same FarmerCorner/consultancy/<key> shape, so each
        // conversation's text and photos sit side by side.
        mDatabaseReference=mFirebaseDatabase.getReference().child("FarmerCorner").child("consultancy").child(mUid);

        mFirebaseStorage = FirebaseStorage.getInstance();
        mStorageReference=mFirebaseStorage.getReference().child("FarmerCorner").child("consultancy").child(mUid);

        prog = (ProgressBar)findViewById(R.id.messageProgress);

        mEdittext=(EditText)findViewById(R.id.messageET);
        mSendMessage=(ImageButton)findViewById(R.id.sendMessage);
        mSendPhoto=(ImageButton)findViewById(R.id.sendPhoto);
        mListView=(ListView)findViewById(R.id.FCConsultancyLV);
        mSendPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only local JPEG content is offered; the chosen URI comes back through
                // onActivityResult and is not sent until the send button is pressed.
                imageIntent=new Intent(Intent.ACTION_GET_CONTENT);
                imageIntent.setType("image/jpeg");
                imageIntent.putExtra(Intent.EXTRA_LOCAL_ONLY,true);
                startActivityForResult(Intent.createChooser(imageIntent,"Complete action using"),RC_PHOTO_PICKER);
            }
        });

        List<MessageFormat> messages = new ArrayList<>();
        mAdapter = new MessageAdapter(this, R.layout.message_list_item, messages);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyText));
        mSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // The error shows only when there is neither text nor a picked photo; either one
              // alone is enough to send.
              if (mEdittext.getText().toString().isEmpty()&&selectedImageUri==null)
              {
                  mEdittext.setError("Please enter a message!");
              }else {
                  Upload();
              }
            }
        });

        // Also called from onResume, which follows onCreate; the null check inside keeps the
        // listener from being added twice.
        attachDatabaseReadListener();
    }

    /**
     * Reads the conversation node once: no children means nothing has been written under the key
     * yet, so the empty text is shown, and the progress bar is hidden on any successful read.
     */
    public void checkDataExist(){
        mDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                long count =dataSnapshot.getChildrenCount();
                if (count==0){
                    findViewById(R.id.emptyText).setVisibility(View.VISIBLE);
                }
                prog.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
    /**
     * Sends the current input in one of three shapes: text with photo, photo alone, or text alone.
     * The photo branches upload first and write the message only from the upload's success
     * callback, so a message is written only after its file is stored.
     */
    public void Upload(){
        String mUserUid=MainActivity.mUserUid;
        String mMessage=mEdittext.getText().toString();
        Long now=System.currentTimeMillis();
        final SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.dateFormat));
        // The formatted send time is both the Storage file name and the chat key. MessageAdapter
        // later parses it back with yyyy-MM-dd 'at' HH:mm:ss, so the dateFormat resource has to
        // produce that shape.
        final String Currenttime=sdf.format(now);

        if (!mMessage.isEmpty() && mDatabaseReference !=null &&selectedImageUri!=null){
            prog.setVisibility(View.VISIBLE);
            mStorageReference.child(Currenttime).putFile(selectedImageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    String downloadUrl=taskSnapshot.getDownloadUrl().toString();
                    // Experts and admins get the lighter card colour and leave the conversation
                    // header alone; anyone else rewrites mUid, mName and mPhotoUrl at the
                    // conversation root, the fields ExpertFormat holds, before posting in the
                    // darker colour.
                    if (MainActivity.mUserAdmin.equals("yes") || MainActivity.mUserAdmin.equals("expert")) {
                        mColor="#EDE5FD";
                    }else {
                        mDatabaseReference.child("mUid").setValue(MainActivity.mUserUid);
                        mDatabaseReference.child("mName").setValue(MainActivity.mUserName);
                        mDatabaseReference.child("mPhotoUrl").setValue(MainActivity.mUserPhoto);
                        mColor="#D4C1FF";
                    }
                    // Height "150" marks a photo message; MessageAdapter triples it into the image
                    // height.
                    MessageFormat friendlyMess = new MessageFormat(MainActivity.mUserUid,Currenttime, downloadUrl,mMessage,mColor,"150");
                    mDatabaseReference.child("chat").child(Currenttime).setValue(friendlyMess);
                    mEdittext.setText("");
                    prog.setVisibility(View.GONE);
                }
            })  .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    // On failure nothing is written to the database and the typed text is kept.
                    prog.setVisibility(View.GONE);
                    Toast.makeText(FarmerConsultancyActivity.this, R.string.photoNotUploaded, Toast.LENGTH_SHORT).show();
                }
            });
        }else if (mMessage.isEmpty()&& mDatabaseReference !=null &&selectedImageUri!=null){
            prog.setVisibility(View.VISIBLE);
            mStorageReference.child(Currenttime).putFile(selectedImageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    String downloadUrl=taskSnapshot.getDownloadUrl().toString();

                    if (MainActivity.mUserAdmin.equals("yes") || MainActivity.mUserAdmin.equals("expert")) {
                        mColor="#EDE5FD";
                    }else {
                        mDatabaseReference.child("mUid").setValue(MainActivity.mUserUid);
                        mDatabaseReference.child("mName").setValue(MainActivity.mUserName);
                        mDatabaseReference.child("mPhotoUrl").setValue(MainActivity.mUserPhoto);
                        mColor="#D4C1FF";
                    }

                    // Photo-only messages store an empty string as their text.
                    MessageFormat friendlyMess = new MessageFormat(MainActivity.mUserUid,Currenttime, downloadUrl,"",mColor,"150");
                    mDatabaseReference.child("chat").child(Currenttime).setValue(friendlyMess);
                    mEdittext.setText("");
                    prog.setVisibility(View.GONE);
                }
            })  .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    prog.setVisibility(View.GONE);
                    Toast.makeText(FarmerConsultancyActivity.this, R.string.photoNotUploaded, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (!mMessage.isEmpty() && mDatabaseReference !=null &&selectedImageUri==null){
            if (MainActivity.mUserAdmin.equals("yes") || MainActivity.mUserAdmin.equals("expert")) {
                mColor="#EDE5FD";
            }else {
                mDatabaseReference.child("mUid").setValue(MainActivity.mUserUid);
                mDatabaseReference.child("mName").setValue(MainActivity.mUserName);
                mDatabaseReference.child("mPhotoUrl").setValue(MainActivity.mUserPhoto);
                mColor="#D4C1FF";
            }

            // Text-only messages use the constructor without a photo URL and height "0", so no
            // image space is drawn.
            MessageFormat friendlyMess = new MessageFormat(MainActivity.mUserUid,Currenttime,mMessage,mColor,"0");
            mDatabaseReference.child("chat").child(Currenttime).setValue(friendlyMess);
            mEdittext.setText("");
        }
        // A sent photo is not attached again to the next message.
        selectedImageUri = null;
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Clearing here pairs with the reattach in onResume: adding the listener again delivers
        // every existing chat child to onChildAdded, so without the clear each pause and resume
        // would duplicate the whole history.
        mAdapter.clear();
        detachDatabaseReadListener();
    }

    private void attachDatabaseReadListener(){
        if (mChildEventListener==null){
            // Only additions are handled; edits, removals and cancellations change nothing in the
            // list.
            mChildEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                    // Each child of chat is one message keyed by its send time, mapped straight
                    // into MessageFormat.
                    MessageFormat friendlyMessage = dataSnapshot.getValue(MessageFormat.class);
                    mAdapter.add(friendlyMessage);
                }

                @Override
                public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {

                }

                @Override
                public void onChildRemoved(DataSnapshot dataSnapshot) {

                }

                @Override
                public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            };
            mDatabaseReference.child("chat").addChildEventListener(mChildEventListener);
        }
    }

    private void detachDatabaseReadListener(){
        // Nulling the field lets attachDatabaseReadListener build and register a fresh listener on
        // the next resume.
        if (mChildEventListener != null) {
            mDatabaseReference.child("chat").removeEventListener(mChildEventListener);
            mChildEventListener = null;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        attachDatabaseReadListener();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves any earlier selection in place.
        if(requestCode == RC_PHOTO_PICKER && resultCode == RESULT_OK){
            selectedImageUri = data.getData();
        }
    }
}
