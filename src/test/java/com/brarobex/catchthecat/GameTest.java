/*
 * Robolectric tests that play the game through Device. Each test stores a design and a block
 * count, starts StartGame from the menu's Start button and taps board cells by column and row.
 * Game state is read by reflection: the cat's cell, the lab grid, the bricks and the log entries
 * tagged Cat. Helpers drive the cat to escape or trap it, and the tests then check the end
 * dialogs, the analytics hits, the full-screen ad counters and that the animation timer threads
 * stop.
 */
package com.brarobex.catchthecat;

import static com.brarobex.catchthecat.ActivitiesTest.lastHit;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.graphics.Texture;
import com.brarobex.catchthecat.model.Brick;
import com.brarobex.catchthecat.screens.GameScreen;
import com.brarobex.catchthecat.view.WorldRenderer;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /** Opens the game from the menu's Start button, with the design and the block count stored. */
    static Device start(boolean old, int blocks) {
        ActivitiesTest.prefs().edit().putBoolean("isOldDesign", old).putInt(ActivitiesTest.BLOCKS, blocks).commit();
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.startButton).performClick();
        // The intent the menu started is handed to the new StartGame, so the game receives
        // whatever extras the menu put in it.
        Intent intent = ActivitiesTest.next(menu, StartGame.class);
        return new Device(Robolectric.buildActivity(StartGame.class, intent).setup().get());
    }

    static void tap(Device device, int column, int row) {
        // Device.cell turns a board cell into its pixel centre, and rows of even index sit 40
        // pixels further right. For example, cell 4,4 gives x 237+40+356+44 = 677 and y 320+40 =
        // 360.
        int[] pixel = Device.cell(column, row);
        device.touch(pixel[0], pixel[1]);
    }

    static int[] cat(Device device) {
        // x_cat is the column and y_cat the row, the same order that tap takes.
        return new int[] { (Integer) Device.field(device.screen(), "x_cat"), (Integer) Device.field(device.screen(), "y_cat") };
    }

    static boolean onEdge(int[] cell) {
        // The board is 9 by 9, so rows and columns 0 and 8 form its edge.
        return cell[0] == 0 || cell[1] == 0 || cell[0] == 8 || cell[1] == 8;
    }

    static int stones(Device device) {
        int stones = 0;
        for (Brick brick : device.world().getBricks()) {
            // Every cell has a brick, and an open cell's brick is named empty. The other bricks
            // are therefore the stones.
            stones += brick.getName().equals("empty") ? 0 : 1;
        }
        return stones;
    }

    static boolean isStone(Device device, int column, int row) {
        for (Brick brick : device.world().getBricks()) {
            // Brick positions count y from the bottom, so board row r is brick y 8 - r.
            if (brick.getPosition().x == column && brick.getPosition().y == 8 - row) {
                return !brick.getName().equals("empty");
            }
        }
        throw new AssertionError("no brick at " + column + "," + row);
    }

    static int moves() {
        // Counts every log entry tagged Cat so far. The tests compare these counts before and
        // after taps.
        return ShadowLog.getLogsForTag("Cat").size();
    }

    static int[][] around(int[] cell) {
        // Same neighbour rule as PathFinder.find. For example, from 4,3 on an odd row, the cells
        // above are 3,2 and 4,2.
        int shift = cell[1] % 2 == 0 ? 0 : -1;
        return new int[][] { { cell[0] - 1, cell[1] }, { cell[0] + 1, cell[1] }, { cell[0] + shift, cell[1] - 1 },
                { cell[0] + shift + 1, cell[1] - 1 }, { cell[0] + shift, cell[1] + 1 }, { cell[0] + shift + 1, cell[1] + 1 } };
    }

    /** Taps far cells until the cat stands on the edge, then one more: the cat escapes. */
    static void escape(Device device) {
        // Corners come first, then the cells two away from each corner along the edges. Cells that
        // are already stones, or under the cat, are skipped. The cat must reach an edge within
        // these twelve cells, or far[i] runs past the array.
        int[][] far = { { 0, 0 }, { 8, 0 }, { 0, 8 }, { 8, 8 }, { 2, 0 }, { 6, 0 }, { 2, 8 }, { 6, 8 }, { 0, 2 }, { 8, 2 }, { 0, 6 }, { 8, 6 } };
        for (int i = 0; !onEdge(cat(device)); i++) {
            if (!isStone(device, far[i][0], far[i][1]) && !Arrays.equals(far[i], cat(device))) {
                tap(device, far[i][0], far[i][1]);
            }
        }
        // Row 4 and column 4 get no random stones.
        tap(device, cat(device)[0] == 4 ? 3 : 4, cat(device)[1] == 4 ? 3 : 4);
    }

    /** Closes every cell around the cat but one free cell, then taps that one: no path is left. */
    static void trap(Device device) {
        // The reflected array is the game's own grid, so writing 0 into it blocks cells for the
        // game's next path search.
        int[][] lab = (int[][]) Device.field(device.screen(), "lab");
        int[] last = null;
        for (int[] cell : around(cat(device))) {
            // The first open neighbour is kept free. Every other neighbour is set to 0 in lab and
            // marked checked in the world (setChecked takes the row first). Tapping the kept cell
            // then closes the cat's last way out.
            if (last == null && lab[cell[1]][cell[0]] == 1) {
                last = cell;
            } else {
                lab[cell[1]][cell[0]] = 0;
                device.world().setChecked(cell[1], cell[0]);
            }
        }
        tap(device, last[0], last[1]);
    }

    /** The running threads of java.util.Timer, which the cat's animations use. */
    static int timerThreads() {
        int threads = 0;
        // java.util.Timer names its thread Timer- followed by a number, so these are the timers
        // that are still running.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            threads += thread.getName().startsWith("Timer-") ? 1 : 0;
        }
        return threads;
    }

    static Dialog endDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static void assertEndDialog(Device device, int background, String result) {
        Dialog dialog = endDialog();
        // The window background tells a win from a loss. The dialog also holds the game's own
        // banner view as its ad.
        assertEquals(background, shadowOf(dialog.findViewById(R.id.main_win_window).getBackground()).getCreatedFromResId());
        assertSame(device.game.adView, ((ViewGroup) dialog.findViewById(R.id.adLayout)).getChildAt(0));
        assertEquals(result, lastHit().get("label"));
        assertEquals("Game", lastHit().get("category"));
    }

    static void assertFreshBoard(Device device, int blocks) {
        assertArrayEquals(new int[] { 4, 4 }, cat(device));
        assertEquals(blocks, stones(device));
    }

    @Test
    public void newDesignClosesTappedCellsAndTheCatFollowsItsPath() {
        Device device = start(false, 5);
        assertFreshBoard(device, 5);
        // A stone per brick; the cell, the cat's three sheets and the renderer's four images once each.
        assertEquals(81 + 1 + 3 + 4, Texture.getNumManagedTextures());
        int timers = timerThreads();
        // The first tap lands on the cat's cell and the second on the first stone found. Neither
        // is taken as a move.
        tap(device, 4, 4);
        for (Brick brick : device.world().getBricks()) {
            if (!brick.getName().equals("empty")) {
                tap(device, (int) brick.getPosition().x, 8 - (int) brick.getPosition().y);
                break;
            }
        }
        assertEquals("a tap on the cat or on a stone changes nothing", 0, moves());

        // A tap on an open cell turns it into a stone and makes the cat step once: 5 stones plus
        // this one gives 6.
        tap(device, 8, 8);
        assertTrue(isStone(device, 8, 8));
        assertEquals(6, stones(device));
        int[] cat = cat(device);
        boolean neighbour = false;
        for (int[] cell : around(new int[] { 4, 4 })) {
            neighbour |= Arrays.equals(cell, cat);
        }
        assertTrue("the cat steps to a neighbour", neighbour);
        assertFalse(isStone(device, cat[0], cat[1]));
        WorldRenderer renderer = (WorldRenderer) Device.field(device.screen(), "renderer");
        // Even rows use the renderer's shifted x and odd rows the unshifted one. The drawn cat
        // must lie within half a unit of its cell.
        float x = cat[1] % 2 == 0 ? renderer.getPosXWithTmp(cat[0]) : renderer.getPosXWithoutTmp(cat[0]);
        assertEquals("the drawn cat lands on its cell", x, device.player().getPositionX(), 0.5f);
        assertEquals(renderer.getPosY(8 - cat[1]), device.player().getPositionY(), 0.5f);

        int logged = moves();
        // press draws only one frame, so the second touch arrives while the cat is still jumping
        // from the first.
        int[] first = Device.cell(0, 8);
        int[] second = Device.cell(1, 8);
        device.press(first[0], first[1]);
        device.press(second[0], second[1]);
        device.settle();
        assertTrue(isStone(device, 0, 8));
        assertFalse("a tap during a jump changes nothing", isStone(device, 1, 8));
        // Only the first of the two presses counts, and it adds 10 entries tagged Cat.
        assertEquals(logged + 10, moves());
        assertEquals("each jump's timer ends with it", timers, timerThreads());
    }

    @Test
    public void newDesignCatOnTheEdgeEscapesAtTheNextTap() {
        Device device = start(false, 0);
        int timers = timerThreads();
        escape(device);
        assertEndDialog(device, R.drawable.loose, "loose");
        assertEquals("the finish animation's timer ends with it", timers, timerThreads());
        // interstitial stays null until the game asks for a full-screen ad.
        assertNull("one loss shows no full-screen ad", device.game.interstitial);

        endDialog().findViewById(R.id.restart_button).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The restart takes effect on the next frame, so a frame is drawn before the board is
        // checked.
        device.frame();
        assertFreshBoard(device, 0);

        // The restart label in the bottom-left corner: every third restart asks for a full-screen ad.
        device.touch(10, Device.HEIGHT - 5);
        device.touch(10, Device.HEIGHT - 5);
        assertNull(device.game.interstitial);
        device.touch(10, Device.HEIGHT - 5);
        InterstitialAd ad = device.game.interstitial;
        // The third restart creates an interstitial that has been asked to load once.
        assertEquals(1, ad.requests.size());

        // The loss above was counted: two more make the third.
        GameScreen screen = (GameScreen) device.screen();
        screen.incLoose(device.game);
        assertSame(ad, device.game.interstitial);
        // The second loss leaves the interstitial as it was. This third loss replaces it with a
        // new one.
        screen.incLoose(device.game);
        assertNotSame(ad, device.game.interstitial);
    }

    @Test
    public void newDesignTrappedCatGivesTheWinDialog() {
        Device device = start(false, 0);
        // After this tap the cat stands on a neighbour of the centre, so all six cells that around
        // returns lie on the board.
        tap(device, 8, 8);
        trap(device);
        assertEndDialog(device, R.drawable.win, "win");
        endDialog().findViewById(R.id.restart_button).performClick();
        device.frame();
        assertFreshBoard(device, 0);
    }

    @Test
    public void oldDesignEndsWithAnAlertThatRestarts() {
        Device device = start(true, 3);
        assertTrue(device.player() instanceof com.brarobex.catchthecat.model.PlayerOld);
        assertFreshBoard(device, 3);
        // The cat's two sheets, the two cell regions and the renderer's two images, once each.
        assertEquals(2 + 2 + 2, Texture.getNumManagedTextures());
        int timers = timerThreads();
        escape(device);
        assertEquals("each jump's timer ends with it", timers, timerThreads());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        // The old design ends with an AlertDialog titled lose and showing the again message,
        // instead of the new design's picture dialog.
        assertEquals(device.game.getString(R.string.lose), shadowOf(alert).getTitle());
        assertEquals(device.game.getString(R.string.again), shadowOf(alert).getMessage());
        assertEquals("loose", lastHit().get("label"));

        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Work that the click posts to the main looper runs only once the looper is idled. The
        // next frame then rebuilds the board.
        shadowOf(Looper.getMainLooper()).idle();
        device.frame();
        assertFreshBoard(device, 3);

        tap(device, 8, 8);
        trap(device);
        alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(device.game.getString(R.string.win), shadowOf(alert).getTitle());
        assertEquals("win", lastHit().get("label"));
    }

    @Test
    public void bannerIsHiddenAndShownThroughTheHandler() {
        StartGame game = start(false, 0).game;
        int requests = game.adView.requests.size();
        // showAdMob acts through a handler, so the visibility changes only after the main looper
        // is idled. Showing the banner again sends one more ad request.
        game.showAdMob(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, game.adView.getVisibility());
        game.showAdMob(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, game.adView.getVisibility());
        assertEquals(requests + 1, game.adView.requests.size());
    }
}
