/*
 * Builds and holds the outline of a mascot shape as lists of PathSegment commands. The static
 * initializer runs buildPath at progress 0.0 and at 1.0 and pairs the two lists into
 * progressBounds. The other three shared values are taken from OctopusFacePaths. All state lives
 * in static fields, so any instance sees the same objects, and INSTANCE exists so that the
 * instance method buildPath can be called while the class is being initialized.
 */
package cn.dalrinia.mobile.android.base.ui.mascot;

import java.util.List;

import unnamed.FrameCenter;
import unnamed.Interpolation;
import android.annotation.NonNull;
import unnamed.OctopusMorphPath;

public final class MascotPaths {
    /**
     * This field is declared before the static block, so Java assigns it first in textual order,
     * and the block below can then call buildPath on a non-null object.
     */
    @NonNull
    public static final MascotPaths INSTANCE = new MascotPaths(0);

    @NonNull
    public static final OctopusMorphPath endBounds;

    @NonNull
    public static final OctopusMorphPath progressBounds;

    @NonNull
    public static final List<OctopusMorphPath> progressBoundsList;

    @NonNull
    public static final List<PathSegment> segments;

    static {
        // buildPath is not static, so the block needs this object to produce the two progress
        // snapshots.
        MascotPaths mascotPaths = INSTANCE;
        // The two lists come from separate buildPath calls, so they hold distinct PathSegment
        // objects with the same count, kinds and order, and segment i of one lines up with segment
        // i of the other.
        progressBounds = new OctopusMorphPath(mascotPaths.buildPath(0.0d), mascotPaths.buildPath(1.0d));
        // This and the next two lines copy references from OctopusFacePaths, whose static
        // initializer runs on this first access; nothing here rebuilds or copies those lists.
        progressBoundsList = OctopusFacePaths.framePaths;
        endBounds = OctopusFacePaths.finalPath;
        segments = OctopusFacePaths.defaultPath;
    }

    /**
     * Both constructors are empty and keep no per-instance state; the int argument only picks an
     * overload and is ignored.
     */
    public MascotPaths() {
    }

    public MascotPaths(int i) {
    }

    /**
     * This getter and the three below it return static fields, so the result is the same for every
     * instance and fixed once class initialization finishes.
     */
    @NonNull
    public final OctopusMorphPath getProgressBounds() {
        return progressBounds;
    }

    @NonNull
    public final OctopusMorphPath getEndBounds() {
        return endBounds;
    }

    @NonNull
    public final List<OctopusMorphPath> getProgressBoundsList() {
        return progressBoundsList;
    }

    @NonNull
    public final List<PathSegment> getSegments() {
        return segments;
    }

    // Point whose coordinates are interpolated between the start and end values by progress.
    public static final FrameCenter createPoint(double progress, double startX, double startY, double endX, double endY) {
        // Each axis is passed to Interpolation.interpolate as (end, start, progress, start), with
        // the start value given twice. For the first Move point, x becomes interpolate(64.62776,
        // 64.6277, progress, 64.6277), and y is built the same way from its own pair with the same
        // progress.
        return new FrameCenter(Interpolation.interpolate(endX, startX, progress, startX), Interpolation.interpolate(endY, startY, progress, startY));
    }

