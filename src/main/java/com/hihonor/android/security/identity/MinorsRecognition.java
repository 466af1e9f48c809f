package com.hihonor.android.security.identity;

/**
 * Minors Recognition
 */
public class MinorsRecognition {

    /**
     * Always throws RuntimeException, as does every method here.
     */
    public MinorsRecognition() {
        throw new RuntimeException("Stub!");
    }

    /**
     * MinorsListener
     */
    public interface MinorsListener {
        /**
         * onResult
         *
         * @param resultCode int
         * @param state int
         * @param age float
         */
        void onResult(int resultCode, int state, float age);
    }

    /**
     * getMinorsState
     *
     * @return getState
     */
    public int getMinorsState() {
        throw new RuntimeException("Stub!");
    }

    /**
     * isMinorsEnabled
     *
     * @return isEnabledFlag
     */
    public boolean isMinorsEnabled() {
        throw new RuntimeException("Stub!");
    }

    /**
     * queryMinorsMode
     *
     * @param userId String
     * @return queryMode
     */
    public int queryMinorsMode(String userId) {
        // The user id is passed as a String.
        throw new RuntimeException("Stub!");
    }

    /**
     * setMinorsMode
     *
     * @param mode int
     * @return setSwitchFlag
     */
    public int setMinorsMode(int mode) {
        throw new RuntimeException("Stub!");
    }

    /**
     * checkMinorsStatus
     *
     * @param packageName String
     * @return checkMinorsFlag
     */
    public int checkMinorsStatus(String packageName) {
        throw new RuntimeException("Stub!");
    }

    /**
     * registerListener
     *
     * @param listener listener
     * @return isRegistered
     */
    public int registerListener(MinorsListener listener) {
        // The result is an int status code, not a boolean, even though it is documented as
        // isRegistered.
        throw new RuntimeException("Stub!");
    }
}
