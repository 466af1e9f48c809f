/*
 * Constant tables for list styling. They hold the two accepted unordered prefix characters, a map
 * from each of those characters to another symbol, and a map from drawable resource ID to a JSON
 * rule string. The Companion getters, the access methods and the static wrappers all return the
 * same shared objects without copying. isUnorderedPrefix checks a text against the prefix array.
 * The static fields are initialized top to bottom when the class loads, and ruleJsons depends on
 * unorderedPrefixes already being set.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet;

import com.alibaba.android.dingtalkbase.R;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.JvmStatic;

/**
 * 列表的规则，包括前缀和内置的样式规则
 */
public final class ListRuleConstant {

    /**
     * Holds no state; its getters only return the outer static fields.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Must stay declared above ruleJsons, whose initializer reads this array; if it were still
     * null at that point, loading the class would fail. Its entries are pasted into that JSON text
     * without escaping, so they must not contain a double quote or a backslash.
     */
    @NonNull
    public static final String[] unorderedPrefixes = new String[]{
            "•",  // 圆点
            "∘"   // 空心圆点
    };

    /**
     * Its keys are exactly the entries of unorderedPrefixes and its values are different
     * characters, so passing one of the values to isUnorderedPrefix returns false.
     */
    @NonNull
    public static final Map<String, String> symbolMap = MapsKt.mapOf(
            new Pair<>("•", "●"), // 实心圆点
            new Pair<>("∘", "○") // 空心圆点
    );

