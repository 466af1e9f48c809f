/*
 * Derives the title and subtitle text for a realtime translation language, each falling back
 * through the language's fields in a fixed order.
 */
package com.obtaren.qwnote.saas.recordui;

import com.obtaren.qwnote.paas.record.RealtimeTranslationLanguage;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

@SourceDebugExtension("SMAP\nMinutesRealtimeTranslationDialog.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MinutesRealtimeTranslationDialog.kt\ncom/obtaren/qwnote/saas/recordui/MinutesRealtimeTranslationDialogKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,649:1\n1#2:650\n*E\n")
public final class MinutesRealtimeTranslationDialogKt {

    /**
     * realtimeTranslationLanguageDisplayName compares a language's key against this value before
     * it looks at any name field.
     */
    @NonNull
    public static final String REALTIME_TRANSLATION_AUTO_LANGUAGE_KEY = "multilingual";

    /**
     * For the auto key, the caller's str is returned unchanged. Otherwise the first non-blank of
     * name and native name wins, and the raw key is the last resort even when it is blank.
     * Example: name "" and nativeName "Français" give "Français".
     */
    @NonNull
    public static final String realtimeTranslationLanguageDisplayName(@NonNull RealtimeTranslationLanguage realtimeTranslationLanguage, @NonNull String str) {
        if (Intrinsics.areEqual(realtimeTranslationLanguage.getKey(), REALTIME_TRANSLATION_AUTO_LANGUAGE_KEY)) {
            return str;
        }
        String name = realtimeTranslationLanguage.getName();
        if (StringsKt.isBlank(name)) {
            name = realtimeTranslationLanguage.getNativeName();
            if (StringsKt.isBlank(name)) {
                return realtimeTranslationLanguage.getKey();
            }
        }
        return name;
    }

    /**
     * Non-blank tips win. If there are none, the native name is used unless it is blank or matches
     * str under Intrinsics.areEqual, and then the result is "".
     */
    @NonNull
    public static final String realtimeTranslationLanguageSubtitle(@NonNull RealtimeTranslationLanguage realtimeTranslationLanguage, @NonNull String str) {
        String tips = realtimeTranslationLanguage.getTips();
        if (StringsKt.isBlank(tips)) {
            tips = null;
        }
        if (tips == null) {
            String nativeName = realtimeTranslationLanguage.getNativeName();
            if (StringsKt.isBlank(nativeName)) {
                nativeName = null;
            }
            // Example: with blank tips and nativeName "Deutsch", str "Deutsch" gives "" while str
            // "German" gives "Deutsch".
            if (nativeName != null && !Intrinsics.areEqual(nativeName, str)) {
                return nativeName;
            }
            return "";
        }
        return tips;
    }
}
