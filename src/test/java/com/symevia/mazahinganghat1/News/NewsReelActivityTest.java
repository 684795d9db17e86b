package com.symevia.mazahinganghat1.News;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.symevia.mazahinganghat1.Host;
import com.symevia.mazahinganghat1.R;
import com.symevia.newsapi.NewsApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsReelActivityTest {

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        server = NewsApiServer.start(0, getClass().getResource("/news-articles.json").getPath());
        System.setProperty("newsapi.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("newsapi.url");
    }

    private static NewsReelActivity open(String kind) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsReelActivity.class).setData(Uri.parse(kind));
        NewsReelActivity reel = Robolectric.buildActivity(NewsReelActivity.class, intent).setup().get();
        for (int i = 0; i < 500 && reel.findViewById(R.id.loading_spinner).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            Host.idle();
        }
        return reel;
    }

    private static List<String> titles(NewsReelActivity reel) {
        ListView list = (ListView) reel.findViewById(R.id.list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((News) list.getAdapter().getItem(i)).getmTitle());
        }
        return titles;
    }

    private static String message(NewsReelActivity reel) {
        return ((TextView) reel.findViewById(R.id.ttext)).getText().toString();
    }

    @Test
    public void eachKindListsTheHeadlinesOfItsSources() throws Exception {
        assertEquals(Arrays.asList("World leaders meet"), titles(open("0")));
        NewsReelActivity national = open("1");
        assertEquals(Arrays.asList("Monsoon arrives early"), titles(national));
        assertNull(((News) ((ListView) national.findViewById(R.id.list)).getAdapter().getItem(0)).getmDescription());
        NewsReelActivity sports = open("2");
        assertEquals(Arrays.asList("Century at Nagpur", "Final goes to extra time"), titles(sports));
        assertEquals(sports.getString(R.string.sportsNews), sports.getTitle().toString());
        assertEquals(Arrays.asList("Cotton prices rise"), titles(open("4")));

        NewsReelActivity entertainment = open("3");
        assertEquals(0, titles(entertainment).size());
        assertEquals(entertainment.getString(R.string.noNews), message(entertainment));
    }

    @Test
    public void aHeadlineOpensItsArticleInTheWebView() throws Exception {
        NewsReelActivity sports = open("2");
        ListView list = (ListView) sports.findViewById(R.id.list);
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(sports).getNextStartedActivity();
        assertEquals(FeedsActivity.class.getName(), next.getComponent().getClassName());

        FeedsActivity feeds = Robolectric.buildActivity(FeedsActivity.class, next).setup().get();
        assertEquals("https://example.org/final", shadowOf((WebView) feeds.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aFailedRequestOrNoNetworkIsSaid() throws Exception {
        server.stop(0);
        NewsReelActivity failed = open("2");
        assertEquals(0, titles(failed).size());
        assertEquals(failed.getString(R.string.noNews), message(failed));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        NewsReelActivity offline = open("0");
        assertEquals(offline.getString(R.string.noInternet), message(offline));
        assertEquals(View.GONE, offline.findViewById(R.id.loading_spinner).getVisibility());
    }
}
