/*
 * Draws a vector octopus figure with up to two food dots onto an Android Canvas. The companion's
 * createOctopus loads the current model and a food path, measures how far that path reaches from
 * its origin, and builds a renderer holding both; writePath turns any PathData into an android
 * Path. Each draw call first checks the scale, the frame and every shape against the projection.
 * Only then does it rewrite the reusable Path objects and paint them under a saved canvas state.
 * The Paints, Paths, Matrix and value array belong to the instance and every draw call reuses them
 * without locking.
 */
package cn.dalrinia.mobile.android.base.ui.mascot;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.Iterator;

import kotlin.collections.IntIterator;
import kotlin.math.MathKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import unnamed.FoodFrame;
import unnamed.FrameCenter;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.OctopusFrame;
import unnamed.Unreachable;

public final class QWOctopusRenderer {
    public static final class Companion {
        public Companion() {
        }

        /*
         * Returns null while the model or the food path is unavailable or
         * its radius is not a positive finite number.
         */
        @Nullable
        public final QWOctopusRenderer createOctopus() {
            OctopusModel model = OctopusModel.Companion.current();
            if (model == null) {
                return null;
            }

            PathData pathData = PathData.companion.find(OctopusDefaults.pathName);
            if (pathData == null) {
                return null;
            }

            // Coordinates are read as x,y pairs, so the step is 2 and index + 1 is the matching y.
            Iterator iterator = RangesKt.step(RangesKt.until(0, pathData.coordinateCount), 2).iterator();
            double maxRadius2 = 0.0;

            while (iterator.hasNext()) {
                int index = ((IntIterator) iterator).nextInt();
                // hypot gives each point's distance from the origin and the largest one is kept;
                // for points (3,4) and (-6,8) the distances are 5 and 10, so the radius is 10.
                maxRadius2 = Math.max(maxRadius2, Math.hypot(pathData.coordinates[index], pathData.coordinates[index + 1]));
            }

            // An empty path leaves the value at 0.0, so it takes the null branch just as a NaN or
            // infinite distance does.
            if (!Double.isInfinite(maxRadius2) && !Double.isNaN(maxRadius2) && !(maxRadius2 <= 0.0)) {
                Path outlineSrc = new Path();
                // The food path is converted once and kept as the renderer's outline; draw paints
                // it as the first food dot, and the measured radius sizes that dot's bounds check.
                writePath(pathData, outlineSrc);

                return new QWOctopusRenderer(model, outlineSrc, maxRadius2);
            } else {
                return null;
            }
        }

        /**
         * Replays pd's verbs in order into path, and each verb consumes getCoordinateCount()
         * values from the shared coordinate array.
         */
        public final void writePath(PathData pd, Path path) {
            double[] coordinates = pd.coordinates;
            int coordinateIndex = 0;
            int verbIndex = 0;
            // Rewinding first means a Path reused every frame gets replaced contents instead of
            // another appended copy.
            path.rewind();
            final int n = pd.verbCount;
            while (verbIndex < n) {

                QWOctopusPathVerb verb = pd.verbs[verbIndex];
                if (verb == QWOctopusPathVerb.MOVE) {
                    path.moveTo((float) coordinates[coordinateIndex], (float) coordinates[coordinateIndex + 1]);
                } else if (verb == QWOctopusPathVerb.LINE) {
                    path.lineTo((float) coordinates[coordinateIndex], (float) coordinates[coordinateIndex + 1]);
                } else if (verb == QWOctopusPathVerb.QUAD) {
                    // Curves store their end point in the first pair and their control points
                    // after it, so the offsets are reordered to fit quadTo's control-then-end
                    // arguments.
                    path.quadTo((float) coordinates[coordinateIndex + 2], (float) coordinates[coordinateIndex + 3], (float) coordinates[coordinateIndex], (float) coordinates[coordinateIndex + 1]);
                } else if (verb == QWOctopusPathVerb.CUBIC) {
                    path.cubicTo(
                            (float) coordinates[coordinateIndex + 2],
                            (float) coordinates[coordinateIndex + 3],
                            (float) coordinates[coordinateIndex + 4],
                            (float) coordinates[coordinateIndex + 5],
                            (float) coordinates[coordinateIndex],
                            (float) coordinates[coordinateIndex + 1]);
                } else if (verb == QWOctopusPathVerb.CLOSE) {
                    path.close();
                } else {
                    // An unknown verb stops the replay, and path keeps only the verbs written
                    // before it.
                    Unreachable.fail();
                    return;
                }
                coordinateIndex = coordinateIndex + verb.getCoordinateCount();
                verbIndex++;
            }
        }
    }

