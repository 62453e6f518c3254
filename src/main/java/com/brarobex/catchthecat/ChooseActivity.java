/*
 * Lets the user pick between two visual designs, stores the choice as the boolean "isOldDesign"
 * preference and then opens MainActivity, whose layout and options screen depend on that flag.
 * When a choice is already stored and the launching Intent has no true "need" extra, onCreate
 * forwards straight to MainActivity and finishes, so the chooser appears only on first launch or
 * when requested. Both options screens set "need" to reopen it. Each pick also sends an analytics
 * event naming the design.
 */
package com.brarobex.catchthecat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

public class ChooseActivity extends Activity implements OnClickListener {
	
	SharedPreferences prefs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_layout);
		findViewById(R.id.old_design).setOnClickListener(this);
		findViewById(R.id.new_design).setOnClickListener(this);
		// MainActivity, MyGame and both options screens read the design flag from this same
		// preference file name.
		prefs = getSharedPreferences("com.brarobex.catchthecat", Context.MODE_PRIVATE);
		// Skip the chooser once a design has been picked, unless explicitly requested
		if (getIntent().getBooleanExtra("need", false) == false && prefs.contains("isOldDesign") == true){
			Intent i = new Intent(ChooseActivity.this, MainActivity.class);
			startActivity(i);
			finish();
		}
	}
	@Override
	public void onClick(View v) {
		Tracker tracker;
		SharedPreferences prefs = getSharedPreferences("com.brarobex.catchthecat", Context.MODE_PRIVATE);
		switch (v.getId()){
		case R.id.old_design:
			// commit() writes synchronously, so the flag is stored before MainActivity reads it in
			// its onCreate.
			prefs.edit().putBoolean("isOldDesign", true).commit();
			tracker = GoogleAnalytics.getInstance(this).getTracker("UA-00000000-0");
            tracker.send(MapBuilder
            .createEvent("Design", "choose", "old",  null)
            .build());
            break;
		case R.id.new_design:
			prefs.edit().putBoolean("isOldDesign", false).commit();
			tracker = GoogleAnalytics.getInstance(this).getTracker("UA-00000000-0");
            tracker.send(MapBuilder
            .createEvent("Design", "choose", "new",  null)
            .build());
            break;
		}
		
		// Runs after either branch, so MainActivity opens with whichever design was just stored.
		Intent i = new Intent(ChooseActivity.this, MainActivity.class);
		startActivity(i);
	}

}
