/*
 * Holds one transcript paragraph for the detail view: its id, time span, speaker, text, a word map
 * keyed by start time, and marks, plus an optional translated text, word map and mark list.
 * Companion.from turns a MinutesParagraphModel into a paragraph by resolving the start, end, id
 * and speaker through fallbacks. It then builds the text and word map in buildContentAndWords.
 * translationFrom runs the same steps but produces a MinutesParagraphTranslation. applyTranslate,
 * clearTranslate and snapshotTranslate set, drop and copy out the three translation fields
 * together. deepCopy returns a paragraph with fresh maps and lists filled with each word's and
 * each mark's deepCopy().
 */
package com.obtaren.qwnote.paas.detail.model;

import com.obtaren.qwnote.paas.detail.rpc.model.MinutesMarkModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesParagraphModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesSentenceModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesSpeakerDisplayModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesVoicePrintSpeakerModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesWordModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

import android.annotation.NonNull;
import unnamed.EventLogger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.StringUtils4;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;

/**
 * 记录详情页中的分段数据
 *
 */
@SourceDebugExtension("SMAP\nMinutesDetailModels.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MinutesDetailModels.kt\ncom/obtaren/qwnote/paas/detail/model/MinutesParagraph\n+ 2 _Maps.kt\nkotlin/collections/MapsKt___MapsKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,539:1\n215#2,2:540\n215#2,2:545\n1620#3,3:542\n1620#3,3:547\n1620#3,3:550\n*S KotlinDebug\n*F\n+ 1 MinutesDetailModels.kt\ncom/obtaren/qwnote/paas/detail/model/MinutesParagraph\n*L\n245#1:540,2\n251#1:545,2\n248#1:542,3\n254#1:547,3\n286#1:550,3\n*E\n")
public final class MinutesParagraph {

    /**
     * Shared stateless instance through which the factory methods below are reached.
     */
    @NonNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    // The form Kotlin callers use (a Java Companion field is shadowed by the nested class there).
    @NonNull
    public static MinutesParagraph from(@NonNull MinutesParagraphModel model) {
        return Companion.from(model);
    }
    @NonNull
    private final String paragraphId;
    /**
     * Paragraph bounds in milliseconds, final once built; deepCopy reuses them unchanged.
     */
    private final long startMs;
    private final long endMs;
    @NonNull
    private String speakerName;
    @NonNull
    private String content;
    /**
     * Words keyed by start time in ms. buildContentAndWords keeps the keys strictly increasing in
     * the order the words are appended, so iterating the map follows the order of the text.
     */
    @Nullable
    private TreeMap<Long,MinutesWord> words;
    @Nullable
    private List<EditableMark> marks;
    /**
     * The model this paragraph was built from; deepCopy passes on the same reference.
     */
    @Nullable
    private final MinutesParagraphModel originModel;
    /**
     * Translation state. applyTranslate and clearTranslate replace all three translation fields at
     * once, and snapshotTranslate treats the paragraph as translated when any one of them is
     * non-null.
     */
    @Nullable
    private String translateContent;
    @Nullable
    private TreeMap<Long,MinutesWord> translateWords;
    @Nullable
    private List<EditableMark> translateMarks;

    /**
     * Fills defaults by bit: 64, 128, 256, 512 and 1024 null out marks, originModel,
     * translateContent, translateWords and translateMarks, in that order. from() passes 1792 (256
     * + 512 + 1024), so a new paragraph starts with no translation.
     */
    public MinutesParagraph(String paragraphId, long startMs, long endMs, String speakerName, String content, TreeMap words, List marks, MinutesParagraphModel originModel, String translateContent, TreeMap translateWords, List translateMarks, int mask, DefaultConstructorMarker marker) {
        this(paragraphId, startMs, endMs, speakerName, content, words, (mask & 64) != 0 ? null : marks, (mask & 128) != 0 ? null : originModel, (mask & 256) != 0 ? null : translateContent, (mask & 512) != 0 ? null : translateWords, (mask & 1024) != 0 ? null : translateMarks);
    }

