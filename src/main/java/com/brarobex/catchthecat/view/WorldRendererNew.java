/*
 * Draws the board with a SpriteBatch in screen pixels: background, a staggered grid of tiles with
 * stones on blocked cells, the cat, and a restart label in the bottom-left corner. loadTextures,
 * run by the constructor, derives the scale h that makes a tile one seventh of the screen height,
 * the left margin that centres nine tiles, and the label scale mult. Every position method reuses
 * those values. Rendering is switched to on demand, so frames appear only when requested.
 */
package com.brarobex.catchthecat.view;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.brarobex.catchthecat.StartGame;
import com.brarobex.catchthecat.model.Brick;
import com.brarobex.catchthecat.model.World;

import java.util.HashMap;
import java.util.Map;

public class WorldRendererNew extends WorldRenderer {
	/**
	 * The camera covers a 9x9 unit view; setSize turns those units into pixels per unit in ppuX
	 * and ppuY.
	 */
	public static float CAMERA_WIDTH = 9f;
	public static float CAMERA_HEIGHT = 9f;

	ShapeRenderer renderer = new ShapeRenderer();
	public int width;
	public int height;
	public float ppuX;
	public float ppuY;

	Texture texture;
	TextureRegion txt;
	Texture fon;
	private TextureRegion textTexture;
	private String text;
	private Texture dot;

	public Map<String, TextureRegion> textureRegions = new HashMap<String, TextureRegion>();

	private float vazioWidth = 0f;
	private float offset_x_main = 0f;
	/**
	 * Half-cell shift for even rows; height/18 uses integer division, so a height of 730 gives 40.
	 */
	private float offset_x_tmp = Gdx.graphics.getHeight() / 18;
	private float h;
	/**
	 * Label scale; loadTextures lowers it from 1.5 to 1, 0.75 or 0.5 until the label fits in the
	 * left margin.
	 */
	private double mult = 1.5;

	private World world;
	private StartGame main;

	private SpriteBatch spriteBatch = new SpriteBatch();

	public OrthographicCamera cam;

	public WorldRendererNew(World world, Context context, StartGame main) {
		this.main = main;
		this.world = world;
		// Centring at (4.5, 4.5) frames the whole 9x9 view.
		this.cam = new OrthographicCamera(CAMERA_WIDTH, CAMERA_HEIGHT);
		this.SetCamera(CAMERA_WIDTH / 2f, CAMERA_HEIGHT / 2f);

		loadTextures();
	}

	@Override
	public void setSize(int w, int h) {
		this.width = w;
		this.height = h;

		ppuX = width / CAMERA_WIDTH;
		ppuY = height / CAMERA_HEIGHT;
	}

	@Override
	public void SetCamera(float x, float y) {
		cam.position.set(x, y, 0);
		cam.update();
	}

	@Override
	public void loadTextures() {
		// From here on, frames are drawn only when requested, as the game screen does after each
		// change.
		Gdx.graphics.setContinuousRendering(false);
		Texture texture = new Texture(Gdx.files.internal("images/background.png"));
		fon = new Texture(Gdx.files.internal("images/fon.png"));
		dot = new Texture(Gdx.files.internal("images/dot.png"));

		Texture tmp;
		if (main.getLocale().equalsIgnoreCase("русский")) {
			tmp = new Texture(Gdx.files.internal("images/text_ru.png"));
		} else {
			tmp = new Texture(Gdx.files.internal("images/text_en.png"));
		}
		textTexture = new TextureRegion(tmp, 0, 90, 128, 38);

		txt = new TextureRegion(texture, 88, 0, 87, 100);
		// Example: height 700 and a tile region 100 pixels tall give h = 1, so tiles are 87x100;
		// with width 1280 the margin is (1280 - 783) / 2 = 248.5.
		h = Gdx.graphics.getHeight() / 7f / txt.getRegionHeight();
		offset_x_main = (Gdx.graphics.getWidth() - txt.getRegionWidth()	* h * 9f) / 2;

		// Each check shrinks mult by one step if the scaled label is still wider than the margin;
		// with h = 1 the 128-pixel label at 1.5 is 192 wide, which fits in 248.5, so mult stays
		// 1.5.
		if (textTexture.getRegionWidth() * h * mult > offset_x_main) {
			mult = 1f;
		}

		if (textTexture.getRegionWidth() * h * mult > offset_x_main) {
			mult = 0.75;
		}

		if (textTexture.getRegionWidth() * h * mult > offset_x_main) {
			mult = 0.5;
		}

		// The player model gets the same scale; vazioWidth is the scaled cell width that touch
		// handling uses to find columns.
		world.getPlayer().setH(h);
		vazioWidth = txt.getRegionWidth() * h;

		setPlayerToStart();

	}

	@Override
	public void setPlayerToStart() {
		// The cat ends at cell (4,4), whose row is even, so its x includes the half-cell shift.
		world.getPlayer().setPositionX(
				offset_x_main + offset_x_tmp + txt.getRegionWidth() * h
						* 4);
		world.getPlayer().setPositionY(
				Gdx.graphics.getHeight() * 4 * h / 7
						- (Gdx.graphics.getHeight() / 28 * 4) * h
						+ (txt.getRegionHeight() - world.getPlayer()
								.getTextureHeight()) / 2f);
		world.getPlayer().setPositionX(getPosXWithTmp(4));
		world.getPlayer().setPositionY(getPosY(4));
	}

