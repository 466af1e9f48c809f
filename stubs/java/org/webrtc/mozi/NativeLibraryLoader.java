package org.webrtc.mozi;

/**
 * Stand-in for the native WebRTC (mozi) engine's library loader hook (no registry serves it): the
 * engine asks it to load each of its native libraries by short name ("x" for libx.so).
 */
public interface NativeLibraryLoader {
    /** True when the library is loaded. */
    boolean load(String name);
}
