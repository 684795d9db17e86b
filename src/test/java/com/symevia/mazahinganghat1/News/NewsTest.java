/*
 * Tests the news section against a local HTTP server that serves canned articles from
 * news-articles.json. The newsapi.url system property points the app at that server. kind() opens
 * the chooser, taps one kind and waits until the reel's spinner is no longer visible. The tests
 * cover each kind's headlines, opening an article in a WebView, the messages for a failed request
 * or no network, a late headline image, and local news read from the database.
 */
package com.symevia.mazahinganghat1.News;

import static com.symevia.mazahinganghat1.Steps.idleUntil;
import static com.symevia.mazahinganghat1.Steps.next;
import static com.symevia.mazahinganghat1.Steps.row;
import static com.symevia.mazahinganghat1.Steps.start;
import static com.symevia.mazahinganghat1.Steps.tapRow;
import static com.symevia.mazahinganghat1.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.symevia.mazahinganghat1.HgtNews.HgtNewsActivity;
import com.symevia.mazahinganghat1.HgtNews.HgtNewsFormat;
import com.symevia.mazahinganghat1.R;
import com.symevia.mazahinganghat1.Steps;
import com.symevia.newsapi.NewsApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Rule
    public final TestRule fresh = Steps.fresh();

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when building the URL.
        server = NewsApiServer.start(0, getClass().getResource("/news-articles.json").getPath());
        System.setProperty("newsapi.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        // System properties are shared by the whole JVM, so clearing this one stops later tests
        // from using a stopped server.
        System.clearProperty("newsapi.url");
    }

    /** Taps a kind on the chooser and waits for its headlines to load. */
    private static NewsReelActivity kind(int viewId) throws InterruptedException {
        NewsActivity chooser = start(NewsActivity.class);
        chooser.findViewById(viewId).performClick();
        NewsReelActivity reel = next(chooser, NewsReelActivity.class);
        // The spinner leaves VISIBLE once loading ends, whether or not it succeeded.
        idleUntil(() -> reel.findViewById(R.id.loading_spinner).getVisibility() != View.VISIBLE);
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

    @Test
    public void eachKindOfTheChooserListsTheHeadlinesOfItsSources() throws Exception {
        assertEquals(Arrays.asList("World leaders meet"), titles(kind(R.id.newsInt)));
        NewsReelActivity national = kind(R.id.newsNational);
        assertEquals(Arrays.asList("Monsoon arrives early"), titles(national));
        // The national article has no description, and the News object keeps that as null.
        assertNull(((News) ((ListView) national.findViewById(R.id.list)).getAdapter().getItem(0)).getmDescription());
        NewsReelActivity sports = kind(R.id.newsSports);
        assertEquals(Arrays.asList("Century at Nagpur", "Final goes to extra time"), titles(sports));
        assertEquals(sports.getString(R.string.sportsNews), sports.getTitle().toString());
        assertEquals(Arrays.asList("Cotton prices rise"), titles(kind(R.id.newsBusiness)));

        NewsReelActivity entertainment = kind(R.id.newsEnt);
        // The entertainment kind yields no articles, so the list is empty and the noNews text
        // shows.
        assertEquals(0, titles(entertainment).size());
        assertEquals(entertainment.getString(R.string.noNews), text(entertainment, R.id.ttext));
    }

    @Test
    public void aHeadlineOpensItsArticleInTheWebView() throws Exception {
        NewsReelActivity sports = kind(R.id.newsSports);
        tapRow(sports, R.id.list, 1);
        FeedsActivity feeds = next(sports, FeedsActivity.class);
        // Row 1 is "Final goes to extra time", and its article URL is loaded.
        assertEquals("https://example.org/final", shadowOf((WebView) feeds.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aFailedRequestOrNoNetworkIsSaid() throws Exception {
        // Stopping the server makes the request fail, and a failure shows the same noNews text as
        // an empty result.
        server.stop(0);
        NewsReelActivity failed = kind(R.id.newsSports);
        assertEquals(0, titles(failed).size());
        assertEquals(failed.getString(R.string.noNews), text(failed, R.id.ttext));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline: the reel shows noInternet and hides its spinner.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        NewsReelActivity offline = kind(R.id.newsInt);
        assertEquals(offline.getString(R.string.noInternet), text(offline, R.id.ttext));
        assertEquals(View.GONE, offline.findViewById(R.id.loading_spinner).getVisibility());
    }

    @Test
    public void aHeadlineImageArrivingAfterItsRowIsShownRedrawsTheList() throws Exception {
        ListView list = (ListView) kind(R.id.newsInt).findViewById(R.id.list);
        NewsAdapter adapter = (NewsAdapter) list.getAdapter();
        // A file URL to a bundled drawable lets the image download read a local file.
        URL image = new File("src/main/res/drawable-mdpi/four.png").toURI().toURL();
        adapter.add(new News("Bridge opens", "Traffic flows", image, "https://example.org/bridge"));
        // The international kind has one headline at index 0, so the added item is row 1. Building
        // its view starts the download.
        View row = adapter.getView(1, null, list);   // shown while its image downloads
        final int[] redrawn = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                redrawn[0]++;
            }
        });
        idleUntil(() -> redrawn[0] > 0);
        // The arriving image triggers exactly one change notification, and the redrawn row hides
        // its progress view.
        assertEquals(1, redrawn[0]);
        assertEquals(View.GONE, adapter.getView(1, row, list).findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void localNewsFromTheChooserListsTheLocalItems() {
        // The key is the item's timestamp string.
        Steps.write("hgtNews/2024-01-02 at 10:00:00", new HgtNewsFormat("Bridge opens", "2 Jan", "The new bridge",
                "In detail", null, "Reporter", "2024-01-02 at 10:00:00", null));
        NewsActivity chooser = start(NewsActivity.class);
        chooser.findViewById(R.id.newsLocal).performClick();
        HgtNewsActivity local = next(chooser, HgtNewsActivity.class);
        assertEquals("Bridge opens", text(row(local, R.id.hgtNewslist, 0), R.id.title));
        assertEquals("The new bridge", text(row(local, R.id.hgtNewslist, 0), R.id.description));
    }
}
