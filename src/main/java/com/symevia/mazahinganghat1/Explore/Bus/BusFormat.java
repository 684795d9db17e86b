/*
 * Pairs a route label with the content Uri that is passed on when that route's row is chosen.
 */
package com.symevia.mazahinganghat1.Explore.Bus;

import android.net.Uri;

public class BusFormat {
    String mRoute;
    Uri mUri;

    public BusFormat(String route, Uri uri) {
        mRoute = route;
        mUri = uri;
    }

    public String getmRoute() {
        return mRoute;
    }

    public Uri getmUri() {
        return mUri;
    }
}
