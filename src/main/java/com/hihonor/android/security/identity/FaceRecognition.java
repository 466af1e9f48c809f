package com.hihonor.android.security.identity;

import android.content.Context;
import android.os.CancellationSignal;

import java.util.Optional;

/**
 * Manage face recognition.
 */
public class FaceRecognition {
    /**
     * The authentication completed successfully.
     */
    public static final int FACE_AUTH_SUCCESS = 1;
    /**
     * The hardware encountered a problem.
     */
    public static final int FACE_ERROR_HARDWARE = 12;
    /**
     * Authentication was canceled.
     */
    public static final int FACE_ERROR_CANCELED = 11;
    /**
     * The authentication time limit was exceeded.
     */
    public static final int FACE_ERROR_TIMEOUT = 4;
    /**
     * No facial recognition hardware is present.
     */
    public static final int FACE_ERROR_NO_HARDWARE = 5;
    /**
     * Authentication failed. Reason unknown.
     */
    public static final int FACE_ERROR_UNKNOWN = 6;
    /**
     * Failed to open the camera.
     */
    public static final int FACE_ERROR_OPEN_CAMERA_FAILED = 9;
    /**
     * Authentication information is too bright.
     */
    public static final int FACE_HELP_TOO_BRIGHT = 7;
    /**
     * The camera malfunctions.
     */
    public static final int FACE_ERROR_CAMERA_FAULT = 10;
    /**
     * Too much ambient light.
     */
    public static final int FACE_HELP_TOO_MUCH_LIGHT = 8;
    /**
     * On a timeout error, the recommended number of failed attempts has been
     * reached. User should try again later.
     */
    public static final int FACE_ERROR_LOCKOUT = 5;
    /**
     * No face.
     */
    public static final int FACE_HELP_NO_FACE = 7;
    /**
     * Face authentication is currently unavailable, lockout is in effect time.
     */
    public static final int FACE_ERROR_LOCKOUT_IN_EFFECT = 11;
    /**
     * No result.
     */
    public static final int AUTH_RESULT_NONE = 1;
    /**
     * result is authentication running.
     */
    public static final int AUTH_RESULT_RUNNING = 3;
    /**
     * authentication failed.
     */
    public static final int AUTH_RESULT_FAILED = 2;

    /**
     * Always throws RuntimeException, as does every method and nested constructor in this class.
     */
    public FaceRecognition() {
        throw new RuntimeException("Stub!");
    }

    /**
     * FaceRecognition
     *
     * @param context context
     * @return FaceRecognition
     */
    public static FaceRecognition getInstance(Context context) {
        throw new RuntimeException("Stub!");
    }

    /**
     * authenticate
     *
     * @param cancel cancel
     * @param callback callback
     */
    public void authenticate(CancellationSignal cancel, AuthenticationCallback callback) {
        // Results arrive only through the callback, since this method returns void. getAuthResult
        // is the polling alternative.
        throw new RuntimeException("Stub!");
    }

    /**
     * isHardwareDetected
     *
     * @return true or false
     */
    public boolean isHardwareDetected() {
        throw new RuntimeException("Stub!");
    }
    /**
     * getAuthResult
     *
     * @return AuthResult
     */
    public Optional<AuthResult> getAuthResult() {
        // An absent result is an empty Optional rather than null. AUTH_RESULT_NONE (1) has the
        // same value as FACE_AUTH_SUCCESS, so an int alone cannot tell them apart.
        throw new RuntimeException("Stub!");
    }

    /**
     * Exposes its state only through isSuccessful() and isCancelled().
     */
    public static final class AuthResult {
        public AuthResult() {
            throw new RuntimeException("Stub!");
        }

        public boolean isSuccessful() {
            throw new RuntimeException("Stub!");
        }

        public boolean isCancelled() {
            throw new RuntimeException("Stub!");
        }
    }

    /**
     * Callback structure provided to
     * {@link FaceRecognition#authenticate(CancellationSignal,
     * AuthenticationCallback)}. Users of {@link FaceRecognition} must provide
     * an implementation of this to listen for changes to the state of an ongoing
     * call to {@link FaceRecognition#authenticate(CancellationSignal,
     * AuthenticationCallback)}.
     */
    public abstract static class AuthenticationCallback {
        public AuthenticationCallback() {
            throw new RuntimeException("Stub!");
        }

        /**
         * Called when an unrecoverable error has been encountered and the
         * operation is complete. No further callbacks will be made on this
         * object.
         *
         * @param errMsgId   An integer identifying the error message. The valid
         *                   error message ids are those reported by
         *                   {@link FaceRecognition#FACE_ERROR_UNKNOWN},
         *                   {@link FaceRecognition#FACE_ERROR_CAMERA_FAULT}.
         * @param errString A human-readable error string that can be shown in
         *                  UI.
         */
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // Error ids overlap. 5 is both FACE_ERROR_NO_HARDWARE and FACE_ERROR_LOCKOUT, and 11
            // is both FACE_ERROR_CANCELED and FACE_ERROR_LOCKOUT_IN_EFFECT. A switch on errMsgId
            // cannot list both names of a pair.
            throw new RuntimeException("Stub!");
        }

        /**
         * Called when a non-fatal error has occurred. The operation will
         * continue.
         *
         * @param helpMsgId   An integer identifying the error message. The
         *                    valid error message ids are those reported by
         *                    {@link FaceRecognition#FACE_ERROR_OPEN_CAMERA_FAILED},
         *                    {@link FaceRecognition#FACE_HELP_TOO_MUCH_LIGHT},
         *                    {@link FaceRecognition#FACE_HELP_TOO_BRIGHT}.
         * @param helpString A human-readable error string that can be shown in
         *                   UI.
         */
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            // Help id 7 is both FACE_HELP_TOO_BRIGHT and FACE_HELP_NO_FACE, so the id alone cannot
            // separate them.
            throw new RuntimeException("Stub!");
        }

        /**
         * Called when the face is recognized.
         */
        public void onAuthenticationSucceeded() {
            throw new RuntimeException("Stub!");
        }

        /**
         * Called when the face is not recognized.
         */
        public void onAuthenticationFailed() {
            // A face that does not match is reported here with no arguments. It does not go
            // through onAuthenticationError.
            throw new RuntimeException("Stub!");
        }
    }
}
