/*
 * Lists headlines for one news category chosen by the launching intent. onCreate checks for an
 * active network, reads the category number 0 to 4 from the intent data, sets the title and starts
 * a loader. onCreateLoader picks the request address from that same number. NewsAsyncLoader then
 * fetches and parses it off the main thread through Utils.fetchNewsData, and onLoadFinished
 * replaces the adapter's contents. Tapping a row opens FeedsActivity on the article's address, and
 * a banner ad is requested when the screen is created.
 */
package com.symevia.mazahinganghat1.News;

import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.symevia.mazahinganghat1.R;

import java.util.ArrayList;
import java.util.List;

public class NewsReelActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<List<News>>{
    private TextView messageText;
    private ProgressBar loadingIndicator;
    private NewsAdapter adapter;
    private static Intent currentIntent;
    /**
     * Holds the category number parsed from the intent data. onCreateLoader reads it instead of
     * the loader id it is given.
     */
    private int mValue;

    private int INTERNATIONAL_LOADER_ID=0;
    private int NATIONAL_LOADER_ID=1;
    private int SPORTS_LOADER_ID=2;
    private int ENTERTAINMENT_LOADER_ID=3;
    private int BUSINESS_LOADER_ID=4;
    // The news API's address; a run or a test points it at the stand-in server in stubs/.
    private String NEWS_API = System.getProperty("newsapi.url", "https://newsapi.org");
    /**
     * Each request address is NEWS_API followed by the top-headlines path, a source or
     * country-and-category filter, and an apiKey parameter.
     */
    private String INTERNATIONAL_NEWS_URL_STRING =NEWS_API+"/v2/top-headlines?" +
            "sources=nbc-news&sort-by=popularity&apiKey=YOUR_NEWS_API_KEY";
    private String NATIONAL_NEWS_URL_STRING =NEWS_API+"/v2/top-headlines?" +
            "sources=google-news-in&apiKey=YOUR_NEWS_API_KEY";
    private String SPORTS_NEWS_URL_STRING =NEWS_API+"/v2/top-headlines?" +
            "sources=espn&apiKey=YOUR_NEWS_API_KEY";
    private String ENTERTAINMENT_NEWS_URL_STRING =NEWS_API+"/v2/top-headlines?" +
            "sources=mashable&apiKey=YOUR_NEWS_API_KEY";
    /**
     * Has no loader id or category of its own; it is fetched only together with the sports list in
     * case 2.
     */
    private String CRICKET_NEWS_URL_STRING =NEWS_API+"/v2/top-headlines?" +
            "sources=espn-cric-info&apiKey=YOUR_NEWS_API_KEY";
    private String BUSINESS_NEWS_URL_STRING =NEWS_API+"/v2/top-headlines?" +
            "country=in&category=business&apiKey=YOUR_NEWS_API_KEY";


    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_reel);
        final ListView listView=(ListView)findViewById(R.id.list);
        adapter = new NewsAdapter(this, new ArrayList<News>());
        listView.setAdapter(adapter);
        startAds();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                News currentNews=adapter.getItem(position);
                String url=currentNews.getmDescriptionUrl();

                //passing the article URL to FeedsActivity as the intent data
                Intent intent=new Intent(NewsReelActivity.this,FeedsActivity.class);
                // FeedsActivity turns this Uri back into a string and loads it, so any string
                // Uri.parse accepts gets through.
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active. The check below treats that
        // the same as a disconnected network, so no loader starts and the no-internet message is
        // shown.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        messageText=(TextView)findViewById(R.id.ttext);

        loadingIndicator=(ProgressBar)findViewById(R.id.loading_spinner);
        if (networkInfo != null && networkInfo.isConnected()) {
            currentIntent=getIntent();
            // The intent data must be a decimal number string such as "2", or Integer.parseInt
            // throws NumberFormatException. A number outside 0 to 4 matches no case, so no title
            // is set and no loader starts.
            mValue=Integer.parseInt(currentIntent.getData().toString());
            switch (mValue)
            {
                case 0:
                    setTitle(getString(R.string.intNews));
                    // initLoader reuses an existing loader with this id across configuration
                    // changes, so onCreateLoader runs only when none exists yet.
                    getLoaderManager().initLoader(INTERNATIONAL_LOADER_ID,null,this);
                    break;
                case 1:
                    setTitle(getString(R.string.nationalNews));
                    getLoaderManager().initLoader(NATIONAL_LOADER_ID, null, this);
                    break;
                case 2:
                    setTitle(getString(R.string.sportsNews));
                    getLoaderManager().initLoader(SPORTS_LOADER_ID, null, this);
                    break;
                case 3:
                    setTitle(getString(R.string.entNews));
                    getLoaderManager().initLoader(ENTERTAINMENT_LOADER_ID, null, this);
                    break;
                case 4:
                    setTitle(getString(R.string.businessNews));
                    getLoaderManager().initLoader(BUSINESS_LOADER_ID,null,this);
                    break;
            }

        } else {
            loadingIndicator.setVisibility(View.GONE);
            messageText.setText(getString(R.string.noInternet));
        }
    }

    @Override
    public Loader<List<News>> onCreateLoader(int i, Bundle bundle) {
        // Chooses by mValue, not by the id i. The ids and category numbers share the values 0 to
        // 4, so the two agree. Any other value returns null.
        switch(mValue)
        {
            case 0:
                return new NewsAsyncLoader(NewsReelActivity.this,INTERNATIONAL_NEWS_URL_STRING);
            case 1:
                return new NewsAsyncLoader(NewsReelActivity.this,NATIONAL_NEWS_URL_STRING);
            case 2:
                // Sports passes two addresses, so the loader merges sports and cricket headlines
                // into one list.
                return new NewsAsyncLoader(NewsReelActivity.this,SPORTS_NEWS_URL_STRING,CRICKET_NEWS_URL_STRING);
            case 3:
                return new NewsAsyncLoader(NewsReelActivity.this,ENTERTAINMENT_NEWS_URL_STRING);
            case 4:
                return new NewsAsyncLoader(NewsReelActivity.this,BUSINESS_NEWS_URL_STRING);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<List<News>> loader, List<News> news) {

        // Clearing first makes a reload replace earlier rows instead of adding to them. A null or
        // empty result leaves the list empty and shows the no-news message.
        adapter.clear();
        if (news != null&& !news.isEmpty()) {
            adapter.addAll(news);
        }
        else{
            messageText.setText(getString(R.string.noNews));
        }

        loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        adapter.clear();
    }

    public static class NewsAsyncLoader extends AsyncTaskLoader<List<News>> {

        private String mUrl=null;
        private String mUrl2=null;

        NewsAsyncLoader(Context context, String url) {
            super(context);
            mUrl = url;
        }
        NewsAsyncLoader(Context context, String url , String url2) {
            super(context);
            mUrl = url;
            mUrl2=url2;
        }

        @Override
        protected void onStartLoading() {
            // forceLoad runs loadInBackground each time the loader is started, and no earlier
            // result is kept, so every start fetches again.
            forceLoad();
        }

        @Override
        public List<News> loadInBackground() {
            // Four cases, chosen by which addresses are set. None set gives null, only the first
            // fetches that one alone, both fetch two lists, and only the second fetches that one.
            if (mUrl == null && mUrl2==null) {
                return null;
            }
            if (mUrl!=null && mUrl2==null)
            {
                return Utils.fetchNewsData(mUrl);
            }
            if (mUrl!=null && mUrl2!=null ){
                // Both fetches run one after another on this background thread. The second
                // address's list is returned with the first's appended after it, so for sports the
                // cricket headlines come first and the sports ones follow.
                ArrayList<News> list2 = Utils.fetchNewsData(mUrl);
                List<News> list=Utils.fetchNewsData(mUrl2);
                list.addAll(list2);
                return list;
            }
            else
            {
                return Utils.fetchNewsData(mUrl2);
            }
        }
    }
    public void startAds()
    {
        // The banner is requested with a default AdRequest, and the listener is attached right
        // after loadAd. Of its callbacks, only onAdFailedToLoad does anything visible.
        mAdView=(AdView)findViewById(R.id.adViewNewsReel);
        //creating an adRequest which holds information related to an ad request
        AdRequest adRequest=new AdRequest.Builder().build();

        //load an ad using loadAd() of mAdView which is type of AdView
        mAdView.loadAd(adRequest);

        //listener
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                //if an ad fails to load, an error is shown
                Toast.makeText(getApplicationContext(),"Error code is : "+i,Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdOpened() {
                //this event appears right after when user clicks on an ad and an overlay appears
                //ad has enough space to take up whole screen
            }

            @Override
            public void onAdLeftApplication() {
                //this is triggered for a click or other event that leads to a user being
                //taken out of the application
            }

            @Override
            public void onAdClosed() {
                //user taps the back button or closes etc. and goes back to main application
            }
        });

    }
}
