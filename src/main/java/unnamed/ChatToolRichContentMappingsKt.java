/*
 * Converts remote tool-task results into chat tool content. toChatToolContent is the entry point:
 * it switches on the task state, passes any result body to toRichContentModel and any failure
 * reason to toFailure. toRichContentModel turns each result kind into a matching ToolCallContent,
 * copying fields across and, for search results, building one entry per item in input order. None
 * of the functions keeps state, so each result depends only on the argument.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.collections.CollectionsKt;

import cn.dalrinia.mobile.android.biz.chat.message.model.ChatToolContent;

import com.alibaba.dalrinia.core.ChatToolContentFailure;
import com.alibaba.dalrinia.core.RemoteTaskState;
import com.alibaba.dalrinia.core.ResultItem;

import java.util.ArrayList;

import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nRustChatToolRichContentMappings.kt\nKotlin\n*S Kotlin\n*F\n+ 1 RustChatToolRichContentMappings.kt\ncn/dalrinia/mobile/android/biz/chat/adapter/RustChatToolRichContentMappingsKt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,42:1\n1549#2:43\n1620#2,3:44\n1549#2:47\n1620#2,3:48\n*S KotlinDebug\n*F\n+ 1 RustChatToolRichContentMappings.kt\ncn/dalrinia/mobile/android/biz/chat/adapter/RustChatToolRichContentMappingsKt\n*L\n30#1:43\n30#1:44,3\n32#1:47\n32#1:48,3\n*E\n")
public final class ChatToolRichContentMappingsKt {
    /**
     * Chooses the output shape from the runtime subtype of the result. Four kinds (child run,
     * business query, plan, cron) share one read-only path, and every other handled kind gets its
     * own. A subtype not listed here reaches the final check, which calls
     * Unreachable.noWhenBranchMatched and returns null.
     */
    public static final ToolCallContent toRichContentModel(ResultItem resultItem) {
        if ((resultItem instanceof ResultItem.ChildRun) || (resultItem instanceof ResultItem.BusinessQuery) || (resultItem instanceof ResultItem.Plan) || (resultItem instanceof ResultItem.Cron)) {
            // This function only wraps the result: rendering of these four kinds is left entirely
            // to RichContentMappings.toRichContent.
            return new ToolCallContent.ReadOnly(RichContentMappings.toRichContent(resultItem));
        }
        if (resultItem instanceof ResultItem.Widget) {
            ResultItem.Widget widget = (ResultItem.Widget) resultItem;
            ChatWidgetDocument chatWidgetDocument = widget.document;
            return new ToolCallContent.Widget(chatWidgetDocument.title, chatWidgetDocument.html, chatWidgetDocument.dataJson);
        }
        if (resultItem instanceof ResultItem.WebSearch) {
            ResultItem.WebSearch webSearch = (ResultItem.WebSearch) resultItem;
            Iterable<ChatWebSearchItem> iterable = (Iterable) webSearch.items;
            // collectionSizeOrDefault presizes the list to the item count when items is a
            // Collection, or to 10 otherwise. This changes only capacity, never content.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (ChatWebSearchItem chatWebSearchItem : iterable) {
                arrayList.add(new ToolCallContent.Source(chatWebSearchItem.title, chatWebSearchItem.url));
            }
            // The limited flag is carried over unchanged. For example, 3 items with limited set
            // give 3 Source entries with limited true.
            return new ToolCallContent.Sources(arrayList, webSearch.limited);
        }
        if (!(resultItem instanceof ResultItem.KnowledgeSearch)) {
            Unreachable.noWhenBranchMatched();
            return null;
        }
        ResultItem.KnowledgeSearch knowledgeSearch = (ResultItem.KnowledgeSearch) resultItem;
        Iterable<ChatKnowledgeSearchItem> iterable2 = (Iterable) knowledgeSearch.items;
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
        for (ChatKnowledgeSearchItem chatKnowledgeSearchItem : iterable2) {
            // Each knowledge hit keeps only its notebook title, source title and snippet, in input
            // order.
            arrayList2.add(new ToolCallContent.Record(chatKnowledgeSearchItem.notebookTitle, chatKnowledgeSearchItem.sourceTitle, chatKnowledgeSearchItem.snippet));
        }
        return new ToolCallContent.Records(arrayList2, knowledgeSearch.limited);
    }

    /**
     * Keeps each state's revision number. Ready bodies and Unavailable's previous result both go
     * through toRichContentModel. An Unavailable with no previous result gets null content, and
     * its reason is translated by toFailure.
     */
    @NonNull
    public static final ChatToolContent toChatToolContent(@NonNull RemoteTaskState remoteTaskState) {
        if (remoteTaskState instanceof RemoteTaskState.Loading) {
            return new ChatToolContent.Loading(((RemoteTaskState.Loading) remoteTaskState).revision, ((RemoteTaskState.Loading) remoteTaskState).title);
        }
        if (remoteTaskState instanceof RemoteTaskState.Ready) {
            return new ChatToolContent.Ready(((RemoteTaskState.Ready) remoteTaskState).revision, toRichContentModel(((RemoteTaskState.Ready) remoteTaskState).body));
        }
        if (!(remoteTaskState instanceof RemoteTaskState.Unavailable)) {
            Unreachable.noWhenBranchMatched();
            return null;
        }
        RemoteTaskState.Unavailable unavailable = (RemoteTaskState.Unavailable) remoteTaskState;
        long revision = unavailable.revision;
        ChatToolContent.Failure failure = toFailure(unavailable.reason);
        ResultItem resultItem = unavailable.previous;
        return new ChatToolContent.Unavailable(revision, failure, resultItem != null ? toRichContentModel(resultItem) : null);
    }

    /**
     * Maps each of the five reasons to the ChatToolContent.Failure constant with the same name.
     * Any other constant falls to the default branch and yields null. A null argument throws
     * NullPointerException, because a Java switch on a null enum does.
     */
    public static final ChatToolContent.Failure toFailure(ChatToolContentFailure chatToolContentFailure) {
        switch (chatToolContentFailure) {
            case INCOMPLETE:
                return ChatToolContent.Failure.INCOMPLETE;
            case MISSING_TEMPLATE:
                return ChatToolContent.Failure.MISSING_TEMPLATE;
            case MISSING_BASE:
                return ChatToolContent.Failure.MISSING_BASE;
            case INVALID_CONTENT:
                return ChatToolContent.Failure.INVALID_CONTENT;
            case TOO_LARGE:
                return ChatToolContent.Failure.TOO_LARGE;
            default:
                Unreachable.noWhenBranchMatched();
                return null;
        }
    }
}
