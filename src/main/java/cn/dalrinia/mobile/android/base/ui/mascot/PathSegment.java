/*
 * Defines the commands that describe an outline: Move and Line carry one point, Quad carries an
 * end and one control point, Cubic carries an end and two control points, and Close carries
 * nothing. Each kind that has points is an immutable value with component, copy and copy$default
 * accessors, plus field-based equals, hashCode and toString. Two segments with equal points are
 * therefore equal only when they are the same subtype, while Close is one shared object compared
 * by identity.
 */
package cn.dalrinia.mobile.android.base.ui.mascot;

import unnamed.FrameCenter;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The root holds no fields and declares no abstract methods, so what a segment means comes
 * entirely from its subtype and that subtype's fields.
 */
public abstract class PathSegment {

    public static final class Close extends PathSegment {

        /**
         * Close overrides none of equals, hashCode or toString, so equality is by reference, and a
         * separately built Close does not equal this INSTANCE, which is the one buildPath puts in
         * its lists.
         */
        @NonNull
        public static final Close INSTANCE = new Close(0);

        /**
         * Both constructors do the same thing; the int parameter only selects the superclass
         * overload and carries no value.
         */
        public Close() {
            super(0);
        }

        public Close(int i) {
            super(0);
        }
    }

    public static final class Cubic extends PathSegment {

        @NonNull
        public final FrameCenter end;

        @NonNull
        public final FrameCenter firstControl;

        @NonNull
        public final FrameCenter secondControl;

        /**
         * The argument order is end, firstControl, secondControl. All three share the FrameCenter
         * type, so passing them in another order compiles without error but changes the curve.
         */
        public Cubic(@NonNull FrameCenter end, @NonNull FrameCenter firstControl, @NonNull FrameCenter secondControl) {
            super(0);
            this.end = end;
            this.firstControl = firstControl;
            this.secondControl = secondControl;
        }

        /**
         * Each set bit in mask keeps the receiver's value in place of the passed one: 1 for end, 2
         * for firstControl, 4 for secondControl. With mask 5 the result keeps cubic.end and
         * cubic.secondControl and takes the given firstControl; the last parameter is never read.
         */
        public static Cubic copy$default(Cubic cubic, FrameCenter end, FrameCenter firstControl, FrameCenter secondControl, int mask, Object ignored) {
            if ((mask & 1) != 0) {
                end = cubic.end;
            }
            if ((mask & 2) != 0) {
                firstControl = cubic.firstControl;
            }
            if ((mask & 4) != 0) {
                secondControl = cubic.secondControl;
            }
            return cubic.copy(end, firstControl, secondControl);
        }

        /**
         * component1 to component3 return the fields in constructor order, so positional
         * destructuring yields end, then firstControl, then secondControl.
         */
        @NonNull
        public final FrameCenter component1() {
            return this.end;
        }

        @NonNull
        public final FrameCenter component2() {
            return this.firstControl;
        }

        @NonNull
        public final FrameCenter component3() {
            return this.secondControl;
        }

        @NonNull
        public final Cubic copy(@NonNull FrameCenter end, @NonNull FrameCenter firstControl, @NonNull FrameCenter secondControl) {
            return new Cubic(end, firstControl, secondControl);
        }

