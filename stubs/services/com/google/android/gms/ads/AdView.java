/*
 * Stand-in for Google Mobile Ads' banner view. There is no ad server here: it draws nothing and
 * keeps the requests it was given.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AdView extends View {

    public final List<AdRequest> requests = new ArrayList<AdRequest>();
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        requests.add(request);
    }
}
