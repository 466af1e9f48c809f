package com.hihonor.android.security.riskdetect;

/**
 * Device security detection Advanced API device security detection Kit
 */

public class RiskAppDetect {
    /**
     * no app be hacked
     */
    public static final int NO_RISK_APP = 0;

    /**
     * Always throws RuntimeException, as does every method here.
     */
    public RiskAppDetect() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Advanced API device security detection Kit
     *
     * @return RiskResult
     */
    public RiskResult getRiskResult() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Advanced API device security detection Kit
     *
     * @return int
     */
    public int getRiskStatus() {
        // NO_RISK_APP (0) is the only status value named in this class.
        throw new RuntimeException("Stub!");
    }

    /**
     * Device components score
     */
    public class RiskResult {

        /**
         * RiskResult
         *
         * @param level level
         * @param score score
         * @param message message
         */
        public RiskResult(int level, float score, String message) {
            // RiskResult is an inner, non-static class. Constructing one directly needs an
            // enclosing RiskAppDetect, as in detect.new RiskResult(level, score, message).
            throw new RuntimeException("Stub!");
        }

        /**
         * Device components score
         *
         * @return int
         */
        public int getLevel() {
            throw new RuntimeException("Stub!");
        }

        /**
         * Device components score
         *
         * @return float
         */
        public float getScore() {
            throw new RuntimeException("Stub!");
        }

        /**
         * Device components score
         *
         * @return String
         */
        public String getMessage() {
            throw new RuntimeException("Stub!");
        }
    }

}
