/*
 * Null-tolerant wrappers around Intent's extra getters. Each returns null, or the given default
 * for primitive types, when the intent is null or the underlying getter throws, so callers can
 * read extras without a try/catch of their own.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class IntentUtils {
    public static final String TAG = "IntentUtils";

    /**
     * Returns null for a null intent or when getExtras throws; this result does not tell those
     * cases apart from an intent that simply has no extras.
     */
    public static Bundle getExtrasSafe(Intent intent) {
        if (intent == null) {
            return null;
        }

        try {
            return intent.getExtras();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Also returns defaultValue when the extra is absent, as Intent's own getter does.
     */
    public static boolean getBooleanExtraSafe(Intent intent, String name, boolean defaultValue) {
        if (intent == null) {
            return defaultValue;
        }

        try {
            return intent.getBooleanExtra(name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static Serializable getSerializableExtraSafe(Intent intent, String name) {
        if (intent == null) {
            return null;
        }

        try {
            return intent.getSerializableExtra(name);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getStringExtraSafe(Intent intent, String name) {
        if (intent == null) {
            return null;
        }

        try {
            return intent.getStringExtra(name);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getIntExtraSafe(Intent intent, String name, int defaultValue) {
        if (intent == null) {
            return defaultValue;
        }

        try {
            return intent.getIntExtra(name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long getLongExtraSafe(Intent intent, String name, long defaultValue) {
        if (intent == null) {
            return defaultValue;
        }

        try {
            return intent.getLongExtra(name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static byte[] getByteArrayExtraSafe(Intent intent, String name) {
        if (intent == null) {
            return null;
        }

        try {
            return intent.getByteArrayExtra(name);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * T is not checked here: the value is returned as whatever T the caller assigns it to, so a
     * type mismatch surfaces as a ClassCastException at the caller, outside this try.
     */
    public static <T extends Parcelable> T getParcelableExtraSafe(Intent intent, String name) {
        if (intent == null) {
            return null;
        }

        try {
            return intent.getParcelableExtra(name);
        } catch (Exception e) {
            return null;
        }
    }

    public static Parcelable[] getParcelableArrayExtraSafe(Intent intent, String name) {
        if (intent == null) {
            return null;
        }

        try {
            return intent.getParcelableArrayExtra(name);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * As with the single Parcelable, the list's elements are not checked against T inside this
     * method.
     */
    public static <T extends Parcelable> ArrayList<T> getParcelableArrayListExtraSafe(Intent intent, String name) {
        if (intent == null) {
            return null;
        }

        try {
            return intent.getParcelableArrayListExtra(name);
        } catch (Exception e) {
            return null;
        }
    }
}