    /**
     * Sixteen entries keyed by drawable resource ID: eight ordered styles, then eight unordered
     * ones. Each value is a JSON object whose rules.prefix array holds one or two entries. An
     * entry with ordered 1 carries an ordered_type number, which is stored as given and not
     * interpreted here, and an entry with ordered 0 carries an unordered_prefix string. Only the
     * first style has a single entry and a parent_separator. The last four unordered styles use
     * bracketed text tokens, so a prefix can be longer than one character.
     */
    @NonNull
    public static final Map<Integer, String> ruleJsons = MapsKt.mapOf(
            new Pair<>(R.drawable.dt_icon_ordered_number_list_1, "{\n" +
                    "  \"rules\": {\n" +
                    "    \"prefix\": [\n" +
                    "      {\n" +
                    "        \"ordered\": 1,\n" +
                    "        \"ordered_type\": 0,\n" +
                    "        \"parent_separator\": \".\"\n" +
                    "      }\n" +
                    "    ]\n" +
                    "  }\n" +
                    "}"),
            new Pair<>(R.drawable.dt_icon_ordered_number_list_2, "{\n" +
                    "  \"rules\": {\n" +
                    "    \"prefix\": [\n" +
                    "      {\n" +
                    "        \"ordered\": 1,\n" +
                    "        \"ordered_type\": 1\n" +
                    "      },\n" +
                    "      {\n" +
                    "        \"ordered\": 0,\n" +
                    "        \"unordered_prefix\": \"∘\"\n" +
                    "      }\n" +
                    "    ]\n" +
                    "  }\n" +
                    "}"),
            new Pair<>(R.drawable.dt_icon_ordered_number_list_3, "{\n" +
                    "  \"rules\": {\n" +
                    "    \"prefix\": [\n" +
                    "      {\n" +
                    "        \"ordered\": 1,\n" +
                    "        \"ordered_type\": 1\n" +
                    "      },\n" +
                    "      {\n" +
                    "        \"ordered\": 1,\n" +
                    "        \"ordered_type\": 3\n" +
                    "      }\n" +
                    "    ]\n" +
                    "  }\n" +
                    "}"),
            new Pair<>(R.drawable.dt_icon_ordered_number_list_4, "{\n" +
                    "  \"rules\": {\n" +
                    "    \"prefix\": [\n" +
                    "      {\n" +
                    "        \"ordered\": 1,\n" +
                    "        \"ordered_type\": 2\n" +
                    "      },\n" +
                    "      {\n" +
                    "        \"ordered\": 1,\n" +
                    "        \"ordered_type\": 4\n" +
                    "      }\n" +
                    "    ]\n" +
                    "  }\n" +
                    "}"),
            new Pair<>(R.drawable.dt_icon_ordered_number_list_5, "{\n" +
                    "  \"rules\": {\n" +
                    "    \"prefix\": [\n" +
                    "      {\n" +
                    "        \"ordered\": 1,\n" +
                    "        \"ordered_type\": 5\n" +
                    "      },\n" +
                    "      {\n" +
                    "        \"ordered\": 1,\n" +
                    "        \"ordered_type\": 3\n" +
                    "      }\n" +
                    "    ]\n" +
                    "  }\n" +
                    "}"),
            new Pair<>(R.drawable.dt_icon_ordered_number_list_6, "{\n" +
                    "  \"rules\": {\n" +
                    "    \"prefix\": [\n" +
                    "      {\n" +
                    "        \"ordered\": 1,\n" +
                    "        \"ordered_type\": 7\n" +
                    "      },\n" +
                    "      {\n" +
                    "        \"ordered\": 1,\n" +
                    "        \"ordered_type\": 3\n" +
                    "      }\n" +
                    "    ]\n" +
                    "  }\n" +
                    "}"),
            new Pair<>(R.drawable.dt_icon_ordered_number_list_7, "{\n" +
                    "  \"rules\": {\n" +
                    "    \"prefix\": [\n" +
                    "      {\n" +
                    "        \"ordered\": 1,\n" +
                    "        \"ordered_type\": 8\n" +
                    "      },\n" +
                    "      {\n" +
                    "        \"ordered\": 1,\n" +
                    "        \"ordered_type\": 1\n" +
                    "      }\n" +
                    "    ]\n" +
                    "  }\n" +
                    "}"),
            new Pair<>(R.drawable.dt_icon_ordered_number_list_8, "{\n" +
                    "  \"rules\": {\n" +
                    "    \"prefix\": [\n" +
                    "      {\n" +
                    "        \"ordered\": 1,\n" +
                    "        \"ordered_type\": 9\n" +
                    "      },\n" +
                    "      {\n" +
                    "        \"ordered\": 1,\n" +
                    "        \"ordered_type\": 1\n" +
                    "      }\n" +
                    "    ]\n" +
                    "  }\n" +
                    "}"),
            new Pair<>(R.drawable.dt_icon_unordered_number_list_1, "{\n" +
                    "  \"rules\": {\n" +
                    "    \"prefix\": [\n" +
                    "      {\n" +
                    "        \"ordered\": 0,\n" +
                    "        \"unordered_prefix\": \"" + unorderedPrefixes[0] + "\"\n" +
                    "      },\n" +
                    "      {\n" +
                    "        \"ordered\": 0,\n" +
                    "        \"unordered_prefix\": \"" + unorderedPrefixes[1] + "\"\n" +
                    "      }\n" +
                    "    ]\n" +
                    "  }\n" +
                    "}"),
            new Pair<>(R.drawable.dt_icon_unordered_number_list_2, "{\n" +
                    "  \"rules\": {\n" +
                    "    \"prefix\": [\n" +
                    "      {\n" +
                    "        \"ordered\": 0,\n" +
                    "        \"unordered_prefix\": \"▶\"\n" +
                    "      },\n" +
                    "      {\n" +
                    "        \"ordered\": 0,\n" +
                    "        \"unordered_prefix\": \"▷\"\n" +
                    "      }\n" +
                    "    ]\n" +
                    "  }\n" +
                    "}"),
            new Pair<>(R.drawable.dt_icon_unordered_number_list_3, "{\n" +
                    "  \"rules\": {\n" +
                    "    \"prefix\": [\n" +
                    "      {\n" +
                    "        \"ordered\": 0,\n" +
                    "        \"unordered_prefix\": \"◆\"\n" +
                    "      },\n" +
                    "      {\n" +
                    "        \"ordered\": 0,\n" +
                    "        \"unordered_prefix\": \"◇\"\n" +
                    "      }\n" +
                    "    ]\n" +
                    "  }\n" +
                    "}"),
            new Pair<>(R.drawable.dt_icon_unordered_number_list_4, "{\n" +
                    "  \"rules\": {\n" +
                    "    \"prefix\": [\n" +
                    "      {\n" +
                    "        \"ordered\": 0,\n" +
                    "        \"unordered_prefix\": \"✦\"\n" +
                    "      },\n" +
                    "      {\n" +
                    "        \"ordered\": 0,\n" +
                    "        \"unordered_prefix\": \"✧\"\n" +
                    "      }\n" +
                    "    ]\n" +
                    "  }\n" +
                    "}"),
            new Pair<>(R.drawable.dt_icon_unordered_number_list_5, "{\n" +
                    "  \"rules\": {\n" +
                    "    \"prefix\": [\n" +
                    "      {\n" +
                    "        \"ordered\": 0,\n" +
                    "        \"unordered_prefix\": \"[钉子]\"\n" +
                    "      },\n" +
                    "      {\n" +
                    "        \"ordered\": 0,\n" +
                    "        \"unordered_prefix\": \"[气泡]\"\n" +
                    "      }\n" +
                    "    ]\n" +
                    "  }\n" +
                    "}"),
            new Pair<>(R.drawable.dt_icon_unordered_number_list_6, "{\n" +
                    "  \"rules\": {\n" +
                    "    \"prefix\": [\n" +
                    "      {\n" +
                    "        \"ordered\": 0,\n" +
                    "        \"unordered_prefix\": \"[点赞]\"\n" +
                    "      },\n" +
                    "      {\n" +
                    "        \"ordered\": 0,\n" +
                    "        \"unordered_prefix\": \"[666]\"\n" +
                    "      }\n" +
                    "    ]\n" +
                    "  }\n" +
                    "}"),
            new Pair<>(R.drawable.dt_icon_unordered_number_list_7, "{\n" +
                    "  \"rules\": {\n" +
                    "    \"prefix\": [\n" +
                    "      {\n" +
                    "        \"ordered\": 0,\n" +
                    "        \"unordered_prefix\": \"[火箭]\"\n" +
                    "      },\n" +
                    "      {\n" +
                    "        \"ordered\": 0,\n" +
                    "        \"unordered_prefix\": \"[出差]\"\n" +
                    "      }\n" +
                    "    ]\n" +
                    "  }\n" +
                    "}"),
            new Pair<>(R.drawable.dt_icon_unordered_number_list_8, "{\n" +
                    "  \"rules\": {\n" +
                    "    \"prefix\": [\n" +
                    "      {\n" +
                    "        \"ordered\": 0,\n" +
                    "        \"unordered_prefix\": \"[大笑]\"\n" +
                    "      },\n" +
                    "      {\n" +
                    "        \"ordered\": 0,\n" +
                    "        \"unordered_prefix\": \"[呲牙]\"\n" +
                    "      }\n" +
                    "    ]\n" +
                    "  }\n" +
                    "}"));

