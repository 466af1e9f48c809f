/*
 * Represents the loading lifecycle as five variants. Idle, Loading, Ready and Cancelled are shared
 * instances with no data. Failed carries a ConnectorsState notice and compares by that value. The
 * data-free variants have no equals override, so identity comparisons work only with their
 * INSTANCE fields. Each variant calls the base class's int constructor.
 */
package com.alibaba.dalrinia.core;

import unnamed.Checks;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class LoadState {

    @NonNull
    public static final LoadState.Companion Companion = new LoadState.Companion(0);

    public LoadState() {
    }

    public LoadState(DefaultConstructorMarker marker) {
    }

    public LoadState(int i) {
    }

    public static final class Idle extends LoadState {

        @NonNull
        public static final LoadState.Idle INSTANCE = new LoadState.Idle(0);

        public Idle() {
            super(0);
        }

        public Idle(int i) {
            super(0);
        }
    }

    public static final class Loading extends LoadState {

        @NonNull
        public static final LoadState.Loading INSTANCE = new LoadState.Loading(0);

        public Loading() {
            super(0);
        }

        public Loading(int i) {
            super(0);
        }
    }

    public static final class Ready extends LoadState {

        @NonNull
        public static final LoadState.Ready INSTANCE = new LoadState.Ready(0);

        public Ready() {
            super(0);
        }

        public Ready(int i) {
            super(0);
        }
    }

    /**
     * The only variant with data; toString, hashCode and equals all depend on the notice alone.
     */
    public static final class Failed extends LoadState {

        @NonNull
        public static final LoadState.Failed.Companion Companion = new LoadState.Failed.Companion(0);

        @NonNull
        public final ConnectorsState notice;

        public Failed(@NonNull ConnectorsState notice) {
            super(0);
            this.notice = notice;
        }

        @NonNull
        public final ConnectorsState component1() {
            return this.notice;
        }

        @NonNull
        public final LoadState.Failed copy(@NonNull ConnectorsState notice) {
            return new LoadState.Failed(notice);
        }

        /**
         * Bit 0 of changedFlags selects the existing notice: flags 1 keeps failed.notice, flags 0
         * takes connectorsState.
         */
        public static LoadState.Failed copy$default(LoadState.Failed failed, ConnectorsState connectorsState, int changedFlags, Object handle) {
            return failed.copy((changedFlags & 1) != 0 ? failed.notice : connectorsState);
        }

        @Override()
        @NonNull
        public String toString() {
            // The notice text comes from ConnectorsState's own toString.
            return "Failed(notice=" + this.notice + ")";
        }

        @Override()
        public int hashCode() {
            return this.notice.hashCode();
        }

        @Override()
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof LoadState.Failed)) {
                return false;
            }
            LoadState.Failed failed = (LoadState.Failed) other;
            // Two Failed values are equal exactly when their notices are equal.
            if (!Checks.areEqual(this.notice, failed.notice)) {
                return false;
            }
            return true;
        }

        @NonNull
        public final ConnectorsState getNotice() {
            return this.notice;
        }

        public static final class Companion {

            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int i) {
            }
        }
    }

    public static final class Cancelled extends LoadState {

        /**
         * Cancelled is a separate outcome from Failed and carries no notice.
         */
        @NonNull
        public static final LoadState.Cancelled INSTANCE = new LoadState.Cancelled(0);

        public Cancelled() {
            super(0);
        }

        public Cancelled(int i) {
            super(0);
        }
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
