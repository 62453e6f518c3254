/*
 * Models the cat as a player whose jumps and finishing sequence are played out by java.util.Timer
 * tasks rather than by the frame update. jump records a per-step offset and a direction. A
 * TickClass task then advances a shared frame index on the timer thread, swapping the current
 * texture region, moving posX and posY, and asking libGDX to draw a new frame. showFinishAnimation
 * runs the same kind of task over the cat_ass atlas and, on its last step, calls the screen's
 * showDialog. The renderer reads getTexture, the position getters and the texture size, which
 * scales each region by the factor passed to setH.
 */
package com.brarobex.catchthecat.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.brarobex.catchthecat.screens.GameScreenNew;

import java.util.Timer;
import java.util.TimerTask;

public class PlayerNew extends Player {
	 
		/**
		 * Side length of the square bounds set in the constructor.
		 */
		public static final float  SIZE = 0.7f;   
		public static final float  SPEED = 2f;
		
		public enum Direction {
			LEFT, RIGHT, UP, DOWN, NONE
		}

		public enum State {
			NONE, WALKING, DEAD
		}
		
		/**
		 * Holds LEFT or RIGHT below; it is chosen in jump and read by the jump frames to pick the
		 * atlas.
		 */
		private int         direction;
		/**
		 * Volatile because the timer thread writes posX and posY during a jump while other threads
		 * read them through the getters.
		 */
		private volatile float		posX;
		private volatile float		posY;
		private final int LEFT=1;
		private final int RIGHT=0;
		Vector2 position = new Vector2();
		Vector2 velocity = new Vector2();
		Rectangle bounds = new Rectangle();
		State state = State.NONE;
		boolean facingLeft = true;
		/**
		 * Read from Gdx.graphics at construction, so the object can only be built once the libGDX
		 * application is running.
		 */
		private float  density = Gdx.graphics.getDensity();
		/**
		 * Frame counter shared by the jump and finish tasks. Each task bumps it once per tick and
		 * sets it back to 0 on its last tick, so the next animation starts at frame 0.
		 */
		volatile int  index = 0;
		/**
		 * Scale factor from setH; until it is set it stays 0, and both texture sizes come out as
		 * 0.
		 */
		private float h = 0;
		private float jumpX;
		private float jumpY;
		/**
		 * True from the call to jump until its last tick, and exposed by getJump.
		 */
		private volatile boolean jump = false;
		private final int JUMP = 0;
		private final int FINISH = 1;
		private Timer timer;
		

	TextureRegion   left1, left2,left3,left4,left5,right1,right2,right3,right4,right5;
	/**
	 * Atlases are loaded from internal files when the object is built. The left and right ones
	 * hold the jump frames, and cat_ass holds the finish frames.
	 */
	TextureAtlas atlas_left = new TextureAtlas(Gdx.files.internal("images/cat_left.txt"));
	TextureAtlas atlas_right = new TextureAtlas(Gdx.files.internal("images/cat_right.txt"));
	TextureAtlas cat_ass = new TextureAtlas(Gdx.files.internal("images/cat_ass.txt"));
	/**
	 * Starts on the left atlas's resting frame; it is written by the timer thread and read by
	 * getTexture, hence volatile.
	 */
	volatile TextureRegion txt = atlas_left.findRegion("00001");
	
	GameScreenNew screen;
	
