/*
 * Shows a screen about the town: a list of twelve headed sections that start collapsed and open
 * when tapped, above a four-image pager that advances by itself. onCreate builds the list first,
 * then the slider. The slider's background Timer hands each step to a main-thread Handler, which
 * moves the pager and then recomputes currentPage from the pager's position. The Timer is created
 * in initialiseSlider and cancelled in onDestroy, so onDestroy relies on onCreate having run to
 * completion.
 */
package com.symevia.mazahinganghat1.AboutHinganghat;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.symevia.mazahinganghat1.R;
import com.symevia.mazahinganghat1.Slider.ImageSliderAdapter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class AboutHinganghatActivity extends AppCompatActivity {

    private ViewPager mPager;
    /**
     * One-based number of the page now shown, recomputed after each automatic step. When it equals
     * the image count the pager is on the last page, and the next step wraps to the first.
     */
    private  int currentPage = 0;
    private Timer swipeTimer;

    /**
     * Drawable ids for the slider, in display order. Their count (4) is also the wrap limit that
     * the slider step checks.
     */
    private  final Integer[] slideImages = new Integer[]{R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four};
    private ArrayList<Integer> slideImageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_hgt);

        setUpListView();

        initialiseSlider();
    }

    private void setUpListView()
    {
        ListView mListView = (ListView) findViewById(R.id.aboutListView);
        final AboutHinganghatAdapter mAdapter = new AboutHinganghatAdapter(this,populateList());
        mListView.setAdapter(mAdapter);

        // Taps only ever expand: the entry's flag is set true and never cleared here, so an open
        // section stays open. notifyDataSetChanged makes the list call the adapter's getView
        // again, which then shows the body text.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AboutHinganghatFormat info = mAdapter.getItem(position);
                if(info != null)
                {
                    if(!info.getIsExpanded()) {
                        info.setIsExpanded(true);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the entries in the order they appear on screen. Each one pairs a heading string
     * resource with its body text resource.
     */
    private ArrayList<AboutHinganghatFormat> populateList()
    {
        ArrayList<AboutHinganghatFormat> info = new ArrayList<>();
        info.add(new AboutHinganghatFormat(getString(R.string.general),getString(R.string.startingInfo)));
        info.add(new AboutHinganghatFormat(getString(R.string.historicalKeyword),getString(R.string.historicalFact)));
        info.add(new AboutHinganghatFormat(getString(R.string.geographyKeyword),getString(R.string.geography)));
        info.add(new AboutHinganghatFormat(getString(R.string.demoKeyword),getString(R.string.demoghraphics)));
        info.add(new AboutHinganghatFormat(getString(R.string.administractionKeyword),getString(R.string.administrationAbout)));
        info.add(new AboutHinganghatFormat(getString(R.string.cultureKeyword),getString(R.string.culture)));
        info.add(new AboutHinganghatFormat(getString(R.string.transKeyword),getString(R.string.transportation)));
        info.add(new AboutHinganghatFormat(getString(R.string.sportKeyword),getString(R.string.sports)));
        info.add(new AboutHinganghatFormat(getString(R.string.notableKeyword),getString(R.string.notable)));
        info.add(new AboutHinganghatFormat(getString(R.string.placeKeyword),getString(R.string.placeToVisit)));
        info.add(new AboutHinganghatFormat(getString(R.string.agriResearchKeyword),getString(R.string.agriculture)));
        info.add(new AboutHinganghatFormat(getString(R.string.transferKeyword),getString(R.string.trasferInfo)));
        return info;
    }

    private void initialiseSlider(){
        // Boxes the ids into the list that is handed to ImageSliderAdapter.
        for (int i = 0; i < slideImages.length; i++) {
            slideImageList.add(slideImages[i]);
        }
        mPager = (ViewPager) findViewById(R.id.pager);
        ImageSliderAdapter mAdapter = new ImageSliderAdapter(this, slideImageList);
        mPager.setAdapter(mAdapter);
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mPager);

        // The Handler is created on the main thread here, so Update runs there even though the
        // TimerTask fires on the Timer's own thread. Views may only be changed on the main thread.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Worked cycle with 4 images, starting on page 0 with currentPage 0: the first
                // three steps go to pages 1, 2 and 3, setting currentPage to 2, 3 and 4. The next
                // step sees 4, returns to page 0 and sets currentPage to 1.
                if (currentPage == slideImages.length) {
                    mPager.setCurrentItem(0, true);
                } else {
                    mPager.setCurrentItem(mPager.getCurrentItem()+1, true);
                }
                currentPage = mPager.getCurrentItem()+1;
            }
        };
        // First move after 3000 ms, then every 3000 ms, until onDestroy cancels the Timer.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);
    }

    @Override
    protected void onDestroy() {
        // Stops further steps from being posted after the screen is gone.
        swipeTimer.cancel();
        super.onDestroy();
    }

}
