/*
 * Holds a row-major 3x3 perspective matrix and uses it to project points and test whether they
 * land in a square from -24 to 96. setupMatrix must succeed, setting ready, before project,
 * isPointVisible, fitsWithin or copyMatrixTo return a result; until then they return null or
 * false. A point maps as x' = (m0·x + m1·y + m2)/w and y' = (m3·x + m4·y + m5)/w, with w = m6·x +
 * m7·y + m8. fitsWithin projects the corners of a path's grown bounding box through
 * isPointVisible.
 */
package cn.dalrinia.mobile.android.base.ui.mascot;

import android.annotation.NonNull;
import kotlin.ranges.IntProgression;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.FrameCenter;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nQWOctopusProjection.kt\nKotlin\n*S Kotlin\n*F\n+ 1 QWOctopusProjection.kt\ncn/dalrinia/mobile/android/base/ui/mascot/QWOctopusProjection\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,93:1\n12625#2,2:94\n*S KotlinDebug\n*F\n+ 1 QWOctopusProjection.kt\ncn/dalrinia/mobile/android/base/ui/mascot/QWOctopusProjection\n*L\n44#1:94,2\n*E\n")
public final class QWOctopusProjection {
    /**
     * setupMatrix clears this before writing, so a failed rebuild leaves it false even though
     * entries were overwritten.
     */
    public boolean ready;
    /**
     * Row-major: entries 0–2 give x, 3–5 give y, and 6–8 give the divisor w.
     */
    @NonNull
    public final double[] matrix = new double[9];

    /**
     * Both projected axes must lie in [-24, 96], bounds included. A point that cannot be projected
     * counts as not visible.
     */
    public final boolean isPointVisible(double d, double d2) {
        FrameCenter project = project(new FrameCenter(d, d2));
        if (project == null) {
            return false;
        }
        double x = project.x;
        double y = project.y;
        if (-24.0d > x || x > 96.0d || -24.0d > y || y > 96.0d) {
            return false;
        }
        return true;
    }

    @Nullable
    public final FrameCenter project(@NonNull FrameCenter frameCenter) {
        frameCenter.getClass();
        if (!this.ready) {
            return null;
        }
        double x = frameCenter.x;
        double y = frameCenter.y;
        if (Double.isInfinite(x) || Double.isNaN(x) || Double.isInfinite(y) || Double.isNaN(y)) {
            return null;
        }
        double[] dArr = this.matrix;
        double d = dArr[6];
        double d2 = dArr[7];
        double d3 = dArr[8];
        double d4 = (d * x) + (d2 * y) + d3;
        // A divisor that is zero, negative or non-finite is rejected, so points at or behind the
        // projection plane yield null instead of a flipped or infinite result.
        if (Double.isInfinite(d4) || Double.isNaN(d4) || d4 <= 0.0d) {
            return null;
        }
        double d5 = ((dArr[0] * x) + (dArr[1] * y) + dArr[2]) / d4;
        double d6 = ((dArr[3] * x) + (dArr[4] * y) + dArr[5]) / d4;
        if (Double.isInfinite(d5) || Double.isNaN(d5) || Double.isInfinite(d6) || Double.isNaN(d6)) {
            return null;
        }
        return new FrameCenter(d5, d6);
    }

    /**
     * The target must hold exactly 9 floats. setupMatrix has already checked that every entry
     * stays finite as a float, so the narrowing cast cannot produce infinity.
     */
    public final boolean copyMatrixTo(@NonNull float[] fArr) {
        fArr.getClass();
        if (!this.ready || fArr.length != 9) {
            return false;
        }
        double[] dArr = this.matrix;
        int length = dArr.length;
        for (int i = 0; i < length; i++) {
            fArr[i] = (float) dArr[i];
        }
        return true;
    }

