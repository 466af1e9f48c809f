/*
 * Models a computer choice as either the shared NoTarget instance or a Computer that wraps one
 * DesktopRemoteTarget. Computer behaves as a value. Equality compares the wrapped targets, copy
 * builds a fresh Computer, and getTarget and component1 both return the same field. The Companion
 * and ComputerCompanion instances hold no state and declare nothing beyond their constructors.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DesktopRemoteTarget;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Every constructor in this hierarchy ignores its argument and sets nothing, so the int and
 * DefaultConstructorMarker overloads build the same object as the no-arg form.
 */
public abstract class ComputerTarget {

    @NonNull
    public static final Companion INSTANCE = new Companion(0);

    public ComputerTarget() {
    }

    public ComputerTarget(DefaultConstructorMarker marker) {
    }

    public ComputerTarget(int i) {
    }

    public static final class NoTarget extends ComputerTarget {

        @NonNull
        public static final NoTarget INSTANCE = new NoTarget(0);

        public NoTarget() {
            super(0);
        }

        public NoTarget(int i) {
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

    public static final class Computer extends ComputerTarget {

        @NonNull
        public static final ComputerCompanion COMPANION = new ComputerCompanion(0);

        @NonNull
        public final DesktopRemoteTarget target;

        public Computer(@NonNull final DesktopRemoteTarget target) {
            super(0);
            this.target = target;
        }

        @NonNull
        public final DesktopRemoteTarget getTarget() {
            return this.target;
        }

        // Bit 0 of the mask selects the current target as the default.
        public static Computer copy$default(Computer computer, DesktopRemoteTarget target, int mask, Object obj) {
            // For example, copy$default(c, t, 1, null) wraps c.target and ignores t, while a mask
            // of 0 wraps t. The obj argument is never read.
            return computer.copy((mask & 1) != 0 ? computer.target : target);
        }

        @NonNull
        public final Computer copy(@NonNull final DesktopRemoteTarget target) {
            return new Computer(target);
        }

        @NonNull
        public final DesktopRemoteTarget component1() {
            return this.target;
        }

        @Override
        public int hashCode() {
            // The hash uses only the target's deviceId, while equals compares the whole targets
            // through areEqual.
            return this.target.deviceId.hashCode();
        }

        @Override
        public boolean equals(@Nullable final Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Computer)) {
                return false;
            }
            final Computer on = (Computer) other;
            // Intrinsics.areEqual tolerates nulls and otherwise defers to
            // DesktopRemoteTarget.equals.
            if (!Intrinsics.areEqual(this.target, on.target)) {
                return false;
            }
            return true;
        }

        @NonNull
        @Override
        public String toString() {
            return "Computer(target=" + this.target + ")";
        }

        public static final class ComputerCompanion {

            public ComputerCompanion() {
            }

            public ComputerCompanion(DefaultConstructorMarker marker) {
            }

            public ComputerCompanion(int i) {
            }
        }
    }
}
