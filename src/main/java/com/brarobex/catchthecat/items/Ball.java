/*
 * A grid cell drawn with a cross image; any two Ball objects compare equal whatever their
 * coordinates.
 */
package com.brarobex.catchthecat.items;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class Ball extends Cell {

    public Ball(int x, int y) {
        super(x,y);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Ball ? true : false;
    }


    @Override
    public Texture getTexture() {
        // Loads a new texture on each call.
        return new Texture(Gdx.files.internal("images/cros.png"));
    }



}
