/*
 * Computes the animated geometry of a four-lobed voice blob from a single progress value. `lobeAt`
 * works out one lobe's centre, radius, deformation, separation and contour offset. It builds these
 * from eased ramps made by `smoothstepBetween` and `smootherStep`, and staggers each lobe's timing
 * by its rank in `LOBE_ORDER` through `lobeOffset`. `pointsForLobe` then turns that lobe into a
 * 24-point outline through `buildPoints`, using `phaseAngle` as the shape's phase. `levelCurve`,
 * `activity`, `normalizedPhase` and `envelope` give further progress-driven values that do not
 * depend on a lobe. The class keeps no per-call state, and `Point` and `Lobe` are immutable value
 * holders with copy and component accessors.
 */
package cn.dalrinia.mobile.android.biz.chat.ui;

import java.util.ArrayList;
import java.util.List;

import kotlin.ranges.RangesKt;

import unnamed.DoubleAppender;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ObjectEquality;
import unnamed.SineMath;

public final class ChatVoiceBlobGeometry {
   public static final double PERIOD_DP = 4.2;
   public static final double BASE_DEFORMATION = 0.07;
   public static final int LOBE_COUNT = 4;
   public static final int POINT_COUNT = 24;
   public static final double OFFSET_SCALE = 0.075;
   public static final double MIDPOINT_LEVEL = 0.45;
   public static final double MAX_LEVEL = 1.2;
   @NonNull
   public static final ChatVoiceBlobGeometry INSTANCE = new ChatVoiceBlobGeometry();
   @NonNull
   public static final int[] LOBE_ORDER = new int[]{0, 1, 3, 2};
   @NonNull
   public static final double[][] LOBE_DIRECTIONS = new double[][]{{-1.0, -1.0}, {1.0, -1.0}, {-1.0, 1.0}, {1.0, 1.0}};

   public ChatVoiceBlobGeometry() {
   }

   /**
    * Sum of a linear rise (24 × progress), two 168-unit eased steps (over 0.025–0.55 and
    * 0.65–0.93) and a two-cycles-per-unit sine of amplitude 3 × activity. It gives 0 at progress 0
    * and 24 + 168 + 168 = 360 at progress 1, where activity is 0.
    */
   public final double levelCurve(double progress) {
      double attack = this.smoothstepBetween(progress, 0.025, 0.55);
      double fluctuation = Math.sin((progress - 0.52) * 6.283185307179586 * 2.0) * (this.activity(progress) * 3.0);

      double rise = (double)24.0F * progress;
      rise += attack * (double)168.0F;

      return (double)168.0F * this.smoothstepBetween(progress, 0.65, 0.93) + rise + fluctuation;
   }

   /**
    * Eased window that rises over 0.4–0.54 and falls over 0.64–0.76. It is exactly 1 between 0.54
    * and 0.64 and 0 before 0.4 or after 0.76.
    */
   public final double activity(double progress) {
      double attack = this.smoothstepBetween(progress, 0.4, 0.54);
      double release = this.smoothstepBetween(progress, 0.64, 0.76);
      return attack * (1.0 - release);
   }

   /**
    * Maps progress linearly so that start becomes 0 and end becomes 1, then eases it; values
    * outside the span clamp to 0 or 1.
    */
   public final double smoothstepBetween(double progress, double start, double end) {
      return this.smootherStep((progress - start) / (end - start));
   }

   // Quintic smootherstep of the value clamped to [0, 1].
   public final double smootherStep(double value) {
      double t = RangesKt.coerceIn(value, (double)0.0F, (double)1.0F);
      // Evaluates 6t^5 − 15t^4 + 10t^3, which has zero slope at both ends; t = 0.5 gives 0.5.
      return t * t * t * (t * (t * (double)6.0F - (double)15.0F) + (double)10.0F);
   }

   /**
    * Feeds progress as an angle of one full turn per unit into `SineMath.sineWave`, with 0.32 as
    * its middle argument. `envelope` and `pointsForLobe` build on this result.
    */
   public final double phaseAngle(double progress) {
      return SineMath.sineWave(progress * 6.283185307179586, 0.32, progress * 6.283185307179586);
   }

   // Position within the 4.2 period, wrapped into [0, 1).
   public final double normalizedPhase(double progress) {
      double cycle = progress % 4.2;
      // Java's % keeps the dividend's sign, so a negative progress needs one period added; for
      // example −1 gives 3.2 and then 3.2 / 4.2 ≈ 0.762.
      if (!(cycle >= 0.0)) {
         cycle += 4.2;
      }

      return cycle / 4.2;
   }

   /**
    * Combines `SineMath.sineWave` of the phase angle with a double-frequency sine term, then
    * scales the result by 1.45.
    */
   public final double envelope(double progress) {
      double angle = this.phaseAngle(progress);
      return (SineMath.sineWave(angle, 0.065, 1.0) - Math.sin((double)2.0F * angle) * 0.035) * 1.45;
   }

