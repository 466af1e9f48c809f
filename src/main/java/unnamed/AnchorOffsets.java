/*
 * Computes layout numbers for placing content in a viewport. calculateOffset maps a value onto a
 * size between 280 and 500 along a square-root curve. remainingSpace clamps a difference at zero.
 * anchorFor chooses a Top or Bottom anchor from the content and viewport sizes, and offsetFor
 * turns that anchor back into a pixel offset. Anchor has two shown variants: the shared Top
 * instance, and Bottom, whose equality and hash come from its single offset field.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.math.MathKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AnchorOffsets {
    @NonNull
    public static final AnchorOffsets INSTANCE = new AnchorOffsets(0);
    public static final double BASE_SIZE = 280.0;
    public static final double SIZE_RANGE = 220.0;

    public static abstract class Anchor {

        public static final class Bottom extends Anchor {
            public final int viewportOffsetPx;

            public Bottom(int viewportOffsetPx) {
                super(0);
                this.viewportOffsetPx = viewportOffsetPx;
            }

            /**
             * Bit 1 of mask means the caller left the offset out, so the existing Bottom's own
             * viewportOffsetPx is copied; other mask bits are ignored.
             */
            public static Bottom copy$default(Bottom bottom, int i, int mask, Object obj) {
                if ((mask & 1) != 0) {
                    i = bottom.viewportOffsetPx;
                }
                return bottom.copy(i);
            }

            public final int getViewportOffsetPx() {
                return this.viewportOffsetPx;
            }

            @NonNull
            public final Bottom copy(int i) {
                return new Bottom(i);
            }

            public final int getViewportOffset() {
                return this.viewportOffsetPx;
            }

            @Override
            public boolean equals(@Nullable Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof Bottom)) {
                    return false;
                }
                return this.viewportOffsetPx == ((Bottom) obj).viewportOffsetPx;
            }

            @Override
            public int hashCode() {
                return Integer.hashCode(this.viewportOffsetPx);
            }

            @Override
            @NonNull
            public String toString() {
                StringBuilder sb = new StringBuilder();
                sb.append("AnchorBottom(viewportOffsetPx=");
                sb.append(this.viewportOffsetPx);
                sb.append(')');
                return sb.toString();
            }
        }

        public Anchor() {
        }

        public Anchor(DefaultConstructorMarker marker) {
            this();
        }

        public Anchor(int i) {
        }

        public static final class Top extends Anchor {
            @NonNull
            public static final Top INSTANCE = new Top(0);

            public Top() {
                super(0);
            }

            public Top(int i) {
                super(0);
            }
        }
    }

    public AnchorOffsets() {
    }

    public AnchorOffsets(int i) {
    }

    /**
     * limit is widened to long before doubling so 2*limit cannot overflow int, and max(1, …) keeps
     * the divisor positive when limit is zero or negative. For example, value 50 and limit 100
     * give sqrt(50/200) = 0.5 and 280 + 110 = 390. Any value of at least 2*limit is capped at 500,
     * and a non-positive value gives 0.
     */
    public final int calculateOffset(int value, int limit) {
        if (value <= 0) {
            return 0;
        }
        return MathKt.roundToInt(BASE_SIZE + (SIZE_RANGE * Math.min(1.0d, Math.sqrt(((double) value) / ((double) Math.max(1L, ((long) limit) * 2))))));
    }

    public final int remainingSpace(int used, int total) {
        // A non-positive input on either side gives 0 rather than a difference. For example, used
        // 30 and total 100 give 70, and used 120 gives 0 through the clamp below.
        if (used <= 0 || total <= 0) {
            return 0;
        }
        int remaining = total - used;
        return remaining < 0 ? 0 : remaining;
    }

    @NonNull
    public final Anchor anchorFor(int contentSize, int viewportSize) {
        if (contentSize <= 0 || viewportSize <= 0) {
            return Anchor.Top.INSTANCE;
        } else if (contentSize <= viewportSize / 2) {
            return Anchor.Top.INSTANCE;
        } else {
            return new Anchor.Bottom(viewportSize / 3);
        }
    }

    public final int offsetFor(@NonNull Anchor anchor, int first, int second) {
        // Top does not override equals, so this matches only the shared Top.INSTANCE.
        if (anchor.equals(Anchor.Top.INSTANCE)) {
            return 0;
        } else if (anchor instanceof Anchor.Bottom) {
            // The result is not clamped and can go negative. For example, Bottom(300) with 100 and
            // 250 gives -50.
            return ((Anchor.Bottom) anchor).getViewportOffsetPx() - first - second;
        } else {
            Unreachable.fail();
            return 0;
        }
    }
}
