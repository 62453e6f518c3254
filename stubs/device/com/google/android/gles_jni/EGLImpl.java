/*
 * Stand-in for the device's EGL driver (test scope): Android's own class loads a native library
 * that a plain JVM does not have. It reports one ES 2.0 config; the rest answer true, 0 or null.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {

    public boolean eglChooseConfig(EGLDisplay display, int[] attributes, EGLConfig[] configs, int size, int[] count) {
        // Sets count[0] to 1 but leaves configs untouched, unlike the real driver, which also
        // fills configs with the matching configs.
        count[0] = 1;
        return true;
    }

    public boolean eglCopyBuffers(EGLDisplay a0, EGLSurface a1, Object a2) {
        return true;
    }

    public EGLContext eglCreateContext(EGLDisplay a0, EGLConfig a1, EGLContext a2, int[] a3) {
        return null;
    }

    public EGLSurface eglCreatePbufferSurface(EGLDisplay a0, EGLConfig a1, int[] a2) {
        return null;
    }

    public EGLSurface eglCreatePixmapSurface(EGLDisplay a0, EGLConfig a1, Object a2, int[] a3) {
        return null;
    }

    public EGLSurface eglCreateWindowSurface(EGLDisplay a0, EGLConfig a1, Object a2, int[] a3) {
        return null;
    }

    public boolean eglDestroyContext(EGLDisplay a0, EGLContext a1) {
        return true;
    }

    public boolean eglDestroySurface(EGLDisplay a0, EGLSurface a1) {
        return true;
    }

    public boolean eglGetConfigAttrib(EGLDisplay a0, EGLConfig a1, int a2, int[] a3) {
        return true;
    }

    public boolean eglGetConfigs(EGLDisplay a0, EGLConfig[] a1, int a2, int[] a3) {
        return true;
    }

    public EGLContext eglGetCurrentContext() {
        return null;
    }

    public EGLDisplay eglGetCurrentDisplay() {
        return null;
    }

    public EGLSurface eglGetCurrentSurface(int a0) {
        return null;
    }

    public EGLDisplay eglGetDisplay(Object a0) {
        return null;
    }

    /**
     * Returns 0, not EGL_SUCCESS as the real driver does when no call failed.
     */
    public int eglGetError() {
        return 0;
    }

    public boolean eglInitialize(EGLDisplay a0, int[] a1) {
        return true;
    }

    public boolean eglMakeCurrent(EGLDisplay a0, EGLSurface a1, EGLSurface a2, EGLContext a3) {
        return true;
    }

    public boolean eglQueryContext(EGLDisplay a0, EGLContext a1, int a2, int[] a3) {
        return true;
    }

    public String eglQueryString(EGLDisplay a0, int a1) {
        return null;
    }

    public boolean eglQuerySurface(EGLDisplay a0, EGLSurface a1, int a2, int[] a3) {
        return true;
    }

    public boolean eglReleaseThread() {
        return true;
    }

    public boolean eglSwapBuffers(EGLDisplay a0, EGLSurface a1) {
        return true;
    }

    public boolean eglTerminate(EGLDisplay a0) {
        return true;
    }

    public boolean eglWaitGL() {
        return true;
    }

    public boolean eglWaitNative(int a0, Object a1) {
        return true;
    }
}
