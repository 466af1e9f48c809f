/*
 * Turns a flat paragraph list into one group per speaker, in the order each speaker first appears.
 * Paragraphs are keyed by the trimmed uniqueId of their speaker display model, and those without
 * an id are left out. Each group keeps the uuid and startTime pairs of its paragraphs, takes its
 * start time from the first such pair and its name from the first non-blank nickname. A speaker
 * with no usable pair gets no group.
 */
package com.obtaren.qwnote.paas.detail.data;

import com.obtaren.qwnote.paas.detail.model.MinutesSpeakerGroup;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesParagraphModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesSpeakerDisplayModel;
import com.obtaren.qwnote.paas.detail.rpc.model.ParagraphID;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class GetAllParagraphListManagerLWPKt {

    static final List<MinutesSpeakerGroup> toSpeakerGroups(List<MinutesParagraphModel> list) {
        // LinkedHashMap keeps first-seen order. For paragraphs by A, B, A the result is A with the
        // first and third paragraphs, then B with the second.
        Map<String, List<MinutesParagraphModel>> groupedParagraphs = new LinkedHashMap<>();
        for (Object obj : list) {
            MinutesParagraphModel paragraph = (MinutesParagraphModel) obj;
            MinutesSpeakerDisplayModel speakerDisplayModel = paragraph.speakerDisplayModel;
            String uniqueId = speakerDisplayModel != null ? speakerDisplayModel.uniqueId : null;
            if (uniqueId == null) {
                uniqueId = "";
            }
            // Trimming puts " a " and "a" under one key. A null or blank id ends up empty and the
            // paragraph is skipped.
            String speakerKey = StringsKt.trim(uniqueId).toString();
            if (speakerKey.length() > 0) {
                List<MinutesParagraphModel> paragraphs = groupedParagraphs.get(speakerKey);
                if (paragraphs == null) {
                    paragraphs = new ArrayList<>();
                    groupedParagraphs.put(speakerKey, paragraphs);
                }
                paragraphs.add(paragraph);
            }
        }

        ArrayList<MinutesSpeakerGroup> groups = new ArrayList<>();
        for (Map.Entry<String, List<MinutesParagraphModel>> entry : groupedParagraphs.entrySet()) {
            String speakerId = entry.getKey();
            Iterable iterable = (Iterable) entry.getValue();
            ArrayList<ParagraphID> paragraphIds = new ArrayList<>();
            for (Object item : iterable) {
                MinutesParagraphModel paragraph = (MinutesParagraphModel) item;
                Long uuid = paragraph.uuid;
                // A paragraph lacking a uuid or a startTime adds no id, but it can still supply
                // the display name below, because that search runs over all of the speaker's
                // paragraphs.
                ParagraphID paragraphId = null;
                if (uuid != null) {
                    Long startTime = paragraph.startTime;
                    if (startTime != null) {
                        paragraphId = new ParagraphID();
                        paragraphId.paragraphId = uuid;
                        paragraphId.startTime = startTime;
                    }
                }
                if (paragraphId != null) {
                    paragraphIds.add(paragraphId);
                }
            }

            // The group start time is the startTime of the first valid paragraph in list order,
            // not the smallest one.
            ParagraphID firstParagraphId = CollectionsKt.firstOrNull(paragraphIds);
            Long startTimeMs = firstParagraphId != null ? firstParagraphId.startTime : null;
            MinutesSpeakerGroup group = null;
            // A speaker whose paragraphs all lack a uuid or startTime is dropped entirely.
            if (!paragraphIds.isEmpty() && startTimeMs != null) {
                Iterator iterator = iterable.iterator();
                String displayName = null;
                // First non-blank name wins: the display model's nickname, then the paragraph's own
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    MinutesParagraphModel paragraph = (MinutesParagraphModel) iterator.next();
                    MinutesSpeakerDisplayModel speakerDisplayModel = paragraph.speakerDisplayModel;
                    String nickName = speakerDisplayModel != null ? speakerDisplayModel.nickName : null;
                    if (nickName == null) {
                        nickName = "";
                    }
                    // A nickname made only of spaces trims to empty, and then the search falls
                    // back to the paragraph's own nickname.
                    String name = StringsKt.trim(nickName).toString();
                    if (StringsKt.isBlank(name)) {
                        String paragraphNickName = paragraph.nickName;
                        if (paragraphNickName == null) {
                            paragraphNickName = "";
                        }
                        name = StringsKt.trim(paragraphNickName).toString();
                    }
                    if (name.length() > 0) {
                        displayName = name;
                        break;
                    }
                }
                // When no paragraph has a name, the group still exists and its name is an empty
                // string.
                if (displayName == null) {
                    displayName = "";
                }
                group = new MinutesSpeakerGroup(speakerId, displayName, paragraphIds, startTimeMs.longValue());
            }
            if (group != null) {
                groups.add(group);
            }
        }
        return groups;
    }
}
