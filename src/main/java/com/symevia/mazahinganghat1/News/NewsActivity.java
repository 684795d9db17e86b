package com.symevia.mazahinganghat1.News;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.symevia.mazahinganghat1.HgtNews.HgtNewsActivity;
import com.symevia.mazahinganghat1.R;

/**
 * The news chooser opened by the Home news tile: the five kinds of headlines, each a
 * NewsReelActivity started with its number as the intent data, and the Hinganghat news.
 */
public class NewsActivity extends AppCompatActivity {

    // In the order of NewsReelActivity's values 0 to 4.
    private static final int[] KINDS = {R.id.newsInt, R.id.newsNational, R.id.newsSports,
            R.id.newsEnt, R.id.newsBusiness};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        for (int i = 0; i < KINDS.length; i++) {
            final String value = String.valueOf(i);
            findViewById(KINDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(NewsActivity.this, NewsReelActivity.class);
                    intent.setData(Uri.parse(value));
                    startActivity(intent);
                }
            });
        }

        findViewById(R.id.newsLocal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NewsActivity.this, HgtNewsActivity.class));
            }
        });
    }
}