    public final void applyTranslate(@NonNull MinutesParagraphTranslation minutesParagraphTranslation) {
        // Throws NullPointerException on a null argument before any field changes.
        minutesParagraphTranslation.getClass();
        // All three fields are taken from the same translation, so the text, words and marks stay
        // consistent; the fields hold whatever the translation's getters return.
        this.translateContent = minutesParagraphTranslation.getContent();
        this.translateWords = minutesParagraphTranslation.getWords();
        this.translateMarks = minutesParagraphTranslation.getMarks();
    }

    public final void clearTranslate() {
        // Once all three fields are null, snapshotTranslate returns null.
        this.translateContent = null;
        this.translateWords = null;
        this.translateMarks = null;
    }

    @NonNull
    public final MinutesParagraph deepCopy() {
        TreeMap wordsCopy;
        TreeMap translateWordsCopy;
        ArrayList marksCopy;
        ArrayList translateMarksCopy;
        // Each word is copied into a new TreeMap under the same key, so the copy keeps the same
        // keys and order; a null map stays null.
        Map map = this.words;
        if(map != null) {
            TreeMap copiedWords = new TreeMap();
            for(Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                long longValue = ((Number)entry.getKey()).longValue();
                MinutesWord minutesWord = (MinutesWord)entry.getValue();
                copiedWords.put(Long.valueOf(longValue), minutesWord.deepCopy());
            }
            wordsCopy = copiedWords;
        }
        else {
            wordsCopy = null;
        }
        // Marks are copied in list order; a null list stays null rather than becoming empty.
        List<EditableMark> marks = this.marks;
        if(marks != null) {
            ArrayList copiedMarks = new ArrayList();
            for(EditableMark mark : marks) {
                copiedMarks.add(mark.deepCopy());
            }
            marksCopy = copiedMarks;
        }
        else {
            marksCopy = null;
        }
        // The translated words get the same per-entry copy.
        Map map1 = this.translateWords;
        if(map1 != null) {
            TreeMap copiedTranslateWords = new TreeMap();
            for(Map.Entry entry2 : (Set<Map.Entry>) map1.entrySet()) {
                long longValue2 = ((Number)entry2.getKey()).longValue();
                MinutesWord minutesWord2 = (MinutesWord)entry2.getValue();
                copiedTranslateWords.put(Long.valueOf(longValue2), minutesWord2.deepCopy());
            }
            translateWordsCopy = copiedTranslateWords;
        }
        else {
            translateWordsCopy = null;
        }
        List<EditableMark> translateMarks = this.translateMarks;
        if(translateMarks != null) {
            ArrayList copiedTranslateMarks = new ArrayList();
            for(EditableMark mark : translateMarks) {
                copiedTranslateMarks.add(mark.deepCopy());
            }
            translateMarksCopy = copiedTranslateMarks;
        }
        else {
            translateMarksCopy = null;
        }
        // The id, times, speaker, content, translated text and originModel pass through unchanged;
        // only the maps and lists are new.
        return new MinutesParagraph(this.paragraphId, this.startMs, this.endMs, this.speakerName, this.content, wordsCopy, marksCopy, this.originModel, this.translateContent, translateWordsCopy, translateMarksCopy);
    }

    @NonNull
    public final String getContent() {
        return this.content;
    }

    public final long getEndMs() {
        return this.endMs;
    }

    @Nullable
    public final List<EditableMark> getMarks() {
        return this.marks;
    }

    @Nullable
    public final MinutesParagraphModel getOriginModel() {
        return this.originModel;
    }

    @NonNull
    public final String getParagraphId() {
        return this.paragraphId;
    }

    @NonNull
    public final String getSpeakerName() {
        return this.speakerName;
    }

    public final long getStartMs() {
        return this.startMs;
    }

    @Nullable
    public final String getTranslateContent() {
        return this.translateContent;
    }

