package com.hihonor.android.security.riskdetect;

/**
 * Device health detection Kit.
 */
public class DeviceHealthDetect {

    /**
     * Always throws RuntimeException, as does every method here.
     */
    public DeviceHealthDetect() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Component score
     */
    public class HealthResult {

        /**
         * HealthResult
         *
         * @param level level
         * @param score score
         * @param message message
         */
        public HealthResult(int level, float score, String message) {
            // HealthResult is an inner, non-static class. Constructing one directly needs an
            // enclosing DeviceHealthDetect, as in detect.new HealthResult(level, score, message).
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
         * Component score
         *
         * @return float
         */
        public float getScore() {
            throw new RuntimeException("Stub!");
        }

        /**
         * Risk information
         *
         * @return String
         */
        public String getMessage() {
            throw new RuntimeException("Stub!");
        }
    }

    /**
     * Device health detection
     *
     * @return HealthResult
     */
    public HealthResult getHealthResult() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Device health status
     *
     * @return int
     */
    public int getHealthStatus() {
        throw new RuntimeException("Stub!");
    }
}