    // Checks that the path's bounding box, grown by the margin d, stays inside the visible area once projected.
    public final boolean fitsWithin(@NonNull PathData pathData, double d) {
        pathData.getClass();
        // The margin must be finite and non-negative, and at least one x,y pair is needed.
        if (this.ready && !Double.isInfinite(d) && !Double.isNaN(d) && d >= 0.0d) {
            int coordinateCount = pathData.coordinateCount;
            if (coordinateCount >= 2) {
                // Walks x indices 0, 2, 4 and so on, below coordinateCount; a count of 6 visits 0,
                // 2 and 4, each with its y at index + 1.
                IntProgression progression = kotlin.ranges.RangesKt.step(kotlin.ranges.RangesKt.until(0, coordinateCount), 2);
                int index = progression.getFirst();
                int last = progression.getLast();
                int step = progression.getStep();
                double d2 = Double.POSITIVE_INFINITY;
                double d3 = Double.POSITIVE_INFINITY;
                double d5 = Double.NEGATIVE_INFINITY;
                double d6 = Double.NEGATIVE_INFINITY;
                if (step > 0 && index <= last || step < 0 && last <= index) {
                    while (true) {
                        double[] coordinates = pathData.coordinates;
                        double d8 = coordinates[index];
                        double d9 = coordinates[index + 1];
                        // Any non-finite coordinate fails the whole check.
                        if (Double.isInfinite(d8) || Double.isNaN(d8) || Double.isInfinite(d9) || Double.isNaN(d9)) {
                            return false;
                        }
                        d2 = Math.min(d2, d8);
                        d5 = Math.max(d5, d8);
                        d3 = Math.min(d3, d9);
                        d6 = Math.max(d6, d9);
                        if (index == last) {
                            break;
                        }
                        index += step;
                    }
                }
                if (isPointVisible(d2 - d, d3 - d) && isPointVisible(d5 + d, d3 - d) && isPointVisible(d2 - d, d6 + d) && isPointVisible(d5 + d, d6 + d)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Builds the 3x3 perspective matrix from the tilt angles, scale and offset; fails if any entry is not a finite float.
    public final boolean setupMatrix(double d, double d2, double d3, double d4, double d5) {
        this.ready = false;
        if (Double.isInfinite(d) || Double.isNaN(d) || Double.isInfinite(d2) || Double.isNaN(d2) || Double.isInfinite(d3) || Double.isNaN(d3) || Double.isInfinite(d4) || Double.isNaN(d4) || Double.isInfinite(d5) || Double.isNaN(d5) || d3 <= 0.0d) {
            return false;
        }
        // In-plane rotation is d5 + 3.5·d degrees. d tilts about one axis at 2.6 degrees per unit
        // and -d2 about the other, and 0.00625 scales the tilt into the divisor w.
        double d8 = ((d5 + (d * 3.5d)) * 3.141592653589793d) / 180.0d;
        double d11 = ((-d2) * 2.6d * 3.141592653589793d) / 180.0d;
        double d12 = (2.6d * d * 3.141592653589793d) / 180.0d;
        double cos = Math.cos(d8);
        double sin = Math.sin(d8);
        int i3 = 0;
        // Each pass builds column i3. Columns 0 and 1 come from the x and y basis vectors; column
        // 2 carries the pre-translation (-36, d4 - 36). The result is rotated, tilted, given
        // perspective, then scaled by d3 and shifted by 36 plus a d- or d2-dependent offset scaled
        // by w. With d = d2 = d5 = d4 = 0 and d3 = 1 this gives the identity.
        while (i3 < 3) {
            double colX = i3 == 0 ? 1.0d : (i3 == 2 ? -36.0d : 0.0d);
            double colY = i3 == 1 ? 1.0d : (i3 == 2 ? d4 + -36.0d : 0.0d);
            double colW = i3 == 2 ? 1.0d : 0.0d;
            double rotatedX = (cos * colX) - (sin * colY);
            double rotatedY = (colY * cos) + (colX * sin);
            double tiltedX = Math.cos(d12) * rotatedX;
            double tiltedY = Math.cos(d11) * rotatedY;
            double partialW = colW - (Math.sin(d11) * 0.00625d * rotatedY);
            double w = (Math.sin(d12) * 0.00625d * rotatedX) + partialW;
            double[] dArr = this.matrix;
            dArr[i3] = ((d3 * d * 5.0d) + 36.0d) * w + (tiltedX * d3);
            dArr[i3 + 3] = ((d3 * d2 * 4.0d) + 36.0d) * w + (tiltedY * d3);
            dArr[i3 + 6] = w;
            i3++;
        }
        boolean z = true;
        double[] dArr4 = this.matrix;
        int length = dArr4.length;
        // Entries are checked as doubles and again as floats, because a finite double can overflow
        // to infinity as a float.
        for (int i5 = 0; i5 < length; i5++) {
            double d25 = dArr4[i5];
            if (Double.isInfinite(d25) || Double.isNaN(d25)) {
                z = false;
                break;
            }
            float f = (float) d25;
            if (Float.isInfinite(f) || Float.isNaN(f)) {
                z = false;
                break;
            }
        }
        this.ready = z;
        return z;
    }
}
