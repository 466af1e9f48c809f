/*
 * Converts path segments into point contours and back, and compares contours by shape. flattenPath
 * walks Move, Line, Quad, Cubic and Close segments into one polyline per subpath, sampling curves
 * through cubicPoint and quadraticPoint. samplePath and sampleContour then respace those polylines
 * with resamplePolygon so they hold a set number of evenly spaced points. alignContours matches
 * two equal-length point lists by winding, using signedArea, and by the cyclic start offset with
 * the least squared distance after normalize; toBezierPath fits smooth cubics back through points.
 * isValid guards several entry points, and most failures come back as null; the class holds no
 * instance state.
 */
package cn.dalrinia.mobile.android.base.ui.mascot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

import unnamed.EmptyElementUtil;
import unnamed.Equality;
import unnamed.Interpolation;
import android.annotation.Nullable;
import android.annotation.NonNull;
import unnamed.FrameCenter;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nQWOctopusContour.kt\nKotlin\n*S Kotlin\n*F\n+ 1 QWOctopusContour.kt\ncn/dalrinia/mobile/android/base/ui/mascot/QWOctopusContour\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,189:1\n1549#2:190\n1620#2,3:191\n1549#2:194\n1620#2,3:195\n1726#2,3:198\n1747#2,3:201\n1549#2:204\n1620#2,3:205\n1549#2:209\n1620#2,3:210\n1#3:208\n*S KotlinDebug\n*F\n+ 1 QWOctopusContour.kt\ncn/dalrinia/mobile/android/base/ui/mascot/QWOctopusContour\n*L\n38#1:190\n38#1:191,3\n109#1:194\n109#1:195,3\n135#1:198,3\n135#1:201,3\n149#1:204\n149#1:205,3\n170#1:209\n170#1:210,3\n*E\n")
public final class OctopusContour {
    /**
     * Shared instance; samplePath calls resamplePolygon through it, and since the class keeps no
     * fields of its own, one instance suffices.
     */
    @NonNull
    public static final OctopusContour INSTANCE = new OctopusContour(0);

    public OctopusContour() {}

    /**
     * When bit 2 of mask is set, 48 replaces pathSamplesPerCurve before the call to samplePath;
     * marker does not affect the result.
     */
    public static List samplePath$default(OctopusContour contour, List segments, int pathSamplesPerCurve, int mask, Object marker) {
        return contour.samplePath(segments, (mask & 2) != 0 ? 48 : pathSamplesPerCurve);
    }

    /**
     * Same pattern as samplePath$default, but the fallback count is 128 and the call goes to
     * sampleContour.
     */
    public static List sampleContour$default(OctopusContour contour, List segments, int pathSamplesPerCurve, int mask, Object marker) {
        return contour.sampleContour(segments, (mask & 2) != 0 ? 128 : pathSamplesPerCurve);
    }

    // Rotates the source's start index so its points line up best with the target's
    @Nullable
    public final List<FrameCenter> alignContours(@NonNull List<FrameCenter> source, @NonNull List<FrameCenter> target) {
        // Rejects mismatched sizes, fewer than three points, and lists with non-finite or
        // all-identical points; equal sizes let every target index pair with exactly one source
        // point in the rotation below.
        if (source.size() == target.size() && source.size() >= 3 && isValid(source) && isValid(target)) {
            // The product of the two signed areas is negative only when the windings differ; a
            // zero area on either side leaves the source unreversed.
            double targetArea = signedArea(target);
            List<FrameCenter> oriented;
            // Opposite winding directions: reverse the source first
            if (signedArea(source) * targetArea < 0.0) {
                oriented = CollectionsKt.reversed(source);
            } else {
                oriented = source;
            }
            // Both lists are scaled per axis so the error compares shape rather than size; the
            // scaled copies serve only for scoring, and the returned points come from the unscaled
            // oriented list.
            List<FrameCenter> normalizedTarget = normalize(target);
            List<FrameCenter> normalizedSource = normalize(oriented);
            int size = target.size();
            double bestError = Double.POSITIVE_INFINITY;
            int bestOffset = 0;
            // Tries every cyclic offset and sums squared distances between target point i and
            // source point (i + offset) mod size, quadratic in the point count; the strict
            // comparison keeps the smallest offset on ties. Example: target A, B, C against source
            // B, C, A scores zero at offset 2, since index 0 maps to source index 2, which is A.
            for (int offset = 0; offset < size; offset++) {
                int count = target.size();
                double error = 0.0;
                for (int index = 0; index < count; index++) {
                    FrameCenter targetPoint = normalizedTarget.get(index);
                    int sourceIndex = (index + offset) % oriented.size();
                    FrameCenter sourcePoint = normalizedSource.get(sourceIndex);
                    double dx = targetPoint.x - sourcePoint.x;
                    double dy = targetPoint.y - sourcePoint.y;
                    error += dy * dy + dx * dx;
                }
                if (error < bestError) {
                    bestOffset = offset;
                    bestError = error;
                }
            }
            // Output index i holds oriented point (i + bestOffset) mod size, the same pairing that
            // won the scoring.
            Iterable<Integer> indices = CollectionsKt.getIndices(oriented);
            ArrayList<FrameCenter> aligned = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
            Iterator<Integer> iterator = indices.iterator();
            while (iterator.hasNext()) {
                aligned.add(oriented.get((((IntIterator) iterator).nextInt() + bestOffset) % oriented.size()));
            }
            return aligned;
        }
        return null;
    }