	/**
	 * Keeps the given vector as position and sizes bounds to SIZE by SIZE; the bounds origin stays
	 * at its default.
	 */
	public PlayerNew(Vector2 position) {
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
	public void setPositionX(float posX) {
		this.posX = posX;
	}
	@Override
	public void setPositionY(float posY) {
		this.posY = posY;
	}
	
	@Override
	public Vector2 getVelocity() {
		return velocity;
	}

	@Override
	public void update (float delta) {
         // Moves position by velocity times delta; the copy keeps velocity itself unscaled. For
         // velocity (2, 0) and delta 0.5 the position moves by (1, 0).
         position.add(velocity.cpy().scl(delta));
	}
    
	
	@Override
	public TextureRegion getTexture() {
		return txt;
	}

	@Override
	 public float getTextureWitdh() {
			// Width is 0.8 times the scale factor times the region's pixel width, so with h = 0.01
			// a 200-pixel region is 1.6 units wide.
			return (float) (0.8*h*txt.getRegionWidth());
	}

	@Override
	public float getTextureHeight() {
		return (float) (0.8*h*txt.getRegionHeight());
	}
	
	
	@Override
	public boolean getJump() {
		return jump;
	}
	
	@Override
    public void setH(float h) {
		    this.h = h;
	}

	@Override
	public void jump(float x, float y) {
	   // Each step is one twenty-eighth of the offset to the target; ticks 5 to 18 each move two
	   // steps, so the cat lands on the target.
	   jumpX = (x-posX)/28f;
	   // For a target 14 units right of posX, jumpX is 0.5 and each moving tick shifts the cat by
	   // 1.
	   jumpY = (y-posY)/28f;
	   
	   // A target at the same x, or to the right, counts as RIGHT.
	   if( x - posX <0) { direction = LEFT;}
	   else {direction = RIGHT;}
	   
	   jump = true;
	   // A new Timer is made for every jump, with a first tick after 70 ms and one every 50 ms
	   // after that; the last tick cancels it, so its thread ends.
	   timer = new Timer();
	   timer.schedule(new TickClass(JUMP), 70, 50);
	}
	
	@Override
	public void showFinishAnimation(GameScreenNew screen) {
		this.screen = screen;
		// The first tick comes after 90 ms and later ticks every 80 ms. screen is stored before
		// scheduling because the last tick calls it.
		timer = new Timer();
		timer.schedule(new TickClass(FINISH), 90, 80);
	}
	
	// Advances the jump or finish animation by one step per timer tick
	private class TickClass extends TimerTask {
		   
		/**
		 * Either JUMP or FINISH, fixed for the task's life and checked on every run.
		 */
		int task;
		
		public TickClass(int task) {
			this.task = task;
		}
		
		@Override
		public void run() {
			// Ticks 0 to 4 only change the frame before any movement. With 23 ticks, the first at
			// 70 ms and the rest 50 ms apart, the jump ends about 1170 ms after jump is called.
			if(task == JUMP) {
				switch (index) {
				case 0: index++; txt = atlas_left.findRegion("0001"); Gdx.graphics.requestRendering(); break;
				case 1: index++;  if(direction==LEFT)  txt = atlas_left.findRegion("001");
			                    else txt = atlas_right.findRegion("001"); Gdx.graphics.requestRendering(); break;
				case 2: index++; if(direction==LEFT) txt = atlas_left.findRegion("01"); 
                                else txt = atlas_right.findRegion("01"); Gdx.graphics.requestRendering(); break;
				case 3: index++; if(direction==LEFT) txt = atlas_left.findRegion("1");
	                        else txt = atlas_right.findRegion("1"); Gdx.graphics.requestRendering(); break;
				case 4: index++; if(direction==LEFT) txt = atlas_left.findRegion("2");
	                        else  txt = atlas_right.findRegion("2"); Gdx.graphics.requestRendering(); break;
				// Each moving tick adds two steps. jumpX and jumpY were fixed when jump was
				// called, so the target is reached whatever posX held then.
				case 5: index++; posX += 2f*jumpX; posY += 2f*jumpY; if(direction==LEFT)txt = atlas_left.findRegion("3");
	                        else txt = atlas_right.findRegion("3"); Gdx.graphics.requestRendering(); break;
				case 6: index++; posX += 2f*jumpX; posY += 2f*jumpY; if(direction==LEFT) txt = atlas_left.findRegion("4");
	                        else txt = atlas_right.findRegion("4"); Gdx.graphics.requestRendering(); break;
				case 7: index++; posX += 2f*jumpX; posY += 2f*jumpY; if(direction==LEFT)  txt = atlas_left.findRegion("5"); 
	                        else txt = atlas_right.findRegion("5"); Gdx.graphics.requestRendering(); break;
				case 8: index++; posX += 2f*jumpX; posY += 2f*jumpY; if(direction==LEFT) txt = atlas_left.findRegion("6"); 
	                        else txt = atlas_right.findRegion("6"); Gdx.graphics.requestRendering(); break;
				case 9: index++; posX += 2f*jumpX; posY += 2f*jumpY; if(direction==LEFT) txt = atlas_left.findRegion("7"); 
	                        else txt = atlas_right.findRegion("7"); Gdx.graphics.requestRendering(); break;
				case 10: index++; posX += 2f*jumpX; posY += 2f*jumpY; if(direction==LEFT) txt = atlas_left.findRegion("8");
	                        else txt = atlas_right.findRegion("8"); Gdx.graphics.requestRendering(); break;
				case 11: index++; posX += 2f*jumpX; posY += 2f*jumpY; if(direction==LEFT)  txt = atlas_left.findRegion("9");
	                        else txt = atlas_right.findRegion("9"); Gdx.graphics.requestRendering(); break;
				case 12: index++; posX += 2f*jumpX; posY += 2f*jumpY; if(direction==LEFT) txt = atlas_left.findRegion("10");
	                        else txt = atlas_right.findRegion("10"); Gdx.graphics.requestRendering(); break;
				case 13: index++;posX += 2f*jumpX; posY += 2f*jumpY; if(direction==LEFT) txt = atlas_left.findRegion("11");
	                        else txt = atlas_right.findRegion("11"); Gdx.graphics.requestRendering(); break;
				case 14: index++;posX += 2f*jumpX; posY += 2f*jumpY; if(direction==LEFT) txt = atlas_left.findRegion("12");
	                        else txt = atlas_right.findRegion("12"); Gdx.graphics.requestRendering(); break;
				case 15: index++;posX += 2f*jumpX; posY += 2f*jumpY; if(direction==LEFT) txt = atlas_left.findRegion("13");
	                        else txt = atlas_right.findRegion("13"); Gdx.graphics.requestRendering(); break;
				case 16: index++;posX += 2f*jumpX; posY += 2f*jumpY; if(direction==LEFT) txt = atlas_left.findRegion("14");
	                        else txt = atlas_right.findRegion("14"); Gdx.graphics.requestRendering(); break;
				case 17: index++;posX += 2f*jumpX; posY += 2f*jumpY; if(direction==LEFT) txt = atlas_left.findRegion("15");
	                        else txt = atlas_right.findRegion("15"); Gdx.graphics.requestRendering(); break;
				case 18: index++;posX += 2f*jumpX; posY += 2f*jumpY; if(direction==LEFT) txt = atlas_left.findRegion("16");
	                        else txt = atlas_right.findRegion("16"); Gdx.graphics.requestRendering(); break;
				// Ticks 19 to 21 play the region names of ticks 0 to 2 in reverse, without moving,
				// before the resting frame.
				case 19: index++; if(direction==LEFT) txt = atlas_left.findRegion("01"); 
                                else txt = atlas_right.findRegion("01"); Gdx.graphics.requestRendering(); break;
				case 20: index++;  if(direction==LEFT)  txt = atlas_left.findRegion("001");
	                        else txt = atlas_right.findRegion("001"); Gdx.graphics.requestRendering(); break;
				case 21: index++; if(direction==LEFT)  txt = atlas_left.findRegion("0001");
	                             else  txt = atlas_right.findRegion("0001"); Gdx.graphics.requestRendering(); break;
				// Last jump frame: show the resting frame for the current direction, cancel the
				// Timer while jump still blocks a new one, clear the flag and reset the index.
				case 22:
					index++;
					if(direction==LEFT) txt = atlas_left.findRegion("00001");
		              else   txt = atlas_right.findRegion("00001");
					timer.cancel();
					jump = false;
					index = 0;
					Gdx.graphics.requestRendering();
					this.cancel();	
					break;
				// Catches any index above 22 and ends the jump the same way as tick 22, without
				// bumping the index first.
				default:
					if(direction==LEFT) txt = atlas_left.findRegion("00001");
		              else  txt = atlas_right.findRegion("00001");
					timer.cancel();
					jump = false;
					index = 0;
					Gdx.graphics.requestRendering();
					this.cancel();
					break;
				}
			}
		    // Ticks 0 to 3 show four cat_ass frames and tick 4 holds the last one for a tick. Tick
		    // 5 switches to the right resting frame without requesting a render, and tick 6 ends
		    // the task, about 570 ms after the call.
		    if(task == FINISH) {
		        switch (index) {
				case 0: index++; txt = cat_ass.findRegion("0001"); Gdx.graphics.requestRendering(); break;
				case 1: index++;  txt = cat_ass.findRegion("001"); Gdx.graphics.requestRendering(); break;
				case 2: index++; txt = cat_ass.findRegion("17"); Gdx.graphics.requestRendering(); break;
				case 3: index++; txt = cat_ass.findRegion("18"); Gdx.graphics.requestRendering(); break;
				case 4: index++; break;
				case 5: index++; txt = atlas_right.findRegion("00001"); break;
				// Resets the shared index and stops the timer before handing control to the
				// screen's dialog.
				case 6: index = 0; 
						timer.cancel();
						screen.showDialog();
						this.cancel(); break;
				
				}
			}
		}
	}

}