   @NonNull
   public final int[] getLobeOrder() {
      return LOBE_ORDER;
   }

   /**
    * Index 0 has rank −1.5 and so gets about −0.0268; index 2 (rank 3) gets about +0.0268. An
    * out-of-range index gets no shift.
    */
   public final double lobeOffset(int lobeIndex) {
      if (lobeIndex >= 0 && lobeIndex < LOBE_ORDER.length) {
         double rank = (double)LOBE_ORDER[lobeIndex] - 1.5;
         return Math.min(0.017857142857142856, 0.022) * rank;
      }
      return 0.0;
   }

   @NonNull
   public final Lobe lobeAt(int index, double progress) {
      // The index must fit both `LOBE_DIRECTIONS` and `LOBE_ORDER`; otherwise the neutral lobe at
      // the end is returned.
      if (index >= 0 && index < LOBE_DIRECTIONS.length && index >= 0 && index < LOBE_ORDER.length) {
         double[] direction = LOBE_DIRECTIONS[index];
         double envelopeOffset = (double)LOBE_ORDER[index];
         double progressOffset = lobeOffset(index);
         // The back ramp opens over offset+0.08 to offset+0.52, and `backExit` closes it again
         // over 0.65−offset to 0.83−offset. Lobes with a negative offset therefore separate
         // earlier and rejoin later.
         double back = smoothstepBetween(progress, progressOffset + 0.08, progressOffset + 0.52);
         double backExit =  (1.0 - smoothstepBetween(progress, 0.65 - progressOffset, 0.83 - progressOffset))
               * back;
         // Between 0.7 and 0.8 separation crossfades from the staggered curve to a shared one that
         // fades out over 0.65–0.83. At progress 0.6, index 0 has back = 1, exit 0 and front 0, so
         // separation = 1 and the centre is (−16, −16).
         double front = this.smoothstepBetween(progress, 0.7, 0.8);
         double separation = front * ( 1.0 - smoothstepBetween(progress, 0.65, 0.83))
               + ( 1.0 - front) * backExit;
         double separationDp = (double)16.0F * separation;
         double centerX = direction[0] * separationDp;
         double centerY = direction[1] * separationDp;
         // The wobble's phase steps a quarter turn per rank and advances two turns per unit of
         // progress. Its middle argument scales with activity, so that argument is zero outside
         // 0.4–0.76.
         double anchor = SineMath.sineWave(envelopeOffset * Math.PI / (double)2.0F + progress * 6.283185307179586 * 2.0, activity(progress) * 0.025, 1.0);
         // The radius shrinks with separation, from 29 at separation 0 to 29 − 14.7 = 14.3 at
         // separation 1, before the anchor factor is applied.
         double metaballPeak = (29 - Math.pow(separation, 0.72) * 14.7)
               * anchor;
         // Outline deformation falls from 0.07 when joined to 0.07 × 0.06 = 0.0042 when fully
         // separated.
         double deformation = 0.07 * ( 1.0 - 0.94 * separation);
         double contourOffset = index * 0.7 * separation;
         return new Lobe(new Point(centerX, centerY), metaballPeak, deformation, separation, contourOffset);
      }
      // Neutral lobe for a bad index: centred at the origin, radius 29, base deformation, and no
      // separation or contour offset.
      return new Lobe(new Point((double)0.0F, (double)0.0F), 29, BASE_DEFORMATION, (double)0.0F, (double)0.0F);
   }

   @NonNull
   public final List<Point> pointsForLobe(int lobeIndex, double progress) {
      // The lobe's radius becomes the base radius of the outline, and `phaseAngle` at the same
      // progress becomes its phase.
      Lobe lobe = this.lobeAt(lobeIndex, progress);
   return buildPoints(
      lobe.getCenter(), lobe.getRadius(), lobe.getDeformation(),
                  phaseAngle(progress), lobe.getContourOffset()
      );
   }

   // Samples the deformed lobe contour at 24 evenly spaced angles.
   @NonNull
   public final List<Point> buildPoints(@NonNull Point center, double baseRadius, double deformation, double phase, double contourOffset) {
      List<Point> points = new ArrayList(24);

      // Each step turns by a twenty-fourth of a full circle, so the list always holds 24 points in
      // angle order.
      for(int index = 0; index < 24; ++index) {
         double angle = (double)index * 0.2617993877991494;
         // The two weights sum to 1, so `lobeShape` stays within [−1, 1]. The radius therefore
         // stays between base × (1 − d) and base × (1 + d); with base 29 and d 0.07 that is 26.97
         // to 31.03.
         double lobeShape = 0.68 * Math.sin((double)2.0F * angle + phase)
               + 0.32 * Math.sin((double)3.0F * angle - (double)2.0F * phase + contourOffset);
         double radius =
               baseRadius
                * ((double)1.0F + deformation * lobeShape);
         double x = center.getX() + radius * Math.cos(angle);
         // x uses a plain cosine about the centre, while y is delegated to `SineMath.sineWave`
         // with the radius and the centre's y.
         double y = SineMath.sineWave(angle, radius, center.getY());
         points.add(new Point(x, y));
      }

      return points;
   }

