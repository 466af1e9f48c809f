/*
 * Base switch provider whose every method has an inert default for subclasses to override. Getters
 * return the caller's default or a fixed value (null, -1, "" or false). updateConfig and
 * setTimeout do nothing.
 */
package com.selrovel.protocol;

import com.selrovel.protocol.model.UserContext;

import java.util.Map;

public abstract class BaseLWPSwitchProvider {
    public UserContext getUserContext() {
        return null;
    }

    public int getVersionCode() {
        return -1;
    }

    public String getStringOrDefault(String key, String errorKey, String def) {
        return def;
    }

    public String getString(String key) {
        return "";
    }

    public String getStringWithTimeout(String key, String errorKey, String def, long timeoutMs) {
        return def;
    }

    public boolean isSupported() {
        return false;
    }

    /**
     * Unlike the other default-taking getters, this ignores def and always answers false.
     */
    public boolean isAllowed(String allowKey, String errorKey, boolean def) {
        return false;
    }

    public boolean getBooleanOrDefault(String key, String errorKey, boolean def) {
        return def;
    }

    public boolean getFlag(String key, String errorKey, boolean def) {
        return def;
    }

    public boolean getFlagWithTimeout(String key, String errorKey, boolean def, long timeoutMs) {
        return def;
    }

    public boolean isReady() {
        return false;
    }

    public boolean isDebug() {
        return false;
    }

    public boolean isOnline() {
        return false;
    }

    public boolean isPaused() {
        return false;
    }

    public void updateConfig(Map<String, String> config) {
    }

    /**
     * The default queues nothing, returns -1 and never invokes the callback.
     */
    public long submitTask(String key, String value, SwitchCallback callback, boolean ordered) {
        return -1L;
    }

    public void setTimeout(long timeout) {
    }

    /**
     * Receives a switch result as key, category, result text and a numeric token.
     */
    public interface SwitchCallback {
        void onResult(String key, String category, String result, long token);
    }
}