    /**
     * Evaluates the cubic Bezier in Bernstein form, weighting start, first control, second control
     * and end by (1-t)^3, 3(1-t)^2 t, 3(1-t) t^2 and t^3; at t = 0.5 these are 1/8, 3/8, 3/8 and
     * 1/8. The start is passed in because it is where the previous segment ended.
     */
    public final FrameCenter cubicPoint(FrameCenter start, PathSegment.Cubic cubic, double t) {
        double u = 1.0 - t;
        FrameCenter control1 = cubic.firstControl;
        FrameCenter control2 = cubic.secondControl;
        FrameCenter end = cubic.end;
        double startWeight = u * u * u;
        double startX = start.x * startWeight;
        double threeU = 3.0 * u;
        double control1Weight = u * threeU * t;
        double control1X = control1.x * control1Weight + startX;
        double control2Weight = threeU * t * t;
        double control2X = control2.x * control2Weight + control1X;
        double endWeight = t * t * t;
        double x = end.x * endWeight + control2X;
        double startY = startWeight * start.y;
        double control1Y = control1.y * control1Weight + startY;
        double control2Y = control2Weight * control2.y + control1Y;
        double y = endWeight * end.y + control2Y;
        return new FrameCenter(x, y);
    }

    /**
     * Returns one polyline per subpath, or null on malformed input. currentPoint tracks the pen:
     * Line, Quad and Cubic need it set by an earlier Move or Close, curves add their sampled
     * points after the start already in the list, and Close appends the subpath's first point. A
     * Move flushes the previous polyline, and an invalid one rejects the whole path.
     */
    @Nullable
    public final List<List<FrameCenter>> flattenPath(@NonNull List<? extends PathSegment> segments) {
        List<List<FrameCenter>> contours = new ArrayList<>();
        List<FrameCenter> current = new ArrayList<>();
        FrameCenter currentPoint = null;
        FrameCenter subpathStart = null;
        for (PathSegment segment : segments) {
            if (segment instanceof PathSegment.Move) {
                if (!current.isEmpty()) {
                    if (!isValid(current)) {
                        return null;
                    }
                    contours.add(current);
                }
                // A fresh list is made rather than clearing current, because the old list now
                // belongs to contours.
                FrameCenter[] points = new FrameCenter[1];
                PathSegment.Move moveTo = (PathSegment.Move) segment;
                points[0] = moveTo.point;
                current = CollectionsKt.mutableListOf(points);
                subpathStart = moveTo.point;
            } else {
                if (segment instanceof PathSegment.Line) {
                    // A drawing segment before any Move has no start point, so the whole path is
                    // rejected.
                    if (currentPoint == null) {
                        return null;
                    }
                    PathSegment.Line lineTo = (PathSegment.Line) segment;
                    current.add(lineTo.point);
                    currentPoint = lineTo.point;
                    continue;
                }
                if (segment instanceof PathSegment.Quad) {
                    if (currentPoint == null) {
                        return null;
                    }
                    // Steps 1 to 24 give t = 1/24 up to 1, so the quad adds 24 points ending
                    // exactly on its end; t = 0 is skipped because that point is already last in
                    // current.
                    for (int step = 1; step < 25; step++) {
                        PathSegment.Quad quadratic = (PathSegment.Quad) segment;
                        current.add(quadraticPoint(currentPoint, quadratic.control, quadratic.end, step / 24.0));
                    }
                    currentPoint = ((PathSegment.Quad) segment).end;
                    continue;
                }
                if (segment instanceof PathSegment.Cubic) {
                    if (currentPoint == null) {
                        return null;
                    }
                    // Same scheme with 48 steps, t running from 1/48 to 1.
                    for (int step = 1; step < 49; step++) {
                        current.add(cubicPoint(currentPoint, (PathSegment.Cubic) segment, step / 48.0));
                    }
                    currentPoint = ((PathSegment.Cubic) segment).end;
                    continue;
                }
                // Anything unmatched above must be Close; other kinds go to
                // Unreachable.noMatchingBranch and give null.
                if (!Equality.areEqual(segment, PathSegment.Close.INSTANCE)) {
                    Unreachable.noMatchingBranch();
                    return null;
                }
                if (subpathStart == null) {
                    return null;
                }
                // Close repeats the first point, so a shape whose last curve already ends at its
                // start gets a zero-length final step.
                current.add(subpathStart);
            }
            // Reached only after Move or Close, since the other branches continue; it puts the pen
            // back at the subpath start.
            currentPoint = subpathStart;
        }
        // The last polyline is flushed here because no Move follows it; an empty segment list
        // leaves current empty and so returns null.
        if (!isValid(current)) {
            return null;
        }
        contours.add(current);
        return contours;
    }

