/*
 * Block-count options for the old design: plus and minus buttons step the stored count and show it
 * after the "blocked" string. Both home controls finish the activity, and change-design reopens
 * ChooseActivity with "need" set. Unlike OptionsActivity, it keeps no count field and rereads the
 * preference on every tap.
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
import android.widget.TextView;

public class OptionsActivityOld extends Activity implements OnClickListener{
	
	String blocksKey = "com.brarobex.catchthecat.blocks";
	SharedPreferences prefs;
	TextView tv;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.options_old);
	    
	    prefs = getSharedPreferences("com.brarobex.catchthecat", Context.MODE_PRIVATE);
		// A missing key gives -1 and is seeded with 5, the same first-run value as MainActivity
		// and OptionsActivity.
		int blocks = prefs.getInt(blocksKey, -1);
		tv = (TextView) findViewById(R.id.textView2);
		if (blocks == -1){
			blocks = 5;
			prefs.edit().putInt(blocksKey, blocks).commit();
			tv.setText(getResources().getString(R.string.blocked) + " " + blocks);

		}
		else {
			tv.setText(getResources().getString(R.string.blocked) + " " + blocks);

		}
		
		Button plus = (Button) findViewById(R.id.plusButton);
		Button minus = (Button) findViewById(R.id.minusButton);
		plus.setOnClickListener(this);
		minus.setOnClickListener(this);
		
		Button home = (Button) findViewById(R.id.homeButton);
		home.setOnClickListener(this);
		
	    
	    TextView text = (TextView)findViewById(R.id.homeText);
	    text.setOnClickListener(this);
	    
	    findViewById(R.id.change_design).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.homeText:
			finish();
			break;
		case R.id.change_design:
			Intent i = new Intent(OptionsActivityOld.this, ChooseActivity.class);
			i.putExtra("need", true);
			startActivity(i);
			break;
		case R.id.plusButton:
			// Plus increments only when the value is 9 or less, so this button never takes the
			// count past 10; for example, 9 becomes 10 and another tap leaves 10.
			int blocks1 = prefs.getInt(blocksKey, -1);
			if (blocks1<=9){
				blocks1++;
				prefs.edit().putInt(blocksKey, blocks1).commit();
				tv.setText(getResources().getString(R.string.blocked) + " " + blocks1);
			}
			break;
		case R.id.minusButton:
			int blocks2 = prefs.getInt(blocksKey, -1);
			// Minus decrements only when the value is at least 1, so the lowest value it reaches
			// is 0; for example, 1 becomes 0 and further taps leave 0.
			if (blocks2>=1){
				blocks2--;
				prefs.edit().putInt(blocksKey, blocks2).commit();
				tv.setText(getResources().getString(R.string.blocked) + " " + blocks2);
			}
			break;
		case R.id.homeButton:
			finish();
			break;
		}
	}

}
