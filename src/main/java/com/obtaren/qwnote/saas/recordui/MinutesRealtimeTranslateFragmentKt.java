/*
 * Pure helpers that shape realtime transcripts for display. They filter transcripts by mode, text
 * and translation language, and split bidirectional entries into two per-language lists. They also
 * choose the order of the source and target slots, build a display key per entry, and pick how a
 * voice broadcast failure is shown. No function keeps state: each builds a new list or value from
 * its arguments alone.
 */
package com.obtaren.qwnote.saas.recordui;

import com.obtaren.qwnote.paas.record.RealtimeTranscript;
import com.obtaren.qwnote.paas.record.RealtimeTranslationMode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

@SourceDebugExtension("SMAP\nMinutesRealtimeTranslateFragment.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MinutesRealtimeTranslateFragment.kt\ncom/obtaren/qwnote/saas/recordui/MinutesRealtimeTranslateFragmentKt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,1205:1\n766#2:1206\n857#2,2:1207\n766#2:1209\n857#2,2:1210\n766#2:1212\n857#2,2:1213\n766#2:1215\n857#2,2:1216\n766#2:1218\n857#2,2:1219\n*S KotlinDebug\n*F\n+ 1 MinutesRealtimeTranslateFragment.kt\ncom/obtaren/qwnote/saas/recordui/MinutesRealtimeTranslateFragmentKt\n*L\n1129#1:1206\n1129#1:1207,2\n1143#1:1209\n1143#1:1210,2\n1151#1:1212\n1151#1:1213,2\n1156#1:1215\n1156#1:1216,2\n1174#1:1218\n1174#1:1219,2\n*E\n")
public final class MinutesRealtimeTranslateFragmentKt {
    /**
     * Splits transcripts by translation language. Entries whose language equals list2[0] go to one
     * list and entries matching list2[1] go to the other. A missing or blank key yields an empty
     * list for that side, and an entry matching neither key is dropped. With z set, the
     * first-language list is the first constructor argument; otherwise the two lists swap places.
     */
    @NonNull
    public static final RealtimeBidirectionalTranscriptSplit realtimeBidirectionalTranscriptSplit(@NonNull List<RealtimeTranscript> list, @NonNull List<String> list2, boolean z) {
        Iterable iterable = list;
        Collection arrayList = new ArrayList();
        // This first pass keeps only BIDIRECTIONAL entries with non-blank text, and both language
        // filters below run over this reduced list rather than over list.
        for (Object next : iterable) {
            RealtimeTranscript realtimeTranscript = (RealtimeTranscript) next;
            if (realtimeTranscript.getTranslationMode() == RealtimeTranslationMode.BIDIRECTIONAL && !StringsKt.isBlank(realtimeTranscript.getText())) {
                arrayList.add(next);
            }
        }
        // getOrNull returns null past the end, so a list2 with fewer than two entries gives "" for
        // each missing key, which the isBlank checks below treat as absent.
        String str = CollectionsKt.getOrNull(list2, 0);
        String str2 = "";
        if (str == null) {
            str = str2;
        }
        String str3 = CollectionsKt.getOrNull(list2, 1);
        if (str3 != null) {
            str2 = str3;
        }
        List emptyList;
        // A blank first key returns EmptyList instead of filtering, because filtering would match
        // the entries whose translation language is also "".
        if (StringsKt.isBlank(str)) {
            emptyList = EmptyList.INSTANCE;
        } else {
            Collection arrayList2 = new ArrayList();
            Iterator it = ((List) arrayList).iterator();
            while (it.hasNext()) {
                Object next2 = it.next();
                // The entry is kept when Intrinsics.areEqual accepts its translation language against the first
                // language.
                if (Intrinsics.areEqual(((RealtimeTranscript) next2).getTranslationLanguage(), str)) {
                    arrayList2.add(next2);
                }
            }
            emptyList = (List) arrayList2;
        }
        List collection;
        // The second filter is independent of the first, so when list2 holds the same non-blank
        // key twice, each matching entry lands in both lists.
        if (StringsKt.isBlank(str2)) {
            collection = EmptyList.INSTANCE;
        } else {
            collection = new ArrayList();
            Iterator it2 = ((List) arrayList).iterator();
            while (it2.hasNext()) {
                Object next3 = it2.next();
                if (Intrinsics.areEqual(((RealtimeTranscript) next3).getTranslationLanguage(), str2)) {
                    collection.add(next3);
                }
            }
        }
        // Example: z true with keys "en" and "fr" builds the split from (enEntries, frEntries); z
        // false builds it from (frEntries, enEntries).
        return z ? new RealtimeBidirectionalTranscriptSplit(emptyList, collection) : new RealtimeBidirectionalTranscriptSplit(collection, emptyList);
    }