    // Scales both axes by their largest absolute coordinate
    public final List<FrameCenter> normalize(List<FrameCenter> points) {
        // Points are scaled but not shifted, so each axis ends within -1 to 1; for (2, -4) and
        // (-1, 1) the scales are 2 and 4, giving (1, -1) and (-0.5, 0.25).
        Iterable<FrameCenter> iterable = points;
        Iterator<FrameCenter> iterator = iterable.iterator();
        if (iterator.hasNext()) {
            double maxAbsX = Math.abs(iterator.next().x);
            while (iterator.hasNext()) {
                maxAbsX = Math.max(maxAbsX, Math.abs(iterator.next().x));
            }
            // The 0.001 floor stops a division by zero when every x is 0; the y scale below does
            // the same.
            double scaleX = Math.max(0.001, maxAbsX);
            Iterator<FrameCenter> yIterator = iterable.iterator();
            if (yIterator.hasNext()) {
                double maxAbsY = Math.abs(yIterator.next().y);
                while (yIterator.hasNext()) {
                    maxAbsY = Math.max(maxAbsY, Math.abs(yIterator.next().y));
                }
                double scaleY = Math.max(0.001, maxAbsY);
                ArrayList<FrameCenter> normalized = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (FrameCenter point : iterable) {
                    normalized.add(new FrameCenter(point.x / scaleX, point.y / scaleY));
                }
                return normalized;
            }
            EmptyElementUtil.throwEmpty();
            return null;
        }
        // Empty input reaches EmptyElementUtil.throwEmpty instead of yielding a list;
        // alignContours never passes fewer than three points.
        EmptyElementUtil.throwEmpty();
        return null;
    }

