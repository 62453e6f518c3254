/*
 * Stand-in for Google Mobile Ads' full-screen ad. There is no ad server here: no ad ever loads, so
 * its listener is never called; it keeps the requests it was given.
 */
package com.google.android.gms.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAd {

    public final List<AdRequest> requests = new ArrayList<AdRequest>();
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        requests.add(request);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Would show a loaded ad; none ever loads here, so there is nothing to show. */
    public void show() {
    }
}
