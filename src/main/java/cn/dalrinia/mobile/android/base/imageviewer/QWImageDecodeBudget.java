/*
 * Keeps a running byte count for each pool (OVERVIEW, TILES, PENDING) in usedBytes and issues
 * Reservation objects against per-pool limits. A reservation can shrink, move to another pool or
 * close, and every change goes through this budget's monitor, which tryReserve also holds. All
 * limits derive from baseBudget: 4 MB on low-RAM devices and 8 MB otherwise, with overview at 2×,
 * tiles at 4× and pending at 2×. Companion holds stateless sizing math, in which sampleSizeFor and
 * subsampledSize pick power-of-two sample sizes built on ceilDiv and bytesFor.
 */
package cn.dalrinia.mobile.android.base.imageviewer;

import kotlin.Pair;

/** Tracks decoded-bitmap bytes reserved in each pool against per-pool limits. */
public final class QWImageDecodeBudget {
    public static final long BYTES_PER_MB = 1024L * 1024L;

    public static final int MIN_SAMPLE_SIZE = 2;

    public static final int MAX_TILE_DIMENSION = 4_096;

    public static final int MIN_DIMENSION = 1_024;

    public static final Companion Companion = new Companion();

    public enum Pool {
        OVERVIEW,
        TILES,
        PENDING,
    }

    /**
     * Indexed by Pool.ordinal(); this class changes it only inside blocks synchronized on this
     * budget.
     */
    public final long[] usedBytes = new long[Pool.values().length];

    public final long baseBudget;

    public final long tilesBudget;

    public final long pendingBudget;

    public QWImageDecodeBudget(boolean lowRamDevice) {
        // On a regular device the base is 8,388,608 bytes, which gives tiles 32 MB, pending 16 MB
        // and overview 16 MB.
        baseBudget = lowRamDevice ? 4L * BYTES_PER_MB : 8L * BYTES_PER_MB;
        tilesBudget = 4L * baseBudget;
        pendingBudget = 2L * baseBudget;
    }

    public final long getBaseBudget() {
        return baseBudget;
    }

    public final long getPendingBudget() {
        return pendingBudget;
    }

    public final long getTilesBudget() {
        return tilesBudget;
    }

    /**
     * The overview limit is computed on each call from baseBudget. Each enum constant returns
     * inside the switch, so the trailing return 0 only satisfies the compiler.
     */
    public final long limitFor(Pool pool) {
        switch (pool) {
            case OVERVIEW:
                return 2L * baseBudget;

            case TILES:
                return tilesBudget;

            case PENDING:
                return pendingBudget;
        }
        return 0L;
    }

    /** Reserves {@code bytes} in {@code pool}, or returns null when they do not fit. */
    public final Reservation tryReserve(Pool pool, long bytes) {
        synchronized (this) {
            // Comparing bytes with limit minus used, instead of adding used to bytes, cannot
            // overflow on huge requests. For example, pending holds 16 MB, and with 15 MB used a 2
            // MB request gets null. Zero and negative requests are also refused.
            if (bytes <= 0L || bytes > limitFor(pool) - usedBytes[pool.ordinal()]) {
                return null;
            }

            // The count and the new Reservation are created under the same lock, so the counts
            // always equal the sum of open reservations.
            usedBytes[pool.ordinal()] += bytes;
            return new Reservation(pool, bytes);
        }
    }

    public static final class Companion {
        /**
         * Smallest power-of-two sample size that fits the target size, the byte budget and the
         * maximum tile dimension, or 0 when none does.
         */
        public final int sampleSizeFor(
                int rawWidth,
                int rawHeight,
                int targetWidth,
                int targetHeight,
                long budgetBytes) {
            // Returns 0 for non-positive sizes, or for a budget under 4 bytes, which is the size
            // of a single ARGB pixel.
            if (rawWidth <= 0
                    || rawHeight <= 0
                    || targetWidth <= 0
                    || targetHeight <= 0
                    || budgetBytes < 4L) {
                return 0;
            }

            // fit is the scale that reaches the target. Capping it at 1.0 means a target larger
            // than the raw image leaves the sample size at 1 instead of asking for upscaling.
            double fit =
                    Math.min(
                            (double) targetWidth / rawWidth,
                            Math.min((double) targetHeight / rawHeight, 1.0));
            int sampleSize = 1;
            // Doubles while the doubled size still does not reach below the target. For 4000×3000
            // toward 1000×1000, fit is 0.25 and 1/fit is 4, so the size goes 1, 2, 4 and stops,
            // because 8 > 4. The 1<<29 bound keeps sampleSize*2 within int range.
            while (sampleSize <= (1 << 29) && sampleSize * 2 <= 1.0 / fit) {
                sampleSize *= 2;
            }

            // Keeps doubling until the bytes fit and each sampled side is at most 4096. At size 4
            // the image above samples to 1000×750, which needs 3,000,000 bytes. Against a
            // 2,097,152-byte budget that is too big, so it moves to 8: 500×375 needs 750,000
            // bytes, which fits, and 8 is returned.
            while (bytesFor(rawWidth, rawHeight, sampleSize) > budgetBytes
                    || ceilDiv(rawWidth, sampleSize) > MAX_TILE_DIMENSION
                    || ceilDiv(rawHeight, sampleSize) > MAX_TILE_DIMENSION) {
                // Gives up with 0 instead of doubling past 1<<30, which would overflow int.
                if (sampleSize > (1 << 29)) return 0;

                sampleSize *= 2;
            }
            return sampleSize;
        }

