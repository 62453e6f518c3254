/*
 * Contract for the player figure: position getters and setters, the texture and its size,
 * velocity, a jump flag, collision bounds and a per-frame update that takes the elapsed time. SIZE
 * and SPEED are constants shared by every implementation, and the win-sequence method is handed
 * the level screen it plays on.
 */
package com.brarobex.catchthecat.model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.brarobex.catchthecat.screens.GameScreenNew;

public abstract class Player {

    public static final float SIZE = 0.7f;
    public static final float SPEED = 2f;
    public abstract float getPositionX();
    public abstract float getPositionY();
    public abstract float getTextureWitdh();
    public abstract TextureRegion getTexture();
    public abstract float getTextureHeight();
    public abstract Vector2 getVelocity();
    public abstract boolean getJump();

    // Перемещить кота в другую позицию.
    public abstract void jump(float positionX, float positionY);
    public abstract Rectangle getBounds();
    public abstract void update(float delta);

    public abstract void setPositionX(float positionX);
    public abstract void setPositionY(float positionY);
    public abstract void setH(float value);

    // Для победы
    public abstract void showFinishAnimation(GameScreenNew level);
}
