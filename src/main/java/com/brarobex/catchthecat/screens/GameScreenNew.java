/*
 * Runs one round of a board game in which the player taps cells to block them and the cat answers
 * by stepping one cell along the shortest open path to the border. lab is the rule grid indexed
 * [row][column], 1 for open and 0 for blocked, kept in step with World's bricks through
 * setChecked. touchDown maps a tap to a cell and calls getPath, which picks the cat's next cell
 * from PathFinder results and makes the player sprite jump there; reaching the border or finding
 * no step ends the round through finishGame. show() must run first, since it creates the world,
 * renderer and board.
 */
package com.brarobex.catchthecat.screens;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.brarobex.catchthecat.R;
import com.brarobex.catchthecat.StartGame;
import com.brarobex.catchthecat.controller.WorldController;
import com.brarobex.catchthecat.items.Analizator;
import com.brarobex.catchthecat.items.PathFinder;
import com.brarobex.catchthecat.model.Brick;
import com.brarobex.catchthecat.model.World;
import com.brarobex.catchthecat.view.WorldRenderer;
import com.brarobex.catchthecat.view.WorldRendererNew;
import com.brarobex.catchthecat.view.WorldRendererOld;

import java.util.ArrayList;
import java.util.List;

public class GameScreenNew extends GameScreen {

	private int x_cat;
	private int y_cat;
	private WorldController controller;
	private WorldRenderer renderer;
	private int[][] lab;
	private boolean findPath = true;
	private boolean firstJump = true;
	/**
	 * The cat's chosen next cell; after a move it equals (x_cat, y_cat) until getPath replaces it.
	 */
	PathFinder.Point jump;
	private Context context;
	private int width;
	private int height;
	private StartGame main;
	private World world;
	private View adView;

	public GameScreenNew(Context context, StartGame main) {
		super();
		this.context = context;
		this.main = main;
	}

