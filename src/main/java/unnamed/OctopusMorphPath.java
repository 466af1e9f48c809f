/*
 * Pairs two lists of PathSegment, one named idle and one named eating, as a value with final
 * fields. The constructor keeps the caller's list objects by reference rather than copying them,
 * so later changes to those lists show up here and change equals and hashCode. equals and hashCode
 * follow the List contract, so two paths are equal when both lists hold equal elements in the same
 * order. toString starts with the text QWOctopusMorphPath( rather than the class name.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OctopusMorphPath {
    @NonNull()
    public final java.util.List<cn.dalrinia.mobile.android.base.ui.mascot.PathSegment> idle;
    @NonNull()
    public final java.util.List<cn.dalrinia.mobile.android.base.ui.mascot.PathSegment> eating;
    
    public OctopusMorphPath(@NonNull()
    java.util.List<? extends cn.dalrinia.mobile.android.base.ui.mascot.PathSegment> idle, @NonNull()
    java.util.List<? extends cn.dalrinia.mobile.android.base.ui.mascot.PathSegment> eating) {
        super();
        // The cast from a wildcard list changes only the static type: the stored list is the same
        // object the caller passed in.
        this.idle = (java.util.List<cn.dalrinia.mobile.android.base.ui.mascot.PathSegment>) idle;
        this.eating = (java.util.List<cn.dalrinia.mobile.android.base.ui.mascot.PathSegment>) eating;
    }
    
    @NonNull()
    public final java.util.List<cn.dalrinia.mobile.android.base.ui.mascot.PathSegment> getIdle() {
        return idle;
    }
    
    @NonNull()
    public final java.util.List<cn.dalrinia.mobile.android.base.ui.mascot.PathSegment> getEating() {
        return eating;
    }
    
    @NonNull()
    public final java.util.List<cn.dalrinia.mobile.android.base.ui.mascot.PathSegment> component1() {
        return idle;
    }
    
    @NonNull()
    public final java.util.List<cn.dalrinia.mobile.android.base.ui.mascot.PathSegment> component2() {
        return eating;
    }
    
    @NonNull()
    public final unnamed.OctopusMorphPath copy(@NonNull()
    java.util.List<? extends cn.dalrinia.mobile.android.base.ui.mascot.PathSegment> idle, @NonNull()
    java.util.List<? extends cn.dalrinia.mobile.android.base.ui.mascot.PathSegment> eating) {
        // Builds a new path from the two given lists without reading the receiver.
        return new unnamed.OctopusMorphPath(idle, eating);
    }
    
    // Each set bit of mask keeps the current value of the matching property.
    public static unnamed.OctopusMorphPath copy$default(unnamed.OctopusMorphPath path, java.util.List idle, java.util.List eating, int mask, java.lang.Object marker) {
        // For example, mask 2 keeps the current eating list and takes idle from the argument. The
        // marker argument is not read.
        return path.copy((mask & 1) != 0 ? path.idle : idle, (mask & 2) != 0 ? path.eating : eating);
    }
    
    @java.lang.Override()
    @NonNull()
    public java.lang.String toString() {
        // The eating list and the closing character are passed to BuilderObjectSuffix.finish, and
        // each list prints using its own toString.
        return BuilderObjectSuffix.finish(new java.lang.StringBuilder("QWOctopusMorphPath(idle=").append(idle).append(", eating="), eating, ')');
    }
    
    @java.lang.Override()
    public int hashCode() {
        // Computes idle.hashCode() * 31 + eating.hashCode(). For example, two empty lists each
        // hash to 1, giving 1 * 31 + 1 = 32.
        int result = idle.hashCode() * 31;
        return eating.hashCode() + result;
    }
    
    @java.lang.Override()
    public boolean equals(@Nullable()
    java.lang.Object other) {
        // Checks identity, then requires another OctopusMorphPath (the class is final, so null and
        // other types fail), then compares idle before eating.
        if (this == other) {
            return true;
        }
        if (!(other instanceof unnamed.OctopusMorphPath)) {
            return false;
        }
        unnamed.OctopusMorphPath path = (unnamed.OctopusMorphPath) other;
        if (!ObjectEquality.areEqual(idle, path.idle)) {
            return false;
        }
        if (!ObjectEquality.areEqual(eating, path.eating)) {
            return false;
        }
        return true;
    }
}
