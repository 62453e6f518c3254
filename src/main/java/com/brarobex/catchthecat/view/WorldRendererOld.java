/*
 * Draws a staggered grid of bricks, the player and a localized text label with libGDX, scaling
 * every tile by a factor h chosen so seven tile heights match the screen height, and centring a
 * nine-column board horizontally. The constructor sets up the camera and calls loadTextures, which
 * computes h, the side margin and the label scale, then places the player through
 * setPlayerToStart. render draws bricks, player and label inside one SpriteBatch begin/end pair.
 * The position helpers use the same row step and column offsets as drawBricks, so the player lines
 * up with the tiles.
 */
package com.brarobex.catchthecat.view;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.brarobex.catchthecat.StartGame;
import com.brarobex.catchthecat.model.Brick;
import com.brarobex.catchthecat.model.World;

import java.util.HashMap;
import java.util.Map;

public class WorldRendererOld extends WorldRenderer {

    private StartGame main;
    private float h;
    public static float CAMERA_WIDTH = 9f;
    public static float CAMERA_HEIGHT = 9f;
    public int width;
    public int height;
    public float ppuX; //pixels per unit
    public float ppuY; //pixels per unit

    private World world;
    public OrthographicCamera cam;
    TextureRegion txt;
    Texture texture;
    ShapeRenderer renderer = new ShapeRenderer();
    public Map<String, TextureRegion> textureRegions = new HashMap<String, TextureRegion>();  // Хранилище текстурок
    private TextureRegion textTexture;
    private float vazioWidth = 0f;
    private float offset_x_main = 0f;
    /**
     * Extra right shift for even rows, integer height/18; a height of 1080 gives 60 px.
     */
    private float offset_x_tmp = Gdx.graphics.getHeight()/18;
    /**
     * Label scale factor, lowered in loadTextures until the label fits the left margin.
     */
    private double mult = 1.5;
    private String text;
    private SpriteBatch spriteBatch = new SpriteBatch();

    public WorldRendererOld(World world, Context context, StartGame main) {
        this.main = main;
        this.world = world;
        cam = new OrthographicCamera(CAMERA_WIDTH, CAMERA_HEIGHT);
        this.SetCamera(CAMERA_WIDTH / 2f, CAMERA_HEIGHT / 2f);
        loadTextures();
    }

    @Override
    public void drawBackground() {}

    @Override
    public void setSize (int w, int h) {
        this.width = w;
        this.height = h;
        // Pixels per world unit, e.g. width 1080 over 9 units gives 120.
        ppuX = width / CAMERA_WIDTH;
        ppuY = height / CAMERA_HEIGHT;
    }

    @Override
    public void SetCamera(float x, float y) {
        cam.position.set(x, y, 0);
        cam.update();
    }

    @Override
    public void loadTextures() {
        // With continuous rendering off, frames are drawn only when one is requested.
        Gdx.graphics.setContinuousRendering(false);
        Texture texture = new Texture(Gdx.files.internal("images/background.png"));
        Texture tmp;
        if(main.getLocale().equalsIgnoreCase("русский")) {
            tmp = new Texture(Gdx.files.internal("images/text_ru.png"));
        } else {
            tmp = new Texture(Gdx.files.internal("images/text_en.png"));
        };
        // Fixed 128x38 label region starting 90 px down in the chosen text image.
        textTexture = new TextureRegion(tmp, 0, 90, 128, 38);

        txt = new TextureRegion(texture, 88, 0, 87, 100);

        // Tile scale: height 1050 with a 100 px tall region gives 1050/7/100 = 1.5, so a tile is
        // drawn 150 px tall.
        h = Gdx.graphics.getHeight() / 7f / txt.getRegionHeight();
        // Left margin that centres nine scaled tiles: width 1920 minus 87*1.5*9 = 1174.5 gives
        // 372.75.
        offset_x_main = (Gdx.graphics.getWidth() - (txt.getRegionWidth() * h * 9)) / 2;
        // Steps mult from 1.5 through 1 and 0.75 to 0.5 while the label is wider than the margin;
        // 0.5 stays even if it still does not fit. With the numbers above, 128*1.5*1.5 = 288 fits,
        // so mult stays 1.5.
        if(textTexture.getRegionWidth() * h * mult > offset_x_main) {mult = 1;};
        if(textTexture.getRegionWidth() * h * mult > offset_x_main) {mult = 0.75;};
        if(textTexture.getRegionWidth() * h * mult > offset_x_main) {mult = 0.5;};

        world.getPlayer().setH(h);
        vazioWidth = txt.getRegionWidth() * h;
        setPlayerToStart();
    }

