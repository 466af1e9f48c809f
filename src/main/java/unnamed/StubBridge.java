/*
 * Every body in this class throws RuntimeException with the message Stub!, so it offers only
 * signatures: calling any static method, or creating an instance, fails at runtime with that
 * exception.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;

import java.util.Map;

public class StubBridge {
    public static int mapValue(int value) {
        throw new RuntimeException("Stub!");
    }
    public static int unmapValue(int value) {
        throw new RuntimeException("Stub!");
    }
    public static int combine(int first, int second) {
        throw new RuntimeException("Stub!");
    }
    public static Map<Integer, Integer> getMappings() {
        throw new RuntimeException("Stub!");
    }
    public static int normalize(int value) {
        throw new RuntimeException("Stub!");
    }
    public static String getVersionName() {
        throw new RuntimeException("Stub!");
    }
    public static int resolve(int value) {
        throw new RuntimeException("Stub!");
    }
    public static Bundle getBundle(int value) {
        throw new RuntimeException("Stub!");
    }
    public static void store(Bundle bundle) {
        throw new RuntimeException("Stub!");
    }
    /**
     * Like every other method, request throws before it reads its handler or its arguments.
     */
    public static int request(int first, int second, int third, Handler handler) {
        throw new RuntimeException("Stub!");
    }
    public static int getDefaultValue() {
        throw new RuntimeException("Stub!");
    }

    /**
     * The constructor throws too, so no instance can ever be created.
     */
    public StubBridge() {
        throw new RuntimeException("Stub!");
    }
}
