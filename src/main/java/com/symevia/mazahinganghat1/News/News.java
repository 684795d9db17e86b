package com.symevia.mazahinganghat1.News;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class News {

    private String mTitle;

    private String mDescription;

    private URL mImage;

    private String mDescriptionUrl;

    private Bitmap mBitmap;

    /**
     * The adapter that last showed this item, told to redraw its rows when the image arrives.
     */
    private ArrayAdapter<News> mAdapter;

    /**
     * Each News starts its own image download on creation, so the bitmap is null until that task
     * finishes.
     */
    public News(String title, String description, URL image, String descriptionUrl) {
        mTitle = title;
        mDescription = description;
        mImage = image;
        mDescriptionUrl=descriptionUrl;
        ImageAsyncTask task=new ImageAsyncTask();
        task.execute(mImage);
    }
    public String getmTitle() {
        return mTitle;
    }

    public String getmDescription() {
        return mDescription;
    }

    public URL getmImage() {
        return mImage;
    }

    /**
     * Returns null while the download is pending, when the image URL was null, or when fetching or
     * decoding failed.
     */
    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public String getmDescriptionUrl() {
        return mDescriptionUrl;
    }

    public void setmAdapter(ArrayAdapter<News> adapter) {
        mAdapter = adapter;
    }

    private int counter=0;

    public class ImageAsyncTask extends AsyncTask<URL,Void,Bitmap> {

        @Override
        protected Bitmap doInBackground(URL... urls) {
            Bitmap mBitmap=null;
            try {
                if (urls[0]!=null)
                {
                    InputStream inputStream = urls[0].openConnection().getInputStream();
                    mBitmap= BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return mBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread and fills the outer field; the local in doInBackground
            // shadows it and is not this field. A row already shown is drawn again with it.
            mBitmap=result;
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
        }
    }
}