    // The slots are swapped only when z is set and the bidirectional mode differs from z2.
    @NonNull
    public static final Pair<MinutesRealtimeTranslationLanguageSlot, MinutesRealtimeTranslationLanguageSlot> realtimeDisplayedTranslationLanguageSlots(@NonNull RealtimeTranslationMode realtimeTranslationMode, boolean z, boolean z2) {
        // Example: mode BIDIRECTIONAL, z true and z2 false make the mode test true, which differs
        // from z2, so TARGET comes first. With z false, SOURCE then TARGET is returned for every
        // mode.
        return (!z || (realtimeTranslationMode == RealtimeTranslationMode.BIDIRECTIONAL) == z2) ? new Pair(MinutesRealtimeTranslationLanguageSlot.SOURCE, MinutesRealtimeTranslationLanguageSlot.TARGET) : new Pair(MinutesRealtimeTranslationLanguageSlot.TARGET, MinutesRealtimeTranslationLanguageSlot.SOURCE);
    }

    /**
     * Keeps, in input order, only entries with both non-blank original text and non-blank
     * translated text; an entry with text but a blank translatedText is left out.
     */
    @NonNull
    public static final List<RealtimeTranscript> realtimeOriginalTranscriptsWithTranslationForDisplay(@NonNull List<RealtimeTranscript> list) {
        Iterable iterable = list;
        Collection arrayList = new ArrayList();
        for (Object next : iterable) {
            RealtimeTranscript realtimeTranscript = (RealtimeTranscript) next;
            if (!StringsKt.isBlank(realtimeTranscript.getText()) && !StringsKt.isBlank(realtimeTranscript.getTranslatedText())) {
                arrayList.add(next);
            }
        }
        return (List) arrayList;
    }

    /**
     * Filters on translated text alone, so unlike the function above it keeps an entry whose
     * original text is blank as long as it has a translation.
     */
    @NonNull
    public static final List<RealtimeTranscript> realtimeTranslatedTranscriptsForDisplay(@NonNull List<RealtimeTranscript> list) {
        Iterable iterable = list;
        Collection arrayList = new ArrayList();
        for (Object next : iterable) {
            if (!StringsKt.isBlank(((RealtimeTranscript) next).getTranslatedText())) {
                arrayList.add(next);
            }
        }
        return (List) arrayList;
    }

    /**
     * Only a BIDIRECTIONAL entry with a non-blank translation language and a translationIndex of
     * zero or more gets "bidirectional:<language>:<index>", e.g. "bidirectional:fr:3". Every other
     * entry gets "transcript:<sequence>". Two bidirectional entries with equal language and index
     * share one key even if their sequences differ.
     */
    @NonNull
    public static final String realtimeTranslationDisplayIdentity(@NonNull RealtimeTranscript realtimeTranscript) {
        return (realtimeTranscript.getTranslationMode() != RealtimeTranslationMode.BIDIRECTIONAL || StringsKt.isBlank(realtimeTranscript.getTranslationLanguage()) || realtimeTranscript.getTranslationIndex() < 0) ? "transcript:" + realtimeTranscript.getSequence() : "bidirectional:" + realtimeTranscript.getTranslationLanguage() + ":" + realtimeTranscript.getTranslationIndex();
    }

    /**
     * true selects START_FAILURE_DIALOG and false selects ERROR_TOAST; there is no other outcome.
     */
    @NonNull
    public static final MinutesRealtimeVoiceBroadcastFailurePresentation resolveVoiceBroadcastFailurePresentation(boolean z) {
        return z ? MinutesRealtimeVoiceBroadcastFailurePresentation.START_FAILURE_DIALOG : MinutesRealtimeVoiceBroadcastFailurePresentation.ERROR_TOAST;
    }
}
