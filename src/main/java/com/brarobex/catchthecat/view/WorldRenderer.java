/*
 * Abstract drawing contract held by the game screen: draw the scene, place the cat, and convert
 * between grid cells and pixel positions, with separate x conversions for shifted and unshifted
 * rows, plus the label and cell sizes used for touch hit tests.
 */
package com.brarobex.catchthecat.view;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public abstract class WorldRenderer {
	public abstract void render();
	public abstract void setSize(int w, int h);
	public abstract void SetCamera(float x, float y);
	public abstract void loadTextures();
	public abstract void setPlayerToStart();
	public abstract void drawPlayer();
	public abstract void drawBricks();
	public abstract void drawBackground();
	public abstract float getPosXWithTmp(int x);
	public abstract float getPosXWithoutTmp(int x);
	public abstract float getPosY(int y);
	public abstract float getTextWidth();
	public abstract float getTextHeight();
	public abstract int getTextureWidth();
	public abstract float getOffset_x_tmp();
	public abstract float getOffset_x_main();
	public abstract int getY(float y);
	public abstract TextureRegion getFontTexture();
	public abstract void dispose();
}
