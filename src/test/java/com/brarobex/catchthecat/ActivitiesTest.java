/*
 * Robolectric tests of the screens outside the game itself: the design chooser, the menu and both
 * options screens. Each test writes or reads the shared preferences file these activities use,
 * clicks views by id, and then checks the stored values, the text shown, the analytics hits and
 * the next activity started. The helpers are static because GameTest reuses prefs, next, BLOCKS
 * and lastHit.
 */
package com.brarobex.catchthecat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.GoogleAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

    /**
     * Preference key for the number of cells that start as stones. The menu seeds it and both
     * options screens change it, and GameTest checks the stone count of a fresh board against it.
     */
    static final String BLOCKS = "com.brarobex.catchthecat.blocks";

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.brarobex.catchthecat", Context.MODE_PRIVATE);
    }

    /**
     * The shadow's queue of started intents is consumed here, so each click can be checked only
     * once. When nothing was started the intent is null, and the test fails with a
     * NullPointerException instead of an assertion message.
     */
    static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The most recent hit recorded by the tracker. An empty list gives index -1, and get then
     * throws IndexOutOfBoundsException.
     */
    static Map<String, String> lastHit() {
        List<Map<String, String>> hits = GoogleAnalytics.getInstance(null).getTracker("UA-00000000-0").hits;
        return hits.get(hits.size() - 1);
    }

    /** The colour resource that tells the layouts of the two designs apart. */
    static String design(Activity activity) {
        // The first child of the content frame is the layout's root. The resource its background
        // was created from is named new_design or old_design.
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        return activity.getResources().getResourceEntryName(shadowOf(content.getChildAt(0).getBackground()).getCreatedFromResId());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void chooserStoresTheDesignAndOpensTheMenu() {
        // setup() runs create, start and resume. Robolectric starts each test with empty
        // preferences, so no design is stored and the chooser must stay open.
        ChooseActivity chooser = Robolectric.buildActivity(ChooseActivity.class).setup().get();
        assertNull(shadowOf(chooser).getNextStartedActivity());

        chooser.findViewById(R.id.old_design).performClick();
        assertTrue(prefs().getBoolean("isOldDesign", false));
        assertEquals("old", lastHit().get("label"));
        assertEquals("Design", lastHit().get("category"));
        next(chooser, MainActivity.class);

        // The same chooser answers a second click, and the stored flag is overwritten with false.
        chooser.findViewById(R.id.new_design).performClick();
        assertFalse(prefs().getBoolean("isOldDesign", true));
        assertEquals("new", lastHit().get("label"));
        next(chooser, MainActivity.class);
    }

    @Test
    public void chooserSkipsAStoredDesignUnlessAskedToChoose() {
        // commit() writes synchronously, so the chooser built on the next line already sees the
        // stored design.
        prefs().edit().putBoolean("isOldDesign", true).commit();
        ChooseActivity skipped = Robolectric.buildActivity(ChooseActivity.class).setup().get();
        next(skipped, MainActivity.class);
        assertTrue("the menu's exit then leaves the app", skipped.isFinishing());

        // The need extra is what both options screens send from change_design. It keeps the
        // chooser open even when a design is stored.
        Intent need = new Intent(RuntimeEnvironment.getApplication(), ChooseActivity.class).putExtra("need", true);
        ChooseActivity asked = Robolectric.buildActivity(ChooseActivity.class, need).setup().get();
        assertNull(shadowOf(asked).getNextStartedActivity());
        assertFalse(asked.isFinishing());
    }

    @Test
    public void menuSeedsTheCountAndOpensTheScreensOfItsDesign() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("new_design", design(menu));
        // With no count stored, the menu writes 5. With 2 stored, as further down, the 2 is left
        // as it is.
        assertEquals(5, prefs().getInt(BLOCKS, -1));
        menu.findViewById(R.id.startButton).performClick();
        next(menu, StartGame.class);
        menu.findViewById(R.id.optionButton).performClick();
        next(menu, OptionsActivity.class);
        menu.findViewById(R.id.exitButton).performClick();
        assertTrue(menu.isFinishing());

        // A stored old design gives the menu the old layout, and its Options button opens
        // OptionsActivityOld instead of OptionsActivity.
        prefs().edit().putBoolean("isOldDesign", true).putInt(BLOCKS, 2).commit();
        MainActivity old = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("old_design", design(old));
        assertEquals(2, prefs().getInt(BLOCKS, -1));
        old.findViewById(R.id.optionButton).performClick();
        next(old, OptionsActivityOld.class);
    }

    @Test
    public void newOptionsStoreTheTappedLevelAndDimTheOnesAbove() {
        prefs().edit().putInt(BLOCKS, 8).commit();
        OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        assertEquals("8", text(options, R.id.textView2));

        // Only the last tap counts: 3 is overwritten by 6, both in the preferences and in
        // textView2.
        options.findViewById(R.id.level3).performClick();
        options.findViewById(R.id.level6).performClick();
        assertEquals(6, prefs().getInt(BLOCKS, -1));
        assertEquals("6", text(options, R.id.textView2));
        // Each level image is found through the id named levelN. Levels up to the stored 6 stay
        // fully opaque at alpha 255, and levels 7 to 10 are dimmed to alpha 40.
        for (int level = 1; level <= 10; level++) {
            ImageView image = (ImageView) options.findViewById(options.getResId("level" + level, options));
            assertEquals("level" + level, level <= 6 ? 255 : 40, image.getImageAlpha());
        }

        options.findViewById(R.id.change_design).performClick();
        assertTrue(next(options, ChooseActivity.class).getBooleanExtra("need", false));
        options.findViewById(R.id.homeText).performClick();
        assertTrue(options.isFinishing());
    }

    @Test
    public void oldOptionsStepTheCountWithinZeroToTen() {
        prefs().edit().putInt(BLOCKS, 9).commit();
        OptionsActivityOld options = Robolectric.buildActivity(OptionsActivityOld.class).setup().get();
        // The old screen shows the count after the blocked string and a space, for example
        // "<blocked> 9".
        String blocked = options.getString(R.string.blocked);
        assertEquals(blocked + " 9", text(options, R.id.textView2));

        // From 9, two plus clicks give 10, not 11, because the count stops at 10.
        options.findViewById(R.id.plusButton).performClick();
        options.findViewById(R.id.plusButton).performClick();
        assertEquals(10, prefs().getInt(BLOCKS, -1));
        assertEquals(blocked + " 10", text(options, R.id.textView2));

        // The count is rewritten behind the open screen. The expected 0 holds only if minus starts
        // from the stored 1 rather than the 10 on screen; 1 minus one is 0, and the second click
        // stays at 0.
        prefs().edit().putInt(BLOCKS, 1).commit();
        options.findViewById(R.id.minusButton).performClick();
        options.findViewById(R.id.minusButton).performClick();
        assertEquals(0, prefs().getInt(BLOCKS, -1));
        assertEquals(blocked + " 0", text(options, R.id.textView2));

        options.findViewById(R.id.change_design).performClick();
        assertTrue(next(options, ChooseActivity.class).getBooleanExtra("need", false));
        options.findViewById(R.id.homeButton).performClick();
        assertTrue(options.isFinishing());
        // The old screen has two ways home. A fresh instance tests homeText, because homeButton
        // has already finished the first one.
        OptionsActivityOld again = Robolectric.buildActivity(OptionsActivityOld.class).setup().get();
        again.findViewById(R.id.homeText).performClick();
        assertTrue(again.isFinishing());
    }
}
