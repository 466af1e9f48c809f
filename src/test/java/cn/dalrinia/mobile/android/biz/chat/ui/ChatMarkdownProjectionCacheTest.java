/*
 * Runs the suspend function ChatMarkdownProjectionCache.projectRows under runBlocking on one
 * assistant row and checks the exact rows it returns. The Markdown covers a heading, a
 * soft-wrapped paragraph, an ordered list starting at 3 with a continuation line, an aligned table
 * with an escaped pipe, a fenced code block and an image. The cache is built with null.
 */
package cn.dalrinia.mobile.android.biz.chat.ui;

import static org.junit.Assert.assertEquals;

import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMarkdownBlock;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMarkdownColumnAlignment;
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;

import unnamed.ChatMarkdownListItem;

/**
 * A finished assistant answer in Markdown becomes the timeline's rows as the conversation view's
 * projector makes them without a core renderer: text blocks (heading, paragraph, list) merged
 * into one row, then the table, the code and the image each on their own row.
 */
public class ChatMarkdownProjectionCacheTest {

    @Test
    public void aFinishedAnswerBecomesOneRowOfTextThenATableCodeAndImageRows() throws Exception {
        // "C#" must stay heading text, and the paragraph's single newline is kept. The indented "
        // with --fast" continues item 4. The Java "a\\|b" is the Markdown a\|b, which must become
        // the cell "a|b". ":--" and "--:" set start and end alignment.
        String markdown = "## Build for C#\n"
                + "First line\nsecond line\n\n"
                + "3. install\n4. run\n   with --fast\n\n"
                + "| key | value |\n|:--|--:|\n| a\\|b | 2 |\n\n"
                + "```kotlin\nval x = 1\n```\n"
                + "![chart](https://example.com/c.png)";
        List<ChatRow> input = Collections.singletonList(new ChatRow.AssistantRow("m1", markdown, false));
        ChatMarkdownProjectionCache cache = new ChatMarkdownProjectionCache(null);

        // runBlocking calls the suspend function from Java: the lambda passes its continuation to
        // projectRows, and runBlocking returns the finished list.
        List<? extends ChatRow> rows = BuildersKt.<List<? extends ChatRow>>runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> cache.projectRows("s1", input, continuation));

        // Four rows: one text row holding the heading, paragraph and list, then the table, the
        // code and the image each alone.
        assertEquals(4, rows.size());
        ChatRow.MarkdownRow text = (ChatRow.MarkdownRow) rows.get(0);
        assertEquals(new ChatMarkdownBlock.Heading(2, "Build for C#"), text.getBlock());
        // ListBlock(true, 3, ...) is an ordered list starting at 3; items keep their own numbers 3
        // and 4, and the continuation's indent is dropped, giving "run\nwith --fast".
        assertEquals(Arrays.asList(
                new ChatMarkdownBlock.ParagraphBlock("First line\nsecond line"),
                new ChatMarkdownBlock.ListBlock(true, 3, Arrays.asList(
                        new ChatMarkdownListItem(0, "install", 3, null, Collections.emptyList()),
                        new ChatMarkdownListItem(0, "run\nwith --fast", 4, null, Collections.emptyList())))),
                text.getFollowingBlocks());
        assertEquals(new ChatMarkdownBlock.TableBlock(
                        Arrays.asList(Arrays.asList("key", "value"), Arrays.asList("a|b", "2")),
                        Arrays.asList(ChatMarkdownColumnAlignment.START, ChatMarkdownColumnAlignment.END)),
                ((ChatRow.MarkdownRow) rows.get(1)).getBlock());
        // The fence's info string "kotlin" becomes the language, and the code carries no trailing
        // newline.
        assertEquals(new ChatMarkdownBlock.CodeBlock("kotlin", "val x = 1"), ((ChatRow.MarkdownRow) rows.get(2)).getBlock());
        ChatRow.MarkdownRow image = (ChatRow.MarkdownRow) rows.get(3);
        assertEquals(new ChatMarkdownBlock.ImageBlock("https://example.com/c.png", "chart"), image.getBlock());
        // Only the text row is first and only the image row is last, so a four-row result has one
        // start and one end.
        assertEquals(true, text.isFirst() && image.isLast() && !text.isLast());
    }
}