    /**
     * Returns false and draws nothing unless every check passes; all canvas transforms happen
     * between save and restoreToCount, so the canvas keeps its prior state.
     */
    public final boolean draw(@NonNull Canvas canvas, @NonNull OctopusFrame frame, double originX, double originY, double width, double height, float scale) {
        // This also rejects a scale so large that 120 times it overflows to infinity.
        if (Float.isInfinite(scale) || Float.isNaN(scale) || scale <= 0.0f || Float.isInfinite(120.0f * scale) || Float.isNaN(120.0f * scale)) {
            return false;
        }

        // Short-circuit order matters here, because the matrix is copied into matrixValues only
        // after setupMatrix has succeeded for this frame.
        if (!this.model.containsFrame(frame, originX, originY) || !this.projection.setupMatrix(originX, originY, frame.scale, width, height) || !this.projection.copyMatrixTo(this.matrixValues)) {
            return false;
        }

        Number elapsed = frame.elapsed;

        // Without elapsed time there are no food dots: fitsInBounds accepts the null frames and
        // drawDot skips them.
        FoodFrame firstFood = elapsed != null
                ? OctopusDefaults.INSTANCE.foodFrame(elapsed.doubleValue(), true)
                : null;

        Number elapsed2 = frame.elapsed;
        FoodFrame secondFood = elapsed2 != null ? OctopusDefaults.INSTANCE.foodFrame(elapsed2.doubleValue(), false) : null;

        // Every shape goes through the projection check before any Path is rewritten, so a
        // rejected frame costs no drawing work; only the outline gets a nonzero margin.
        if (this.projection.fitsWithin(this.model.body, 0.0d) && this.projection.fitsWithin(this.model.contour, 0.0d) && this.projection.fitsWithin(this.model.outline, 7.91325d)) {
            Iterator iterator = this.model.tentacles.iterator();
            while (iterator.hasNext()) {
                if (!this.projection.fitsWithin((PathData) iterator.next(), 0.0d)) {
                    return false;
                }
            }
            // These sizes match how drawDot renders each dot: the first uses the outline path,
            // whose farthest point lies radius from its origin, and the second a circle of radius
            // 5.
            if (!fitsInBounds(firstFood, this.radius) || !fitsInBounds(secondFood, 5.0d)) {
                return false;
            }
            companion.writePath(this.model.body, this.bodyPath);
            int tentacleIndex = 0;
            // The loop covers the four fixed tentacle paths and reads the model's tentacles by the
            // same index, so the model needs at least four.
            int n = this.tentaclePaths.length;
            while (tentacleIndex < n) {
                companion.writePath(this.model.tentacles.get(tentacleIndex), this.tentaclePaths[tentacleIndex]);
                tentacleIndex++;
            }
            companion.writePath(this.model.outline, this.outlinePath);
            companion.writePath(this.model.contour, this.contourPath);
            // copyMatrixTo filled matrixValues during validation, so the canvas gets the same
            // projection the bounds checks used.
            this.matrix.setValues(this.matrixValues);
            int checkpoint = canvas.save();
            try {
                // Scale to the requested size, keep a 24-unit margin and apply the projection.
                canvas.scale(scale, scale);
                canvas.translate(24.0f, 24.0f);
                canvas.concat(this.matrix);
                // The painting order sets the layering: body, then the two clipped tentacle pairs,
                // the stroked outline, the contour, and the dots on top.
                fillPath(canvas, this.bodyPath, -13315458);
                drawClipped(canvas, this.tentaclePaths[0], this.tentaclePaths[1]);
                drawClipped(canvas, this.tentaclePaths[2], this.tentaclePaths[3]);
                canvas.drawPath(this.outlinePath, this.strokePaint);
                fillPath(canvas, this.contourPath, this.model.fillColor);
                drawDot(canvas, firstFood, frame.firstFoodTint, this.outline);
                drawDot(canvas, secondFood, frame.secondFoodTint, null);
                // The finally block still runs after this return, so the canvas is restored on
                // success and on any exception.
                return true;
            } finally {
                canvas.restoreToCount(checkpoint);
            }
        }
        return false;
    }

    /**
     * Fills outerPath, then clips to it so surfacePath shows only where it overlaps outerPath; the
     * nested save and restore keep that clip off later drawing.
     */
    public final void drawClipped(Canvas canvas, Path outerPath, Path surfacePath) {
        fillPath(canvas, outerPath, -1);
        int checkpoint = canvas.save();
        try {
            canvas.clipPath(outerPath);
            fillPath(canvas, surfacePath, -16112107);

        } finally {
            canvas.restoreToCount(checkpoint);
        }
    }

