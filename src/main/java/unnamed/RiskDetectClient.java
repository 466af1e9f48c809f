/*
 * Declares a client built from an AuthRequest that exposes an integer result, integer flags looked
 * up by string key, and a Detail carrying a count and text. Every constructor and method here
 * throws a RuntimeException, so calling this code directly always fails.
 */
package unnamed;

import com.hihonor.android.security.riskdetect.AuthRequest;

public class RiskDetectClient {
    public RiskDetectClient(AuthRequest request) {
        throw new RuntimeException("Stub!");
    }

    public Detail getDetail() {
        throw new RuntimeException("Stub!");
    }

    public int getResult() {
        throw new RuntimeException("Stub!");
    }

    public int getFlag(String key) {
        throw new RuntimeException("Stub!");
    }

    /**
     * An inner, non-static class, so creating one needs an enclosing RiskDetectClient instance.
     */
    public class Detail {
        public Detail() {
            throw new RuntimeException("Stub!");
        }

        public int getCount() {
            throw new RuntimeException("Stub!");
        }

        public String getText() {
            throw new RuntimeException("Stub!");
        }
    }

    /**
     * String names for the result, the detail and each detected condition; no code in this class
     * reads them.
     */
    public static final String RESULT = "result";
    public static final String HAS_INSTALL_MEETING_APP = "hasInstallMeetingApp";
    public static final String HAS_INSTALL_FRAUD_APP = "hasInstallFraudApp";
    public static final String HAS_SCREEN_SHARING = "hasScreenSharing";
    public static final String IS_SUSPICIOUS_CALLING = "isSuspiciousCalling";
    public static final String IS_SUSPICIOUS_SMS = "isSuspiciousSMS";
    public static final String IS_CF_CONTACTS = "isCfContacts";
    public static final String DETAIL = "detail";
}
