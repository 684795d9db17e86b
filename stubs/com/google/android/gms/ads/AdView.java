// Stand-in for Google Mobile Ads' banner view: an empty layout view that shows no ad and never
// calls its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // No ad service: nothing is loaded.
    }

    public void setAdListener(AdListener listener) {
        // Never called: no ad is ever loaded.
    }
}
