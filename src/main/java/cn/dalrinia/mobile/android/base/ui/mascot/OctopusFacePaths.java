/*
 * Builds fixed face outlines as segment lists for five frames. buildFacePath takes a frame number
 * and t, and every coordinate it emits comes from interpolatePoint blending two literal coordinate
 * sets by t. The static initializer calls it at t = 0.0 and 1.0 for frames 0 to 3 to fill
 * framePaths, and for frame 4 to fill finalPath, pairing each two results in an OctopusMorphPath.
 * defaultPath is a fixed list of two open strokes, and the getters hand out these shared objects.
 */
package cn.dalrinia.mobile.android.base.ui.mascot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

import unnamed.Interpolation;
import android.annotation.NonNull;
import unnamed.OctopusMorphPath;
import unnamed.FrameCenter;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nQWOctopusFacePaths.kt\nKotlin\n*S Kotlin\n*F\n+ 1 QWOctopusFacePaths.kt\ncn/dalrinia/mobile/android/base/ui/mascot/QWOctopusFacePaths\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,71:1\n1549#2:72\n1620#2,3:73\n*S KotlinDebug\n*F\n+ 1 QWOctopusFacePaths.kt\ncn/dalrinia/mobile/android/base/ui/mascot/QWOctopusFacePaths\n*L\n15#1:72\n15#1:73,3\n*E\n")
public final class OctopusFacePaths {
    /**
     * Statics initialise in textual order, so this exists before the static block calls
     * buildFacePath through it; moving it below the block would leave it null there.
     */
    @NonNull
    public static final OctopusFacePaths INSTANCE = new OctopusFacePaths(0);
    /**
     * Four morph paths, where index k is built from frame k.
     */
    @NonNull
    public static final List<OctopusMorphPath> framePaths;
    /**
     * Built from frame 4, which takes the open-stroke branch of buildFacePath, so it holds two
     * subpaths rather than one closed shape.
     */
    @NonNull
    public static final OctopusMorphPath finalPath;
    /**
     * Two subpaths, each a Move and one Cubic, with literal coordinates that do not depend on t.
     */
    @NonNull
    public static final List<PathSegment> defaultPath;

