/*
 * A board brick that draws from one sheet image: x 0 to 86 for the cross look and x 88 to 174 for
 * the empty look, each 100 pixels high. Both regions are static, so all bricks share them, and
 * restore disposes and reloads them.
 */
package com.brarobex.catchthecat.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class BrickOld extends Brick{

	public static final float SIZE = 1f;

	static TextureRegion vazio = new TextureRegion(new Texture(Gdx.files.internal("images/background_old.png")),88,0,87,100);
	static TextureRegion cros = new TextureRegion(new Texture(Gdx.files.internal("images/background_old.png")),0,0,87,100);
	
	Vector2 position = new Vector2();
	String name;
	
	public BrickOld(Vector2 pos, String name) {

		// Every new brick disposes and reloads both shared regions, and all existing bricks then
		// use the new textures.
		restore();
		position = pos;
		this.name = name;
	}
	
	@Override
	public Vector2 getPosition() {
		return position;
	}
	
	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String value) {
		name= value;
	}

	@Override
	public TextureRegion getTexture() {
		// Only the name "empty" picks the empty region; any other name gives the cross, and name
		// must not be null here.
		return name.equals("empty")? vazio : cros;
	}

    @Override
    public TextureRegion getStone() {
        return cros;
    }

    /**
     * Builds textures, so it needs a live GL context; regions fetched earlier point at disposed
     * textures afterwards.
     */
    public static void restore(){
		vazio.getTexture().dispose();
		cros.getTexture().dispose();
		vazio = new TextureRegion(new Texture(Gdx.files.internal("images/background_old.png")),88,0,87,100);
		cros = new TextureRegion(new Texture(Gdx.files.internal("images/background_old.png")),0,0,87,100);
	}

}
