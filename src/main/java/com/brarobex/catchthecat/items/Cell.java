/*
 * Base for grid cells: a point with integer coordinates that also supplies the texture to draw.
 */
package com.brarobex.catchthecat.items;

import android.graphics.Point;

import com.badlogic.gdx.graphics.Texture;

public abstract class Cell extends Point {

    public Cell(int x,int y) {
        super(x,y);
    }


    public abstract Texture getTexture();

}
