/*
 * Describes one named animation parameter by its type, value and hint, and lets each Type read a
 * raw value and write it back out as text. String keeps the raw object's toString and, when
 * writing, puts a backslash before each double quote. Color reads either a color string or an
 * Integer, and writes the result as eight hex digits. For example, the int 0xFF00FF00 is written
 * as "#FF00FF00". The one-argument sanitize falls back to the type's own default value.
 */
package com.taobao.taopai.business.template.animation;

import androidx.annotation.Keep;

import android.annotation.Nullable;

public class AnimationParameter {

    public final String name;

    public final String hint;

    public final Type type;

    public final Object value;

    public AnimationParameter(String name,Type type,Object value,String hint) {
        this.name = name;
        this.type = type;
        this.value = value;
        this.hint = hint;
    }

    @Keep
    public enum Type {

        String(""){
            @Override
            public String parseValue(@Nullable Object raw) {
                return raw != null ? raw.toString() : null;
            }

            @Override
            public String sanitize(Object raw, Object defaultValue) {
                // A raw value that is not a String, including null, falls back to defaultValue.
                // Only double quotes are escaped: a"b becomes a\"b.
                return (raw instanceof String ? (String) raw : (String) defaultValue).replace("\"", "\\\"");
            }
        }

        ,

        Color(0){
            @Override
            public Integer parseValue(@Nullable Object raw) {
                if (raw == null) {
                    return 0;
                }
                if (raw instanceof String) {
                    try {
                        // parseColor throws on a string it does not know, and that case returns 0
                        // here. "#FF0000", for example, gives 0xFFFF0000.
                        return android.graphics.Color.parseColor((String) raw);
                    } catch (Exception e){
                        return 0;
                    }
                } else if (raw instanceof Integer){
                    return (Integer) raw;
                }
                // Any other kind of value, such as a Long, also gives 0 rather than an error.
                return 0;
            }

            @Override
            public String sanitize(Object raw, Object defaultValue) {
                // the enum constant String hides java.lang.String here
                return java.lang.String.format("#%08X", raw instanceof Integer ? (Integer) raw : (Integer) defaultValue);
            }
        };

        public final Object defaultValue;

        Type(Object defaultValue) {
            this.defaultValue = defaultValue;
        }

        public abstract Object parseValue(@Nullable Object raw);

        public abstract String sanitize(Object raw, Object defaultValue);

        /**
         * Uses the constant's own default, so String falls back to "" and Color to 0.
         */
        public String sanitize(Object raw) {
            return sanitize(raw, defaultValue);
        }
    }



}
