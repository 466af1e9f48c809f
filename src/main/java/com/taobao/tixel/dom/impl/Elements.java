/*
 * Parses attribute strings from element markup into typed values. A value written as ${...} is
 * treated as a variable reference and kept by name, which DrawingTreeBuilder later resolves
 * against animation parameters. Any other text is taken as a literal color or string.
 */
package com.taobao.tixel.dom.impl;

import android.graphics.Color;

import com.taobao.tixel.dom.text.TextTransform;

import unnamed.ColorVariable;
import android.animation.TimeInterpolator;
import android.annotation.Nullable;
import android.annotation.NonNull;
import unnamed.StringUtils2;
import unnamed.StringVariable;
import unnamed.TimingFunctions;

public class Elements {
    public static final String CLOSE_BRACE = "}";
    public static final String EXPRESSION_START = "${";
    public static final String LINEAR = "linear";

    public static final String CAPITALIZE_VALUE = "capitalize";
    public static final String UPPERCASE_VALUE = "uppercase";

    /**
     * Every input, known or not, maps to the linear function.
     */
    public static TimeInterpolator parseTimingFunction(@NonNull String value) {
        switch (value) {
            case LINEAR:
                return TimingFunctions.LINEAR;
            default:
                return TimingFunctions.LINEAR;
        }
    }

    /**
     * A reference gives a named color variable; otherwise the text goes to Color.parseColor, which
     * throws IllegalArgumentException for an unknown color.
     */
    public static ColorVariable parseFillColor(String value) {
        String name = extractVariableName(value);
        if (null == name) {
            return ColorVariable.ofColor(Color.parseColor(value));
        } else {
            return ColorVariable.ofName(name);
        }
    }

    /**
     * Exactly one of name and value is set: a literal keeps its text with a null name, and a
     * reference keeps its name with a null value.
     */
    public static StringVariable<String> parseStringValue(@NonNull String value) {
        String name = extractVariableName(value);
        if (null == name) {
            return new StringVariable<>(null, value);
        } else {
            return new StringVariable<>(name, null);
        }
    }

    /**
     * Only "capitalize" and "uppercase" are recognized; every other value means no transform.
     */
    public static TextTransform parseTextTransform(String value) {
        switch (value) {
            case CAPITALIZE_VALUE:
                return TextTransform.CAPITALIZE;
            case UPPERCASE_VALUE:
                return TextTransform.UPPERCASE;
            default:
                return TextTransform.NONE;
        }
    }

    @Nullable
    public static String extractVariableName(@NonNull final String value) {
        // The value must both start with ${ and end with }; otherwise null is returned, which
        // callers treat as a literal.
        if (value.startsWith(EXPRESSION_START) && value.endsWith(CLOSE_BRACE)) {
            return StringUtils2.trimEnds(value, 1, 2);
        }
        return null;
    }
}
