/*
 * Holds the 9x9 board: one Brick per cell for drawing, a parallel grid of Cell items, and the
 * player, whose old or new variant follows the saved isOldDesign preference. The constructor
 * builds the player and bricks first, then the cell grid; setChecked later closes one brick by
 * board row and column.
 */
package com.brarobex.catchthecat.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.brarobex.catchthecat.items.Ball;
import com.brarobex.catchthecat.items.Cell;
import com.brarobex.catchthecat.items.Empty;

public class World {

	Array<Brick> bricks = new Array<Brick>();
	private Cell[][] singlesquare = null;
	public Player player;
	public int width = 9;
	public int height = 9;

	public World(Context context) {
		createWorld(context);
		createSingle();
	}

	public Array<Brick> getBricks() {
		return bricks;
	}

	public void setBricks(Array<Brick> bricks) {
		this.bricks = bricks;
	}

	public Cell[][] getSingle() {
		return singlesquare;
	}

	public Player getPlayer() {
		return player;
	}

	public void createWorld(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("com.brarobex.catchthecat", Context.MODE_PRIVATE);
		boolean old = prefs.getBoolean("isOldDesign", false);
		if (old) {
			player = new PlayerOld(new Vector2(6, 2));
		} else {
			player = new PlayerNew(new Vector2(6, 2));
		}

		// Bricks are added column by column at positions (i, j), all named empty.
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 9; j++) {
				if(old){
					bricks.add(new BrickOld(new Vector2(i, j), "empty"));
				}else{
					bricks.add(new BrickNew(new Vector2(i, j), "empty"));
				}
			}
		}
	}

	public void createSingle() {

		singlesquare = new Cell[9][9];
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 9; j++) {
				// Arguments are passed as (j, i), swapped relative to the array index [i][j].
				singlesquare[i][j] = new Empty(j, i);
			}
		}
		singlesquare[1][1] = new Ball(1, 1);
	}

	public void setChecked(int x, int y) {
		// Indices above 8 leave every brick unchanged.
		if (x > 8 || y > 8) {
			return;
		}
		// Board rows count from the top while brick y counts from the bottom, so the row is
		// flipped: setChecked(0, 3) looks for the brick at (3, 8).
		Vector2 vec = new Vector2(y, 8 - x);
		for (Brick brick : bricks) {
			if (brick.getPosition().equals(vec)) {
				brick.setName("closed");
				break;
			}
		}
	}

}