    /**
     * Flattens the path and respaces every subpath as an open polyline of pathSamplesPerCurve
     * points, so the count applies per subpath, not per curve. Fewer than two points cannot hold
     * both ends, hence null, and one failed subpath discards the whole result.
     */
    @Nullable
    public final List<List<FrameCenter>> samplePath(@NonNull List<? extends PathSegment> segments, int pathSamplesPerCurve) {
        if (pathSamplesPerCurve < 2) {
            return null;
        }
        List<List<FrameCenter>> contours = flattenPath(segments);
        if (contours == null) {
            return null;
        }
        ArrayList<List<FrameCenter>> sampled = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(contours, 10));
        for (List<FrameCenter> contour : contours) {
            List<FrameCenter> resampled = INSTANCE.resamplePolygon(contour, pathSamplesPerCurve, false);
            if (resampled == null) {
                return null;
            }
            sampled.add(resampled);
        }
        return sampled;
    }

    /**
     * Quadratic Bezier at t with weights (1-t)^2, 2(1-t)t and t^2 on start, control and end; at t
     * = 0.5 they are 1/4, 1/2 and 1/4.
     */
    public final FrameCenter quadraticPoint(FrameCenter start, FrameCenter control, FrameCenter end, double t) {
        double u = 1.0 - t;
        double startWeight = u * u;
        double startX = start.x * startWeight;
        double controlWeight = 2.0 * u * t;
        double controlX = control.x * controlWeight + startX;
        double endWeight = t * t;
        double x = end.x * endWeight + controlX;
        double startY = startWeight * start.y;
        double controlY = controlWeight * control.y + startY;
        double y = endWeight * end.y + controlY;
        return new FrameCenter(x, y);
    }

    // Places pointCount points at equal arc-length spacing along the polyline
    public final List<FrameCenter> resamplePolygon(List<FrameCenter> contour, int pointCount, boolean closed) {
        // A closed contour adds a segment from the last point back to the first, giving size
        // segments; an open one has size - 1.
        int segmentCount = contour.size();
        if (!closed) {
            segmentCount--;
        }
        // lengths[k] is the arc length from point 0 to the start of segment k, so
        // lengths[segmentCount] is the total.
        double[] lengths = new double[segmentCount + 1];
        int segment = 0;
        int next;
        for (int index = 0; index < segmentCount; index = next) {
            FrameCenter from = contour.get(index);
            next = index + 1;
            FrameCenter to = contour.get(next % contour.size());
            double previousLength = lengths[index];
            lengths[next] = Math.hypot(to.x - from.x, to.y - from.y) + previousLength;
        }
        double totalLength = lengths[segmentCount];
        // A zero, NaN or infinite total, as from a single point or all points coincident, gives
        // null.
        if (!Double.isInfinite(totalLength) && !Double.isNaN(totalLength) && !(totalLength <= 0.0)) {
            int divisions;
            // Closed contours split the length into pointCount gaps, the last gap wrapping back to
            // sample 0; open ones use pointCount - 1 gaps so the final sample lands on the end.
            // Example: open (0,0), (3,0), (3,4) with pointCount 3 has lengths 0, 3, 7 and
            // divisions 2; sample 1 sits at distance 3.5, fraction 0.125 along the second segment,
            // and sample 2 is the last point.
            if (closed) {
                divisions = pointCount;
            } else {
                divisions = pointCount - 1;
            }
            Iterable<Integer> range = RangesKt.until(0, pointCount);
            int capacity = CollectionsKt.collectionSizeOrDefault(range, 10);
            ArrayList<FrameCenter> resampled = new ArrayList<>(capacity);
            Iterator<Integer> iterator = range.iterator();
            while (iterator.hasNext()) {
                int sampleIndex = ((IntIterator) iterator).nextInt();
                FrameCenter point;
                if (closed || sampleIndex != divisions) {
                    double distance = sampleIndex * totalLength / divisions;
                    int upper;
                    // segment persists across samples and only moves forward, since distance grows
                    // with sampleIndex, keeping the pass linear; it stops at the final segment
                    // even if rounding pushes distance past it.
                    while (true) {
                        upper = segment + 1;
                        if (upper >= segmentCount || !(lengths[upper] < distance)) {
                            break;
                        }
                        segment = upper;
                    }
                    FrameCenter from = contour.get(segment);
                    FrameCenter to = contour.get(upper % contour.size());
                    // The 1e-06 floor keeps repeated consecutive points from causing a division by
                    // zero.
                    double span = Math.max(1e-06, lengths[upper] - lengths[segment]);
                    double fraction = (distance - lengths[segment]) / span;
                    double fromX = from.x;
                    double x = Interpolation.lerp(to.x, fromX, fraction, fromX);
                    double fromY = from.y;
                    double y = Interpolation.lerp(to.y, fromY, fraction, fromY);
                    point = new FrameCenter(x, y);
                } else {
                    // The open end is copied rather than interpolated, so rounding cannot shift
                    // it.
                    point = CollectionsKt.last(contour);
                }
                resampled.add(point);
            }
            return resampled;
        }
        return null;
    }

    /**
     * Needs at least three samples and exactly one subpath, which is respaced as a closed loop;
     * paths with two Move segments, such as open strokes, give null here though samplePath accepts
     * them.
     */
    @Nullable
    public final List<FrameCenter> sampleContour(@NonNull List<? extends PathSegment> segments, int pathSamplesPerCurve) {
        if (pathSamplesPerCurve < 3) {
            return null;
        }
        List<List<FrameCenter>> contours = flattenPath(segments);
        if (contours == null) {
            return null;
        }
        if (contours.size() != 1) {
            return null;
        }
        return resamplePolygon(contours.get(0), pathSamplesPerCurve, true);
    }

    /**
     * Shoelace sum without halving, so the value is twice the enclosed area; its sign marks the
     * winding and is what alignContours compares. An empty list gives 0.
     */
    public final double signedArea(List<FrameCenter> points) {
        Iterator<Integer> iterator = CollectionsKt.getIndices(points).iterator();
        double area = 0.0;
        while (iterator.hasNext()) {
            int index = ((IntIterator) iterator).nextInt();
            FrameCenter current = points.get(index);
            FrameCenter following = points.get((index + 1) % points.size());
            area += current.x * following.y - following.x * current.y;
        }
        return area;
    }

    // Builds a smooth cubic path through the points (Catmull-Rom style control points)
    @Nullable
    public final List<PathSegment> toBezierPath(@NonNull List<FrameCenter> contour, boolean closed) {
        // Closed output needs three points and open output two; fewer return null, as do
        // non-finite or all-identical points.
        if (contour.size() < (closed ? 3 : 2)) {
            return null;
        }
        if (!isValid(contour)) {
            return null;
        }
        FrameCenter first = contour.get(0);
        List<PathSegment> path = CollectionsKt.mutableListOf(new PathSegment[]{new PathSegment.Move(first)});
        int size = contour.size();
        int segmentCount = closed ? size : size - 1;
        int next;
        for (int index = 0; index < segmentCount; index = next) {
            // previous is the point before current, wrapping for closed contours and clamped to
            // index 0 for open ones, where the first segment uses current as its own neighbour.
            FrameCenter previous = contour.get(closed ? (index + size - 1) % size : Math.max(0, index - 1));
            FrameCenter current = contour.get(index);
            next = index + 1;
            FrameCenter following = contour.get(next % size);
            // after is two points ahead, wrapped when closed and clamped to the last point when
            // open.
            int afterIndex = index + 2;
            if (closed) {
                afterIndex %= size;
            } else {
                int lastIndex = size - 1;
                if (afterIndex > lastIndex) {
                    afterIndex = lastIndex;
                }
            }
            FrameCenter after = contour.get(afterIndex);
            double currentX = current.x;
            double followingX = following.x;
            // Catmull-Rom tangents divided by 6 give the handles: the first leaves current along
            // (following - previous)/6, the second enters following against (after - current)/6.
            // Example: closed (0,0), (6,0), (6,6) at index 0 uses previous and after (6,6), giving
            // handles (0,-1) and (5,-1).
            double control1X = (followingX - previous.x) / 6.0 + currentX;
            double currentY = current.y;
            double followingY = following.y;
            double control1Y = (followingY - previous.y) / 6.0 + currentY;
            FrameCenter control1 = new FrameCenter(control1X, control1Y);
            double control2X = followingX - (after.x - currentX) / 6.0;
            double control2Y = followingY - (after.y - currentY) / 6.0;
            FrameCenter control2 = new FrameCenter(control2X, control2Y);
            path.add(new PathSegment.Cubic(following, control1, control2));
        }
        // Closed paths get size cubics, the last returning to the first point, and then a Close.
        if (closed) {
            path.add(PathSegment.Close.INSTANCE);
        }
        return path;
    }

    // At least two finite points, not all the same
    public final boolean isValid(List<FrameCenter> points) {
        // A single point or an empty list is invalid; otherwise every coordinate must be finite,
        // and the result is true at the first point not equal to point 0.
        if (points.size() > 1) {
            Iterable<FrameCenter> iterable = points;
            boolean isCollection = iterable instanceof Collection;
            if (!isCollection || !((Collection<?>) iterable).isEmpty()) {
                for (FrameCenter point : iterable) {
                    double x = point.x;
                    if (!Double.isInfinite(x) && !Double.isNaN(x)) {
                        double y = point.y;
                        if (!Double.isInfinite(y) && !Double.isNaN(y)) {
                            continue;
                        }
                    }
                    return false;
                }
            }
            if (!isCollection || !((Collection<?>) iterable).isEmpty()) {
                for (FrameCenter point : iterable) {
                    if (!Equality.areEqual(point, points.get(0))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds INSTANCE; the int argument is ignored by the body.
     */
    public OctopusContour(int marker) {}
}