        /**
         * end is checked first and a mismatch returns early; Intrinsics.areEqual tolerates nulls
         * and otherwise defers to FrameCenter's own equals.
         */
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Cubic)) {
                return false;
            }
            Cubic cubic = (Cubic) other;
            if (!Intrinsics.areEqual(this.end, cubic.end)) {
                return false;
            }
            return Intrinsics.areEqual(this.firstControl, cubic.firstControl) && Intrinsics.areEqual(this.secondControl, cubic.secondControl);
        }

        @NonNull
        public final FrameCenter getEnd() {
            return this.end;
        }

        @NonNull
        public final FrameCenter getFirstControl() {
            return this.firstControl;
        }

        @NonNull
        public final FrameCenter getSecondControl() {
            return this.secondControl;
        }

        /**
         * The three field hashes are folded with multiplier 31; with hashes 1, 2 and 3 the result
         * is (1*31+2)*31+3 = 1026. Unlike equals, this calls hashCode on each field directly, so
         * it relies on the fields being non-null as annotated.
         */
        @Override
        public int hashCode() {
            return (((this.end.hashCode() * 31) + this.firstControl.hashCode()) * 31) + this.secondControl.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Cubic(end=" + this.end + ", firstControl=" + this.firstControl + ", secondControl=" + this.secondControl + ')';
        }
    }

    /**
     * Line and Move have the same shape, but each equals checks its own class, so Line(p) and
     * Move(p) share a hash code yet are not equal.
     */
    public static final class Line extends PathSegment {

        @NonNull
        public final FrameCenter point;

        public Line(@NonNull FrameCenter point) {
            super(0);
            this.point = point;
        }

        /**
         * Bit 1 of mask keeps line.point; with mask 0 the passed point is used.
         */
        public static Line copy$default(Line line, FrameCenter point, int mask, Object ignored) {
            if ((mask & 1) != 0) {
                point = line.point;
            }
            return line.copy(point);
        }

        @NonNull
        public final FrameCenter component1() {
            return this.point;
        }

        @NonNull
        public final Line copy(@NonNull FrameCenter point) {
            return new Line(point);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Line)) {
                return false;
            }
            return Intrinsics.areEqual(this.point, ((Line) other).point);
        }

        @NonNull
        public final FrameCenter getPoint() {
            return this.point;
        }

        @Override
        public int hashCode() {
            // The hash is just the point's hash, so it matches that of a Move holding the same
            // point.
            return this.point.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Line(point=" + this.point + ')';
        }
    }

    /**
     * In buildPath a Move opens the list and fixes the start point that the closing Line returns
     * to.
     */
    public static final class Move extends PathSegment {

        @NonNull
        public final FrameCenter point;

        public Move(@NonNull FrameCenter point) {
            super(0);
            this.point = point;
        }

        /**
         * The mask rule is the same as for Line: with bit 1 set, move.point is kept, and with it
         * clear, the argument is used.
         */
        public static Move copy$default(Move move, FrameCenter point, int mask, Object ignored) {
            if ((mask & 1) != 0) {
                point = move.point;
            }
            return move.copy(point);
        }

        @NonNull
        public final FrameCenter component1() {
            return this.point;
        }

        @NonNull
        public final Move copy(@NonNull FrameCenter point) {
            return new Move(point);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Move)) {
                return false;
            }
            return Intrinsics.areEqual(this.point, ((Move) other).point);
        }

        @NonNull
        public final FrameCenter getPoint() {
            return this.point;
        }

        @Override
        public int hashCode() {
            return this.point.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Move(point=" + this.point + ')';
        }
    }

    /**
     * buildPath never produces a Quad, yet it keeps the same value contract as the other kinds.
     */
    public static final class Quad extends PathSegment {

        @NonNull
        public final FrameCenter control;

        @NonNull
        public final FrameCenter end;

        /**
         * end comes before control, the same end-first order that Cubic uses.
         */
        public Quad(@NonNull FrameCenter end, @NonNull FrameCenter control) {
            super(0);
            this.end = end;
            this.control = control;
        }

        /**
         * Bit 1 keeps quad.end and bit 2 keeps quad.control, so mask 3 returns a Quad equal to the
         * original.
         */
        public static Quad copy$default(Quad quad, FrameCenter end, FrameCenter control, int mask, Object ignored) {
            if ((mask & 1) != 0) {
                end = quad.end;
            }
            if ((mask & 2) != 0) {
                control = quad.control;
            }
            return quad.copy(end, control);
        }

        @NonNull
        public final FrameCenter component1() {
            return this.end;
        }

        @NonNull
        public final FrameCenter component2() {
            return this.control;
        }

        @NonNull
        public final Quad copy(@NonNull FrameCenter end, @NonNull FrameCenter control) {
            return new Quad(end, control);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Quad)) {
                return false;
            }
            Quad quad = (Quad) other;
            if (!Intrinsics.areEqual(this.end, quad.end)) {
                return false;
            }
            return Intrinsics.areEqual(this.control, quad.control);
        }

        @NonNull
        public final FrameCenter getControl() {
            return this.control;
        }

        @NonNull
        public final FrameCenter getEnd() {
            return this.end;
        }

        @Override
        public int hashCode() {
            // With an end hash of 4 and a control hash of 5 this gives 4*31+5 = 129; the fields
            // are weighted differently, so swapping end and control generally changes the hash.
            return (this.end.hashCode() * 31) + this.control.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Quad(end=" + this.end + ", control=" + this.control + ')';
        }
    }

    /**
     * All three constructors do nothing and differ only in signature; every subtype shown calls
     * the int overload.
     */
    public PathSegment() {
    }

    public PathSegment(DefaultConstructorMarker marker) {
    }

    public PathSegment(int i) {
    }
}