    @Override
    public void setPlayerToStart() {
        world.getPlayer().setPositionX(offset_x_main + offset_x_tmp + txt.getRegionWidth() * h * 4);
        world.getPlayer().setPositionY(Gdx.graphics.getHeight() * 4 * h / 7f - (Gdx.graphics.getHeight() / 28) * 4 * h + (txt.getRegionHeight() - world.getPlayer().getTextureHeight()) / 2);
            // Puts the player on column 4 of row 4; row 4 is even, so the even-row shift applies.
            world.getPlayer().setPositionX(getPosXWithTmp(4));
            world.getPlayer().setPositionY(getPosY(4));

    }

    @Override
    public void render() {
        spriteBatch.begin();
            drawBricks();
            drawPlayer();
            // Label at the bottom-left corner, sized by h*mult and truncated to whole pixels.
            spriteBatch.draw(textTexture, 5, 5, (int)(textTexture.getRegionWidth() * h * mult), (int)(textTexture.getRegionHeight() * h * mult));
        spriteBatch.end();
    }

    @Override
    public void drawBricks() {
        float offset = Gdx.graphics.getHeight() / 28;
        for(Brick brick : world.getBricks()) {
            // Even rows move right by offset_x_tmp and odd rows 5 px left, giving the staggered
            // layout. Rows sit height/7 - height/28 apart: height 1050 gives 150 - 37 = 113 px, so
            // tiles overlap vertically.
            if(brick.getPosition().y % 2 == 0)  { //начнем рисовать сначала ряды
                spriteBatch.draw( brick.getTexture(), offset_x_tmp + offset_x_main + brick.getPosition().x * txt.getRegionWidth() * h, brick.getPosition().y * Gdx.graphics.getHeight() / 7f - brick.getPosition().y * offset, txt.getRegionWidth() * h, txt.getRegionHeight() * h);
            } else {
                spriteBatch.draw( brick.getTexture(), offset_x_main + brick.getPosition().x * txt.getRegionWidth() * h - 5, brick.getPosition().y * Gdx.graphics.getHeight() / 7f - brick.getPosition().y * offset, txt.getRegionWidth() * h, txt.getRegionHeight() * h);
            }
        }
    }

    @Override
    public void drawPlayer() {
        spriteBatch.draw(world.getPlayer().getTexture(), world.getPlayer().getPositionX(), world.getPlayer().getPositionY(), world.getPlayer().getTextureWitdh(), world.getPlayer().getTextureHeight());
    }

    @Override
    public float getOffset_x_tmp() { return offset_x_tmp; }

    @Override
    public float getOffset_x_main() { return offset_x_main; }

    @Override
    public float getPosXWithTmp(int x) {
        // Centres the player in column x of an even row: the left edge of the tile plus half the
        // tile width not covered by the player texture.
        return offset_x_main + offset_x_tmp + txt.getRegionWidth() * h * x + ((txt.getRegionWidth() * h - world.getPlayer().getTextureWitdh()) / 2);
    }

    @Override
    public float getPosXWithoutTmp(int x) {
        // Same as getPosXWithTmp but without the even-row shift.
        return offset_x_main + txt.getRegionWidth() * h * x + ((txt.getRegionWidth() * h - world.getPlayer().getTextureWitdh()) / 2);
    }

    @Override
    public float getPosY(int y) {
        // The row step is height/7 - height/28, the same step drawBricks uses; the last term
        // centres the player texture in the tile's height.
        return Gdx.graphics.getHeight() * y / 7 - (Gdx.graphics.getHeight() / 28) * y + (txt.getRegionHeight() * h - world.getPlayer().getTextureHeight()) / 2;
    }

    @Override
    public int getY(float y) {
        // Maps a pixel y back to a row index by removing a centring term and dividing by the
        // integer row step, truncating toward zero.
        return (int)((y - ((txt.getRegionHeight() - world.getPlayer().getTextureHeight()) / 2)) / ((Gdx.graphics.getHeight() / 7) - (Gdx.graphics.getHeight() / 28)));
    }

    @Override
    public int getTextureWidth() { return (int) vazioWidth; }

    @Override
    public TextureRegion getFontTexture() { return textTexture; }

    @Override
    public float getTextWidth() {
        return (float) (textTexture.getRegionWidth() * h * mult);
    }

    @Override
    public float getTextHeight() {
        return (float) (textTexture.getRegionHeight() * h * mult);
    }

    /**
     * Only flushes the batch.
     */
    @Override
    public void dispose() { spriteBatch.flush(); }

}