	@Override
	public void render() {
		// Draw order sets the layering: background, then tiles and stones, then the cat, then the
		// label at (5,5).
		spriteBatch.begin();
		drawBackground();
		drawBricks();
		drawPlayer();

		spriteBatch.draw(textTexture, 5, 5, (int) (textTexture.getRegionWidth()
				* h * mult), (int) (textTexture.getRegionHeight() * h * mult));
		spriteBatch.end();
	}

	@Override
	public void drawBricks() {
		// Rows overlap: each row sits height/7 minus height/28 above the previous one, which is
		// three quarters of a tile; a height of 700 gives 100 - 25 = 75 pixels.
		float offset = Gdx.graphics.getHeight() / 28;
		for (Brick brick : world.getBricks()) {
			// Even rows are shifted right by offset_x_tmp, and odd rows are drawn 5 pixels left of
			// the plain column. In both, a stone is drawn over the tile when the brick's name is
			// not "empty".
			if (brick.getPosition().y % 2 == 0) {
				spriteBatch.draw(
						brick.getTexture(),
						offset_x_tmp
						+ offset_x_main + brick.getPosition().x
								* txt.getRegionWidth() * h,
						brick.getPosition().y * Gdx.graphics.getHeight() / 7
								- (brick.getPosition().y * offset),
						txt.getRegionWidth() * h, txt.getRegionHeight() * h);
			if (!brick.getName().equals("empty")) {
				spriteBatch.draw(
						brick.getStone(),
						offset_x_tmp
						+ offset_x_main + brick.getPosition().x
								* txt.getRegionWidth() * h,
						brick.getPosition().y * Gdx.graphics.getHeight() / 7
								- (brick.getPosition().y * offset),
						txt.getRegionWidth() * h, txt.getRegionHeight() * h);
			}
			}
			else {
				spriteBatch.draw(brick.getTexture(), offset_x_main + brick.getPosition().x
						* txt.getRegionWidth() * h - 5,
						brick.getPosition().y * Gdx.graphics.getHeight() / 7
								- (brick.getPosition().y * offset),
						txt.getRegionWidth() * h, txt.getRegionHeight() * h);
				if (!brick.getName().equals("empty")) {
						spriteBatch.draw(
								brick.getStone(),
								offset_x_main + brick.getPosition().x
										* txt.getRegionWidth() * h - 5,
								brick.getPosition().y
										* Gdx.graphics.getHeight() / 7
										- (brick.getPosition().y * offset),
								txt.getRegionWidth() * h,
								txt.getRegionHeight() * h);
				}
			}
		}
	}

	@Override
	public void drawPlayer() {
		spriteBatch.draw(world.getPlayer().getTexture(), world.getPlayer()
				.getPositionX(), world.getPlayer().getPositionY(), world
				.getPlayer().getTextureWitdh(), world.getPlayer()
				.getTextureHeight());
	}

	@Override
	public void drawBackground() {
		spriteBatch.draw(fon, 0, 0, width, height);
	}

	@Override
	public float getOffset_x_tmp() {
		return offset_x_tmp;
	}

	@Override
	public float getOffset_x_main() {
		return offset_x_main;
	}

	@Override
	public float getPosXWithTmp(int x) {
		// Left edge of column x in a shifted row, plus half the gap between the cell width and the
		// cat width, so the cat is centred.
		return offset_x_main
				+ offset_x_tmp
				+ txt.getRegionWidth() * h
				* x
				+ (txt.getRegionWidth() * h
						- world.getPlayer().getTextureWitdh()) / 2;
	}

	@Override
	public float getPosXWithoutTmp(int x) {
		return offset_x_main
				+ txt.getRegionWidth()
				* h
				* x
				+ (txt.getRegionWidth() * h
						- world.getPlayer().getTextureWitdh()) / 2;
	}

	@Override
	public float getPosY(int y) {
		// Bottom of row y plus the gap between the tile height and the cat height, plus a lift of
		// 20*mult truncated to an int, which is 30 at mult 1.5.
		return (Gdx.graphics.getHeight() * y / 7
				- (Gdx.graphics.getHeight() / 28 * y) 
				+ (txt.getRegionHeight() * h - world.getPlayer()
						.getTextureHeight()) + (int) (20 * mult));
	}

	@Override
	public int getY(float y) {
		// Inverts the row layout: subtracts half the gap between the region and cat heights, then
		// divides by the row step. Example: region 100, cat 80, height 700 and y 160 give (160 -
		// 10) / 75 = row 2.
		return (int) ((y - (txt.getRegionHeight() - world.getPlayer()
				.getTextureHeight()) / 2f) / (Gdx.graphics.getHeight() / 7 - Gdx.graphics
				.getHeight() / 28));
	}

	@Override
	public int getTextureWidth() {
		// Truncated to an int for the caller's integer column division.
		return (int) vazioWidth;
	}

	@Override
	public TextureRegion getFontTexture() {
		return textTexture;
	}

	@Override
	public float getTextWidth() {
		return (float) (textTexture.getRegionWidth() * h * mult);
	}

	@Override
	public float getTextHeight() {
		return (float) (textTexture.getRegionHeight() * h * mult);
	}

	@Override
	public void dispose() {
		// Only flushes the batch's pending draws.
		spriteBatch.flush();
	}

}
