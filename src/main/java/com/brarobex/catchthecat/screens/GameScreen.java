package com.brarobex.catchthecat.screens;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.brarobex.catchthecat.StartGame;

/**
 * Base of both game screens. Restarts and losses are counted, and every third of each shows a
 * full-screen ad.
 */
public abstract class GameScreen implements Screen, InputProcessor {

	private int restarts = 0;
	private int losses = 0;

	public void incRestart(StartGame main) {
		restarts++;
		// Each screen object counts from zero, so ads come on the 3rd, 6th, 9th restart; losses
		// have their own count.
		if (restarts % 3 == 0)
			main.showFullScreenAd();
	}

	public void incLoose(StartGame main) {
		losses++;
		if (losses % 3 == 0)
			main.showFullScreenAd();
	}
}
