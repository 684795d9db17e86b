/*
 * Fills news_list_item rows from News items for a ListView. getView binds the title and
 * description and registers this adapter on the item, so the item's finished image download can
 * trigger a redraw. CheckUpdate then either shows the item's bitmap and hides the spinner, or
 * leaves the spinner showing. The fields hold the item and views of the row bound most recently,
 * and getView and CheckUpdate share them, so CheckUpdate must run right after getView sets them.
 */
package com.symevia.mazahinganghat1.News;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.symevia.mazahinganghat1.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class NewsAdapter extends ArrayAdapter<News> {

    private News currentnews=null;

    private ImageView mImage=null;

    private URL mCurrentUrl;

    private ProgressBar progressBar;

    public NewsAdapter(Activity context, ArrayList<News> news) {
        // Passing 0 as the layout resource works because getView inflates its own rows and never
        // uses ArrayAdapter's default view.
        super(context, 0, news);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View listItemView = convertView;
        // A recycled row is reused as it is, and only a null convertView is inflated. attachToRoot
        // is false because the ListView adds the row itself.
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.news_list_item, parent, false);
        }
        currentnews = getItem(position);
        // Registering here lets the item's image download call notifyDataSetChanged. That runs
        // getView again for the visible rows, so the bitmap appears once it is ready and the
        // spinner is hidden.
        currentnews.setmAdapter(this);
        TextView titleTextView = (TextView) listItemView.findViewById(R.id.title);
        titleTextView.setText(currentnews.getmTitle());
        TextView descriptionTextView = (TextView) listItemView.findViewById(R.id.description);
        descriptionTextView.setText(currentnews.getmDescription());
        mImage=(ImageView)listItemView.findViewById(R.id.source_image);
        progressBar=(ProgressBar)listItemView.findViewById(R.id.progress);
        mCurrentUrl=currentnews.getmImage();
        progressBar.setVisibility(View.VISIBLE);
        CheckUpdate();
        return listItemView;
    }
    public void CheckUpdate()
    {
        if (currentnews.getmBitmap()!=null)
        {
            mImage.setImageBitmap(currentnews.getmBitmap());
            progressBar.setVisibility(View.GONE);
        }
        else
        {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
    public class ImageAsyncTask extends AsyncTask<URL,Void,Bitmap> {

        @Override
        protected Bitmap doInBackground(URL... urls) {
            Bitmap mBitmap=null;
            try {
                if (urls[0]!=null)
                {
                    InputStream inputStream = urls[0].openConnection().getInputStream();
                    mBitmap= BitmapFactory.decodeStream(inputStream);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return mBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            mImage.setImageBitmap(result);
            progressBar.setVisibility(View.GONE);
        }
    }
}