    static {
        // IntRange(0, 3) is inclusive, so four frames, 0 to 3, are built.
        Iterable<Integer> frames = new kotlin.ranges.IntRange(0, 3);
        ArrayList<OctopusMorphPath> paths = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(frames, 10));
        Iterator<Integer> iterator = frames.iterator();
        while (iterator.hasNext()) {
            int frame = ((IntIterator) iterator).nextInt();
            // Builds the same frame at t = 0.0 and t = 1.0 and pairs the two results.
            paths.add(new OctopusMorphPath(INSTANCE.buildFacePath(frame, 0.0), INSTANCE.buildFacePath(frame, 1.0)));
        }
        framePaths = paths;
        finalPath = new OctopusMorphPath(INSTANCE.buildFacePath(4, 0.0), INSTANCE.buildFacePath(4, 1.0));
        defaultPath = CollectionsKt.listOf(new PathSegment[]{new PathSegment.Move(new FrameCenter(42.2363, 15.0647)),
                new PathSegment.Cubic(new FrameCenter(38.0303, 18.2071), new FrameCenter(42.2363, 15.0647), new FrameCenter(39.6597, 16.1404)),
                new PathSegment.Move(new FrameCenter(30.9228, 19.4008)),
                new PathSegment.Cubic(new FrameCenter(26.0001, 17.6558), new FrameCenter(30.9228, 19.4008), new FrameCenter(28.5138, 17.8315))});
    }

    public OctopusFacePaths() {}

    /**
     * Blends the start and end coordinates by t through Interpolation.lerp, x and y independently
     * but with the same t.
     */
    public static final FrameCenter interpolatePoint(double t, double startX, double startY, double endX, double endY) {
        return new FrameCenter(Interpolation.lerp(endX, startX, t, startX), Interpolation.lerp(endY, startY, t, startY));
    }

    // Frames 0 to 3 are closed shapes; any other frame gives the two open strokes
    public final List<PathSegment> buildFacePath(int frame, double t) {
        // The nested checks act as a switch on frame: 0, 1, 2 and 3 each reach their own list
        // further down, and any other value, negatives and 4 included, returns the stroke list
        // here.
        if (frame != 0) {
            if (frame != 1) {
                if (frame != 2) {
                    if (frame != 3) {
                        // Two subpaths of a Move and two Cubics each; flattenPath turns this into
                        // two open polylines, so sampleContour rejects it while samplePath accepts
                        // it.
                        return CollectionsKt.listOf(new PathSegment[]{new PathSegment.Move(interpolatePoint(t, 47.7202, 14.5694, 43.74169, 14.40477)),
                                new PathSegment.Cubic(interpolatePoint(t, 45.2866, 13.2006, 42.01038, 12.7168),
                                interpolatePoint(t, 47.7202, 14.5694, 43.74169, 14.40477), interpolatePoint(t, 47.0741, 13.6465, 43.4068, 13.48849)),
                                new PathSegment.Cubic(interpolatePoint(t, 42.6549, 13.1884, 39.81074, 12.11984),
                                interpolatePoint(t, 43.4747, 12.749, 40.59481, 11.93498), interpolatePoint(t, 42.6549, 13.1884, 39.81074, 12.11984)),
                                new PathSegment.Move(interpolatePoint(t, 26.2257, 15.1053, 25.63509, 10.06125)),
                                new PathSegment.Cubic(interpolatePoint(t, 23.3816, 15.5264, 23.16127, 9.77959),
                                interpolatePoint(t, 26.2257, 15.1053, 25.63509, 10.06125), interpolatePoint(t, 25.0602, 14.8063, 24.7265, 9.55114)),
                                new PathSegment.Cubic(interpolatePoint(t, 21.3827, 17.0606, 21.14645, 10.61776),
                                interpolatePoint(t, 21.6808, 16.2564, 21.57525, 10.01123),
                                interpolatePoint(t, 21.3827, 17.0606, 21.14645, 10.61776))});
                    }
                    // Frame 3: one subpath of a Move, four Cubics and Close. The last Cubic
                    // repeats the Move coordinates as its first point argument.
                    return CollectionsKt.listOf(new PathSegment[]{new PathSegment.Move(interpolatePoint(t, 42.0544, 31.9932, 35.03378, 27.21105)),
                            new PathSegment.Cubic(interpolatePoint(t, 45.4542, 27.8952, 38.79245, 24.53972),
                            interpolatePoint(t, 44.0526, 31.8812, 36.73087, 27.56278), interpolatePoint(t, 45.5747, 30.0465, 38.41368, 26.36684)),
                            new PathSegment.Cubic(interpolatePoint(t, 41.618, 24.2027, 36.40544, 20.59443),
                            interpolatePoint(t, 45.3337, 25.744, 39.17122, 22.71262), interpolatePoint(t, 43.6162, 24.0907, 38.10251, 20.94624)),
                            new PathSegment.Cubic(interpolatePoint(t, 38.2182, 28.3006, 32.64677, 23.26569),
                            interpolatePoint(t, 39.6198, 24.3146, 34.70835, 20.24261), interpolatePoint(t, 38.0977, 26.1493, 33.02554, 21.43859)),
                            new PathSegment.Cubic(interpolatePoint(t, 42.0544, 31.9932, 35.03378, 27.21105),
                            interpolatePoint(t, 38.3387, 30.4519, 32.26801, 25.09281), interpolatePoint(t, 40.0562, 32.1051, 33.3367, 26.8592)),
                            PathSegment.Close.INSTANCE});
                }
                // Frame 2, with the same Move, four Cubics and Close layout, its last Cubic again
                // repeating the Move coordinates.
                return CollectionsKt.listOf(new PathSegment[]{new PathSegment.Move(interpolatePoint(t, 44.1117, 33.1255, 36.12575, 28.32499)),
                        new PathSegment.Cubic(interpolatePoint(t, 50.9172, 24.6009, 43.72126, 22.70864),
                        interpolatePoint(t, 48.3179, 32.6843, 39.74393, 28.89352), interpolatePoint(t, 51.3648, 28.8677, 43.14453, 26.37902)),
                        new PathSegment.Cubic(interpolatePoint(t, 42.4909, 17.6739, 38.21429, 15.03342), interpolatePoint(t, 50.4697, 20.334, 44.298, 19.03826),
                        interpolatePoint(t, 46.6971, 17.2327, 41.83247, 15.60195)),
                        new PathSegment.Cubic(interpolatePoint(t, 35.6854, 26.1986, 30.61873, 20.64981),
                        interpolatePoint(t, 38.2848, 18.1151, 34.59611, 14.46488), interpolatePoint(t, 35.2378, 21.9317, 31.19547, 16.97943)),
                        new PathSegment.Cubic(interpolatePoint(t, 44.1117, 33.1255, 36.12575, 28.32499),
                        interpolatePoint(t, 36.1329, 30.4654, 30.042, 24.32018), interpolatePoint(t, 39.9055, 33.5667, 32.50758, 27.75646)),
                        PathSegment.Close.INSTANCE});
            }
            // Frame 1, same layout as frames 2 and 3.
            return CollectionsKt.listOf(new PathSegment[]{new PathSegment.Move(interpolatePoint(t, 29.1679, 32.8876, 23.68721, 24.82229)),
                    new PathSegment.Cubic(interpolatePoint(t, 32.3649, 28.6295, 27.2969, 21.98346), interpolatePoint(t, 31.1583, 32.6788, 25.39233, 25.09022),
                    interpolatePoint(t, 32.5896, 30.7724, 27.00844, 23.81923)),
                    new PathSegment.Cubic(interpolatePoint(t, 28.3539, 25.1274, 24.73181, 18.17438), interpolatePoint(t, 32.1401, 26.4866, 27.58536, 20.1477),
                    interpolatePoint(t, 30.3443, 24.9187, 26.43693, 18.4423)),
                    new PathSegment.Cubic(interpolatePoint(t, 25.157, 29.3855, 21.12211, 21.0132), interpolatePoint(t, 26.3635, 25.3362, 23.02669, 17.90645),
                    interpolatePoint(t, 24.9322, 27.2426, 21.41057, 19.17744)),
                    new PathSegment.Cubic(interpolatePoint(t, 29.1679, 32.8876, 23.68721, 24.82229), interpolatePoint(t, 25.3818, 31.5284, 20.83365, 22.84897),
                    interpolatePoint(t, 27.1775, 33.0963, 21.98209, 24.55436)), PathSegment.Close.INSTANCE});
        }
        // Frame 0, reached when frame equals 0; same Move, four Cubics and Close layout.
        return CollectionsKt.listOf(new PathSegment[]{new PathSegment.Move(interpolatePoint(t, 28.3618, 34.2505, 23.25215, 25.75459)),
                new PathSegment.Cubic(interpolatePoint(t, 35.1673, 25.7258, 30.84766, 20.13824), interpolatePoint(t, 32.5679, 33.8093, 26.87033, 26.32312),
                interpolatePoint(t, 35.6149, 29.9927, 30.27093, 23.80862)),
                new PathSegment.Cubic(interpolatePoint(t, 26.741, 18.7989, 25.34069, 12.46302), interpolatePoint(t, 34.7197, 21.459, 31.4244, 16.46786),
                interpolatePoint(t, 30.9472, 18.3577, 28.95887, 13.03155)),
                new PathSegment.Cubic(interpolatePoint(t, 19.9354, 27.3236, 17.74513, 18.07941), interpolatePoint(t, 22.5348, 19.2401, 21.72251, 11.89448),
                interpolatePoint(t, 19.4879, 23.0567, 18.32187, 14.40903)),
                new PathSegment.Cubic(interpolatePoint(t, 28.3618, 34.2505, 23.25215, 25.75459), interpolatePoint(t, 20.383, 31.5904, 17.1684, 21.74978),
                interpolatePoint(t, 24.1556, 34.6917, 19.63398, 25.18606)), PathSegment.Close.INSTANCE});
    }

    /**
     * Returns the object built once in the static block, so every caller gets the same instance.
     */
    @NonNull
    public final OctopusMorphPath getFinalPath() {
        return finalPath;
    }

    /**
     * Returns the shared list from the static block rather than a copy built per call.
     */
    @NonNull
    public final List<OctopusMorphPath> getFramePaths() {
        return framePaths;
    }

    /**
     * Returns the shared fixed stroke list from the static block.
     */
    @NonNull
    public final List<PathSegment> getDefaultPath() {
        return defaultPath;
    }

    /**
     * Builds INSTANCE; the int argument is ignored by the body.
     */
    public OctopusFacePaths(int marker) {}
}
