/*
 * Stand-in for the phone's screen and GPU (test scope): under Robolectric no surface reaches
 * StartGame's GLSurfaceView, so this gives it one of 1280x720, draws its frames and passes it
 * touches. Its GL20 draws nothing: it hands out ids and reports shaders as compiled and linked.
 */
package com.brarobex.catchthecat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.brarobex.catchthecat.model.Player;
import com.brarobex.catchthecat.model.World;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

public class Device {

    public static final int WIDTH = 1280;
    public static final int HEIGHT = 720;

    public final StartGame game;
    private final AndroidGraphics graphics;
    private final GL10 gl10;
    private int lastId = 0;

    public Device(StartGame game) {
        this.game = game;
        InvocationHandler gpu = (proxy, method, args) -> {
            String name = method.getName();
            if (name.startsWith("glGen") || name.startsWith("glCreate")) {
                // Only the forms that return an int get an id here; forms that take a buffer leave
                // it unwritten, unlike GL, which fills it.
                return ++lastId;
            }
            if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                    && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) {
                ((IntBuffer) args[2]).put(0, 1);
            }
            if (name.equals("glGetString")) {
                // Always this string, where a real driver reports its own version.
                return "OpenGL ES 2.0";
            }
            // Every other call answers false, 0 or null, where a real GL answers from its state.
            Class<?> type = method.getReturnType();
            if (type == boolean.class) {
                return false;
            }
            if (type == int.class) {
                return 0;
            }
            return type == float.class ? (Object) 0f : null;
        };
        gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, gpu);
        graphics = (AndroidGraphics) game.getGraphics();
        graphics.setGL20((GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class }, gpu));
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
        frame();
    }

    /** Draws one frame: the backend hands queued touches to the screen, then renders it. */
    public void frame() {
        graphics.onDrawFrame(gl10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the surface at a pixel, then draws frames until the cat has landed and settled. */
    public void touch(int x, int y) {
        press(x, y);
        settle();
    }

    /** Touches the surface at a pixel and draws the frame that hands the touch to the screen. */
    public void press(int x, int y) {
        long time = SystemClock.uptimeMillis();
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
        frame();
    }

    /** Waits until no jump or finish animation has run for 300 ms, drawing frames meanwhile. */
    public void settle() {
        for (int quiet = 0; quiet < 6;) {
            quiet = player().getJump() || frameIndex() != 0 ? 0 : quiet + 1;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            frame();
        }
    }

    /**
     * Runs a lifecycle step of StartGame (pause, stop, destroy) while a render thread answers the
     * backend's pause and destroy handshakes, as the device's GL thread does.
     */
    public void handshake(Runnable step) {
        AtomicBoolean done = new AtomicBoolean(false);
        Thread render = new Thread(() -> {
            while (!done.get()) {
                graphics.onDrawFrame(gl10);
                SystemClock.sleep(10);
            }
        });
        render.start();
        try {
            step.run();
        } finally {
            done.set(true);
        }
        try {
            render.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The centre of a board cell on the surface: {x, y}. */
    public static int[] cell(int column, int row) {
        return new int[] { 237 + (row % 2 == 0 ? 40 : 0) + 89 * column + 44, row * HEIGHT / 9 + HEIGHT / 18 };
    }

    public Object screen() {
        return ((MyGame) game.getApplicationListener()).game;
    }

    public World world() {
        return (World) field(screen(), "world");
    }

    public Player player() {
        return world().getPlayer();
    }

    private int frameIndex() {
        return (Integer) field(player(), "index");
    }

    public static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
