/*
 * Shows a live list of question records read from a Firebase Realtime Database node, with the
 * newest shown first. onCreateView builds a QuestionAdapter over an empty list and attaches a
 * child listener that appends each record to it. It also runs a one-time read that decides whether
 * to show the empty-state image, and always hides the progress bar. Tapping a row opens
 * ConsultancySpecificItem with the matching record as the "consult" extra. onPause empties the
 * adapter and detaches the listener, and onResume reattaches it, so the list is rebuilt on each
 * return to the screen.
 */
package com.symevia.mazahinganghat1.Consultancy.Questions;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.symevia.mazahinganghat1.Consultancy.Consultancy;
import com.symevia.mazahinganghat1.Consultancy.ConsultancySpecificItem;
import com.symevia.mazahinganghat1.R;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class AskQuestionFragment extends Fragment {

    private ListView mListView;
    private ProgressBar mProgress;
    private ImageView mImage;
    private QuestionAdapter mAdapter;

    private FirebaseDatabase mFirebaseDatabase;
    /**
     * Points at the child node named by the questionKeyword string resource; both the one-time
     * read and the child listener use it.
     */
    private DatabaseReference mDatabaseReference;
    /**
     * Non-null only while the listener is registered; attach and detach use it as the flag that
     * keeps at most one listener on the node.
     */
    private ChildEventListener mChildEventListener;

    public AskQuestionFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_ask_question, container, false);

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.questionKeyword));

        mListView = (ListView)rootView.findViewById(R.id.askListView);
        mProgress = (ProgressBar)rootView.findViewById(R.id.askProgress);
        mImage = (ImageView)rootView.findViewById(R.id.emptyImageQue);

        ArrayList<Consultancy> que = new ArrayList<>();
        // The adapter starts empty and is filled only by onChildAdded.
        mAdapter = new QuestionAdapter(getContext(), R.layout.questions_list_item, que);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent questionIntent = new Intent(getContext(), ConsultancySpecificItem.class);
                // Reverses the position the same way QuestionAdapter.getView does, so the tapped
                // row and the opened record agree: with 5 items, position 0 picks index 4.
                Consultancy itemConsultSpecific = mAdapter.getItem(mAdapter.getCount() - (position + 1));
                questionIntent.putExtra("consult", itemConsultSpecific);
                startActivity(questionIntent);
            }
        });

        // onResume calls this again right after; the null check inside keeps the listener from
        // being registered twice.
        attachDatabaseReadListener();

        checkDataExist();

        return rootView;
    }

    public void checkDataExist()
    {
        mDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A single read of the whole node; zero children means onChildAdded has nothing to
                // deliver yet, so the empty-state image is shown.
                if (dataSnapshot.getChildrenCount() == 0)
                    mImage.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a cancelled read the progress bar is still hidden so it does not spin
                // forever, and the empty image stays hidden.
                mProgress.setVisibility(View.GONE);
            }
        });
    }

    private void attachDatabaseReadListener() {
        if (mChildEventListener == null) {
            mChildEventListener = new ChildEventListener() {
                // Firebase calls this once for every existing child when the listener is attached,
                // and again for each later addition, so reattaching after onPause refills the
                // cleared adapter.
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    Consultancy itemConsult = dataSnapshot.getValue(Consultancy.class);
                    mAdapter.add(itemConsult);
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
            mDatabaseReference.addChildEventListener(mChildEventListener);
        }
    }

    private void detachDatabaseReadListener() {
        if (mChildEventListener != null) {
            // Clearing the field lets the next attach register a fresh listener.
            mDatabaseReference.removeEventListener(mChildEventListener);
            mChildEventListener = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Emptied before detaching because reattaching replays every existing child; without the
        // clear, each pause and resume would duplicate the whole list.
        mAdapter.clear();
        detachDatabaseReadListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        attachDatabaseReadListener();
    }
}