	@Override
	public void show() {
		world = new World(context);
		SharedPreferences prefs = context.getSharedPreferences("com.brarobex.catchthecat", Context.MODE_PRIVATE);
		boolean old = prefs.getBoolean("isOldDesign", false);
		if(old){
			renderer = new WorldRendererOld(world,context,main);
		}else{
			renderer = new WorldRendererNew(world,context,main);
		}
		controller = new WorldController(world);
		// The cat starts in the centre cell (4, 4), and every cell starts open (1).
		x_cat = 4;
		y_cat = 4;
		lab = new int[9][9];
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 9; j++) {
				lab[i][j] = 1;
			}
		}
		randomGenerator(lab);
		// Input reaches this screen only after the board and renderer exist, since touchDown reads
		// both.
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		
		return false;

	}

	private void randomGenerator(int[][] mainLab) {
		int numberOfBlack = 0;
		// Blocks random cells until main.getBlockedNumber() are closed; a pick that is already
		// blocked is drawn again. (int)(Math.random() * 8) yields 0 to 7, and the test leaves out
		// any cell sharing row or column index 4 with the start cell.
		while (numberOfBlack < main.getBlockedNumber()) {
			int i = (int) (Math.random() * 8);
			int j = (int) (Math.random() * 8);
			if (mainLab[j][i] == 1 && i != x_cat && j != y_cat) {
				mainLab[j][i] = 0;
				numberOfBlack++;
				// setChecked takes row then column, matching mainLab[j][i].
				this.world.setChecked(j, i);

			}
		}
	}

	private void getPath(int x_aux, int y_aux) {
		// The tapped cell is blocked in lab before the search, so no path can pass through it.
		lab[y_aux][x_aux] = 0;
		for (int x = 0; x < 9; x++) {
			String string = "";
			for (int y = 0; y < 9; y++) {
				string += lab[x][y] + " ";
			}
			Log.d("Cat", string);
		}
		// A cat already on the border escapes on this tap; 9 is not -1, so finishGame plays the
		// player's finish animation instead of opening the dialog.
		if (x_cat == 0 || y_cat == 0 || x_cat == 8 || y_cat == 8) {
			finishGame(9);
			return;
		}
		PathFinder.Point[] way = null;
		PathFinder pathFinder = new PathFinder(lab);
		PathFinder.Point source = null;
		PathFinder.Point destination = null;
		// Larger than any path on a 9x9 board, so the first usable path replaces it.
		int sum = 10000;

		List<PathFinder.Point[]> pathList = new ArrayList<PathFinder.Point[]>();
		if (findPath) {
			destination = pathFinder.new Point(0, 0);
			int x = 0;
			// try every border cell: left, top, right, bottom edges
			for (int j = 0; j < 36; j++) {
				source = pathFinder.new Point(x_cat, y_cat);

				// x counts 0 to 8 along each edge and restarts every 9 targets; for example j = 20
				// gives x = 2 and target (8, 2) on the right edge.
				if (x == 9) {
					x = 0;
				}
				if (j < 9) {
					destination = pathFinder.new Point(0, x);
				}
				if (j >= 9 && j < 18) {
					destination = pathFinder.new Point(x, 0);
				}
				if (j >= 18 && j < 27) {
					destination = pathFinder.new Point(8, x);
				}
				if (j >= 27) {
					destination = pathFinder.new Point(x, 8);
				}

				way = pathFinder.find(source, destination);

				if (way != null) {
					pathList.add(way);

					// way[1] is taken as the cat's next step; the shortest path whose next step is
					// still open wins.
					if (sum > way.length && lab[way[1].getY()][way[1].getX()] == 1) {
						sum = way.length;
						jump = way[1];
					}
				}
				x++;
			}
		}
		// On a round's first move, Analizator picks the step from all found paths instead of the
		// shortest-path choice.
		if (firstJump) {
			jump = Analizator.firstAnalize(pathList, lab);
			firstJump = false;

		}
		// If no path gave a new step, jump still holds the cell the cat moved to last turn, equal
		// to (x_cat, y_cat), so the round ends through finishGame(-1).
		if ((x_cat == jump.getX() && y_cat == jump.getY()) || findPath == false) {
			finishGame(-1);

		} else {
			Log.d("Cat", "X : " + jump.getX() + "  Y : " + jump.getY());
			x_cat = jump.getX();
			y_cat = jump.getY();

		}
		// Even rows are drawn shifted by the renderer's tmp offset, so the x lookup depends on row
		// parity; the row is flipped with 8 - y_cat as in World.setChecked.
		if (y_cat % 2 == 0) {
			world.getPlayer().jump(renderer.getPosXWithTmp(x_cat), renderer.getPosY(8 - y_cat));
		} else {
			world.getPlayer().jump(renderer.getPosXWithoutTmp(x_cat), renderer.getPosY(8 - y_cat));
		}
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		// A tap in the bottom-left box, getTextWidth wide and getTextHeight tall, restarts the
		// round; touch y grows downward from the top.
		if ((screenX >= 0 && screenX < renderer.getTextWidth()) && screenY < Gdx.graphics.getHeight()
				&& screenY > Gdx.graphics.getHeight() - renderer.getTextHeight()) {
			restartGame();
			incRestart(main);
		} else {
			// Rows are a ninth of the screen height; columns are getTextureWidth wide after the
			// left offset, and even rows also subtract the tmp offset. Example: height 900 and
			// screenY 250 give row 2, an even row.
			int x_aux = (int) (screenX - renderer.getOffset_x_main()) / renderer.getTextureWidth();
			int y_aux = screenY / (Gdx.graphics.getHeight() / 9);
			if (y_aux % 2 == 0) {
				x_aux = (int) (screenX - renderer.getOffset_x_main() - renderer.getOffset_x_tmp()) / renderer.getTextureWidth();
			}

			// Taps outside the grid, during a jump, or on the cat's own cell are ignored; an
			// already blocked cell returns early.
			if (y_aux < 9 && x_aux < 9 && x_aux >= 0 && y_aux >= 0 && world.getPlayer().getJump() == false) {
				if (x_aux != x_cat || y_aux != y_cat) {
					if (lab[y_aux][x_aux] == 0) {
						return false;
					}
					world.setChecked(y_aux, x_aux);
					Gdx.graphics.requestRendering();
					getPath(x_aux, y_aux);

				}
			}
		}
		return false;
	}

	public boolean touchMoved(int x, int y) {
		
		return false;

	}

	@Override
	public boolean mouseMoved(int x, int y) {
		
		return false;

	}

	@Override
	public boolean keyTyped(char character) {
		
		return false;

	}

	@Override
	public void resize(int width, int height) {
		// Passes the new size to the renderer, whose offsets and widths touchDown reads to map
		// taps.
		renderer.setSize(width, height);
		this.width = width;
		this.height = height;

	}

	@Override
	public void hide() {
		// Stops this screen from receiving input while another screen is shown.
		Gdx.input.setInputProcessor(null);

	}

	@Override
	public void pause() {
		

	}

	@Override
	public void resume() {
		
		
	}

	@Override
	public void dispose() {
		Gdx.input.setInputProcessor(null);
		

	}

	@Override
	public boolean keyDown(int keycode) {

		Log.d("Cat", "Down");
		return false;
	}

	@Override
	public void render(float delta) {

		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		renderer.render();

	}

	@Override
	public boolean keyUp(int keycode) {
		
		// keyUp reports every key as handled.
		return true;

	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {

		// Only on Android does touchUp clear the controller's way and report the event as handled.
		if (!Gdx.app.getType().equals(Application.ApplicationType.Android)) {
			return false;
		} else {
			controller.resetWay();
			return true;
		}

	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		
		return false;

	}

	/**
	 * Puts flags, bricks, lab and the cat back to the start state that show() sets up, then draws
	 * new blocked cells.
	 */
	public void restartGame() {
		findPath = true;
		firstJump = true;
		Array<Brick> bricks = world.getBricks();
		for (Brick brick : bricks) {
			brick.setName("empty");
		}
		lab = new int[9][9];
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 9; j++) {
				lab[i][j] = 1;
			}
		}
		x_cat = 4;
		y_cat = 4;
		randomGenerator(lab);
		renderer.setPlayerToStart();
		Gdx.graphics.requestRendering();
		renderer.dispose();

	}

	/**
	 * s of -1 means the cat could not move and opens the result dialog; any other value plays the
	 * player's finish animation. firstJump is set again so the next round's first move uses
	 * Analizator.
	 */
	public void finishGame(int s) {
		Log.d("Cat", "Finish : " + s);
		if (s != -1) {
			this.world.getPlayer().showFinishAnimation(this);
		} else {
			showDialog();
		}

		firstJump = true;

	}

	public void showDialog() {
		// Dialog work must run on the Android UI thread, while this is reached from the game's
		// input handling.
		main.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				final Dialog waitDialog = new Dialog(context);
				waitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				waitDialog.setContentView(R.layout.win_layout);
				waitDialog.setCancelable(false);
				LinearLayout l = (LinearLayout) waitDialog.findViewById(R.id.adLayout);
				// The shared ad view is detached from an earlier dialog first, since an Android
				// View can have only one parent.
				if (adView != null && adView.getParent() != null) {
					((ViewGroup) adView.getParent()).removeView(adView);
				}
				adView = main.getAd();
				l.addView(adView);
				waitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				// A cat off the border was trapped, so the win background is shown; a cat on the
				// border escaped, and a loss is counted.
				if (!(x_cat == 0 || y_cat == 0 || x_cat == 8 || y_cat == 8)) {
					waitDialog.findViewById(R.id.main_win_window).setBackgroundResource(R.drawable.win);
					Tracker easyTracker = GoogleAnalytics.getInstance(context).getTracker("UA-00000000-0");
					easyTracker.send(MapBuilder.createEvent("Game", "result", "win", null).build());
				} else {
					waitDialog.findViewById(R.id.main_win_window).setBackgroundResource(R.drawable.loose);
					incLoose(main);
					Tracker easyTracker = GoogleAnalytics.getInstance(context).getTracker("UA-00000000-0");
					easyTracker.send(MapBuilder.createEvent("Game", "result", "loose", null).build());
				}
				waitDialog.findViewById(R.id.restart_button).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The board and the renderer belong to the render thread.
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								restartGame();
							}
						});
						waitDialog.dismiss();
					}
				});

				waitDialog.show();

			}
		});

	}

}
