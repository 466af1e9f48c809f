/*
 * Builds the Bundle for one shared-preferences operation, with the command and value type stored
 * as enum ordinals beside the key and a single "key_value" slot. The factory methods set what each
 * command needs, and the caller adds any value with one setter before sending getBundle().
 */
package com.alibaba.doraemon.sp;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Set;

/**
 * One shared-preferences operation sent to SharedPreferencesProvider in another process, as a
 * Bundle: "key_command" (the Command), "key_value_type" (the ValueType), "key_value_key" (the
 * preference key) and "key_value" (the value, or the default of a get; a string set travels as a
 * string list).
 */
public class RemoteSpCommand {

    public enum Command {
        GET, CONTAINS, EDITOR_PUT, EDITOR_REMOVE, EDITOR_CLEAR;

        /**
         * Inverse of ordinal(), used when reading "key_command": an int outside 0..4 throws
         * ArrayIndexOutOfBoundsException, and reordering the constants changes what every stored
         * int means.
         */
        public static Command valueOf(int value) {
            return values()[value];
        }
    }

    public enum ValueType {
        TYPE_INTEGER, TYPE_LONG, TYPE_FLOAT, TYPE_BOOLEAN, TYPE_STRING, TYPE_STRING_SET;

        /**
         * Same mapping for "key_value_type", with a valid range of 0..5; for example, 4 gives
         * TYPE_STRING.
         */
        public static ValueType valueOf(int value) {
            return values()[value];
        }
    }

    private final Bundle bundle = new Bundle();

    public RemoteSpCommand(Command command) {
        bundle.putInt("key_command", command.ordinal());
    }

    public static RemoteSpCommand obtainGetCommand(ValueType type, String key) {
        return typed(Command.GET, type, key);
    }

    public static RemoteSpCommand obtainPutCommand(ValueType type, String key) {
        return typed(Command.EDITOR_PUT, type, key);
    }

    public static RemoteSpCommand obtainRemoveCommand(String key) {
        RemoteSpCommand command = new RemoteSpCommand(Command.EDITOR_REMOVE);
        command.setKey(key);
        return command;
    }

    public static RemoteSpCommand obtainClearCommand() {
        return new RemoteSpCommand(Command.EDITOR_CLEAR);
    }

    /**
     * Get and put carry the value type as well as the key, while remove carries only the key and
     * clear carries neither.
     */
    private static RemoteSpCommand typed(Command command, ValueType type, String key) {
        RemoteSpCommand remote = new RemoteSpCommand(command);
        remote.bundle.putInt("key_value_type", type.ordinal());
        remote.setKey(key);
        return remote;
    }

    public void setKey(String key) {
        bundle.putString("key_value_key", key);
    }

    public void setStringValue(String value) {
        bundle.putString("key_value", value);
    }

    public void setStringSetValue(Set<String> values) {
        // Bundle has no string-set putter, so the set is stored as an ArrayList copy; a null set
        // is stored as null.
        bundle.putStringArrayList("key_value", values != null ? new ArrayList<String>(values) : null);
    }

    public void setIntValue(int value) {
        bundle.putInt("key_value", value);
    }

    public void setLongValue(long value) {
        bundle.putLong("key_value", value);
    }

    public void setFloatValue(float value) {
        bundle.putFloat("key_value", value);
    }

    public void setBooleanValue(boolean value) {
        bundle.putBoolean("key_value", value);
    }

    public Bundle getBundle() {
        return bundle;
    }
}
