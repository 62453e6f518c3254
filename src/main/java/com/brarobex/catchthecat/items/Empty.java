/*
 * An open grid cell drawn with its own image; equality ignores coordinates, so every Empty matches
 * every other Empty.
 */
package com.brarobex.catchthecat.items;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class Empty extends Cell {

    public Empty(int x,int y) {
        super(x,y);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Empty ? true : false;
    }


    @Override
    public Texture getTexture() {
        return new Texture(Gdx.files.internal("images/vazio.png"));
    }

}