    @Nullable
    public final List<EditableMark> getTranslateMarks() {
        return this.translateMarks;
    }

    @Nullable
    public final TreeMap<Long,MinutesWord> getTranslateWords() {
        return this.translateWords;
    }

    @Nullable
    public final TreeMap<Long,MinutesWord> getWords() {
        return this.words;
    }

    public final void setContent(@NonNull String content) {
        // Rejects null with a NullPointerException.
        content.getClass();
        this.content = content;
    }

    /**
     * Stores the given list itself, so later changes to that list show up in this paragraph.
     */
    public final void setMarks(@Nullable List<EditableMark> marks) {
        this.marks = marks;
    }

    public final void setSpeakerName(@NonNull String speakerName) {
        // Same null check as setContent.
        speakerName.getClass();
        this.speakerName = speakerName;
    }

    public final void setTranslateContent(@Nullable String translateContent) {
        this.translateContent = translateContent;
    }

    public final void setTranslateMarks(@Nullable List<EditableMark> translateMarks) {
        this.translateMarks = translateMarks;
    }

    public final void setTranslateWords(@Nullable TreeMap<Long,MinutesWord> translateWords) {
        this.translateWords = translateWords;
    }

    public final void setWords(@Nullable TreeMap<Long,MinutesWord> words) {
        this.words = words;
    }

    @Nullable
    public final MinutesParagraphTranslation snapshotTranslate() {
        TreeMap wordsCopy;
        ArrayList marksCopy;
        String translateContent = this.translateContent;
        MinutesParagraphTranslation translation = null;
        // Returns null only when no translation field is set. A set word map or mark list on its
        // own still yields a snapshot, with empty text.
        if(translateContent != null || this.translateWords != null || this.translateMarks != null) {
            long startMs = this.startMs;
            if(translateContent == null) {
                translateContent = "";
            }
            // Words are copied through deepCopyWords and marks through each mark's deepCopy(); a
            // null mark list stays null.
            wordsCopy = MinutesDetailModelsKt.deepCopyWords(this.translateWords);
            List<EditableMark> translateMarks = this.translateMarks;
            if(translateMarks != null) {
                ArrayList copiedMarks = new ArrayList();
                for(EditableMark mark : translateMarks) {
                    copiedMarks.add(mark.deepCopy());
                }
                marksCopy = copiedMarks;
            }
            else {
                marksCopy = null;
            }
            // The snapshot takes its id from the start time as text and uses startMs for both
            // start and end. It has an empty speaker name and no origin model.
            translation = new MinutesParagraphTranslation(startMs, translateContent, wordsCopy, marksCopy, String.valueOf(startMs), startMs, "", null);
        }
        return translation;
    }

    public MinutesParagraph(@NonNull String paragraphId, long startMs, long endMs, @NonNull String speakerName, @NonNull String content, @Nullable TreeMap<Long,MinutesWord> words, @Nullable List<EditableMark> marks, @Nullable MinutesParagraphModel originModel, @Nullable String translateContent, @Nullable TreeMap<Long,MinutesWord> translateWords, @Nullable List<EditableMark> translateMarks) {
        super();
        // The three non-null arguments go to EventLogger.requireAllNonNull before any field is
        // assigned.
        EventLogger.requireAllNonNull(paragraphId, speakerName, content);
        this.paragraphId = paragraphId;
        this.startMs = startMs;
        this.endMs = endMs;
        this.speakerName = speakerName;
        this.content = content;
        this.words = words;
        this.marks = marks;
        this.originModel = originModel;
        this.translateContent = translateContent;
        this.translateWords = translateWords;
        this.translateMarks = translateMarks;
    }

