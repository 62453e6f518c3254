/*
 * Stand-in for the device's EGL driver (test scope): Android's own class loads a native library
 * that a plain JVM does not have. A context that gives no GL.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

    public EGLContextImpl(long handle) {
    }

    @Override
    public GL getGL() {
        // Gives null, unlike Android, which returns the context's GL object.
        return null;
    }
}
