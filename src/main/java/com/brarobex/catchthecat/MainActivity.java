/*
 * Main menu: chooses the old or new layout from the stored design flag and wires the start,
 * options and exit buttons to this activity's onClick. On first run it seeds the block count
 * preference with 5. Start opens StartGame, options opens the options screen for the current
 * design, and exit finishes the activity.
 */
package com.brarobex.catchthecat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

public class MainActivity extends Activity implements OnClickListener {
	SharedPreferences prefs;

	/** Called when the activity is first created. */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences("com.brarobex.catchthecat",
				Context.MODE_PRIVATE);
		if (prefs.getBoolean("isOldDesign", false) == true)
			setContentView(R.layout.activity_main_old);
		else
			setContentView(R.layout.activity_main);
		Button start = (Button) findViewById(R.id.startButton);
		Button options = (Button) findViewById(R.id.optionButton);
		Button exit = (Button) findViewById(R.id.exitButton);

		start.setOnClickListener(this);
		options.setOnClickListener(this);
		exit.setOnClickListener(this);

		String blocksKey = "com.brarobex.catchthecat.blocks";
		// -1 marks a missing key; both options screens use the same key and the same fallback of
		// 5, so all three agree on the first-run value.
		int blocks = prefs.getInt(blocksKey, -1);
		if (blocks == -1) {
			blocks = 5;
			prefs.edit().putInt(blocksKey, blocks).commit();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.startButton:
			Intent i = new Intent(MainActivity.this, StartGame.class);
			startActivity(i);
			break;
		// The i declared in the start case stays in scope for the later cases of this switch, and
		// both branches here assign it before startActivity uses it.
		case R.id.optionButton:
			if (prefs.getBoolean("isOldDesign", false) == true)
				i = new Intent(MainActivity.this, OptionsActivityOld.class);
			else
				i = new Intent(MainActivity.this, OptionsActivity.class);
			startActivity(i);
			break;
		case R.id.exitButton:
			finish();
			break;
		}
	}
}
