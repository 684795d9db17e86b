/*
 * Builds the For You tab, where three tiles open the competitions screen, open the profile screen,
 * or share the app as plain text through the system chooser. The inflated view is kept in a field
 * because ShareWithFriends needs its context to look up the package manager.
 */
package com.symevia.mazahinganghat1.Home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.symevia.mazahinganghat1.ForYou.Competition.CompetitionActivity;
import com.symevia.mazahinganghat1.ForYou.Profile.ProfileActivity;
import com.symevia.mazahinganghat1.R;

public class ForYouFragment extends Fragment {
    /**
     * Assigned in onCreateView; ShareWithFriends reads it, so sharing relies on the view having
     * been created first.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_for_you, container, false);

        LinearLayout offers = rootView.findViewById(R.id.forll1);
        offers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent offersInten = new Intent(getActivity(), CompetitionActivity.class);
                startActivity(offersInten);
            }
        });

        LinearLayout profile = rootView.findViewById(R.id.forll4);
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent profileIntent = new Intent(getActivity(), ProfileActivity.class);
                startActivity(profileIntent);
            }
        });

        // Unlike the other tiles, this one launches no screen of the app and instead delegates to
        // ShareWithFriends.
        LinearLayout shareFriends = rootView.findViewById(R.id.forll3);
        shareFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShareWithFriends();
            }
        });


        return rootView;
    }

    /**
     * Builds an ACTION_SEND intent carrying a text/plain message with a store link and wraps it in
     * a chooser titled "Share with Friends! ", so the user picks the target app.
     */
    public void ShareWithFriends() {

        Intent sendIntent = new Intent();

        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Share with friends! \n" + "Follow the Link: https://play.google.com/store/apps/details?id=com.symevia.mazahinganghat1&hl=en");

        sendIntent.setType("text/plain");

        Intent shareIntent = Intent.createChooser(sendIntent, "Share with Friends! ");

        // When no activity resolves the chooser, nothing is started and the tap is silently
        // ignored rather than throwing.
        if (shareIntent.resolveActivity((rootView.getContext()).getPackageManager()) != null) {
            startActivity(shareIntent);
        }
    }
}
