/*
 * Drives a mascot's animation from caller-supplied, non-decreasing timestamps. setState switches
 * active and sleeping, onPress and onTap start scale tracks and feed a tap sequence, and frame(t)
 * samples everything into an OctopusFrame. Each entry point first passes its time through
 * acceptTime, which resets the state when time is invalid or runs backwards. The sleep level
 * springs from levelStart and levelVelocity toward 1 when sleeping and 0 when awake, timed from
 * timeOffset. Idle motions are scheduled at random while awake, and five quick taps start a timed
 * burst that recolours from palette.
 */
package cn.dalrinia.mobile.android.base.ui.mascot;

import kotlin.random.Random;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.OctopusFrame;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.OctopusMotion;
import unnamed.SpringSample;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nQWOctopusInteractionState.kt\nKotlin\n*S Kotlin\n*F\n+ 1 QWOctopusInteractionState.kt\ncn/dalrinia/mobile/android/base/ui/mascot/QWOctopusInteractionState\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,217:1\n1#2:218\n*E\n")
public final class QWOctopusInteractionState {
    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Burst colours are drawn from these entries; colorA and colorB start as the first two.
     */
    @NonNull
    public static final int[] palette = {14020179, 12895985, 11261682};
    /**
     * False until setState activates. While false, frame returns defaultFrame and press and tap
     * input is ignored.
     */
    public boolean active;
    /**
     * levelStart and levelVelocity are the spring's initial conditions, captured at time
     * timeOffset.
     */
    public double levelStart;
    public double levelVelocity;
    public boolean longIdle;
    public double timeOffset;
    /**
     * Last accepted time. It is null after reset, so the next finite, non-negative time is
     * accepted whatever its value.
     */
    @Nullable
    public Double lastTime;
    public boolean sleeping;
    /**
     * Current press or tap scale animation; null means the scale rests at 1.
     */
    @Nullable
    public ScaleTrack track;
    /**
     * Start time of the current burst. frame clears it 2.28 after it begins; while it is set, taps
     * do not count and due idles are postponed.
     */
    @Nullable
    public Double burstStart;
    @NonNull
    public final QWOctopusTapSequence tapSequence = new QWOctopusTapSequence();
    /**
     * nextIdle is when the next idle motion is due; idleStart is when the running one began.
     */
    @Nullable
    public Double nextIdle;
    @Nullable
    public Double idleStart;
    /**
     * The colours survive reset and change only when a burst starts.
     */
    public int colorA = palette[0];
    public int colorB = palette[1];

    /**
     * Immutable scale animation: start time, start value, target value, and the time spent easing
     * before settle takes over.
     */
    public static final class ScaleTrack {
        public final double hold;
        public final double start;
        public final double startedAt;
        public final double target;