        /** Reduced size that fits within the minimum dimension, or null when it cannot be decoded. */
        public final Pair<Integer, Integer> subsampledSize(int rawWidth, int rawHeight) {
            if (rawWidth <= 0 || rawHeight <= 0) return null;

            int reduction = 1;
            // Finds the smallest power of two for which both sides fit within 1024 times it, using
            // long math to avoid overflow. For 5000×3000 this is 8, which gives a 625×375 target.
            while ((long) rawWidth > MIN_DIMENSION * (long) reduction
                    || (long) rawHeight > MIN_DIMENSION * (long) reduction) {
                reduction *= 2;
            }

            int targetWidth = Math.max(1, rawWidth / reduction);
            int targetHeight = Math.max(1, rawHeight / reduction);

            // This is the largest power of two not above the smaller raw-to-target ratio; for
            // 5000×3000 both ratios are 8. Very thin images fail the checks below. For 100000×1
            // the reduction is 128 and the target is 781×1, but the height ratio of 1 forces
            // sample size 1, and a 100000-pixel width exceeds 4096, so the result is null.
            int sampleSize =
                    Math.max(
                            1,
                            Integer.highestOneBit(
                                    Math.min(rawWidth / targetWidth, rawHeight / targetHeight)));

            // The byte cap here is a fixed 4 MB, not a value taken from the instance's baseBudget.
            if (ceilDiv(rawWidth, sampleSize) > MAX_TILE_DIMENSION
                    || ceilDiv(rawHeight, sampleSize) > MAX_TILE_DIMENSION
                    || bytesFor(rawWidth, rawHeight, sampleSize) > 4L * BYTES_PER_MB) {
                return null;
            }

            return new Pair<>(targetWidth, targetHeight);
        }

        /**
         * The long addition keeps numerator + denominator - 1 from overflowing int; for example,
         * ceilDiv(1001, 2) is 501. The denominator must be positive.
         */
        public final long ceilDiv(int numerator, int denominator) {
            return (numerator + (long) denominator - 1L) / denominator;
        }

        /** ARGB bytes of the sampled bitmap, saturating at {@link Long#MAX_VALUE}. */
        public final long bytesFor(int width, int height, int sampleSize) {
            // Invalid input reports Long.MAX_VALUE, so every "bytes > budget" check that follows
            // rejects it.
            if (width <= 0 || height <= 0 || sampleSize <= 0) return Long.MAX_VALUE;

            long sampledWidth = ceilDiv(width, sampleSize);
            long sampledHeight = ceilDiv(height, sampleSize);

            long pixels = sampledWidth * sampledHeight;
            // Two sides near Integer.MAX_VALUE give about 2^62 pixels, and times 4 that overflows
            // long, so the result saturates instead.
            if (pixels > Long.MAX_VALUE / 4L) return Long.MAX_VALUE;
            return pixels * 4L;
        }

        public Companion() {
        }
    }

    /**
     * An inner class tied to the budget that created it; every method locks that outer budget, the
     * same monitor tryReserve uses.
     */
    public final class Reservation implements AutoCloseable {
        public boolean closed;

        public long bytes;

        public Pool pool;

        public Reservation(Pool pool, long bytes) {
            this.pool = pool;
            this.bytes = bytes;
        }

        /**
         * Only shrinks, handing the difference back to the current pool. A closed reservation, a
         * non-positive size or any growth is refused, and an equal size returns true without
         * changing anything.
         */
        public final boolean shrinkTo(long nextBytes) {
            synchronized (QWImageDecodeBudget.this) {
                if (closed || nextBytes <= 0L || nextBytes > bytes) {
                    return false;
                }

                usedBytes[pool.ordinal()] -= bytes - nextBytes;
                bytes = nextBytes;
                return true;
            }
        }

        public final boolean moveTo(Pool nextPool) {
            synchronized (QWImageDecodeBudget.this) {
                if (closed) {
                    return false;
                }

                if (pool == nextPool) {
                    return true;
                }

                // Checks room in the destination pool using the same overflow-free form as
                // tryReserve; on failure both counts and the pool stay unchanged.
                if (bytes > limitFor(nextPool) - usedBytes[nextPool.ordinal()]) {
                    return false;
                }

                usedBytes[pool.ordinal()] -= bytes;
                usedBytes[nextPool.ordinal()] += bytes;

                pool = nextPool;
                return true;
            }
        }

        @Override
        public void close() {
            // Repeat calls return early, so the bytes are subtracted only once; afterward shrinkTo
            // and moveTo return false.
            synchronized (QWImageDecodeBudget.this) {
                if (closed) {
                    return;
                }

                closed = true;
                usedBytes[pool.ordinal()] -= bytes;
            }
        }
    }
}
