/*
 * Picks an EGL config by running an ordered list of scoring rules over the configs the display
 * reports. Rules are added through the chainable require and prefer methods. A rule returning
 * Integer.MIN_VALUE rejects a config, and any other value is a score where higher is better.
 * chooseConfig sorts the surviving score vectors so that the first rule decides first and later
 * rules only break ties, then returns the top config. The numConfigs array is shared scratch
 * output for the config count and for every attribute query, so calls on one instance must not
 * overlap.
 */
package com.taobao.taopai.opengl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;

import com.taobao.tixel.logging.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class EGLConfigChooser {
    public static final String TAG = "EGLConfigChooser";

    // @formatter:off
    public static final String[] ATTRIBUTE_NAMES = {
            "NATIVE_VISUAL_TYPE",
            "CONFIG_ID",
            "CONFIG_CAVEAT",
            "SAMPLES",
            "BUFFER_SIZE",
            "COLOR_BUFFER_TYPE",
            "RED_SIZE",
            "GREEN_SIZE",
            "BLUE_SIZE",
            "RECORDABLE_ANDROID",
    };

    /**
     * Parallel to ATTRIBUTE_NAMES. logConfigAttributes pairs the two arrays by index, so both must
     * keep the same length and order.
     */
    public static final int[] ATTRIBUTE_KEYS = {
            EGL14.EGL_NATIVE_VISUAL_TYPE,
            EGL14.EGL_CONFIG_ID,
            EGL14.EGL_CONFIG_CAVEAT,
            EGL14.EGL_SAMPLES,
            EGL14.EGL_BUFFER_SIZE,
            EGL14.EGL_COLOR_BUFFER_TYPE,
            EGL14.EGL_RED_SIZE,
            EGL14.EGL_GREEN_SIZE,
            EGL14.EGL_BLUE_SIZE,
            EGLExt.EGL_RECORDABLE_ANDROID,
    };
    // @formatter:on

    public interface ConfigRule {
        /**
         * Return Integer.MIN_VALUE to reject the config. Any other value is a score, and larger
         * ranks higher.
         */
        int score(EGLDisplay display, EGLConfig config);
    }

    public final ArrayList<ConfigRule> rules = new ArrayList<ConfigRule>();
    /**
     * Receives the config count from eglGetConfigs, then each attribute value from
     * getConfigAttrib.
     */
    public final int[] numConfigs = new int[1];

    public static int evaluateConfig(EGLConfigChooser helper, EGLDisplay display, EGLConfig config, int key, int defValue) {
        return helper.getConfigAttrib(display, config, key, defValue);
    }

    public EGLConfig chooseConfig(EGLDisplay display) throws Exception {
        // eglGetConfigs fills at most configs.length entries, so only the first 128 configs are
        // considered.
        EGLConfig[] configs = new EGLConfig[128];
        if (!EGL14.eglGetConfigs(display, configs, 0, configs.length, numConfigs, 0)) {
            throw new EGLException();
        }

        // Copied to a local now because the rule calls below overwrite numConfigs[0] with
        // attribute values.
        final int numConfigs = this.numConfigs[0];
        ArrayList<int[]> validConfigs = new ArrayList<int[]>();
        final int score_count = rules.size();
        for (int configIndex = 0; configIndex < numConfigs; ++configIndex) {
            // The last slot holds the config index so the config can be found again after sorting.
            int[] score = new int[score_count + 1];
            score[score_count] = configIndex;

            int ruleIndex = 0;
            for (; ruleIndex < score_count; ++ruleIndex) {
                final int ruleScore = rules.get(ruleIndex).score(display, configs[configIndex]);
                if (Integer.MIN_VALUE == ruleScore) {
                    break;
                }
                score[ruleIndex] = ruleScore;
            }

            if (ruleIndex == score_count) {
                validConfigs.add(score);
            } else {
                Log.verbose(TAG, "config " + configIndex + " rejected because of rule " + ruleIndex);
            }
        }

        if (validConfigs.isEmpty()) {
            throw new Exception("no matching config found");
        }

        // Sorts in descending order, comparing rule by rule and skipping the trailing config
        // index. Collections.sort is stable, so ties keep the display's order. For example, scores
        // {0, 1} beat {0, 0}, and {0, 0} beats {-2, 1}.
        Collections.sort(validConfigs, new Comparator<int[]>() {
            @Override
            public int compare(int[] a, int[] b) {
                for (int index = 0, length = a.length - 1; index < length; ++index) {
                    final int valueA = a[index];
                    final int valueB = b[index];
                    if (valueA != valueB) {
                        return valueB - valueA;
                    }
                }

                return 0;
            }
        });

        // log available configs
        Log.debug(TAG, "available config count: " + validConfigs.size());
        for (int[] scores : validConfigs) {
            int configIndex = scores[scores.length - 1];
            Log.verboseFormat(TAG, "config " + configIndex, null);
            logConfigAttributes(display, configs[configIndex]);
        }

        int selectedConfigIndex = validConfigs.get(0)[validConfigs.get(0).length - 1];
        Log.debugFormat(TAG, "using config " + selectedConfigIndex, null);

        return configs[selectedConfigIndex];
    }

    public final void logConfigAttributes(EGLDisplay display, EGLConfig config) {
        for (int i = 0; i < ATTRIBUTE_KEYS.length; ++i) {
            int v = getConfigAttrib(display, config, ATTRIBUTE_KEYS[i], 0);
            Log.verbose(TAG, "config attrib " + ATTRIBUTE_NAMES[i] + "=" + v);
        }
    }

    /**
     * Logs the EGL error and returns defValue when the query fails.
     */
    public final int getConfigAttrib(EGLDisplay display, EGLConfig config, int key, int defValue) {
        if (!EGL14.eglGetConfigAttrib(display, config, key, numConfigs, 0)) {
            Log.warn(TAG, "failed to get config attribute: " + config + ": error=" + EGL14.eglGetError());
            return defValue;
        }

        return numConfigs[0];
    }

    /**
     * Rejects values below threshold. Other values score threshold − value, so the value closest
     * to the threshold wins: with threshold 8, a value of 8 scores 0 and beats 10, which scores
     * −2.
     */
    public EGLConfigChooser requireAtLeast(final int key, final int threshold, final int defValue) {
        rules.add(new ConfigRule() {
            @Override
            public int score(EGLDisplay display, EGLConfig config) {
                int value = getConfigAttrib(display, config, key, defValue);
                if (value < threshold) {
                    Log.infoFormat(TAG, "attr=%d threshold=%d actual=%d", key, threshold, value);
                    return Integer.MIN_VALUE;
                }

                return threshold - value;
            }
        });

        return this;
    }

    /**
     * Never rejects. It scores 1 on a match and 0 otherwise, so it only ranks.
     */
    public EGLConfigChooser requireEqual(final int key, final int expected, final int defValue) {
        rules.add(new ConfigRule() {
            @Override
            public int score(EGLDisplay display, EGLConfig config) {
                int value = getConfigAttrib(display, config, key, defValue);
                return value == expected ? 1 : 0;
            }
        });

        return this;
    }

    /**
     * Scores 1 when every bit of expected is set in the value, else 0. It never rejects.
     */
    public EGLConfigChooser requireMask(final int key, final int expected, final int defValue) {
        rules.add(new ConfigRule() {
            @Override
            public int score(EGLDisplay display, EGLConfig config) {
                int value = getConfigAttrib(display, config, key, defValue);
                return (value & expected) == expected ? 1 : 0;
            }
        });

        return this;
    }

    /**
     * Scores the raw value, so larger values rank higher. A failed query counts as 0.
     */
    public EGLConfigChooser preferMaximum(final int key) {
        rules.add(new ConfigRule() {
            @Override
            public int score(EGLDisplay display, EGLConfig config) {
                return getConfigAttrib(display, config, key, 0);
            }
        });

        return this;
    }
}
