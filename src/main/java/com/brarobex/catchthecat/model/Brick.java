/*
 * Base for a poolable board brick with a position, a changeable name and two texture regions;
 * reset does nothing, so a pooled brick keeps its state.
 */
package com.brarobex.catchthecat.model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

public abstract class Brick implements Pool.Poolable{
	
	public abstract Vector2 getPosition();
	public abstract String getName();
	public abstract void setName(String value);
    public abstract TextureRegion getTexture();
    public abstract TextureRegion getStone();

    @Override
    public void reset() {
    }
	
}
