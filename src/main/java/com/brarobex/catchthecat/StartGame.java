/*
 * Runs the libGDX game inside an Android activity and answers its platform requests: a banner ad
 * view, showing and hiding that banner, a full-screen ad, a stored block count and the device
 * language name. onCreate starts crash reporting, turns off the accelerometer and compass, keeps
 * the screen awake, loads a first banner ad and then starts the game, passing it this activity.
 */
package com.brarobex.catchthecat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.bugsense.trace.BugSenseHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

public class StartGame extends AndroidApplication implements IActivityRequestHandler {

	/**
	 * Created in onCreate; getAd hands it to the caller for placement, and handler shows or hides
	 * it.
	 */
	AdView adView;
	Context context;
	InterstitialAd interstitial;

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		config.useWakelock = true;

        context = this;
        // ADMOB BANNER
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.BANNER);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);


		RelativeLayout.LayoutParams adParams =
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		initialize(new MyGame(this,this), config);
    }

    public String getLocale(){
        Locale l = Locale.getDefault();
        return l.getDisplayLanguage();
    }
    /**
     * Reads the value from the app's private preferences, or returns -1 when nothing is stored
     * under that key.
     */
    public int getBlockedNumber() {
        SharedPreferences myPrefs = getSharedPreferences("com.brarobex.catchthecat", Context.MODE_PRIVATE);
        String blocksKey = "com.brarobex.catchthecat.blocks";
        return myPrefs.getInt(blocksKey,  -1);
    }

    /**
     * Each call makes the banner visible and starts another ad load.
     */
    public View getAd(){
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        return adView;
    }


    /**
     * Posts 1 to show or 0 to hide, so the view change runs on the main thread whichever thread
     * calls this.
     */
    public void showAdMob(boolean shouldShow) {
        handler.sendEmptyMessage(shouldShow ? 1 : 0);
    }

    public void showFullScreenAd(){

        // A new interstitial is built on every call, and it shows itself only once its ad has
        // loaded.
        runOnUiThread(new Runnable() {
            @Override
            public void run(){
                interstitial = new InterstitialAd(context);
                interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
                interstitial.setAdListener(new AdListener(){
                    @Override
                    public void onAdLoaded(){
                        interstitial.show();
                    }
                });



            }});

    }

    /**
     * Made while the activity is being constructed, so it handles messages on the main thread;
     * codes other than 0 and 1 are ignored.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                adView.setVisibility(View.GONE);
            }
            if (msg.what == 1) {
                adView.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }
    };
}