   /**
    * Immutable dp coordinate pair used for lobe centres and outline points.
    */
   public static final class Point {
      public final double x;
      public final double y;

      public Point(double x, double y) {
         this.x = x;
         this.y = y;
      }

      // Copies the point, keeping the fields whose bit in mask is set.
      public static Point copy$default(Point point, double x, double y, int mask, Object unused) {
         double newX = (mask & 1) != 0 ? point.x : x;
         double newY = (mask & 2) != 0 ? point.y : y;
         return point.copy(newX, newY);
      }

      public final double component1() {
         return this.x;
      }

      public final double component2() {
         return this.y;
      }

      @NonNull
      public final Point copy(double x, double y) {
         return new Point(x, y);
      }

      public final double getX() {
         return this.x;
      }

      public final double getY() {
         return this.y;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         }
         if (!(other instanceof Point)) {
            return false;
         }
         Point point = (Point)other;
         if (Double.compare(this.x, point.x) != 0) {
            return false;
         }
         return Double.compare(this.y, point.y) == 0;
      }

      @Override
      public int hashCode() {
         int result = Double.hashCode(this.x) * 31;
         return Double.hashCode(this.y) + result;
      }

      @Override
      @NonNull
      public String toString() {
         return DoubleAppender.appendAndBuild(new StringBuilder("Point(x=").append(this.x).append(", y="), this.y, ')');
      }
   }

   /**
    * Immutable result of `lobeAt`, whose radius field holds the wobbled metaball radius.
    */
   public static final class Lobe {
      @NonNull
      public final Point center;
      public final double radius;
      public final double deformation;
      public final double separation;
      public final double contourOffset;

      public Lobe(@NonNull Point center, double radius, double deformation, double separation, double contourOffset) {
         this.center = center;
         this.radius = radius;
         this.deformation = deformation;
         this.separation = separation;
         this.contourOffset = contourOffset;
      }

      // Copies the lobe, keeping the fields whose bit in mask is set.
      public static Lobe copy$default(Lobe lobe, Point center, double radius, double deformation, double separation, double contourOffset, int mask, Object unused) {
         return lobe.copy((mask & 1) != 0 ? lobe.center : center, (mask & 2) != 0 ? lobe.radius : radius, (mask & 4) != 0 ? lobe.deformation : deformation,
               (mask & 8) != 0 ? lobe.separation : separation, (mask & 0x10) != 0 ? lobe.contourOffset : contourOffset);
      }

      @NonNull
      public final Point component1() {
         return this.center;
      }

      public final double component2() {
         return this.radius;
      }

      public final double component3() {
         return this.deformation;
      }

      public final double component4() {
         return this.separation;
      }

      public final double component5() {
         return this.contourOffset;
      }

      @NonNull
      public final Lobe copy(@NonNull Point center, double radius, double deformation, double separation, double contourOffset) {
         return new Lobe(center, radius, deformation, separation, contourOffset);
      }

      @NonNull
      public final Point getCenter() {
         return this.center;
      }

      public final double getRadius() {
         return this.radius;
      }

      public final double getDeformation() {
         return this.deformation;
      }

      public final double getSeparation() {
         return this.separation;
      }

      public final double getContourOffset() {
         return this.contourOffset;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         }
         if (!(other instanceof Lobe)) {
            return false;
         }
         Lobe lobe = (Lobe)other;
         // Fields are compared in declaration order, and the doubles use `Double.compare` as in
         // `Point`.
         if (!ObjectEquality.areEqual(this.center, lobe.center)) {
            return false;
         }
         if (Double.compare(this.radius, lobe.radius) != 0) {
            return false;
         }
         if (Double.compare(this.deformation, lobe.deformation) != 0) {
            return false;
         }
         if (Double.compare(this.separation, lobe.separation) != 0) {
            return false;
         }
         return Double.compare(this.contourOffset, lobe.contourOffset) == 0;
      }

      @Override
      public int hashCode() {
         int result = this.center.hashCode() * 31;
         result = (Double.hashCode(this.radius) + result) * 31;
         result = (Double.hashCode(this.deformation) + result) * 31;
         result = (Double.hashCode(this.separation) + result) * 31;
         return Double.hashCode(this.contourOffset) + result;
      }

      @Override
      @NonNull
      public String toString() {
         return DoubleAppender.appendAndBuild(new StringBuilder("Lobe(center=").append(this.center).append(", radius=").append(this.radius)
               .append(", deformation=").append(this.deformation).append(", separation=").append(this.separation).append(", contourOffset="), this.contourOffset,
               ')');
      }
   }
}
