/*
 * Sets up the three tabs on a ViewPager and sends the user to the terms screen until acceptance is
 * recorded in shared preferences. It reads the signed-in Firebase user into public static fields
 * that other screens read. The admin role arrives later from a one-time database read, which calls
 * invalidateOptionsMenu so that onCreateOptionsMenu runs again and shows or hides the admin group
 * by the new value. onOptionsItemSelected maps each menu item to a target screen and optional
 * intent data, and starts them all through one shared path.
 */
package com.symevia.mazahinganghat1.Home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.symevia.mazahinganghat1.Admin.AddCompetitionActivity;
import com.symevia.mazahinganghat1.Admin.AddDirectoryActivity;
import com.symevia.mazahinganghat1.Admin.AddEventActivity;
import com.symevia.mazahinganghat1.Admin.AddHgtNewsActivity;
import com.symevia.mazahinganghat1.Admin.AddNagarGovtActivity;
import com.symevia.mazahinganghat1.Admin.AddSponsorActivity;
import com.symevia.mazahinganghat1.Admin.AddVideoMsgActivity;
import com.symevia.mazahinganghat1.Admin.ReadFeedbackActivity;
import com.symevia.mazahinganghat1.Feedback.FeedbackActivity;
import com.symevia.mazahinganghat1.Notification.ShowNotificationActivity;
import com.symevia.mazahinganghat1.R;
import com.symevia.mazahinganghat1.TermsAndCondition;

/**
 * The launcher: the Home, Explore and For You tabs, and a menu with the notifications, feedback,
 * the terms and, for admins, the admin forms. Holds the signed-in user's uid, name, photo and role
 * for every other screen, and keeps the terms screen over itself until they are accepted.
 */
public class MainActivity extends AppCompatActivity
{
    // A value that is no role, so that role checks can call equals before the role is read.
    private static final String NO_ROLE = "none";

    /**
     * These are static, so their values outlive this activity instance and are shared by every
     * screen in the process. Only mUserAdmin starts with a value; the other three stay null until
     * a signed-in user is read.
     */
    public static String mUserUid, mUserName, mUserPhoto, mUserAdmin = NO_ROLE;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final String[] tabTitles = new String[]{getString(R.string.homeTab), getString(R.string.exploreTab), getString(R.string.forYouTab)};
        ViewPager viewPager = (ViewPager) findViewById(R.id.main_viewpager);
        // A limit of 2 keeps both other pages alive beside the current one, so with three tabs no
        // fragment is torn down when switching.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int page) {
                // FragmentPagerAdapter calls getItem only when a page's fragment does not exist
                // yet. Positions 0 and 1 give Home and Explore, and position 2 falls to the last
                // branch.
                if (page == 0) return new HomeFragment();
                else if (page == 1) return new ExploreFragment();
                else return new ForYouFragment();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }

            @Override
            public int getCount() {
                // The tab count follows the titles array, so adding a page means adding a title
                // and a getItem branch together.
                return tabTitles.length;
            }
        });
        ((TabLayout) findViewById(R.id.main_tabs)).setupWithViewPager(viewPager);

        // TermsAndCondition finishes back into this screen once the terms are accepted.
        if(!getSharedPreferences(getString(R.string.sharedPreference),MODE_PRIVATE).getBoolean(getString(R.string.sharedKey),false))
        {
            // The terms screen is started over this one rather than in place of it, so the setup
            // below still runs. The default of false means a first launch always shows the terms.
            startActivity(new Intent(this, TermsAndCondition.class));
        }

        // getCurrentUser is null when no one is signed in. In that case the static fields keep
        // whatever they held, and the role stays as it was.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if(user != null)
        {
            mUserUid = user.getUid();
            mUserName = user.getDisplayName();
            // getPhotoUrl can be null, so it is checked before toString; ProfileActivity relies on
            // this null to show its default face.
            mUserPhoto = user.getPhotoUrl() == null ? null : user.getPhotoUrl().toString();
            // The uid is saved in a preferences file whose name and key are the same resource
            // string. apply writes it in the background.
            getSharedPreferences(getString(R.string.sharedKeyOrder),MODE_PRIVATE).edit().putString(getString(R.string.sharedKeyOrder),mUserUid).apply();

            // Reads users/<uid>/mAdmin once. The answer comes later on the main thread, so until
            // then the menu is built with the earlier role.
            FirebaseDatabase.getInstance().getReference().child("users").child(mUserUid).child("mAdmin")
                    .addListenerForSingleValueEvent(new ValueEventListener()
                    {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot)
                        {
                            String role = dataSnapshot.getValue(String.class);
                            // A missing node gives null, which becomes NO_ROLE so that the equals
                            // call in onCreateOptionsMenu never runs on null.
                            mUserAdmin = role == null ? NO_ROLE : role;
                            // Makes onCreateOptionsMenu run again so that the admin group follows
                            // the role just read.
                            invalidateOptionsMenu();
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError)
                        {
                        }
                    });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // The admin forms are shown only to the role "yes".
        menu.setGroupVisible(R.id.adminGroup, mUserAdmin.equals("yes"));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Class<?> screen;
        // Stays null for items that need no data. Only the three AddVideoMsgActivity items and the
        // two AddNagarGovtActivity items set it.
        String data = null;
        switch (item.getItemId())
        {
            case R.id.menuNotifications: screen = ShowNotificationActivity.class; break;
            case R.id.menuFeedback: screen = FeedbackActivity.class; break;
            // Returns early because it adds a "fromMain" extra instead of going through the shared
            // intent path below.
            case R.id.menuTerms:
                startActivity(new Intent(this, TermsAndCondition.class).putExtra("fromMain", "menu"));
                return true;
            case R.id.menuAddNews: screen = AddHgtNewsActivity.class; break;
            // Three items share AddVideoMsgActivity and are told apart by the data "0", "1" and
            // "2"; for example, the advertisement item starts it with data "1".
            case R.id.menuAddVideo: screen = AddVideoMsgActivity.class; data = "0"; break;
            case R.id.menuAddAdvertisement: screen = AddVideoMsgActivity.class; data = "1"; break;
            case R.id.menuAddSpecialPerson: screen = AddVideoMsgActivity.class; data = "2"; break;
            case R.id.menuAddCompetition: screen = AddCompetitionActivity.class; break;
            case R.id.menuAddSponsor: screen = AddSponsorActivity.class; break;
            case R.id.menuAddEvent: screen = AddEventActivity.class; break;
            case R.id.menuAddDirectory: screen = AddDirectoryActivity.class; break;
            case R.id.menuAddNagarNotice: screen = AddNagarGovtActivity.class; data = "0"; break;
            case R.id.menuAddGovtScheme: screen = AddNagarGovtActivity.class; data = "1"; break;
            case R.id.menuReadFeedback: screen = ReadFeedbackActivity.class; break;
            // Any other item id is left to the default handling.
            default: return super.onOptionsItemSelected(item);
        }
        Intent intent = new Intent(this, screen);
        // Only items that set data get a URI; the rest start their screen with no data.
        if (data != null)
        {
            intent.setData(Uri.parse(data));
        }
        startActivity(intent);
        return true;
    }
}
