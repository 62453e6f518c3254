/*
 * Stand-in for a phone (test scope), so that a person can use the app from the command line:
 *   mvn -q test -Dtest=Phone -Dtaps="new_design startButton 700,360"
 * It opens the manifest's launcher activity as Android would, then follows the taps in their order:
 * a view's id name clicks that view in the open dialog or else in the current activity; x,y touches
 * the game's 1280x720 surface (Device) and draws frames until the cat has landed; back finishes the
 * current activity. After each step it prints the screen and what the app logged.
 */
package com.brarobex.catchthecat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayDeque;
import java.util.Deque;

@RunWith(RobolectricTestRunner.class)
public class Phone {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Device device;
    private int logged = 0;

    @Test
    public void use() {
        Context context = RuntimeEnvironment.getApplication();
        open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        print("launch");
        for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
            if (!tap.isEmpty()) {
                tap(tap);
                print(tap);
            }
        }
    }

    private void open(Intent intent) {
        // Each started intent builds a new instance pushed on the stack, whatever its launch flags
        // or launch mode, unlike Android.
        while (intent != null) {
            Class<? extends Activity> type;
            try {
                type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            if (!stack.isEmpty()) {
                // Here the previous activity is paused and stopped before the next one is created.
                // Android stops it only after the new one has resumed.
                stack.peek().pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            stack.push(controller);
            if (controller.get() instanceof StartGame) {
                device = new Device((StartGame) controller.get());
            }
            intent = shadowOf(controller.get()).getNextStartedActivity();
        }
    }

    private void tap(String tap) {
        Activity activity = stack.peek().get();
        if (tap.equals("back")) {
            // back calls finish() directly. On a device, the back key goes through onBackPressed,
            // which an activity may override.
            activity.finish();
        } else if (tap.matches("\\d+,\\d+")) {
            if (!(activity instanceof StartGame)) {
                throw new IllegalArgumentException(tap + ": no game surface on this screen");
            }
            if (openDialog() != null) {
                System.out.println(tap + ": the open dialog takes the touch, not the game");
                return;
            }
            String[] xy = tap.split(",");
            device.touch(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
        } else {
            Resources resources = activity.getResources();
            int id = resources.getIdentifier(tap, "id", activity.getPackageName());
            if (id == 0) {
                id = resources.getIdentifier(tap, "id", "android");
            }
            Dialog dialog = openDialog();
            View view = dialog != null ? dialog.findViewById(id) : null;
            if (view == null) {
                view = activity.findViewById(id);
            }
            if (view == null) {
                throw new IllegalArgumentException(tap + ": no such view on this screen");
            }
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        open(shadowOf(activity).getNextStartedActivity());
        while (stack.size() > 1 && stack.peek().get().isFinishing()) {
            ActivityController<? extends Activity> finished = stack.pop();
            if (finished.get() instanceof StartGame) {
                device.handshake(() -> finished.pause().stop().destroy());
            } else {
                finished.pause().stop().destroy();
            }
            stack.peek().restart().resume();
        }
    }

    private Dialog openDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private void print(String step) {
        Activity activity = stack.peek().get();
        System.out.println("== after " + step + ": " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finished)" : ""));
        printViews(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = openDialog();
        if (dialog != null) {
            System.out.println("  dialog:");
            if (dialog instanceof AlertDialog) {
                System.out.println("    title: " + shadowOf((AlertDialog) dialog).getTitle());
                System.out.println("    message: " + shadowOf((AlertDialog) dialog).getMessage());
            }
            printViews(dialog.getWindow().getDecorView(), "    ");
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cat").subList(logged, ShadowLog.getLogsForTag("Cat").size())) {
            System.out.println("  log: " + item.msg);
        }
        logged = ShadowLog.getLogsForTag("Cat").size();
    }

    private void printViews(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() >>> 24 == 0x7f || view.getId() == android.R.id.button1) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            String alpha = view.getAlpha() < 1 || (view instanceof android.widget.ImageView
                    && ((android.widget.ImageView) view).getImageAlpha() < 255)
                    ? " (dimmed)" : "";
            int background = view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
            String shown = background >>> 24 == 0x7f ? " (background " + view.getResources().getResourceEntryName(background) + ")" : "";
            System.out.println(indent + view.getResources().getResourceEntryName(view.getId()) + text + alpha + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
