/*
 * Runs one round of a cat-trapping game on a 9x9 grid: each tap blocks a cell, then the cat moves
 * one step along its shortest path to the border. The grid lab holds 1 for open cells and 0 for
 * blocked ones and is indexed [y][x]; each block is also marked in World so the renderer draws a
 * stone. getPath picks the cat's next cell, asks the player model to animate the jump at pixel
 * positions from the renderer, and calls finishGame when the cat is on an edge or can no longer
 * move. showDialog builds the result dialog on the Android UI thread and hands restartGame back to
 * the render thread.
 */
package com.brarobex.catchthecat.screens;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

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
import com.brarobex.catchthecat.view.WorldRendererOld;

import java.util.ArrayList;
import java.util.List;

public class GameScreenOld extends GameScreen {

	/**
	 * Besides drawing, it converts between grid cells and pixels, both for touch input and for
	 * jump targets.
	 */
	private WorldRenderer renderer;

	/**
	 * findPath enables the border search in getPath; firstJump makes the first move of a round
	 * come from Analizator instead of the shortest path.
	 */
	private boolean findPath = true;
	private boolean firstJump = true;

	/**
	 * Cat cell in grid coordinates; it starts at the centre (4,4) and is compared against 0 and 8
	 * to detect the border.
	 */
	private int x_cat;
	private int y_cat;
	private int[][] lab;
	/**
	 * Cell chosen for the next jump; when no new path is found it keeps its previous value, which
	 * is the cell the cat already stands on.
	 */
	PathFinder.Point jump;

	private StartGame main;
	private Context context;
	private World world;
	private WorldController controller;

	private int width;
	private int height;

	private View adView;

	public GameScreenOld(Context context, StartGame main) {
		this.context = context;
		this.main = main;
	}

