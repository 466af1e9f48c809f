/*
 * Builds one SharedPreferences operation as a Bundle for SharedPreferencesProvider to run. The
 * constructor stores the command ordinal and the caller's uid. The factories add the value type
 * and key, and the setters write the value under the single KEY_VALUE slot, so the last setter
 * called wins.
 */
package com.alibaba.android.dingtalkbase.bizframework.content;

import android.os.Bundle;

import com.alibaba.doraemon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Set;

public class RemoteSpCommand {
    public final static String KEY_COMMAND = "key_command";
    public final static String KEY_VALUE_TYPE = "key_value_type";
    public final static String KEY_DEFAULT_VALUE = "key_default_value";
    public final static String KEY_VALUE_KEY = "key_value_key";
    public final static String KEY_VALUE = "key_value";
    public final static String KEY_APP_UID = "key_app_uid"; //the application that call the command


    /**
     * The numbers 0 to 6 match declaration order, so the ordinal() the constructor writes and
     * valueOf(int) agree; reordering the constants would make the two disagree.
     */
    public static enum Command {
        GET(0),
        CONTAINS(1),
        EDITOR_PUT(2),
        EDITOR_CLEAR(3),
        EDITOR_REMOVE(4),
        EDITOR_APPLY(5),
        EDITOR_COMMIT(6),;

        private int value;

        private Command(int value) {    //必须是private的，否则编译错误
            this.value = value;
        }

        /**
         * Any number outside 0 to 6 gives null.
         */
        public static Command valueOf(int value) {    //手写的从int到enum的转换函数
            switch (value) {
                case 0:
                    return GET;
                case 1:
                    return CONTAINS;
                case 2:
                    return EDITOR_PUT;
                case 3:
                    return EDITOR_CLEAR;
                case 4:
                    return EDITOR_REMOVE;
                case 5:
                    return EDITOR_APPLY;
                case 6:
                    return EDITOR_COMMIT;
                default:
                    return null;
            }
        }
    }

    /**
     * Same scheme as Command: the numbers 0 to 5 match declaration order, because setValueType
     * sends ordinal() and the provider decodes it with valueOf(int).
     */
    public static enum ValueType {
        TYPE_INTEGER(0),
        TYPE_LONG(1),
        TYPE_FLOAT(2),
        TYPE_BOOLEAN(3),
        TYPE_STRING(4),
        TYPE_STRING_SET(5);

        private int value;

        private ValueType(int value) {    //必须是private的，否则编译错误
            this.value = value;
        }

        public static ValueType valueOf(int value) {    //手写的从int到enum的转换函数
            switch (value) {
                case 0:
                    return TYPE_INTEGER;
                case 1:
                    return TYPE_LONG;
                case 2:
                    return TYPE_FLOAT;
                case 3:
                    return TYPE_BOOLEAN;
                case 4:
                    return TYPE_STRING;
                case 5:
                    return TYPE_STRING_SET;
                default:
                    return null;
            }
        }
    }

    public Command command;
    public ValueType valueType;
    public Bundle bundle;

    /**
     * The command must be non-null, since ordinal() is called on it.
     */
    public RemoteSpCommand(Command command) {
        this.command = command;
        bundle = new Bundle();
        bundle.putInt(KEY_COMMAND, command.ordinal());
        bundle.putInt(KEY_APP_UID, CommonUtils.getApplicationUid(null));
    }

    /**
     * A clear carries no key and no value type; the provider calls editor.clear() for it.
     */
    public static RemoteSpCommand createClearCommand() {
        return new RemoteSpCommand(Command.EDITOR_CLEAR);
    }

    /**
     * Any value set on a get command acts as the default: with setIntValue(5) and the key missing,
     * the provider returns 5.
     */
    public static RemoteSpCommand createGetCommand(ValueType type, String key) {
        RemoteSpCommand command = new RemoteSpCommand(Command.GET);
        command.setValueType(type);
        command.setKey(key);
        return command;
    }

    /**
     * The value must still be set with the setter that matches the type; with none set, the
     * provider writes that type's Bundle default, such as 0 or null.
     */
    public static RemoteSpCommand createPutCommand(ValueType type, String key) {
        RemoteSpCommand command = new RemoteSpCommand(Command.EDITOR_PUT);
        command.setValueType(type);
        command.setKey(key);
        return command;
    }

    /**
     * Only the key is needed; the provider removes it without reading a type.
     */
    public static RemoteSpCommand createRemoveCommand(String key) {
        RemoteSpCommand command = new RemoteSpCommand(Command.EDITOR_REMOVE);
        command.setKey(key);
        return command;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBooleanValue(boolean value) {
        bundle.putBoolean(KEY_VALUE, value);
    }

    public void setFloatValue(float value) {
        bundle.putFloat(KEY_VALUE, value);
    }

    public void setIntValue(int value) {
        bundle.putInt(KEY_VALUE, value);
    }

    public void setKey(String key) {
        bundle.putString(KEY_VALUE_KEY, key);
    }

    public void setLongValue(long value) {
        bundle.putLong(KEY_VALUE, value);
    }

    /**
     * Bundle has no put method for a Set, so the set travels as an ArrayList and the provider
     * turns it back into a HashSet; null stays null.
     */
    public void setStringSetValue(Set<String> values) {
        bundle.putStringArrayList(KEY_VALUE, values == null ? null : new ArrayList<>(values));
    }

    public void setStringValue(String value) {
        bundle.putString(KEY_VALUE, value);
    }

    /**
     * The type must be non-null, since ordinal() is called on it.
     */
    public void setValueType(ValueType type) {
        bundle.putInt(KEY_VALUE_TYPE, type.ordinal());
    }


}
