package com.hihonor.android.security.riskdetect;

/**
 * Check whether the user taps item.
 */
public class TouchDetect {
    /**
     * Always throws RuntimeException, as does every method here.
     */
    public TouchDetect() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Check whether the user taps item.
     */
    public class TouchResult {

        /**
         * TouchResult
         *
         * @param level level
         * @param score score
         * @param message message
         */
        public TouchResult(int level, float score, String message) {
            // TouchResult is an inner, non-static class. Constructing one directly needs an
            // enclosing TouchDetect, as in detect.new TouchResult(level, score, message).
            throw new RuntimeException("Stub!");
        }

        /**
         * Health level
         *
         * @return int
         */
        public int getLevel() {
            throw new RuntimeException("Stub!");
        }

        /**
         * Score
         *
         * @return float
         */
        public float getScore() {
            throw new RuntimeException("Stub!");
        }

        /**
         * Risk information.
         *
         * @return String
         */
        public String getMessage() {
            throw new RuntimeException("Stub!");
        }
    }

    /**
     * whether the user taps item.
     *
     * @return TouchResult
     */
    public TouchResult getTouchResult() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Check whether the user taps item.
     *
     * @return int
     */
    public int getTouchStatus() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Get user tap times.
     *
     * @return int
     */
    public int getTouchCount() {
        // This is the count that reset() clears.
        throw new RuntimeException("Stub!");
    }

    /**
     * Reset touchCount.
     */
    public void reset() {
        throw new RuntimeException("Stub!");
    }
}
