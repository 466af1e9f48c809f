/*
 * Stand-in for the libwebp JNI binding (com.google.webp.libwebp; no registry serves it). The photo
 * kit asks it only one thing: f(), whether the native WebP codec can be used, which decides if image
 * urls ask the server for WebP. Without the native library (as on this host) the answer is false.
 */
package com.google.webp;

public final class libwebp {
    private static Boolean loaded;

    private libwebp() {
    }

    /** Whether the native "webp" library loads; tried once. */
    public static synchronized boolean f() {
        if (loaded == null) {
            try {
                System.loadLibrary("webp");
                loaded = Boolean.TRUE;
            } catch (Throwable e) {
                loaded = Boolean.FALSE;
            }
        }
        return loaded;
    }
}
