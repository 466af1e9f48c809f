/*
 * Holds one current generation string and a set of retired ones, all read and changed under the
 * object's own lock. advanceTo makes a generation current and retires the one it replaces, and
 * retire drops a generation for good. After close, every isCurrent and advanceTo call returns
 * false.
 */
package cn.dalrinia.mobile.android.base.web;

import java.util.HashSet;
import java.util.Set;

/*
 * Tracks the current rendering generation; retired generations never become current again.
 */
public final class QWWebRenderingLifetime
        implements AutoCloseable {
    public final Set<String> retiredGenerations = new HashSet<>();
    public String currentGeneration;
    public boolean closed;

    public synchronized boolean isCurrent(String generation) {
        return !closed && generation.equals(currentGeneration) && !retiredGenerations.contains(generation);
    }

    public boolean advanceTo(String generation) {
        synchronized (this) {
            if (closed || retiredGenerations.contains(generation)) {
                return false;
            }
            // Advancing to the generation that is already current keeps it and retires nothing;
            // after advanceTo("a") and then advanceTo("b"), "a" is retired and a later
            // advanceTo("a") returns false.
            if (currentGeneration != null && !currentGeneration.equals(generation)) {
                retiredGenerations.add(currentGeneration);
            }
            currentGeneration = generation;
            return true;
        }
    }

    public synchronized void retire(String generation) {
        retiredGenerations.add(generation);
        if (generation.equals(currentGeneration)) {
            currentGeneration = null;
        }
    }

    @Override
    synchronized public void close() {
        closed = true;
        currentGeneration = null;
        retiredGenerations.clear();
    }
}
