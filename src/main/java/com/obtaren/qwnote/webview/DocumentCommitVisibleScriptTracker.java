/*
 * Allows script injection at most once per navigation. onNavigationStarted bumps a generation
 * counter, and shouldInject returns true only on its first call in each generation. It records
 * that generation, so hasInjectedCurrentNavigation reports true until the next navigation starts.
 */
package com.obtaren.qwnote.webview;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public final class DocumentCommitVisibleScriptTracker {

    @Deprecated
    public static final int NO_GENERATION = -1;
    @NonNull
    private static final Companion Companion;
    static {
        Companion = new Companion(null);
    }

    private int navigationGeneration;
    /**
     * Starts one below the initial navigation generation of 0, so one injection is allowed even
     * before any navigation starts. Example: a start gives generation 1; shouldInject returns
     * true, then false; another start gives 2 and true again.
     */
    private int injectedGeneration = -1;

    public final boolean hasInjectedCurrentNavigation() {
        return this.injectedGeneration == this.navigationGeneration;
    }

    public final void onNavigationStarted() {
        this.navigationGeneration++;
    }

    public final boolean shouldInject() {
        if (this.injectedGeneration == this.navigationGeneration) {
            return false;
        }
        this.injectedGeneration = this.navigationGeneration;
        return true;
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
