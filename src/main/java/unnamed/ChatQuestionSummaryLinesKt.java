/*
 * Turns a chat question into one summary per page, each a page title plus its answer lines.
 * buildQuestionLines gathers the titles of the selected options, then the trimmed custom text, and
 * falls back to the given string when both are absent. buildQuestionSummaries picks a path from
 * the question state. Pending gives an empty list. Submitted summarizes each page with no answer.
 * Answered pairs page i with submitted outcome i. Any other state is passed to Unreachable.fail.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import cn.dalrinia.mobile.android.biz.chat.message.model.ChatUserQuestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.collections.builders.ListBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nChatQuestionSummaryLines.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ChatQuestionSummaryLines.kt\ncn/dalrinia/mobile/android/biz/chat/message/ui/ChatQuestionSummaryLinesKt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,44:1\n1549#2:45\n1620#2,3:46\n1559#2:49\n1590#2,4:50\n766#2:54\n857#2,2:55\n1620#2,3:57\n1#3:60\n*S KotlinDebug\n*F\n+ 1 ChatQuestionSummaryLines.kt\ncn/dalrinia/mobile/android/biz/chat/message/ui/ChatQuestionSummaryLinesKt\n*L\n18#1:45\n18#1:46,3\n19#1:49\n19#1:50,4\n38#1:54\n38#1:55,2\n39#1:57,3\n*E\n")
public final class ChatQuestionSummaryLinesKt {
    /**
     * Option titles follow the page's option order, not the order of selectedOptionKeys, and
     * repeated keys add nothing extra. Example: options A, B, C with keys [C, A] give lines "A",
     * "C".
     */
    public static final QuestionSummary buildQuestionLines(ChatUserQuestion.Page page, ChatUserQuestion.Answer answer, String fallback) {
        List<String> selectedKeys;
        List<String> resultLines;
        String title = page.title;
        ListBuilder listBuilder = new ListBuilder();
        if (answer != null && (selectedKeys = answer.selectedOptionKeys) != null) {
            List<ChatUserQuestion.Option> options = page.options;
            ArrayList selectedOptions = new ArrayList();
            for (Object obj : options) {
                if (selectedKeys.contains(((ChatUserQuestion.Option) obj).key)) {
                    selectedOptions.add(obj);
                }
            }
            Iterator it = selectedOptions.iterator();
            while (it.hasNext()) {
                listBuilder.add(((ChatUserQuestion.Option) it.next()).title);
            }
        }
        if (answer != null) {
            String customText = answer.customText;
            String trimmed;
            // Custom text is added after the option titles, trimmed. "  hi " becomes "hi", while
            // text that is blank after trimming adds no line.
            if (customText != null && (trimmed = StringsKt.trim((CharSequence) customText).toString()) != null) {
                String nonBlank = !StringsKt.isBlank(trimmed) ? trimmed : null;
                if (nonBlank != null) {
                    listBuilder.add(nonBlank);
                }
            }
        }
        // Falls back to the given text when nothing was selected or typed.
        Collection lines = (Collection) CollectionsKt.build(listBuilder);
        if (lines.isEmpty()) {
            resultLines = (List) CollectionsKt.listOf(fallback);
        } else {
            resultLines = (List) lines;
        }
        return new QuestionSummary(title, resultLines);
    }

    @NonNull
    public static final List<QuestionSummary> buildQuestionSummaries(@NonNull ChatUserQuestion chatUserQuestion, @NonNull String fallback) {
        // Pending returns the shared empty list without looking at the pages.
        if (Intrinsics.areEqual(chatUserQuestion.state, ChatUserQuestion.QuestionState.Pending.INSTANCE)) {
            return (List) EmptyList.INSTANCE;
        }
        if (Intrinsics.areEqual(chatUserQuestion.state, ChatUserQuestion.QuestionState.Submitted.INSTANCE)) {
            List<ChatUserQuestion.Page> pages = chatUserQuestion.pages;
            ArrayList summaries = new ArrayList(CollectionsKt.collectionSizeOrDefault(pages, 10));
            Iterator<ChatUserQuestion.Page> it = pages.iterator();
            while (it.hasNext()) {
                // A null answer means every Submitted page summary holds just the single fallback
                // line.
                summaries.add(buildQuestionLines(it.next(), null, fallback));
            }
            return summaries;
        }
        // Any state other than Pending, Submitted or Answered goes to Unreachable.fail.
        if (!(chatUserQuestion.state instanceof ChatUserQuestion.QuestionState.Answered)) {
            Unreachable.fail();
            return null;
        }
        List<ChatUserQuestion.Page> answeredPages = chatUserQuestion.pages;
        ArrayList answeredSummaries = new ArrayList(CollectionsKt.collectionSizeOrDefault(answeredPages, 10));
        // The index ties each page to the outcome at the same position, and throwIndexOverflow
        // stops it from wrapping past Integer.MAX_VALUE.
        int i = 0;
        for (Object obj : answeredPages) {
            int next = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ChatUserQuestion.Page page = (ChatUserQuestion.Page) obj;
            List<ChatUserQuestion.PageOutcome> submittedPageOutcomes = chatUserQuestion.submittedPageOutcomes;
            // A missing outcomes list, or one shorter than the pages, gives a null outcome, which
            // is handled like Skipped. Example: 3 pages and 2 outcomes give the third page only
            // the fallback line.
            ChatUserQuestion.PageOutcome outcome = submittedPageOutcomes != null ? CollectionsKt.getOrNull(submittedPageOutcomes, i) : null;
            ChatUserQuestion.Answer answer;
            if (outcome instanceof ChatUserQuestion.PageOutcome.Answered) {
                answer = ((ChatUserQuestion.PageOutcome.Answered) outcome).answer;
            } else {
                // An outcome that is neither Answered nor Skipped goes to Unreachable.fail.
                if (!(outcome instanceof ChatUserQuestion.PageOutcome.Skipped) && outcome != null) {
                    Unreachable.fail();
                    return null;
                }
                answer = null;
            }

            answeredSummaries.add(buildQuestionLines(page, answer, fallback));
            i = next;
        }
        return answeredSummaries;
    }
}
