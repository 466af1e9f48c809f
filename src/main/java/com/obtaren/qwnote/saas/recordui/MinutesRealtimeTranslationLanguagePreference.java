/*
 * Stores the realtime translation source and target language choices per account in a private
 * SharedPreferences file, and turns them into ordered candidate lists. Keys carry the current
 * account's storage scope as a prefix, so each account keeps its own pair. languagePreferences
 * reads both stored values and passes them, with the default locale, to the builder. The builder
 * appends the system language key to the sources and English to the targets as fallbacks.
 */
package com.obtaren.qwnote.saas.recordui;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtaren.qwnote.base.api.AccountStorageScope;
import com.obtaren.qwnote.paas.QNPaaS;
import com.obtaren.qwnote.rpc.auth.AccountService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import unnamed.LocaleText;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;

@SourceDebugExtension("SMAP\nMinutesRealtimeTranslationLanguagePreference.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MinutesRealtimeTranslationLanguagePreference.kt\ncom/obtaren/qwnote/saas/recordui/MinutesRealtimeTranslationLanguagePreference\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,88:1\n766#2:89\n857#2,2:90\n766#2:92\n857#2,2:93\n1#3:95\n*S KotlinDebug\n*F\n+ 1 MinutesRealtimeTranslationLanguagePreference.kt\ncom/obtaren/qwnote/saas/recordui/MinutesRealtimeTranslationLanguagePreference\n*L\n52#1:89\n52#1:90,2\n56#1:92\n56#1:93,2\n*E\n")
public final class MinutesRealtimeTranslationLanguagePreference {

    @NonNull
    public static final MinutesRealtimeTranslationLanguagePreference INSTANCE = new MinutesRealtimeTranslationLanguagePreference();

    @NonNull
    private static final String LANGUAGE_CHINESE = "zh";

    @NonNull
    private static final String LANGUAGE_CHINESE_PROTOCOL = "cn";

    /**
     * English is the final target candidate and also the result for a blank locale language.
     */
    @NonNull
    private static final String LANGUAGE_ENGLISH = "en";

    /**
     * One file holds both keys for every account; accounts are told apart only by the prefix that
     * selectionKey adds.
     */
    @NonNull
    private static final String PREFERENCES_NAME = "minutes_realtime_translation_target";

    @NonNull
    private static final String SOURCE_LANGUAGE_SUFFIX = "source_language";

    @NonNull
    private static final String TARGET_LANGUAGE_SUFFIX = "target_language";

    private MinutesRealtimeTranslationLanguagePreference() {
    }

    /**
     * Returns "" when there is no Context or nothing was saved for this account; the builder drops
     * blank candidates, so "" counts as no choice.
     */
    private final String cachedLanguage(String str) {
        Context context = QNPaaS.INSTANCE.context();
        if (context == null) {
            return "";
        }
        String string = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(selectionKey(str), null);
        return string == null ? "" : string;
    }

    /**
     * The account id is read on every call, so after an account switch, reads and writes use the
     * new account's keys.
     */
    private final String selectionKey(String str) {
        return AccountStorageScope.INSTANCE.key(AccountService.Companion.getInstance().currentAccountId()) + ':' + str;
    }

    @NonNull
    public final MinutesRealtimeTranslationLanguagePreferences languagePreferences() {
        return languagePreferences$qwen_note_saas_release(cachedLanguage(SOURCE_LANGUAGE_SUFFIX), cachedLanguage(TARGET_LANGUAGE_SUFFIX), Locale.getDefault());
    }

    /**
     * Writes nothing unless both languages are non-blank, and puts both keys into one editor so
     * they are applied together; apply() writes to disk in the background.
     */
    public final void save(@NonNull String str, @NonNull String str2) {
        if (StringsKt.isBlank(str) || StringsKt.isBlank(str2)) {
            return;
        }
        Context context = QNPaaS.INSTANCE.context();
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(selectionKey(SOURCE_LANGUAGE_SUFFIX), str);
        editor.putString(selectionKey(TARGET_LANGUAGE_SUFFIX), str2);
        editor.apply();
    }

    /**
     * Builds duplicate-free candidate lists with blanks removed: sources are the saved source then
     * the system key, and targets are the saved target then "en". Example: saved "" and "ja" with
     * system key "en" give sources ["en"] and targets ["ja", "en"]. Saved "cn" and "en" with
     * system key "cn" give sources ["cn"] and targets ["en"].
     */
    @NonNull
    public final MinutesRealtimeTranslationLanguagePreferences languagePreferences$qwen_note_saas_release(@NonNull String str, @NonNull String str2, @NonNull Locale locale) {
        String strSystemLanguageKey = systemLanguageKey$qwen_note_saas_release(locale);
        Iterable sourceCandidates = kotlin.collections.CollectionsKt.listOf(new String[]{str, strSystemLanguageKey});
        ArrayList arrayList = new ArrayList();
        for (Object next : sourceCandidates) {
            if (!StringsKt.isBlank((String) next)) {
                arrayList.add(next);
            }
        }
        // distinct keeps the first occurrence, so a saved choice stays ahead of an equal fallback.
        List sourceLanguages = kotlin.collections.CollectionsKt.distinct(arrayList);
        Iterable targetCandidates = kotlin.collections.CollectionsKt.listOf(new String[]{str2, LANGUAGE_ENGLISH});
        ArrayList arrayList2 = new ArrayList();
        for (Object next2 : targetCandidates) {
            if (!StringsKt.isBlank((String) next2)) {
                arrayList2.add(next2);
            }
        }
        return new MinutesRealtimeTranslationLanguagePreferences(sourceLanguages, kotlin.collections.CollectionsKt.distinct(arrayList2));
    }

    @NonNull
    public final String systemLanguageKey$qwen_note_saas_release(@NonNull Locale locale) {
        String language = locale.getLanguage();
        Locale locale2 = Locale.ROOT;
        String languageKey = LocaleText.normalize(locale2, language, locale2);
        // Chinese is sent as "cn"; a blank language falls back to English.
        if (languageKey.equals(LANGUAGE_CHINESE)) {
            return LANGUAGE_CHINESE_PROTOCOL;
        }
        return StringsKt.isBlank(languageKey) ? LANGUAGE_ENGLISH : languageKey;
    }
}
