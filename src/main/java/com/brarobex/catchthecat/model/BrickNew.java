package com.brarobex.catchthecat.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class BrickNew extends Brick{
	
	public static final float SIZE = 1f;

	/**
	 * Shared by all instances, and replaced with a new texture each time a brick is built; the
	 * replaced one is disposed.
	 */
	static TextureRegion vazio = new TextureRegion(new Texture(Gdx.files.internal("images/dot.png")));
    static private int stoneNumber = 0;
    /**
     * Set in the constructor, since the switch covers every value 0 to 2.
     */
    TextureRegion stone;


	Vector2 position = new Vector2();
	String name;

	public BrickNew(Vector2 pos, String name) {

        vazio.getTexture().dispose();
        vazio = new TextureRegion(new Texture(Gdx.files.internal("images/dot.png")));

        // Math.random() is below 1, so this gives 0, 1 or 2 with equal chance.
        stoneNumber = (int)(Math.random()*3);

        switch(stoneNumber) {
			case 0:
                stone = new TextureRegion(new Texture(Gdx.files.internal("images/brick1.png")));
                break;
			case 1:
                stone = new TextureRegion(new Texture(Gdx.files.internal("images/brick2.png")));
                break;
			case 2:
                stone = new TextureRegion(new Texture(Gdx.files.internal("images/brick3.png")));
                break;
		}

		// The vector is kept by reference, so later changes by the caller move this brick.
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
        return vazio;
    }

    @Override
    public TextureRegion getStone() {
        return stone;
    }

}
