/*
 * Shows the home screen: a tile for each app section that opens its activity, an advertisement
 * image that changes every ten seconds, and red dots on sections whose counter on the server
 * differs from the one stored on the device. onCreateView reads the stored counters, starts a
 * one-time read of the status node, wires up the tiles and calls init, which subscribes to the
 * advertisements node and starts the slider. Ads arrive through a database callback into a list. A
 * timer-driven runnable reads that list on the main thread. The static index currentPage is shared
 * by that runnable and the image's click handler. onDetach unsubscribes, stops the timer and
 * clears a flag that the slider and status callbacks check before they use the activity.
 */
package com.symevia.mazahinganghat1.Home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.symevia.mazahinganghat1.Admin.Advertisement;
import com.symevia.mazahinganghat1.Administration.AdministrationActivity;
import com.symevia.mazahinganghat1.Consultancy.ConsultancyActivity;
import com.symevia.mazahinganghat1.Contact.ContactActivity;
import com.symevia.mazahinganghat1.Directory.DirectoryActivity;
import com.symevia.mazahinganghat1.FarmersCorner.FarmersCornerActivity;
import com.symevia.mazahinganghat1.News.NewsActivity;
import com.symevia.mazahinganghat1.R;
import com.symevia.mazahinganghat1.Shopping.PostSpecificActivity;
import com.symevia.mazahinganghat1.Shopping.SelectShopActivity;
import com.symevia.mazahinganghat1.Trading.TradingActivity;
import com.symevia.mazahinganghat1.Videomessage.VideoMessageActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends Fragment {

    /**
     * Created in update() on the thread running onCreateView, the main thread, so runnables posted
     * to it run there.
     */
    private Handler handler = null;
    /**
     * Static, so the index survives across fragment instances. -1 means no slide has been shown
     * yet. After a tick it holds one more than the index of the slide on screen.
     */
    private static int currentPage = -1;
    private Runnable Update = null;
    private Timer swipeTimer = null;
    private ImageView advImage;
    private View rootView;
    private DatabaseReference mAdvDatabaseReference, StatusReference;
    private StorageReference mAdvStorageReference;
    private FirebaseDatabase mFirebaseDatabase;
    private FirebaseStorage mFirebaseStorage;
    private ChildEventListener mChildEventListener;
    /**
     * Counters last stored on the device for each section, read once in onCreateView. checkStauts
     * compares the server's values against these.
     */
    private int NewsNo, InfoNo, VideoNo, ShoppingNo, NotifNo;

    /**
     * Filled only by onChildAdded, in arrival order. Changes and removals on the server leave it
     * as it is.
     */
    private ArrayList<Advertisement> advertisements = new ArrayList<>();
    /**
     * Set true in onAttach and false at the end of onDetach.
     */
    private boolean isAttached = true;

    SharedPreferences sharedStatus;


    /**
     * Order matters here: the counters are read before checkStauts, the database references are
     * set before checkStauts and init use them, and advImage is found before init starts the
     * slider that loads into it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        sharedStatus = getActivity().getSharedPreferences(getString(R.string.sharedStatus), Context.MODE_PRIVATE);

        // A missing key reads as 0. These values must be read before checkStauts is called, since
        // its callback compares against them.
        NewsNo = sharedStatus.getInt(getString(R.string.sharedKeyNews),0);
        InfoNo = sharedStatus.getInt(getString(R.string.sharedKeyInfo),0);
        VideoNo = sharedStatus.getInt(getString(R.string.sharedKeyVideo),0);
        ShoppingNo = sharedStatus.getInt(getString(R.string.sharedKeyShopping),0);
        NotifNo = sharedStatus.getInt(getString(R.string.sharedKeyNotif),0);

        if(NewsNo == 0){
            sharedStatus.edit().putInt(getString(R.string.sharedKeyNews),0).apply();
        } else if (InfoNo == 0){
            sharedStatus.edit().putInt(getString(R.string.sharedKeyInfo),0).apply();
        } else if (VideoNo == 0){
            sharedStatus.edit().putInt(getString(R.string.sharedKeyVideo),0).apply();
        } else if (ShoppingNo == 0){
            sharedStatus.edit().putInt(getString(R.string.sharedKeyShopping),0).apply();
        } else if (NotifNo == 0){
            sharedStatus.edit().putInt(getString(R.string.sharedKeyNotif),0).apply();
        }

        // Resolves the theme's selectableItemBackground to a drawable resource id, or 0 if the
        // theme has none. Each tile below gets that background for touch feedback.
        int[] attrs = new int[]{R.attr.selectableItemBackground};
        TypedArray typedArray = getActivity().obtainStyledAttributes(attrs);
        int backgroundResource = typedArray.getResourceId(0, 0);

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFirebaseStorage = FirebaseStorage.getInstance();
        /**
         * Initializing
         * Reference to the advertisements database
         */
        mAdvDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.advertismentKeyword));
        mAdvStorageReference = mFirebaseStorage.getReference().child(getString(R.string.advertismentKeyword));

        // The status result arrives later on a callback, so the red dots it shows are looked up in
        // rootView at that time.
        checkStauts();

        /**
         * Slider to show the advertisements
         */
        advImage = rootView.findViewById(R.id.advImage);
        advImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Example: after the first tick currentPage is 1, so a tap opens advertisements[0], the
                // slide that was just loaded. Before any slide is shown, or while the list does not
                // hold the slide yet (an index carried over from an earlier instance), a tap opens
                // ContactActivity.
                if(currentPage > 0 && currentPage <= advertisements.size()) {

                    // The slide index is currentPage - 1 because the timer increments after
                    // loading. The description decides the action: "contact" opens
                    // ContactActivity, and any other non-empty text becomes the data URI for
                    // PostSpecificActivity with type "advertise". An empty description does
                    // nothing.
                    String s = advertisements.get(currentPage - 1).getmDescription();
                    if (!s.isEmpty()) {
                        if (s.equals("contact")) {
                            Intent intent = new Intent(getContext(), ContactActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), PostSpecificActivity.class);
                            intent.setData(Uri.parse(s));
                            intent.putExtra("type", "advertise");
                            startActivity(intent);
                        }
                    }
                } else {

                    Intent intent = new Intent(getContext(), ContactActivity.class);
                    startActivity(intent);
                }
            }
        });

        /**
         * Displaying the different hotlines in the application sectionwise
         */
        ImageView textnews = rootView.findViewById(R.id.textnews);
        textnews.setBackgroundResource(backgroundResource);
        textnews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemClock.sleep(200);
                Intent newsIntent = new Intent(getActivity(), NewsActivity.class);
                startActivity(newsIntent);
            }
        });

        ImageView textdirectory = rootView.findViewById(R.id.textdirectory);
        textdirectory.setBackgroundResource(backgroundResource);
        textdirectory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SystemClock.sleep(200);
                Intent directoryIntent = new Intent(getActivity(), DirectoryActivity.class);
                startActivity(directoryIntent);
            }
        });

        ImageView textnagar = rootView.findViewById(R.id.textnagar);
        textnagar.setBackgroundResource(backgroundResource);
        textnagar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SystemClock.sleep(200);
                Intent nagarIntent = new Intent(getActivity(), AdministrationActivity.class);
                startActivity(nagarIntent);
            }
        });

        ImageView textconsultancy = rootView.findViewById(R.id.textconsultancy);
        textconsultancy.setBackgroundResource(backgroundResource);
        textconsultancy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemClock.sleep(200);
                Intent consultancyIntent = new Intent(getActivity(), ConsultancyActivity.class);
                startActivity(consultancyIntent);
            }
        });

        ImageView texttrading = rootView.findViewById(R.id.texttrading);
        texttrading.setBackgroundResource(backgroundResource);
        texttrading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemClock.sleep(200);
                Intent tradingIntent = new Intent(getActivity(), TradingActivity.class);
                startActivity(tradingIntent);
            }
        });

        ImageView textmsg=rootView.findViewById(R.id.textmsg);
        textmsg.setBackgroundResource(backgroundResource);
        textmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemClock.sleep(200);
                Intent msgIntent=new Intent(getActivity(), VideoMessageActivity.class);
                startActivity(msgIntent);
            }
        });

        ImageView farmers_cornertext = rootView.findViewById(R.id.farmers_cornertext);
        farmers_cornertext.setBackgroundResource(backgroundResource);
        farmers_cornertext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemClock.sleep(200);
                Intent msgIntent = new Intent(getActivity(), FarmersCornerActivity.class);
                startActivity(msgIntent);
            }
        });

        ImageView shoppingText = rootView.findViewById(R.id.shoppingText);
        shoppingText.setBackgroundResource(backgroundResource);
        shoppingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemClock.sleep(200);
                Intent msgIntent = new Intent(getActivity(), SelectShopActivity.class);
                startActivity(msgIntent);
            }
        });

        // Subscribes to the ads and starts the slider timer. Each run of onCreateView calls it
        // again.
        init();

        return rootView;
    }

    /**
     * Get the arraylist by downloading it trough firebase
     */
    private void init() {

        // A listener is created and registered only when none is active.
        // detachDatabaseReadListener sets it back to null, so a later init registers a fresh one.
        if (mChildEventListener == null) {
            mChildEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                    // Each child of the advertisements node is mapped onto Advertisement. The
                    // children already present are delivered once each when the listener is added,
                    // and new ones follow as they appear.
                    Advertisement advertisement = dataSnapshot.getValue(Advertisement.class);
                    advertisements.add(advertisement);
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
            mAdvDatabaseReference.addChildEventListener(mChildEventListener);
        }

        update();
    }

    /**
     * Creates the slider
     */
    public void update() {
        // A new handler and runnable are made on every call and replace the references to earlier
        // ones.
        handler = new Handler();
        Update = new Runnable() {
            public void run() {
                // On the first tick this moves from the "nothing shown" marker to the first slide.
                if (currentPage == -1) {
                    currentPage = 0;
                }

                try {
                    // Wraps back to the first slide after the last one, or when an index carried
                    // over from an earlier instance is past this list. Example: with 3 ads the
                    // order is 0, 1, 2, then back to 0.
                    if (currentPage >= advertisements.size()) {
                        currentPage = 0;
                    }
                    Glide.clear(advImage);// clear the previous image

                    //if the fragment is attached to the tree

                    if(isAttached) {

                        // Glide.with needs a live activity, so the load is skipped once the
                        // fragment is detached, though the index still advances. Example after a
                        // wrap with 3 ads: currentPage 0 loads ads[0] and becomes 1, so a tap then
                        // opens ads[0]. With an empty list, get(0) throws before the increment, so
                        // currentPage stays 0 until an ad arrives.
                        Glide
                                .with(getActivity())
                                .load(advertisements.get(currentPage).getmPhotoUrl())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(advImage);
                    }
                    currentPage++;
                } catch (IndexOutOfBoundsException e) {
                    // No ads yet: the repeating timer tries again at its next tick.
                }
            }
        };
        // A cancelled Timer cannot schedule again, so update creates a new one each time instead
        // of reusing the one cancelled in onDetach.
        swipeTimer = new Timer();
        startRolling();
    }

    private void startRolling(){
        // The first run comes after 10 seconds, then one every 10 seconds until the timer is
        // cancelled.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the timer's own background thread. Posting Update to the
                // handler moves the Glide and view work onto the main thread.
                handler.post(Update);
            }
        }, 10000, 10000);//set to 10 seconds
    }

    @Override
    public void onDetach() {
        // Stops the ad subscription and the slider before super.onDetach. isAttached is cleared
        // afterwards, for callbacks that still arrive.
        detachDatabaseReadListener();
        super.onDetach();
        isAttached = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttached = true;
    }

    private void detachDatabaseReadListener(){

        // Skips removal when no listener is registered, such as on a second detach with no init in
        // between.
        if(mChildEventListener != null){
            mAdvDatabaseReference.removeEventListener(mChildEventListener);
            mChildEventListener = null;
        }

        // This stops the timer and removes the runnables still waiting in the handler queue.
        swipeTimer.cancel();
        // swipeTimer and handler are assigned only in update(), so this expects onCreateView to
        // have run for this instance.
        handler.removeCallbacks(Update);
    }

    public void checkStauts(){

        // Reads from the root once. The status node under it holds one counter per section.
        StatusReference = mFirebaseDatabase.getReference();

        // A single read, not a subscription: the dots reflect the server state at the moment the
        // home screen is created.
        StatusReference.child("status").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                StatusFormat status = dataSnapshot.getValue(StatusFormat.class);
                // No status node yet (an empty database): nothing has changed. A read that returns
                // after the fragment was detached has no screen to mark.
                if(status == null || !isAttached) return;

                // Example: stored news counter 3, server 5. The value 5 is saved and the news dot
                // is shown. The next creation reads 5 and shows no dot until the server value
                // changes again. Any difference counts, so a lower server value also shows the
                // dot.
                if(NewsNo != status.getnews()){
                    sharedStatus.edit().putInt(getString(R.string.sharedKeyNews),status.getnews()).apply();
                    rootView.findViewById(R.id.newsRedDot).setVisibility(View.VISIBLE);
                }
                if(InfoNo != status.getinfoScoop()){
                    sharedStatus.edit().putInt(getString(R.string.sharedKeyInfo),status.getinfoScoop()).apply();
                    rootView.findViewById(R.id.infoRedDot).setVisibility(View.VISIBLE);
                }
                if(VideoNo != status.getvideo()){
                    sharedStatus.edit().putInt(getString(R.string.sharedKeyVideo),status.getvideo()).apply();
                    rootView.findViewById(R.id.videoRedDot).setVisibility(View.VISIBLE);
                }
                if(ShoppingNo != status.getshopping()){
                    sharedStatus.edit().putInt(getString(R.string.sharedKeyShopping),status.getshopping()).apply();
                    rootView.findViewById(R.id.shoppingRedDot).setVisibility(View.VISIBLE);
                }
                // The notification counter is only stored, since this screen has no dot for it.
                if(NotifNo != status.getnotification()){
                    sharedStatus.edit().putInt(getString(R.string.sharedKeyNotif),status.getnotification()).apply();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