	@Override
	public void show() {
		// Model, renderer and controller are created here, so each call to show builds a fresh
		// board.
		world = new World(context);
		renderer = new WorldRendererOld(world, context, main);
		controller = new WorldController(world);

		x_cat = 4;
		y_cat = 4;

		// Every cell starts open before the random blocks are placed.
		lab = new int[9][9];
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 9; j++) {
				lab[i][j] = 1;
			}
		}
		randomGenerator(lab);

		Gdx.input.setInputProcessor(this);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	/**
	 * Blocks main.getBlockedNumber() distinct cells at random and marks each in both lab and
	 * World. Coordinates come from (int)(Math.random()*8), so they fall in 0..7. Draws that land
	 * on an already blocked cell are retried, which keeps the count exact.
	 */
	private void randomGenerator(int[][] lab) {
		int numberOfBlack = 0;
		while (numberOfBlack < main.getBlockedNumber()) {
			int x = (int) (Math.random() * 8);
			int y = (int) (Math.random() * 8);
			if (lab[y][x] == 1 && x != x_cat && y != y_cat) {
				lab[y][x] = 0;
				numberOfBlack++;
				world.setChecked(y, x);
			}
		}
	}

	/**
	 * Blocks the tapped cell, then moves the cat one step or ends the round.
	 */
	private void getPath(int x_aux, int y_aux) {
		lab[y_aux][x_aux] = 0;
		for (int i = 0; i < 9; i++) {
			String s = "";
			for (int k = 0; k < 9; k++) {
				s += lab[i][k] + " ";
			}
			Log.d("Cat", s);
		}
		// The cat is already on the border, so the round ends and showDialog reports a loss.
		if ((y_cat == 0 || x_cat == 0) || (y_cat == 8 || x_cat == 8)) {
			finishGame(lab.length);
		} else {
			List<PathFinder.Point[]> pathList = new ArrayList<PathFinder.Point[]>();
			PathFinder pathFinder = new PathFinder(lab);
			int min = 10000;
			if (findPath) {
				int k = 0;
				PathFinder.Point end = pathFinder.new Point(0, 0);
				// Tries all 36 border targets: i 0-8 aim at x=0, 9-17 at y=0, 18-26 at x=8 and
				// 27-35 at y=8, with k cycling 0..8 along each side, so corner cells are tried
				// twice.
				for (int i = 0; i < 36; i++) {
					PathFinder.Point start = pathFinder.new Point(x_cat, y_cat);
					if (k == 9) {
						k = 0;
					}
					if (i < 9) {
						end = pathFinder.new Point(0, k);
					}
					if (i >= 9 && i < 18) {
						end = pathFinder.new Point(k, 0);
					}
					if (i >= 18 && i < 27) {
						end = pathFinder.new Point(8, k);
					}
					if (i >= 27) {
						end = pathFinder.new Point(k, 8);
					}
					PathFinder.Point[] path = pathFinder.find(start, end);
					if (path != null) {
						pathList.add(path);
						// Keeps the shortest path whose first step is open; path[0] is the cat's
						// own cell, so path[1] is the jump. Example: found paths of length 4 and
						// then 3 leave min at 3 and jump on the second path.
						if (min > path.length
								&& lab[path[1].getY()][path[1].getX()] == 1) {
							min = path.length;
							jump = path[1];
						}
					}
					k++;
				}
			}

			// The first move of a round comes from Analizator, based on every path found, and
			// replaces the shortest-path choice.
			if (firstJump) {
				jump = Analizator.firstAnalize(pathList, lab);
				firstJump = false;
			}
			// When no path was found, jump still holds the cell the cat moved to last, so this
			// test ends the round with the cat trapped.
			if ((x_cat == jump.getX() && y_cat == jump.getY()) || !findPath) {
				finishGame(lab.length);
			} else {
				Log.d("Cat", "X : " + jump.getX() + "  Y : " + jump.getY());
				x_cat = jump.getX();
				y_cat = jump.getY();
			}

			// Even rows are drawn shifted right by half a cell, so they use the shifted x. Grid
			// rows count down from the top, as in touchDown, while getPosY counts up from the
			// bottom, hence 8 - y_cat.
			if(y_cat % 2 == 0) {
				world.getPlayer().jump(renderer.getPosXWithTmp(x_cat), renderer.getPosY(8 - y_cat));
			} else {
				world.getPlayer().jump(renderer.getPosXWithoutTmp(x_cat), renderer.getPosY(8 - y_cat));
			}

		}
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// The restart label sits in the bottom-left corner; touch y grows downward, so that corner
		// is any y above the height minus the label height.
		if (x >= 0 && x < renderer.getTextWidth()
				&& y < Gdx.graphics.getHeight()
				&& y > Gdx.graphics.getHeight() - renderer.getTextHeight()) {
			incRestart(main);
			restartGame();
		} else {
			// Column is the distance past the left margin in cell widths, and row is y in ninths
			// of the screen height. Example: height 900 and y 450 give row 4.
			int x_aux = (int) (x - renderer.getOffset_x_main())
					/ renderer.getTextureWidth();
			int y_aux = y / (Gdx.graphics.getHeight() / 9);
			// Even rows are shifted right by offset_x_tmp, so their column is measured from that
			// shifted edge.
			if (y_aux % 2 == 0) {
				x_aux = (int) (x - renderer.getOffset_x_main() - renderer.getOffset_x_tmp()) / renderer.getTextureWidth();
			}
			// Accepts only an in-range, open cell other than the cat's, and only while no jump is
			// animating.
			if (y_aux < 9 && x_aux < 9 && x_aux >= 0 && y_aux >= 0
					&& !world.getPlayer().getJump()
					&& !(x_aux == x_cat && y_aux == y_cat)
					&& lab[y_aux][x_aux] != 0) {
				world.setChecked(y_aux, x_aux);
				// Requests a frame so the new stone is drawn.
				Gdx.graphics.requestRendering();
				getPath(x_aux, y_aux);
			}
		}
		return false;
	}

	public boolean touchMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public void resize(int width, int height) {
		renderer.setSize(width, height);
		this.width = width;
		this.height = height;
	}

	@Override
	public void hide() {
		// Stops this screen from receiving input once it is hidden.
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
		// Clears the screen to white before the renderer draws over it.
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		renderer.render();

	}

	@Override
	public boolean keyUp(int keycode) {
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// On Android, controller.resetWay runs after each touch and the event is reported as
		// handled.
		if (Gdx.app.getType().equals(Application.ApplicationType.Android)) {
			controller.resetWay();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	/**
	 * Starts a fresh round: clears every brick to "empty" so no stone is drawn, rebuilds the open
	 * grid, recentres the cat, places new blocks and moves the cat sprite back to its start.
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

		// The cat cell is reset before randomGenerator because randomGenerator reads x_cat and
		// y_cat.
		x_cat = 4;
		y_cat = 4;

		randomGenerator(lab);
		renderer.setPlayerToStart();

		Gdx.graphics.requestRendering();
		renderer.dispose();

	}

	public void finishGame(int s) {
		// Resetting firstJump makes the next round open with an Analizator move.
		firstJump = true;
		showDialog();
	}

	private void showDialog() {
		// An AlertDialog has to be built on the Android UI thread, while input handling runs on
		// the libGDX render thread.
		main.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						context);

				// A cat that is not on the border was trapped, so the player wins; otherwise the
				// cat escaped.
				if (x_cat != 0 && y_cat != 0 && x_cat != 8 && y_cat != 8) {
					alertDialogBuilder.setTitle(context.getResources()
							.getString(R.string.win));
					Tracker easyTracker = GoogleAnalytics.getInstance(context)
							.getTracker("UA-00000000-0");
					easyTracker.send(MapBuilder
							.createEvent("Game", "result", "win", null).build());
					// The ad view may still sit in the previous dialog, and a view that has a
					// parent cannot be added again, so it is detached first.
					if (adView != null && adView.getParent() != null) {
						((ViewGroup) adView.getParent()).removeView(adView);
					}
					adView = main.getAd();
					alertDialogBuilder.setView(adView);
					// The dialog cannot be cancelled, so Yes is the only way out and it always
					// restarts.
					alertDialogBuilder
							.setMessage(
									context.getResources().getString(
											R.string.again))
							.setCancelable(false)
							.setPositiveButton(
									context.getResources().getString(
											R.string.yes),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											if (adView != null
													&& adView.getParent() != null) {
												((ViewGroup) adView.getParent())
														.removeView(adView);
											}
											// The board and the renderer belong to the render thread.
											Gdx.app.postRunnable(new Runnable() {
												@Override
												public void run() {
													restartGame();
												}
											});
										}
									});
				}

				else {
					alertDialogBuilder.setTitle(context.getResources()
							.getString(R.string.lose));
					// The loss is counted before the result is reported.
					incLoose(main);
					Tracker easyTracker = GoogleAnalytics.getInstance(context)
							.getTracker("UA-00000000-0");
					easyTracker.send(MapBuilder
							.createEvent("Game", "result", "loose", null)
							.build());
					if (adView != null && adView.getParent() != null) {
						((ViewGroup) adView.getParent()).removeView(adView);
					}
					adView = main.getAd();
					alertDialogBuilder.setView(adView);
					alertDialogBuilder
							.setMessage(
									context.getResources().getString(
											R.string.again))
							.setCancelable(false)
							.setPositiveButton(
									context.getResources().getString(
											R.string.yes),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											if (adView != null
													&& adView.getParent() != null) {
												((ViewGroup) adView.getParent())
														.removeView(adView);
											}
											// The board and the renderer belong to the render thread.
											Gdx.app.postRunnable(new Runnable() {
												@Override
												public void run() {
													restartGame();
												}
											});
										}
									});
				}

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();

			}
		});

	}

}