    /**
     * Draws a dot in its own local frame, centered, rotated and scaled by its alpha, so a dot at
     * alpha 0.5 is half size and half opaque; with no path it draws a circle of radius 5.
     */
    public final void drawDot(Canvas canvas, FoodFrame dot, int color, Path path) {
        if (dot == null || dot.alpha <= 0.0d) {
            return;
        }
        int checkpoint = canvas.save();
        try {
            canvas.translate((float) dot.center.x, (float) dot.center.y);
            canvas.rotate((float) dot.rotationDegrees);
            float max = (float) Math.max(0.001d, dot.alpha);
            canvas.scale(max, max);
            this.fillPaint.setColor(-16777216 | color);
            // setAlpha replaces the alpha set by setColor with the dot's fade; alpha 0.5 gives
            // roundToInt(127.5) = 128.
            this.fillPaint.setAlpha(MathKt.roundToInt(dot.alpha * 255.0d));
            if (path == null) {
                canvas.drawCircle(0.0f, 0.0f, 5.0f, this.fillPaint);
            } else {
                canvas.drawPath(path, this.fillPaint);
            }
        } finally {
            canvas.restoreToCount(checkpoint);
        }
    }

    /**
     * setColor replaces the whole color including alpha, so alpha that drawDot left on the shared
     * fillPaint does not carry over.
     */
    public final void fillPath(Canvas canvas, Path path, int color) {
        this.fillPaint.setColor(color);
        canvas.drawPath(path, this.fillPaint);
    }

    /**
     * Passes a missing dot; otherwise alpha must lie in 0..1, rotation must be finite, and a
     * square of half-width size times alpha around the center must project inside the bounds,
     * which covers the dot at any rotation.
     */
    public final boolean fitsInBounds(FoodFrame dot, double size) {
        if (dot == null) {
            return true;
        }
        if (!(0.0d <= dot.alpha && dot.alpha <= 1.0d) || Double.isInfinite(dot.rotationDegrees) || Double.isNaN(dot.rotationDegrees)) {
            return false;
        }
        double apparentSize = size * Math.max(0.001d, dot.alpha);
        // Every projected corner of the dot's box has to stay within -24..96.
        Iterator iterator = RangesKt.step(new IntRange(-1, 1), 2).iterator();
        while (iterator.hasNext()) {
            int col = ((IntIterator) iterator).nextInt();
            Iterator iterator2 = RangesKt.step(new IntRange(-1, 1), 2).iterator();
            while (iterator2.hasNext()) {
                int row = ((IntIterator) iterator2).nextInt();
                QWOctopusProjection qWOctopusProjection = this.projection;
                // With center (10,10), size 5 and alpha 0.5, apparentSize is 2.5 and the corners
                // are (7.5,7.5), (7.5,12.5), (12.5,7.5) and (12.5,12.5).
                double x = dot.center.x + (col * apparentSize);
                double y = dot.center.y + (row * apparentSize);
                FrameCenter projected = qWOctopusProjection.project(new FrameCenter(x, y));
                // A null projection also counts as out of bounds.
                if (projected == null || !(-24.0d <= projected.x && projected.x <= 96.0d) || !(-24.0d <= projected.y && projected.y <= 96.0d)) {
                    return false;
                }
            }
        }
        return true;
    }

    public final OctopusModel model;
    public final Path outline;
    public final double radius;
    public final QWOctopusProjection projection = new QWOctopusProjection();
    public final Matrix matrix = new Matrix();
    /**
     * Holds the nine values of the 3x3 projection matrix between copyMatrixTo and
     * Matrix.setValues.
     */
    public final float[] matrixValues = new float[9];
    public final Path bodyPath = new Path();
    /**
     * These paths are rebuilt on each draw, and drawClipped pairs them as outer and surface: 0
     * with 1 and 2 with 3.
     */
    public final Path[] tentaclePaths = {
            new Path(),
            new Path(),
            new Path(),
            new Path()
    };
    public final Path outlinePath = new Path();
    public final Path contourPath = new Path();
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint;

    @NonNull
    public static final Companion companion = new Companion();

    public QWOctopusRenderer(OctopusModel model, Path outline, double radius) {
        this.model = model;
        this.outline = outline;
        this.radius = radius;

        this.fillPaint.setStyle(Paint.Style.FILL);

        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setColor(-14346476);
        this.strokePaint.setStyle(Paint.Style.STROKE);

        this.strokePaint.setStrokeWidth(1.58265f);
        this.strokePaint.setStrokeCap(Paint.Cap.BUTT);
        this.strokePaint.setStrokeJoin(Paint.Join.MITER);
        this.strokePaint.setStrokeMiter(10.0f);
    }

}
