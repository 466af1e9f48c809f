/*
 * Holds standalone copies of the hashCode step, with a float overload added, plus an MD5 hex
 * digest of text. The combine and mix families give identical results for the same argument type.
 * Each returns (hash + result) * multiplier, which the caller passes into the next field's step.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hash helpers: one step of a field-by-field hashCode ({@code (hash of value + result) *
 * multiplier}, null hashing to 0), and the MD5 hex digest of a text, used to sign URLs.
 */
public final class HashHelper {

    private HashHelper() {
    }

    public static int combine(Object value, int result, int multiplier) {
        return ((value == null ? 0 : value.hashCode()) + result) * multiplier;
    }

    public static int combine(boolean value, int result, int multiplier) {
        return ((Boolean.hashCode(value)) + result) * multiplier;
    }

    public static int combine(int value, int result, int multiplier) {
        return ((value) + result) * multiplier;
    }

    public static int combine(long value, int result, int multiplier) {
        return ((Long.hashCode(value)) + result) * multiplier;
    }

    /**
     * Float.hashCode uses the float's bit pattern, so 0.0f and -0.0f give different hashes while
     * every NaN gives the same one.
     */
    public static int combine(float value, int result, int multiplier) {
        return ((Float.hashCode(value)) + result) * multiplier;
    }

    public static int mix(Object value, int result, int multiplier) {
        return ((value == null ? 0 : value.hashCode()) + result) * multiplier;
    }

    public static int mix(boolean value, int result, int multiplier) {
        return ((Boolean.hashCode(value)) + result) * multiplier;
    }

    public static int mix(int value, int result, int multiplier) {
        return ((value) + result) * multiplier;
    }

    public static int mix(long value, int result, int multiplier) {
        return ((Long.hashCode(value)) + result) * multiplier;
    }

    public static int mix(float value, int result, int multiplier) {
        return ((Float.hashCode(value)) + result) * multiplier;
    }

    /** Lower-case hex MD5 of the UTF-8 bytes of the text. */
    public static String hash(String text) throws NoSuchAlgorithmException {
        // If the platform lacks MD5, getInstance throws NoSuchAlgorithmException to the caller,
        // and a null text throws NullPointerException here.
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // An MD5 digest is 16 bytes, so the result is always 32 hex characters.
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Masking after the shift removes the sign extension of negative bytes. For byte 0xAB
            // (-85), b >> 4 is -6 and & 0xf turns that into 10, so "ab" is written. Small bytes
            // keep their leading zero, so 0x05 gives "05".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
