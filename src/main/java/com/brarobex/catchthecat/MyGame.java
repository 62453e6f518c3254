/*
 * A libGDX Game that, on create, picks GameScreenOld or GameScreenNew from the stored design flag,
 * hands it the Android context and the StartGame host, and makes it the current screen; the public
 * game field keeps that screen.
 */
package com.brarobex.catchthecat;

import android.content.Context;

import com.badlogic.gdx.Game;
import com.brarobex.catchthecat.screens.GameScreen;
import com.brarobex.catchthecat.screens.GameScreenNew;
import com.brarobex.catchthecat.screens.GameScreenOld;

public class MyGame extends Game{

	private Context context;
	private StartGame main;
	public GameScreen game;
	
	public MyGame(Context context, StartGame main){
		this.context = context;
		this.main = main;
	}
	
	@Override
	   public void create() {
		if (context.getSharedPreferences("com.brarobex.catchthecat", Context.MODE_PRIVATE).getBoolean("isOldDesign", false) == true)
			game = new GameScreenOld(context, main);
		else game = new GameScreenNew(context, main);
	       setScreen(game);
	   }

	   /**
	    * Empty override, so resize events are not forwarded to the current screen as the base Game
	    * class would do.
	    */
	   @Override
	   public void resize(int width, int height) {
	   }
}