        public ScaleTrack(double d, double d2, double d3, double d4) {
            this.startedAt = d;
            this.start = d2;
            this.target = d3;
            this.hold = d4;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ScaleTrack)) {
                return false;
            }
            ScaleTrack scaleTrack = (ScaleTrack) obj;
            if (Double.compare(this.startedAt, scaleTrack.startedAt) != 0 || Double.compare(this.start, scaleTrack.start) != 0 || Double.compare(this.target, scaleTrack.target) != 0 || Double.compare(this.hold, scaleTrack.hold) != 0) {
                return false;
            }
            return true;
        }

        public final double getHold() {
            return this.hold;
        }

        @Override
        public int hashCode() {
            return (((((Double.hashCode(this.startedAt) * 31) + Double.hashCode(this.start)) * 31) + Double.hashCode(this.target)) * 31) + Double.hashCode(this.hold);
        }

        @Override
        @NonNull
        public String toString() {
            return "ScaleTrack(startedAt=" + this.startedAt + ", start=" + this.start + ", target=" + this.target + ", hold=" + this.hold + ')';
        }

        /**
         * The ease input reaches 1 after 0.1 of elapsed time. A press holds 0.08, so it hands off
         * at ease(0.8); a tap holds 0.1 and reaches the full target, 1.13.
         */
        public final double valueAt(double d) {
            return this.start + ((this.target - this.start) * OctopusMotion.INSTANCE.ease(d / 0.1d));
        }

        public final double component1() {
            return this.startedAt;
        }

        public final double component2() {
            return this.start;
        }

        public final double component3() {
            return this.target;
        }

        @NonNull
        public final ScaleTrack copy(double d, double d2, double d3, double d4) {
            return new ScaleTrack(d, d2, d3, d4);
        }

        /**
         * Mask bits 1, 2, 4 and 8 select which arguments fall back to this track's startedAt,
         * start, target and hold.
         */
        public static ScaleTrack copy$default(ScaleTrack scaleTrack, double d, double d2, double d3, double d4, int i, Object obj) {
            if ((i & 1) != 0) {
                d = scaleTrack.startedAt;
            }
            if ((i & 2) != 0) {
                d2 = scaleTrack.start;
            }
            if ((i & 4) != 0) {
                d3 = scaleTrack.target;
            }
            if ((i & 8) != 0) {
                d4 = scaleTrack.hold;
            }
            return scaleTrack.copy(d, d2, d3, d4);
        }

        public final double component4() {
            return this.hold;
        }

        public final double getStart() {
            return this.start;
        }

        public final double getStartedAt() {
            return this.startedAt;
        }

        public final double getTarget() {
            return this.target;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }

        @NonNull
        public final int[] getPalette() {
            return QWOctopusInteractionState.palette;
        }
    }

    public static final int[] getPalette() {
        return palette;
    }

    /**
     * A time equal to lastTime is accepted, so several calls at one timestamp work. A rejected
     * time resets everything and makes the caller bail out.
     */
    public final boolean acceptTime(double d) {
        Double lastTime2;
        if (Double.isInfinite(d) || Double.isNaN(d) || d < 0.0d || ((lastTime2 = this.lastTime) != null && d < lastTime2.doubleValue())) {
            reset();
            return false;
        }
        this.lastTime = Double.valueOf(d);
        return true;
    }

    /**
     * Keeps sleeping, the colours and timeOffset. levelStart is put at the target with zero
     * velocity, so the spring starts at rest. setState must activate again afterwards.
     */
    public final void reset() {
        this.active = false;
        this.lastTime = null;
        this.track = null;
        clearTapState();
        this.levelStart = targetLevel();
        this.levelVelocity = 0.0d;
    }

    public final void clearTapState() {
        this.burstStart = null;
        this.idleStart = null;
        this.nextIdle = null;
        this.longIdle = false;
        this.tapSequence.reset();
    }

    public final double targetLevel() {
        return this.sleeping ? 1.0d : 0.0d;
    }

    /**
     * Returns 0 while sleeping and leaves the schedule untouched. When nextIdle is due and no idle
     * is running, a running burst pushes it 4–8 later; otherwise an idle starts, long with 20%
     * chance. A short idle lasts 0.3. A long one lasts 0.73 and restarts the curve at 0.43, so
     * elapsed 0.5 samples idleCurve(0.07). When an idle ends, the next one is scheduled.
     */
    public final double idleOffset(double d) {
        if (this.sleeping) {
            return 0.0d;
        }
        Double nextIdle2 = this.nextIdle;
        if (this.idleStart == null && nextIdle2 != null && d >= nextIdle2.doubleValue()) {
            if (this.burstStart != null) {
                scheduleIdle(d);
                return 0.0d;
            }
            this.idleStart = d;
            this.longIdle = Random.Default.nextDouble() < 0.2d;
            this.nextIdle = null;
        }
        Double idleStart2 = this.idleStart;
        if (idleStart2 != null) {
            double d2 = d - idleStart2.doubleValue();
            if (d2 >= (this.longIdle ? 0.73d : 0.3d)) {
                this.idleStart = null;
                scheduleIdle(d);
                return 0.0d;
            }
            if (this.longIdle && d2 >= 0.43d) {
                d2 -= 0.43d;
            }
            return OctopusMotion.INSTANCE.idleCurve(d2);
        }
        return 0.0d;
    }

    /**
     * Spring time is measured from timeOffset, the moment the current initial conditions were
     * captured.
     */
    public final SpringSample computeLevel(double d) {
        return OctopusMotion.INSTANCE.spring(this.levelStart, this.levelVelocity, targetLevel(), d - this.timeOffset);
    }

    /**
     * Within the hold, the eased value is reported as moving; after it, settle starts from the
     * value at the hold's end. Example: a press at 2.0 gives valueAt(0.05) at 2.05, and
     * settle(valueAt(0.08), 0.02) at 2.1.
     */
    public final SpringSample scaleAt(double d) {
        ScaleTrack track2 = this.track;
        if (track2 == null) {
            return new SpringSample(1.0d, 0.0d, false);
        }
        double startedAt = d - track2.getStartedAt();
        if (startedAt < track2.getHold()) {
            return new SpringSample(track2.valueAt(startedAt), 0.0d, true);
        }
        return OctopusMotion.INSTANCE.settle(track2.valueAt(track2.getHold()), startedAt - track2.getHold());
    }

    /**
     * The next idle is due 4 to 8 after d, drawn uniformly.
     */
    public final void scheduleIdle(double d) {
        this.nextIdle = Double.valueOf(Random.Default.nextDouble(4.0d, 8.0d) + d);
    }

    /**
     * Resting frame: level at target, no idle offset, scale 1, no burst, and a false final flag.
     */
    public final OctopusFrame defaultFrame() {
        return new OctopusFrame(targetLevel(), 0.0d, 1.0d, null, this.colorA, this.colorB, false);
    }

    /**
     * Burst expiry is checked first, so the reported burst age never passes 2.28. The track is
     * dropped once its sample stops moving. The level is clamped to [0, 1] in case the spring
     * overshoots. The final flag is false only when sleeping and neither the spring nor the scale
     * is moving.
     */
    @NonNull
    public final OctopusFrame frame(double d) {
        if (!acceptTime(d) || !this.active) {
            return defaultFrame();
        }
        Double burstStart2 = this.burstStart;
        if (burstStart2 != null && d >= burstStart2.doubleValue() + 2.28d) {
            this.burstStart = null;
        }
        SpringSample computeLevel = computeLevel(d);
        SpringSample scaleAt = scaleAt(d);
        if (!scaleAt.moving) {
            this.track = null;
        }
        double level = kotlin.ranges.RangesKt.coerceIn(computeLevel.value, 0.0d, 1.0d);
        double idleOffset = idleOffset(d);
        double value = scaleAt.value;
        Double burstStart3 = this.burstStart;
        return new OctopusFrame(level, idleOffset, value, burstStart3 != null ? Double.valueOf(d - burstStart3.doubleValue()) : null, this.colorA, this.colorB, !this.sleeping || computeLevel.moving || scaleAt.moving);
    }

    /**
     * Starting from the current scale, not 1, avoids a jump when a press interrupts a running
     * track.
     */
    public final void onPress(double d) {
        if (acceptTime(d) && this.active) {
            this.track = new ScaleTrack(d, scaleAt(d).value, 0.94d, 0.08d);
        }
    }

    /**
     * frame(d) supplies the current scale and also advances burst expiry and idle state at the
     * same timestamp, which acceptTime allows. Taps while sleeping or during a burst restart the
     * tap sequence instead of counting. On a burst, the two colours are drawn independently and
     * may match.
     */
    public final void onTap(double d) {
        if (!acceptTime(d) || !this.active) {
            return;
        }
        this.track = new ScaleTrack(d, frame(d).scale, 1.13d, 0.1d);
        if (!this.sleeping && this.burstStart == null) {
            if (this.tapSequence.registerTap(d)) {
                int[] iArr = palette;
                this.colorA = iArr[Random.Default.nextInt(iArr.length)];
                this.colorB = iArr[Random.Default.nextInt(iArr.length)];
                this.burstStart = Double.valueOf(d);
                return;
            }
            return;
        }
        this.tapSequence.reset();
    }

    /**
     * z is active and z2 is sleeping. Deactivating stores the sleep flag and resets. Activating
     * starts the spring at rest on its target with timeOffset = d. A sleep change while active
     * captures the current spring value and velocity, so the level continues smoothly toward the
     * new target. The same sleep flag while active changes nothing.
     */
    public final void setState(boolean z, boolean z2, double d) {
        if (!acceptTime(d)) {
            return;
        }
        if (!z) {
            this.sleeping = z2;
            reset();
        } else if (!this.active) {
            this.active = true;
            this.sleeping = z2;
            this.levelStart = targetLevel();
            this.levelVelocity = 0.0d;
            this.timeOffset = d;
            if (!z2) {
                scheduleIdle(d);
            }
        } else if (this.sleeping != z2) {
            SpringSample computeLevel = computeLevel(d);
            this.sleeping = z2;
            this.levelStart = computeLevel.value;
            this.levelVelocity = computeLevel.velocity;
            this.timeOffset = d;
            clearTapState();
            if (!z2) {
                scheduleIdle(d);
            }
        }
    }
}