    /**
     * A new list is created on every call, always in the same order: one Move, twenty Cubic
     * segments, one Line and the shared Close.INSTANCE. Only the coordinates depend on progress,
     * so the structure never changes between calls.
     */
    public final List<PathSegment> buildPath(double progress) {
        // Cubic takes its end point first and its two control points after, so the first
        // createPoint inside each Cubic is where that curve lands. The last Cubic ends slightly
        // off the Move start, and the Line then returns to exactly the Move coordinates before
        // Close.
        return kotlin.collections.CollectionsKt.listOf(new PathSegment[]{new PathSegment.Move(createPoint(progress, 64.6277d, 49.6573d, 64.62776d, 49.65761d)), new PathSegment.Cubic(createPoint(progress, 54.9258d, 50.6613d, 54.92576d, 50.66156d), createPoint(progress, 62.3527d, 47.5154d, 61.35278d, 47.51573d), createPoint(progress, 59.0741d, 50.5949d, 59.07409d, 50.59519d)), new PathSegment.Cubic(createPoint(progress, 52.8297d, 43.0691d, 49.61306d, 45.43661d), createPoint(progress, 50.7822d, 50.7277d, 50.78216d, 50.72794d), createPoint(progress, 50.2431d, 47.2239d, 46.43044d, 49.15463d)), new PathSegment.Cubic(createPoint(progress, 59.1156d, 25.4501d, 59.47954d, 28.96459d), createPoint(progress, 55.0135d, 39.5615d, 52.2999d, 42.29764d), createPoint(progress, 59.1156d, 32.6729d, 58.39234d, 36.10507d)), new PathSegment.Cubic(createPoint(progress, 35.6546d, 2.43896d, 38.74995d, 2.68396d), createPoint(progress, 59.1156d, 12.7408d, 61.39282d, 16.40014d), createPoint(progress, 48.0877d, 2.43896d, 51.04147d, 4.55561d)), new PathSegment.Cubic(createPoint(progress, 12.1948d, 25.4501d, 12.09347d, 21.90128d), createPoint(progress, 23.2214d, 2.43896d, 26.45854d, 0.81231d), createPoint(progress, 12.1948d, 12.7408d, 14.00669d, 9.33685d)), new PathSegment.Cubic(createPoint(progress, 18.4807d, 43.0691d, 15.65541d, 40.26577d), createPoint(progress, 12.1948d, 32.9962d, 10.9575d, 29.36138d), createPoint(progress, 16.5621d, 39.4115d, 14.3093d, 36.36113d)), new PathSegment.Cubic(createPoint(progress, 16.3846d, 50.6613d, 16.38458d, 50.66156d), createPoint(progress, 20.6601d, 47.2239d, 17.18449d, 44.70131d), createPoint(progress, 20.5282d, 50.7277d, 20.52821d, 50.72794d)), new PathSegment.Cubic(createPoint(progress, 6.68263d, 49.6573d, 6.68263d, 49.65761d), createPoint(progress, 12.2362d, 50.5949d, 12.23624d, 50.59519d), createPoint(progress, 8.95763d, 47.5154d, 7.95763d, 47.51573d)), new PathSegment.Cubic(createPoint(progress, 14.1096d, 59.6308d, 14.10957d, 59.63119d), createPoint(progress, 4.40762d, 51.7992d, 4.40763d, 51.7995d), createPoint(progress, 5.33777d, 59.6308d, 5.33777d, 59.63119d)), new PathSegment.Cubic(createPoint(progress, 19.6632d, 58.8271d, 19.6632d, 58.82749d), createPoint(progress, 15.6488d, 59.6308d, 15.64876d, 59.63119d), createPoint(progress, 19.6632d, 58.8271d, 19.6632d, 58.82749d)), new PathSegment.Cubic(createPoint(progress, 14.7115d, 62.5752d, 14.7115d, 62.57554d), createPoint(progress, 19.6632d, 58.8271d, 19.6632d, 58.82749d), createPoint(progress, 15.2471d, 59.8311d, 15.24708d, 59.83144d)), new PathSegment.Cubic(createPoint(progress, 21.0685d, 68.1309d, 21.06844d, 68.13124d), createPoint(progress, 14.1759d, 65.3193d, 14.17592d, 65.31964d), createPoint(progress, 16.0493d, 69.3364d, 16.04925d, 69.33679d)), new PathSegment.Cubic(createPoint(progress, 30.3024d, 61.3033d, 30.30244d, 61.30361d), createPoint(progress, 26.0865d, 66.9266d, 26.0865d, 66.92692d), createPoint(progress, 30.3024d, 61.3033d, 30.30244d, 61.30361d)), new PathSegment.Cubic(createPoint(progress, 35.6558d, 69.9386d, 35.65575d, 69.93889d), createPoint(progress, 30.3024d, 61.3033d, 30.30244d, 61.30361d), createPoint(progress, 29.0985d, 70.005d, 29.09858d, 70.00526d)), new PathSegment.Cubic(createPoint(progress, 41.0091d, 61.3033d, 41.00917d, 61.30361d), createPoint(progress, 42.213d, 70.005d, 42.21304d, 70.00526d), createPoint(progress, 41.0091d, 61.3033d, 41.00917d, 61.30361d)), new PathSegment.Cubic(createPoint(progress, 50.2431d, 68.1309d, 50.24306d, 68.13124d), createPoint(progress, 41.0091d, 61.3033d, 41.00917d, 61.30361d), createPoint(progress, 45.225d, 66.9266d, 45.225d, 66.92692d)), new PathSegment.Cubic(createPoint(progress, 56.6d, 62.5752d, 56.59999d, 62.57554d), createPoint(progress, 55.2611d, 69.3353d, 55.26112d, 69.33555d), createPoint(progress, 57.1344d, 65.3193d, 57.13448d, 65.31964d)), new PathSegment.Cubic(createPoint(progress, 51.6484d, 58.8271d, 51.6483d, 58.82749d), createPoint(progress, 56.0645d, 59.8311d, 56.06449d, 59.83144d), createPoint(progress, 51.6484d, 58.8271d, 51.6483d, 58.82749d)), new PathSegment.Cubic(createPoint(progress, 57.202d, 59.6308d, 57.20198d, 59.63119d), createPoint(progress, 51.6484d, 58.8271d, 51.6483d, 58.82749d), createPoint(progress, 55.6628d, 59.6308d, 55.66275d, 59.63119d)), new PathSegment.Cubic(createPoint(progress, 64.6289d, 49.6573d, 64.62889d, 49.65761d), createPoint(progress, 65.9738d, 59.6308d, 65.97383d, 59.63119d), createPoint(progress, 66.9039d, 51.7992d, 66.90398d, 51.7995d)), new PathSegment.Line(createPoint(progress, 64.6277d, 49.6573d, 64.62776d, 49.65761d)), PathSegment.Close.INSTANCE});
    }
}