    @SourceDebugExtension("SMAP\nMinutesDetailModels.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MinutesDetailModels.kt\ncom/obtaren/qwnote/paas/detail/model/MinutesParagraph$Companion\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,539:1\n766#2:540\n857#2,2:541\n1620#2,3:543\n766#2:547\n857#2,2:548\n1620#2,3:550\n1864#2,2:553\n1864#2,3:555\n1866#2:558\n1#3:546\n*S KotlinDebug\n*F\n+ 1 MinutesDetailModels.kt\ncom/obtaren/qwnote/paas/detail/model/MinutesParagraph$Companion\n*L\n322#1:540\n322#1:541,2\n323#1:543,3\n365#1:547\n365#1:548,2\n366#1:550,3\n406#1:553,2\n407#1:555,3\n406#1:558\n*E\n")
    public static final class Companion {
        private Companion() {
            super();
        }
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }


        /**
         * Concatenates every non-empty word of every sentence into the paragraph text. Each word's
         * start time maps to a MinutesWord holding its id, times, character offset into that text,
         * sentence and sub-sentence start. Returns the text and the map; when no word has text, it
         * falls back to model.paragraph as one single word.
         */
        private final Pair<String, TreeMap<Long, MinutesWord>> buildContentAndWords(MinutesParagraphModel model, String paragraphId, long startMs, long endMs) {
            long wordStartMs;
            // Holds the last key used. Because it starts at 0, a first word timed at 0 or below is
            // moved to 1.
            long lastStartMs = 0L;
            TreeMap wordMap = new TreeMap();
            StringBuilder builder = new StringBuilder();
            List sentences = model.content;
            if(sentences == null) {
                sentences = EmptyList.INSTANCE;
            }
            int sentenceIndex = 0;
            for(Object sentenceObject : sentences) {
                int nextSentenceIndex = sentenceIndex + 1;
                // Guards the running index against int overflow before it is used.
                if(sentenceIndex < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                MinutesSentenceModel sentenceModel = (MinutesSentenceModel)sentenceObject;
                List words = sentenceModel.words;
                if(words == null) {
                    words = EmptyList.INSTANCE;
                }
                int wordIndex = 0;
                for(Object wordObject : words) {
                    int nextWordIndex = wordIndex + 1;
                    if(wordIndex < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    MinutesWordModel wordModel = (MinutesWordModel)wordObject;
                    String word = wordModel.word;
                    if(word == null) {
                        word = "";
                    }
                    // Null and empty words get no entry and add no text, but they still advance
                    // wordIndex, so generated ids count them.
                    if(word.length() != 0) {
                        Long wordStartTime = wordModel.startTime;
                        if(wordStartTime == null) {
                            wordStartTime = sentenceModel.startTime;
                        }
                        // With neither a word time nor a sentence time, the start is estimated as
                        // the paragraph start plus the text length so far; e.g. startMs 1000 after
                        // 12 characters gives 1012.
                        if(wordStartTime == null) {
                            wordStartMs = startMs + ((long)builder.length());
                        }
                        else {
                            wordStartMs = ((long)wordStartTime);
                        }
                        // start times are kept strictly increasing so no two words share a key
                        if(wordStartMs <= lastStartMs) {
                            // Example: raw starts 100, 100 and 90 give keys 100, 101 and 102.
                            wordStartMs = lastStartMs + 1L;
                        }
                        Long wordEndTime = wordModel.endTime;
                        if(wordEndTime == null) {
                            wordEndTime = sentenceModel.endTime;
                        }
                        // The end falls back from the word's end to the sentence's end, then to
                        // the endMs passed in.
                        long wordEndMs = wordEndTime == null ? endMs : (((long)wordEndTime));
                        String wordId = wordModel.wordId;
                        // A missing or blank id is replaced by one built from the paragraph id and
                        // both indexes; e.g. p1-word-0-3 for the fourth word of the first
                        // sentence.
                        if(wordId == null || StringsKt.isBlank(wordId)) {
                            wordId = paragraphId + "-word-" + sentenceIndex + "-" + wordIndex;
                        }
                        // The offset stored is builder.length() before this word is appended,
                        // which is where the word begins in the paragraph text.
                        wordMap.put(wordStartMs, new MinutesWord(wordId, wordStartMs, wordEndMs, word, builder.length(), sentenceModel, MinutesParagraph.Companion.findSubSentenceStartTime(wordStartMs, sentenceModel), wordModel));
                        builder.append(word);
                        lastStartMs = wordStartMs;
                    }
                    wordIndex = nextWordIndex;
                }
                sentenceIndex = nextSentenceIndex;
            }
            // Text built from words takes precedence; model.paragraph is used only when no word
            // had text.
            String paragraphText = builder.length() > 0 ? builder.toString() : model.paragraph;
            if(paragraphText == null) {
                paragraphText = "";
            }
            // without any words the whole paragraph text becomes a single word
            if(builder.length() == 0 && paragraphText.length() > 0) {
                // The key and start are model.startTime when present, else the startMs passed in;
                // the end stays the endMs passed in.
                Long paragraphStartTime = model.startTime;
                if(paragraphStartTime != null) {
                    startMs = ((long)paragraphStartTime);
                }
                Long key = startMs;
                MinutesSentenceModel sentenceModel = new MinutesSentenceModel();
                sentenceModel.uid = model.uid;
                sentenceModel.startTime = model.startTime;
                sentenceModel.endTime = model.endTime;
                MinutesWordModel wordModel = new MinutesWordModel();
                wordModel.startTime = model.startTime;
                wordModel.endTime = model.endTime;
                // The synthetic word model's wordId is the model's uuid with #0 appended.
                wordModel.wordId = model.uuid + "#0";
                // The single word starts at offset 0, has no sub-sentence start and is keyed under
                // that start.
                wordMap.put(key, new MinutesWord(StringUtils4.concat(paragraphId, "#0"), startMs, endMs, paragraphText, 0, sentenceModel, null, wordModel, 64, null));
            }
            // When the model has no word text and no paragraph, the result is an empty string and
            // an empty map.
            return new Pair<>(paragraphText, wordMap);
        }

        /**
         * Returns the start of the first sub-sentence whose half-open range [start, end) contains
         * timeMs, skipping entries missing either time, or null if none does. E.g. sub-sentences
         * 0–500 and 500–900 with timeMs 500 give 500.
         */
        private final Long findSubSentenceStartTime(long timeMs, MinutesSentenceModel sentenceModel) {
            List subSentences = sentenceModel.subSentences;
            if(subSentences == null) {
                subSentences = EmptyList.INSTANCE;
            }
            for(Object subSentenceObject : subSentences) {
                Long subStartTime = ((MinutesWordModel)subSentenceObject).startTime;
                if(subStartTime != null) {
                    long subStartMs = ((long)subStartTime);
                    Long subEndTime = ((MinutesWordModel)subSentenceObject).endTime;
                    if(subEndTime != null) {
                        long subEndMs = ((long)subEndTime);
                        if(timeMs >= subStartMs && timeMs < subEndMs) {
                            return subStartTime;
                        }
                    }
                }
            }
            return null;
        }

        /**
         * The start falls back from the model to the first sentence, then to that sentence's first
         * word, then to 0. The end falls back from the model to the last sentence, then to that
         * sentence's last word, then to the resolved start.
         */
        @NonNull
        public final MinutesParagraph from(@NonNull MinutesParagraphModel model) {
            model.getClass();
            Long startTime = model.startTime;
            long firstWordStartMs = 0;
            long startMs = 0;
            if(startTime == null) {
                MinutesSentenceModel firstSentence = null;
                List<MinutesSentenceModel> sentences = model.content;
                Long sentenceStartTime = sentences == null || (firstSentence = CollectionsKt.firstOrNull(sentences)) == null ? null : firstSentence.startTime;
                if(sentenceStartTime == null) {
                    List<MinutesSentenceModel> sentences1 = model.content;
                    MinutesWordModel firstWord = sentences1 == null || (firstSentence = CollectionsKt.firstOrNull(sentences1)) == null || ( firstSentence.words==null)  ? null : CollectionsKt.firstOrNull(firstSentence.words);
                    if(firstWord != null) {
                        startTime = firstWord.startTime;
                        if(startTime != null) {
                            firstWordStartMs = ((long)startTime);
                        }
                    }
                    // Also reached when the first word exists but has no start time, leaving 0.
                    startTime = firstWordStartMs;
                }
                else {
                    startTime = ((long)sentenceStartTime);
                }
            }
            startMs = startTime;
            Long endTime = model.endTime;
            if(endTime == null) {
                MinutesSentenceModel lastSentence = null;
                List<MinutesSentenceModel> sentences2 = model.content;
                endTime = sentences2 == null || (lastSentence = CollectionsKt.lastOrNull(sentences2)) == null ? null : lastSentence.endTime;
                if(endTime == null) {
                    List<MinutesSentenceModel> sentences3 = model.content;
                    MinutesWordModel lastWord = sentences3 == null || (lastSentence = CollectionsKt.lastOrNull(sentences3)) == null || ( lastSentence.words==null)   ? null : CollectionsKt.lastOrNull(lastSentence.words);
                    // With no end time anywhere, the paragraph is zero-length and ends at startMs.
                    endTime = lastWord == null || lastWord.endTime == null ? startMs : lastWord.endTime;
                }
            }
            // The id prefers the uuid, then the index, then the start time, each as text; e.g. no
            // uuid and index 7 gives "7". This id also prefixes generated word ids.
            String longId = model.uuid == null ? (model.index == null ? String.valueOf(startMs) : String.valueOf(model.index)) : String.valueOf(model.uuid);
            Pair pair = this.buildContentAndWords(model, longId, startMs, ((long)endTime));
            String content = (String)pair.component1();
            TreeMap wordMap = (TreeMap)pair.component2();
            List markModels = model.mark;
            if(markModels == null) {
                markModels = EmptyList.INSTANCE;
            }
            ArrayList validMarks = new ArrayList();
            for(Object markObject : markModels) {
                // Marks missing an index or a length are dropped and never reach the paragraph.
                if(((MinutesMarkModel)markObject).index != null && ((MinutesMarkModel)markObject).length != null) {
                    validMarks.add(markObject);
                }
            }
            ArrayList marks = new ArrayList();
            for(Object validMark : validMarks) {
                marks.add(new EditableMark(((MinutesMarkModel)validMark).index == null ? 0 : ((MinutesMarkModel)validMark).index.intValue(), ((MinutesMarkModel)validMark).length == null ? 0 : ((MinutesMarkModel)validMark).length.intValue(), ((MinutesMarkModel)validMark).startTime, ((MinutesMarkModel)validMark).endTime, ((MinutesMarkModel)validMark).wordId, ((MinutesMarkModel)validMark).type, ((MinutesMarkModel)validMark).noteId));
            }
            // Speaker name order: display nickname, voiceprint nick, then sub-speaker nickname,
            // each skipped when null or blank. After those comes the raw nickName even if it is
            // blank, and finally an empty string.
            MinutesSpeakerDisplayModel speakerDisplayModel = model.speakerDisplayModel;
            String name = speakerDisplayModel == null ? null : speakerDisplayModel.nickName;
            resolveName: {
                if(name != null) {
                    if(StringsKt.isBlank(name)) {
                        name = null;
                    }
                    if(name != null) {
                        break resolveName;
                    }
                }
                MinutesVoicePrintSpeakerModel voicePrintSpeakerModel = model.voicePrintSpeakerModel;
                name = voicePrintSpeakerModel == null ? null : voicePrintSpeakerModel.nick;
                if(name == null || StringsKt.isBlank(name)) {
                    name = null;
                }
                if(name == null) {
                    name = model.subSpeakerNickname;
                    if(name == null || StringsKt.isBlank(name)) {
                        name = null;
                    }
                    if(name == null) {
                        name = model.nickName;
                        if(name == null) {
                            name = "";
                        }
                    }
                }
            }
            return new MinutesParagraph(longId, startMs, ((long)endTime), name, content, wordMap, marks, model, null, null, null, 1792, null);
        }

        /**
         * Performs the same conversion as from(), but into a MinutesParagraphTranslation. A model
         * without its own startTime yields null here instead of borrowing sentence or word times.
         */
        @Nullable
        public final MinutesParagraphTranslation translationFrom(@NonNull MinutesParagraphModel model) {
            model.getClass();
            Long startTime = model.startTime;
            if(startTime == null) {
                return null;
            }
            long startMs = ((long)startTime);
            Long endTime = model.endTime;
            if(endTime == null) {
                MinutesSentenceModel lastSentence = null;
                List<MinutesSentenceModel> sentences = model.content;
                endTime = sentences == null || (lastSentence = CollectionsKt.lastOrNull(sentences)) == null ? null : lastSentence.endTime;
                if(endTime == null) {
                    List<MinutesSentenceModel> sentences1 = model.content;
                    MinutesWordModel lastWord = sentences1 == null || (lastSentence = CollectionsKt.lastOrNull(sentences1)) == null || (lastSentence.words==null)  ? null : CollectionsKt.lastOrNull(lastSentence.words);
                    endTime = lastWord == null || lastWord.endTime == null ? startMs : lastWord.endTime;
                }
            }
            String longId = model.uuid == null ? (model.index == null ? String.valueOf(startMs) : String.valueOf(model.index)) : String.valueOf(model.uuid);
            Pair pair = this.buildContentAndWords(model, longId, startMs, ((long)endTime));
            String content = (String)pair.component1();
            TreeMap wordMap = (TreeMap)pair.component2();
            List markModels = model.mark;
            if(markModels == null) {
                markModels = EmptyList.INSTANCE;
            }
            ArrayList validMarks = new ArrayList();
            for(Object markObject : markModels) {
                if(((MinutesMarkModel)markObject).index != null && ((MinutesMarkModel)markObject).length != null) {
                    validMarks.add(markObject);
                }
            }
            ArrayList marks = new ArrayList();
            for(Object validMark : validMarks) {
                marks.add(new EditableMark(((MinutesMarkModel)validMark).index == null ? 0 : ((MinutesMarkModel)validMark).index.intValue(), ((MinutesMarkModel)validMark).length == null ? 0 : ((MinutesMarkModel)validMark).length.intValue(), ((MinutesMarkModel)validMark).startTime, ((MinutesMarkModel)validMark).endTime, ((MinutesMarkModel)validMark).wordId, ((MinutesMarkModel)validMark).type, ((MinutesMarkModel)validMark).noteId));
            }
            MinutesSpeakerDisplayModel speakerDisplayModel = model.speakerDisplayModel;
            String name = speakerDisplayModel == null ? null : speakerDisplayModel.nickName;
            resolveName: {
                if(name != null) {
                    if(StringsKt.isBlank(name)) {
                        name = null;
                    }
                    if(name != null) {
                        break resolveName;
                    }
                }
                MinutesVoicePrintSpeakerModel voicePrintSpeakerModel = model.voicePrintSpeakerModel;
                name = voicePrintSpeakerModel == null ? null : voicePrintSpeakerModel.nick;
                if(name == null || StringsKt.isBlank(name)) {
                    name = null;
                }
                if(name == null) {
                    name = model.subSpeakerNickname;
                    if(name == null || StringsKt.isBlank(name)) {
                        name = null;
                    }
                    if(name == null) {
                        name = model.nickName;
                        if(name == null) {
                            name = "";
                        }
                    }
                }
            }
            // Unlike snapshotTranslate, this result keeps the resolved id, end time, speaker name
            // and source model.
            return new MinutesParagraphTranslation(startMs, content, wordMap, marks, longId, ((long)endTime), name, model);
        }
    }

}
