/*
 * Keeps the current list of transcript paragraphs and moves translations into and out of them,
 * matching each translation to a paragraph by start time in milliseconds. applyTranslate builds a
 * start-time index over the list, applies each translation to its match and appends new empty
 * paragraphs for times with no match. snapshotTranslate gathers each paragraph's own translation
 * snapshot, and restoreTranslate clears every paragraph before applying a given list. The
 * paragraph list is the only shared state, and applyTranslate swaps in a new list rather than
 * adding to the old one.
 */
package com.obtaren.qwnote.paas.detail.edit;

import com.obtaren.qwnote.paas.detail.model.MinutesParagraph;
import com.obtaren.qwnote.paas.detail.model.MinutesParagraphTranslation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;

@SourceDebugExtension("SMAP\nMinutesTextData.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MinutesTextData.kt\ncom/obtaren/qwnote/paas/detail/edit/MinutesTextData\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Maps.kt\nkotlin/collections/MapsKt__MapsKt\n+ 4 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,62:1\n1194#2,2:63\n1222#2,4:65\n1855#2:69\n1856#2:78\n1603#2,9:79\n1855#2:88\n1856#2:90\n1612#2:91\n1855#2,2:92\n361#3,3:70\n364#3,4:74\n1#4:73\n1#4:89\n*S KotlinDebug\n*F\n+ 1 MinutesTextData.kt\ncom/obtaren/qwnote/paas/detail/edit/MinutesTextData\n*L\n25#1:63,2\n25#1:65,4\n27#1:69\n27#1:78\n49#1:79,9\n49#1:88\n49#1:90\n49#1:91\n59#1:92,2\n28#1:70,3\n28#1:74,4\n49#1:89\n*E\n")
public final class MinutesTextData {

    /**
     * Starts as the empty list; setParagraphs stores the caller's list itself, and applyTranslate
     * replaces it with a fresh list whenever it adds paragraphs.
     */
    @NonNull
    private List<MinutesParagraph> paragraphs;

    public MinutesTextData() {
        this.paragraphs = EmptyList.INSTANCE;
    }

    /**
     * Returns the number of translations passed in, not how many matched, so a list of three
     * returns 3 even if all three create new paragraphs; an empty list returns 0 and changes
     * nothing.
     */
    public final int applyTranslate(@NonNull final List<MinutesParagraphTranslation> list) {
        Collection<MinutesParagraphTranslation> collection = list;
        list.getClass();
        if (collection.isEmpty()) {
            return 0;
        }
        Iterable iterable = this.paragraphs;
        // The index is sized from the paragraph count but never below 16: 30 paragraphs give 30 /
        // 0.75 + 1 = 41, while 5 paragraphs give 7, which is raised to 16.
        int iMapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        if (iMapCapacity < 16) {
            iMapCapacity = 16;
        }
        // Index existing paragraphs by their start time
        LinkedHashMap linkedHashMap = new LinkedHashMap(iMapCapacity);
        // When two paragraphs share a start time, the later one overwrites the earlier in the
        // index, so translations at that time reach only the later paragraph.
        for (Object obj : iterable) {
            linkedHashMap.put(Long.valueOf(((MinutesParagraph) obj).getStartMs()), obj);
        }
        Map map = linkedHashMap;
        ArrayList arrayList = new ArrayList();
        for (MinutesParagraphTranslation minutesParagraphTranslation : list) {
            Long lValueOf = Long.valueOf(minutesParagraphTranslation.getStartMs());
            Object obj2 = map.get(lValueOf);
            if (obj2 == null) {
                // No paragraph starts at this time yet: create an empty one to hold the translation
                obj2 = new MinutesParagraph(minutesParagraphTranslation.getParagraphId(), minutesParagraphTranslation.getStartMs(), minutesParagraphTranslation.getEndMs(), minutesParagraphTranslation.getSpeakerName(), "", null, null, minutesParagraphTranslation.getOriginModel$qwen_note_paas_release(), null, null, null, 1856, null);
                arrayList.add(obj2);
                // Registering the new paragraph lets a second translation with the same start time
                // update it instead of creating another.
                map.put(lValueOf, obj2);
            }
            ((MinutesParagraph) obj2).applyTranslate(minutesParagraphTranslation);
        }
        if (!arrayList.isEmpty()) {
            // New paragraphs go after all existing ones in the order their translations arrived,
            // not sorted by start time.
            this.paragraphs = CollectionsKt.plus((Collection) this.paragraphs, (Iterable) arrayList);
        }
        return list.size();
    }

    public final void clearTranslate() {
        Iterator<MinutesParagraph> it = this.paragraphs.iterator();
        while (it.hasNext()) {
            it.next().clearTranslate();
        }
    }

    @NonNull
    public final List<MinutesParagraph> getParagraphs() {
        return this.paragraphs;
    }

    public final void restoreTranslate(@NonNull List<MinutesParagraphTranslation> list) {
        list.getClass();
        clearTranslate();
        applyTranslate(list);
    }

    public final void setParagraphs(@NonNull List<MinutesParagraph> list) {
        list.getClass();
        this.paragraphs = list;
    }

    /**
     * Paragraphs whose snapshot is null are left out, so the result can be shorter than the
     * paragraph list; its order follows the paragraphs.
     */
    @NonNull
    public final List<MinutesParagraphTranslation> snapshotTranslate() {
        Iterable iterable = this.paragraphs;
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            MinutesParagraphTranslation minutesParagraphTranslationSnapshotTranslate = ((MinutesParagraph) obj).snapshotTranslate();
            if (minutesParagraphTranslationSnapshotTranslate != null) {
                arrayList.add(minutesParagraphTranslationSnapshotTranslate);
            }
        }
        return arrayList;
    }
}
