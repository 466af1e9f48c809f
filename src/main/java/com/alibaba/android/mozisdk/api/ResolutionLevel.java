/*
 * Turns level strings into a ResolutionLevel: Parser does the lookup and the static parse forwards
 * to it, so both give the same answer. Exactly "max", "median" and "min" map to High, Middle and
 * Low. Null or any other string, including other casing, yields Undefined.
 */
package com.alibaba.android.mozisdk.api;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;
import android.annotation.NonNull;
import kotlin.jvm.JvmStatic;

public enum ResolutionLevel {
    High,
    Middle,
    Low,
    Undefined;
    
    @NonNull
    public static final Parser Companion = new Parser(0);
    
    public static final class Parser {
        public Parser() {
        }

        @JvmStatic
        @NonNull
        public final ResolutionLevel fromString(@Nullable String level) {
            if (level == null) {
                return ResolutionLevel.Undefined;
            }
            // The hash only picks the branch and equals confirms it, so a different string with a
            // colliding hash still falls through to Undefined.
            int hashCode = level.hashCode();
            if (hashCode == -1078031094) {
                if (!level.equals("median")) {
                    return ResolutionLevel.Undefined;
                }
                return ResolutionLevel.Middle;
            } else if (hashCode != 107876) {
                return (hashCode == 108114 && level.equals("min")) ? ResolutionLevel.Low : ResolutionLevel.Undefined;
            } else {
                if (!level.equals("max")) {
                    return ResolutionLevel.Undefined;
                }
                return ResolutionLevel.High;
            }
        }

        /**
         * Neither extra constructor uses its argument; Companion is built through the int one.
         */
        public Parser(DefaultConstructorMarker marker) {
        }

        public Parser(int i) {
        }
    }

    @JvmStatic
    @NonNull
    public static final ResolutionLevel parse(@Nullable String level) {
        return Companion.fromString(level);
    }
}
