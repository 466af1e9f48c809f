/*
 * Turns a map of chat rows keyed by row id, plus an ordered list of render slots, into the list of
 * rows to show. Each slot places its rows: a single or fallback slot adds one row, a tool-call
 * group collapses its tool rows into one ToolGroupRow, and an artifact group hides its member rows
 * and adds the artifact row. Shared sets record which ids have been placed, which are hidden and
 * which embedded rows a slot placed. If any slot cannot be honoured, the work so far is dropped
 * and the map's own order is used; otherwise the map rows that no slot placed are appended in map
 * order.
 */
package cn.dalrinia.mobile.android.biz.chat.message.state;

import cn.dalrinia.mobile.android.biz.chat.message.model.ChatToolGroupStatus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import unnamed.ChatRenderItem;
import unnamed.ChatToolPresentation;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nChatTimelineRows.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ChatTimelineRows.kt\ncn/dalrinia/mobile/android/biz/chat/message/state/ChatTimelineRowsKt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 4 Maps.kt\nkotlin/collections/MapsKt__MapsKt\n+ 5 _Maps.kt\nkotlin/collections/MapsKt___MapsKt\n*L\n1#1,74:1\n1855#2:75\n1603#2,9:76\n1855#2:85\n1856#2:87\n1612#2:88\n1726#2,3:89\n2624#2,3:92\n1549#2:95\n1620#2,3:96\n1856#2:99\n1#3:86\n515#4:100\n500#4,6:101\n215#5,2:107\n*S KotlinDebug\n*F\n+ 1 ChatTimelineRows.kt\ncn/dalrinia/mobile/android/biz/chat/message/state/ChatTimelineRowsKt\n*L\n16#1:75\n30#1:76,9\n30#1:85\n30#1:87\n30#1:88\n32#1:89,3\n33#1:92,3\n39#1:95\n39#1:96,3\n16#1:99\n30#1:86\n60#1:100\n60#1:101,6\n67#1:107,2\n*E\n")
public final class ChatTimelineRowsKt2 {
    @NonNull
    public static final List<ChatRow> buildTimelineRows(@NonNull Map<String, ? extends ChatRow> map,
                                                        @NonNull List<? extends ChatRenderItem> slotOrder) {
        ArrayList<ChatRow> timelineRows = new ArrayList<>();
        // Holds the ids already placed or claimed by a slot; its add result detects repeats, and
        // it keeps the final pass from adding a row twice.
        Set<String> consumedRowIds = new LinkedHashSet<>();
        // Holds member ids of artifact groups; it is read only on the fallback path, to keep those
        // rows out.
        Set<String> hiddenRowIds = new LinkedHashSet<>();
        // Holds the embedded rows that a slot placed itself; only these embedded rows survive the
        // fallback.
        Set<String> embeddedArtifactRowIds = new LinkedHashSet<>();
        boolean needsSlotReset = false;

        for (ChatRenderItem slot : slotOrder) {
            // A single item and a fallback item (its tool presentation could not be built) both
            // stand alone in their place.
            if (slot instanceof ChatRenderItem.Single || slot instanceof ChatRenderItem.Fallback) {
                String messageRowId = slot instanceof ChatRenderItem.Single
                        ? ((ChatRenderItem.Single) slot).getItemId()
                        : ((ChatRenderItem.Fallback) slot).getItemId();
                ChatRow row = (ChatRow) map.get(messageRowId);

                // A missing row, or an id that was already placed (add returns false), abandons
                // slot order. Because || stops at the null check, the id is recorded only when its
                // row exists.
                if (row == null || !consumedRowIds.add(messageRowId)) {
                    needsSlotReset = true;
                    continue;
                }

                timelineRows.add(row);
                if (row instanceof ChatRow.EmbeddedRow) {
                    embeddedArtifactRowIds.add(messageRowId);
                }

            } else if (slot instanceof ChatRenderItem.ToolCallGroup) {
                ChatRenderItem.ToolCallGroup group = (ChatRenderItem.ToolCallGroup) slot;
                List<String> groupRowIds = group.getItemIds();

                List<ChatRow> rows = new ArrayList<>();

                for (String id : groupRowIds) {
                    ChatRow row = (ChatRow) map.get(id);
                    if (row != null) {
                        rows.add(row);
                    }
                }

                // A group is only collapsed when every listed row exists and is a tool row.
                boolean cleanToolGroup =
                        rows.size() == groupRowIds.size()
                                && !rows.isEmpty()
                                && rows.stream().allMatch(r -> r instanceof ChatRow.ToolRow);

                // Overlap means an earlier slot already took one of the group's ids. For example,
                // group [a, b] after a single slot for a sets the reset flag.
                boolean hasOverlap = groupRowIds
                        .stream()
                        .anyMatch(consumedRowIds::contains);

                if (!cleanToolGroup || hasOverlap) {
                    needsSlotReset = true;
                    continue;
                }

                // The group row gets its own id, "tool-group:" plus the key, so a group with key
                // k1 becomes "tool-group:k1" and cannot clash with a plain row id.
                String rowId = "tool-group:" + group.getKey();
                String groupId = group.getKey();
                ChatToolGroupStatus status = group.getStatus();

                List<ChatToolPresentation> summaries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rows, 10));

                for (ChatRow row : rows) {
                    // The cast holds because cleanToolGroup has already checked that every row is
                    // a ToolRow.
                    summaries.add(((ChatRow.ToolRow) row).presentation);
                }

                timelineRows.add(new ChatRow.ToolGroupRow(rowId, groupId, status, summaries));
                // Marking every member consumed keeps the final pass from re-adding the individual
                // tool rows.
                CollectionsKt.addAll(consumedRowIds, groupRowIds);

            } else if (slot instanceof ChatRenderItem.ArtifactGroup) {
                ChatRenderItem.ArtifactGroup artifactSlot = (ChatRenderItem.ArtifactGroup) slot;
                String artifactRowId = artifactSlot.getArtifactItemId();
                // The members are the group's items other than the one that presents them.
                List<String> memberRowIds = new ArrayList<>();
                for (String id : artifactSlot.getItemIds()) {
                    if (!id.equals(artifactRowId)) {
                        memberRowIds.add(id);
                    }
                }

                // Members are hidden and consumed before the artifact row is looked up, so they
                // stay out even when that row is missing.
                CollectionsKt.addAll(hiddenRowIds, memberRowIds);

                CollectionsKt.addAll(consumedRowIds, memberRowIds);

                ChatRow row = (ChatRow) map.get(artifactRowId);

                // A missing row, a row that is not an ArtifactRow, or one already placed is
                // skipped without setting needsSlotReset, unlike the single-slot case.
                if (row instanceof ChatRow.ArtifactRow && consumedRowIds.add(artifactRowId)) {
                    timelineRows.add(row);
                }

            } else {
                Unreachable.fail();
                return null;
            }
        }

        if (needsSlotReset) {
            // Slot order is inconsistent with the rows: fall back to map order.
            Map<String, ChatRow> visibleRows = new LinkedHashMap<>();
            // Rows built so far are discarded; map order is kept, artifact members are left out,
            // and an embedded row is kept only if a slot placed it. Tool rows then appear one by
            // one, not as group rows.
            for (Map.Entry<String, ? extends ChatRow> entry : map.entrySet()) {
                String id = entry.getKey();
                ChatRow row = entry.getValue();
                if (!hiddenRowIds.contains(id)
                        && (!(row instanceof ChatRow.EmbeddedRow) || embeddedArtifactRowIds.contains(id))) {
                    visibleRows.put(entry.getKey(), entry.getValue());
                }
            }

            return CollectionsKt.toList(visibleRows.values());
        }

        // Appends the map rows no slot placed, in map order; embedded rows appear only when a slot
        // placed them, and consumedRowIds stops any duplicates.
        for (Map.Entry<String, ? extends ChatRow> entry : map.entrySet()) {
            String id = entry.getKey();
            ChatRow row = entry.getValue();
            if (!(row instanceof ChatRow.EmbeddedRow) && consumedRowIds.add(id)) {
                timelineRows.add(row);
            }
        }

        return timelineRows;
    }
}
