/*
 * Animates an older-style cat sprite that hops toward a target point on a background
 * java.util.Timer. jump() splits the distance into six equal steps, picks the left or right sheet
 * from the sign of the horizontal move, and starts a timer whose TickClass steps index through six
 * frames, moving posX and posY on three of them. The render thread reads getTexture, the position
 * getters and getJump while ticks change them; getJump stays true until the last frame. Drawn size
 * is the current region's size times the scale given to setH.
 */
package com.brarobex.catchthecat.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.brarobex.catchthecat.screens.GameScreenNew;

import java.util.Timer;
import java.util.TimerTask;

public class PlayerOld extends Player {

	public enum State {
		NONE, WALKING, DEAD
	}

	public enum Direction {
		LEFT, RIGHT, UP, DOWN, NONE
	}

	public static final float SIZE = 0.7f;
	public static final float SPEED = 2f;

	Vector2 position = new Vector2();
	Vector2 velocity = new Vector2();
	Rectangle bounds = new Rectangle();
	State state = State.NONE;
	boolean facingLeft = true;
	/**
	 * posX and posY are the drawn position that jump animates; update() moves the separate
	 * position vector instead.
	 */
	private volatile float posX;
	private volatile float posY;
	private float density = Gdx.graphics.getDensity();
	/**
	 * direction holds LEFT or RIGHT; its default 0 equals RIGHT.
	 */
	private final int LEFT = 1;
	private final int RIGHT = 0;
	private int direction;
	volatile TextureRegion txt;
	TextureRegion left1;
	TextureRegion left2;
	TextureRegion left3;
	TextureRegion left4;
	TextureRegion left5;
	TextureRegion right1;
	TextureRegion right2;
	TextureRegion right3;
	TextureRegion right4;
	TextureRegion right5;
	private Timer timer;
	private float jumpX;
	private float jumpY;
	/**
	 * Frame counter of the running jump, 0 to 5; the last tick sets it back to 0.
	 */
	volatile int index = 0;
	/**
	 * Scale for the drawn size; it stays 0 until setH is called, so both size getters return 0
	 * before that.
	 */
	private float h = 0;
	private volatile boolean jump = false;

	public PlayerOld(Vector2 position) {
		// Each sheet is loaded once; its five frames are regions of it.
		Texture left = new Texture(Gdx.files.internal("images/cat_left_old.png"));
		Texture right = new Texture(Gdx.files.internal("images/cat_right_old.png"));
		left1 = new TextureRegion(left, 0, 91, 77, 84);
		left2 = new TextureRegion(left, 244, 0, 77, 89);
		left3 = new TextureRegion(left, 0, 0, 125, 90);
		left4 = new TextureRegion(left, 126, 81, 107,
				86);
		left5 = new TextureRegion(left, 126, 0, 117,
				80);
		txt = left1;
		right1 = new TextureRegion(right, 0, 91, 77, 84);
		right2 = new TextureRegion(right, 244, 0, 77, 89);
		right3 = new TextureRegion(right, 0, 0, 125, 90);
		right4 = new TextureRegion(right, 126, 81, 107,
				86);
		right5 = new TextureRegion(right, 126, 0, 117,
				80);
		this.position = position;
		bounds.height = SIZE;
		bounds.width = SIZE;
	}

	@Override
	public Rectangle getBounds() {
		return bounds;
	}

	@Override
	public float getPositionX() {
		return posX;
	}

	@Override
	public float getPositionY() {
		return posY;
	}

	@Override
	public void setPositionX(float number) {
		this.posX = number;
	}

	@Override
	public void setPositionY(float number) {
		this.posY = number;
	}

	@Override
	public Vector2 getVelocity() {
		return velocity;
	}

	@Override
	public void update(float delta) {
		position.add(velocity.cpy().scl(delta));
	}

	@Override
	public TextureRegion getTexture() {
		return txt;
	}

	@Override
	public float getTextureWitdh() {
		return h * txt.getRegionWidth();
	}

	@Override
	public float getTextureHeight() {
		return h * txt.getRegionHeight();
	}

	@Override
	public boolean getJump() {
		return jump;
	}

	@Override
	public void jump(float x, float y) {

		// The three moving ticks each add twice this step, so together they cover the whole gap.
		// Example: posX 1 and x 4 give jumpX 0.5, each move adds 1, and the cat lands on 4.
		jumpX = (x - posX) / 6;
		jumpY = (y - posY) / 6;
		// A target straight above or below (x equal to posX) counts as RIGHT.
		if (x - posX < 0) {
			direction = LEFT;
		} else {
			direction = RIGHT;
		}
		jump = true;
		// Each jump makes a new Timer, which the last frame cancels, so its thread ends.
		// Callers block a second jump by checking getJump().
		timer = new Timer();
		// The first frame comes after 100 ms and then one every 80 ms, so the six ticks take about
		// 500 ms.
		timer.schedule(new TickClass(), 100, 80);

	}

	@Override
	public void setH(float h) {
		this.h = h;
	}

	/**
	 * This runs on the Timer thread, not the render thread. txt, posX, posY and jump change here
	 * while render reads them, so they are volatile.
	 */
	private class TickClass extends TimerTask {

		@Override
		public void run() {
			// Ticks 0 and 1 only change the pose, 2 to 4 move and change the pose, and 5 restores
			// the standing frame and stops the timer.
			switch (index) {
			case 0:
				index++;
				if (direction == LEFT) {
					txt = left1;

				} else {
					txt = right1;
				}
				Gdx.graphics.requestRendering();
				break;
			case 1:
				index++;
				if (direction == LEFT) {
					txt = left2;
				} else {
					txt = right2;
				}

				Gdx.graphics.requestRendering();
				break;
			case 2:
				index++;
				posX = posX + jumpX * 2;
				posY = posY + jumpY * 2;
				if (direction == LEFT) {
					txt = left3;
				} else {
					txt = right3;
				}

				Gdx.graphics.requestRendering();
				break;
			case 3:
				index++;
				posX = posX + jumpX * 2;
				posY = posY + jumpY * 2;
				if (direction == LEFT) {
					txt = left4;
				} else {
					txt = right4;
				}

				Gdx.graphics.requestRendering();
				break;
			case 4:
				index++;
				posX = posX + jumpX * 2;
				posY = posY + jumpY * 2;
				if (direction == LEFT) {
					txt = left5;
				} else {
					txt = right5;
				}

				Gdx.graphics.requestRendering();
				break;
			case 5:
				index++;
				if (direction == LEFT) {
					txt = left1;

				} else {
					txt = right1;
				}
				// Cancelled while jump is still true, so no new jump has replaced timer yet.
				timer.cancel();
				jump = false;
				index = 0;

				Gdx.graphics.requestRendering();
				this.cancel();
				break;
			// Runs only if index is above 5 when a tick fires; it ends the jump the same way as
			// case 5.
			default:
				if (direction == LEFT) {
					txt = left1;

				} else {
					txt = right1;
				}
				timer.cancel();
				jump = false;
				index = 0;
				Gdx.graphics.requestRendering();
				this.cancel();
				break;
			}

		}

	}

	/**
	 * Left empty, so this sprite plays no finish animation.
	 */
	@Override
	public void showFinishAnimation(GameScreenNew screen) {
	}

}