    /**
     * Returns the array itself. Writing into it changes isUnorderedPrefix results, while the
     * ruleJsons string built from it at class load keeps the old characters.
     */
    public static final String[] accessUnorderedPrefixes() {
        return unorderedPrefixes;
    }

    /**
     * The same symbolMap instance, returned with a raw Map type.
     */
    public static final Map accessSymbolMap() {
        return symbolMap;
    }

    /**
     * The same ruleJsons instance with a raw Map type; no copy is made.
     */
    public static final Map accessRuleJsons() {
        return ruleJsons;
    }

    /**
     * Static form of Companion.isUnorderedPrefix, callable through the outer class name.
     */
    @JvmStatic
    public static final boolean isUnorderedPrefix(@NonNull String text) {
        return Companion.isUnorderedPrefix(text);
    }

    @JvmStatic
    @Nullable
    public static final String getRuleJson(@NonNull String text) {
        return Companion.getRuleJson(text);
    }

    public static final class Companion {

        public Companion() {
        }

        @JvmStatic
        public final boolean isUnorderedPrefix(@NonNull String text) {
            // Whole-string equality against the array: "•" gives true, while "• " with a trailing
            // space, or the symbol that symbolMap maps "•" to, gives false.
            return ArraysKt.contains(getUnorderedPrefixes(), text); // 特殊符号的规则，圆点 和 空心圆点
        }

        @JvmStatic
        @Nullable
        public final String getRuleJson(@NonNull String text) {
            return getSymbolMap().get(text);
        }

        @NonNull
        public final String[] getUnorderedPrefixes() {
            // The shared array, not a copy.
            return unorderedPrefixes;
        }

        @NonNull
        public final Map<String, String> getSymbolMap() {
            // A lookup of a text that is not one of the two prefix keys returns null.
            return symbolMap;
        }

        @NonNull
        public final Map<Integer, String> getRuleJsons() {
            // Iteration yields the ordered styles first and the unordered ones after, in the order
            // the pairs are written, because mapOf keeps insertion order; a repeated resource ID
            // would keep only its last string.
            return ListRuleConstant.ruleJsons;
        }

        /**
         * Both extra constructors ignore their argument and behave like the no-argument one.
         */
        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int marker) {
        }
    }
}
