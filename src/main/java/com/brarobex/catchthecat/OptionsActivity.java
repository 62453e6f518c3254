/*
 * Block-count options for the new design: ten level images and a number show the stored count, and
 * tapping level N stores N, updates the number and redraws the images. The blocks field holds the
 * count in memory; onCreate loads it, seeding 5 when missing, before the first recalculate, and
 * every tap updates it before redrawing. The change-design control reopens ChooseActivity with
 * "need" set, so the chooser shows instead of forwarding straight back.
 */
package com.brarobex.catchthecat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

public class OptionsActivity extends Activity implements OnClickListener{
	
	String blocksKey = "com.brarobex.catchthecat.blocks";
	SharedPreferences prefs;
	int blocks;
	TextView tv;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.options);
	    
	    
	    prefs = getSharedPreferences("com.brarobex.catchthecat", Context.MODE_PRIVATE);
		// -1 means the key is missing and triggers the seed of 5 below.
		blocks = prefs.getInt(blocksKey, -1);
		tv = (TextView) findViewById(R.id.textView2);
		if (blocks == -1){
			blocks = 5;
			prefs.edit().putInt(blocksKey, blocks).commit();
			tv.setText(blocks + "");

		}
		else {
			tv.setText(blocks + "");

		}
		recalculate();
	    // The ten level views are found by name at runtime through getResId, so the layout needs
	    // ids level1 through level10.
	    for (int i = 1; i<= 10; i++)
	    ((ImageView)findViewById(getResId("level" + i, this)))
	            .setOnClickListener(this);
	    findViewById(R.id.homeText).setOnClickListener(this);
	    findViewById(R.id.change_design).setOnClickListener(this);
	}
	
	// Levels up to the selected block count are opaque, the rest are dimmed
	private void recalculate(){
	    // The first pass restores full alpha on all ten levels, so lowering the count undims
	    // levels that were dimmed before. The second pass dims those above blocks. For example,
	    // blocks = 3 leaves level1 to level3 at 255 and dims level4 to level10 to 40; blocks = 10
	    // dims none.
	    for (int i = 1; i<= 10; i++)
	    ((ImageView)findViewById(getResId("level" + i, this)))
	            .setAlpha(255);
	    for (int i = blocks + 1; i<= 10; i++)
	    ((ImageView)findViewById(getResId("level" + i, this)))
	            .setAlpha(40);
	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.homeText:
			finish();
			break;
		case R.id.change_design:
			i = new Intent(OptionsActivity.this, ChooseActivity.class);
			i.putExtra("need", true);
			startActivity(i);
			break;
		// The ten level cases differ only in the number. Each stores the preference, updates the
		// text and then redraws, so the stored count, the number shown and the images match after
		// a tap.
		case R.id.level1:
			blocks = 1;
			prefs.edit().putInt(blocksKey, blocks).commit();
			tv.setText(blocks + "");
			recalculate();
			break;
		case R.id.level2:
			blocks = 2;
			prefs.edit().putInt(blocksKey, blocks).commit();
			tv.setText(blocks + "");
			recalculate();
			break;
		case R.id.level3:
			blocks = 3;
			prefs.edit().putInt(blocksKey, blocks).commit();
			tv.setText(blocks + "");
			recalculate();
			break;
		case R.id.level4:
			blocks = 4;
			prefs.edit().putInt(blocksKey, blocks).commit();
			tv.setText(blocks + "");
			recalculate();
			break;
		case R.id.level5:
			blocks = 5;
			prefs.edit().putInt(blocksKey, blocks).commit();
			tv.setText(blocks + "");
			recalculate();
			break;
		case R.id.level6:
			blocks = 6;
			prefs.edit().putInt(blocksKey, blocks).commit();
			tv.setText(blocks + "");
			recalculate();
			break;
		case R.id.level7:
			blocks = 7;
			prefs.edit().putInt(blocksKey, blocks).commit();
			tv.setText(blocks + "");
			recalculate();
			break;
		case R.id.level8:
			blocks = 8;
			prefs.edit().putInt(blocksKey, blocks).commit();
			tv.setText(blocks + "");
			recalculate();
			break;
		case R.id.level9:
			blocks = 9;
			prefs.edit().putInt(blocksKey, blocks).commit();
			tv.setText(blocks + "");
			recalculate();
			break;
		case R.id.level10:
			blocks = 10;
			prefs.edit().putInt(blocksKey, blocks).commit();
			tv.setText(blocks + "");
			recalculate();
			break;
		}
	}
	
	/**
	 * Maps a name such as "level7" to its generated id at runtime; getIdentifier returns 0 when no
	 * such name exists.
	 */
	public int getResId(String variableName, Context context) {
	    return context.getResources().getIdentifier(variableName, "id", context.getPackageName());
	}

}
