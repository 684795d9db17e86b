/*
 * Downloads one JSON answer from a news API address over HTTP and turns each entry of its articles
 * array into a News object holding a title, description, image URL and article URL. fetchNewsData
 * does the network work and relies on text and image to turn missing or bad fields into null, so
 * one odd article does not stop the others from being read.
 */
package com.symevia.mazahinganghat1.News;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches the headlines of one news API address. Runs on the loader's thread.
 */
public class Utils {

    /**
     * Returns the articles of the answer as News, or an empty list when the request or its answer
     * fails, so that NewsReelActivity can add one list to another.
     */
    public static ArrayList<News> fetchNewsData(String url) {
        ArrayList<News> news = new ArrayList<>();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Each timeout is 15000 ms, so a dead server makes the call give up after about 15
            // seconds of connecting, or 15 seconds of a stalled read, instead of hanging.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200, for example 404 or 429, returns the empty list without
            // reading a body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return news;
            }
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4 KB chunks until read returns -1 at end of stream. All bytes are collected
            // first so the text is decoded as UTF-8 in one piece, and a multi-byte character split
            // across chunks stays intact.
            for (int n; (n = inputStream.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            inputStream.close();
            // A body without an "articles" array throws JSONException, which is caught below and
            // leaves the list empty.
            JSONArray articles = new JSONObject(bytes.toString("UTF-8")).getJSONArray("articles");
            for (int i = 0; i < articles.length(); i++) {
                JSONObject article = articles.getJSONObject(i);
                news.add(new News(text(article, "title"), text(article, "description"),
                        image(text(article, "urlToImage")), text(article, "url")));
            }
        } catch (IOException | JSONException e) {
            // A failure partway through the loop keeps the articles already added, and they are
            // returned.
            e.printStackTrace();
        }
        return news;
    }

    private static String text(JSONObject article, String key) {
        // isNull is true both for a missing key and for JSON null, so either case gives null
        // rather than the text "null" that optString returns for JSON null.
        return article.isNull(key) ? null : article.optString(key);
    }

    private static URL image(String url) {
        try {
            // A null or unparsable address gives a null URL, so one bad image link does not drop
            // the article.
            return url == null ? null : new URL(url);
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
