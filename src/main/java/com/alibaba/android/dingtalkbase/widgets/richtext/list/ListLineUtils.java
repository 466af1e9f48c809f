/*
 * Turns nested list elements into flat ListLine rows and then into one indented Spannable for a
 * TextView. mergeListNodes flattens each ListElement through collectLines, which gives every
 * TextElement child its own line, tagged with its nesting level (top is 1) and a header block
 * shared within its list. It then merges runs of flattenable lists into one node via
 * createListNode. getListSpannable builds and caches the text: each line gets a prefix (the header
 * or a blank of its width, plus an indent) and an IndentSpan whose offset comes from the latest
 * line at the parent level. The ListItem helpers compute per-line offsets and build item text the
 * same way.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.list;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.roundbg.RoundedBgTextView;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.widgets.richtext.ChatTextLinkMovementMethod;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextElement;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextLineInfoFactory;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.text.TextData;
import com.alibaba.android.dingtalkbase.widgets.richtext.text.TextNode;
import com.alibaba.android.dingtalkbase.widgets.richtext.text.TextNodeData;
import com.alibaba.android.dingtalkbase.widgets.richtext.text.TextNodeStyle;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.IndentSpan;
import unnamed.ListElement;
import unnamed.ListItem;
import unnamed.ListLine;
import android.annotation.NonNull;
import unnamed.RichTextRenderContext;
import unnamed.FixedWidthSpan;
import unnamed.TextElement;

public class ListLineUtils {

    /**
     * 用列表的文本和样式构造一个 TextElement，作为列表行的头部
     */
    public static TextElement createTextBlock(@NonNull ListElement rendererNode) {

        // json gets a text key only when the list has text; otherwise the header block carries an
        // empty object.
        TextElement textBlock = new TextElement(1, 0);
        TextNode dataNode = new TextNode();
        JSONObject json = new JSONObject();
        ListData data = rendererNode.getData();
        if (data != null && data.getText() != null) {
            json.put("text", data.getText());
        }
        TextNodeData textNodeData = new TextNodeData();
        textNodeData.json = json;
        dataNode.type = "text";
        TextNodeStyle textNodeStyle = new TextNodeStyle();

        ListStyle listStyle = rendererNode.getListStyle();
        // The list's raw style JSON becomes the header's style, applied only when the list has a
        // style.
        if (listStyle != null && listStyle.getSource() != null) {
            textNodeStyle.setJson(listStyle.getSource());
        }

        dataNode.style = textNodeStyle;
        dataNode.data = textNodeData;
        TextData textData = new TextData();
        textData.addNode(dataNode);
        textBlock.setData(textData);

        return textBlock;
    }

    @NonNull
    public static List<ListLine> flattenLines(ListElement item) {
        List<ListLine> lines = new ArrayList<>();
        // Any failure empties the whole result, never leaving a partial one; mergeListNodes takes
        // an empty result to mean the list cannot be merged.
        if (!collectLines(item, lines, 1)) {
            lines.clear();
        }
        return lines;
    }

    /**
     * Appends one ListLine per TextElement in order, recursing into nested lists at level + 1.
     * Returns false on a null item, data or node list, or on an unsupported child.
     */
    public static boolean collectLines(ListElement item, List<ListLine> output,
            int level) {
        if (item == null || item.getData() == null || item.getData().getNodes() == null) {
            return false;
        }
        // One header block per list level, created on its first TextElement and shared by all of
        // that list's lines.
        TextElement textBlock = null;
        for (RichTextElement child : item.getData().getNodes()) {
            // The first TextElement of a list gets isUseSpacer false and shows the header; each
            // later one gets true and is given a blank of the header's width instead.
            boolean isHead = true;
            if (child instanceof TextElement) {
                if (textBlock == null) {
                    textBlock = createTextBlock(item);
                    isHead = false;
                }
                ListLine line = new ListLine((TextElement) child, level, textBlock);
                line.isUseSpacer = isHead;
                // Unlike createTextBlock, this dereferences getListStyle without a null check, so
                // each list with text children needs a style.
                line.margin = item.getListStyle().getMargin();
                output.add(line);
            } else if (child instanceof ListElement) {
                // Nested lists add their lines at level + 1 in document order, each with its own
                // header block.
                if (!collectLines((ListElement) child, output, level + 1)){
                    return false;
                }
            } else {
                // This clears the shared output, including lines already added by outer levels.
                output.clear();
                return false;
            }

        }
        return true;
    }

    public static void layoutLine(ListLine listLine, @NonNull RichTextRenderContext renderContext) {
        if (listLine == null) {
            return;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();

        int headerWidth;
        renderContext.setFlag(RichTextRenderContext.FLAG_KEY, String.valueOf(true));
        Spannable header = RichTextUtils.toSpannable(listLine.getHeader(), renderContext);
        // The width is measured even for spacer lines, because the blank must match the header
        // exactly for follow-on lines to line up.
        headerWidth = renderContext.measurer.measureWidth(header);

        if (listLine.isUseSpacer()) {
            FixedWidthSpan spaceSpan = new FixedWidthSpan(headerWidth);
            SpannableString spannableString = new SpannableString(" ");
            spannableString.setSpan(spaceSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
        } else {
            builder.append(header);
        }

        int indent;
        // getIndent is treated as dp and converted to pixels.
        indent = AndTools.dp2px(renderContext.host.getContext(), listLine.getIndent());
        FixedWidthSpan spaceSpan = new FixedWidthSpan(indent);
        SpannableString spannableString = new SpannableString(" ");
        spannableString.setSpan(spaceSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);

        // Stores the prefix width as lineHeight, e.g. a 40 px header plus a 16 px indent gives 56;
        // buildLinesSpannable passes it to IndentSpan and adds it to child offsets.
        listLine.setLineHeight(headerWidth + indent);
        listLine.setPrefix(builder);

    }

    public static Spannable buildLinesSpannable(@NonNull List<ListLine> lines, @NonNull RichTextRenderContext renderContext) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Maps each level to offset plus lineHeight of its latest line, so a nested line's offset
        // is where its parent's prefix ended. E.g. a level-1 line of 56 records {1:56}; a
        // following level-2 line of 50 gets offset 56 and records {2:106}. A line whose parent
        // level has no entry yet gets offset 0.
        Map<Integer, Integer> levelOffset = new HashMap<>();
        int offset, height;
        Integer beforeOffset;
        for (ListLine listLine : lines) {

            int level = listLine.getLevel();
            // Must run before getLineHeight is read, since it sets both lineHeight and the prefix.
            layoutLine(listLine, renderContext);

            offset = 0;
            height = listLine.getLineHeight();

            if (level > 1 && (beforeOffset = levelOffset.get(level - 1)) != null) {
                offset = beforeOffset;
            }

            Spannable spannable = buildLineSpannable(listLine, renderContext, offset, height);
            if (spannable != null) {
                if (builder.length() > 0) {
                    builder.append("\n");
                }
                builder.append(spannable);
            }

            if (levelOffset.containsKey(level)) {
                levelOffset.put(level, offset + height);
            } else {
                levelOffset.put(level, offset + height);
            }
        }

        return builder;
    }

    public static Spannable buildLineSpannable(ListLine listLine,
                                               @NonNull RichTextRenderContext renderContext,
                                               int offset,
                                               int height) {
        if (listLine == null) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Spannable prefix = listLine.getPrefix();
        if (prefix != null) {
            builder.append(prefix);
        }

        Spannable spannable = null;
        RichTextElement textBlock = listLine.getContent();
        if (textBlock instanceof TextElement) {
            // A cached spannable on the TextElement is reused; content other than a TextElement
            // adds nothing after the prefix.
            spannable = ((TextElement) textBlock).getSpannable();
            if (spannable == null) {
                // 会将内容转化为Span
                spannable = RichTextUtils.buildSpannable((TextElement) textBlock, renderContext, null);
            }

        }

        if (spannable != null) {
            builder.append(spannable);
        }

        builder.setSpan(new IndentSpan(offset, height), 0,
                        builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    public static Spannable buildItemSpannable(ListItem item, Integer lineOffset) {
        // A null lineOffset means computeOffsets had no entry for the item's line, and
        // buildItemsSpannable then skips the item.
        if (item == null || lineOffset == null) {
            return null;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        if (item.leading != null) {
            spannableStringBuilder.append(item.leading);
        }

        int gap = item.gap;
        // A zero gap adds nothing; otherwise one space of fixed width gap sits between leading and
        // trailing.
        if (gap != 0) {
            FixedWidthSpan spaceSpan = new FixedWidthSpan(gap);
            SpannableString gapSpannable = new SpannableString(" ");
            gapSpannable.setSpan(spaceSpan, 0, gapSpannable.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(gapSpannable);
        }

        if (item.trailing != null) {
            spannableStringBuilder.append(item.trailing);
        }

        // With indentWidth 30 and lineOffset 70 the span receives 40 and 70.
        spannableStringBuilder.setSpan(new IndentSpan(lineOffset - item.indentWidth, lineOffset), 0,
                spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }

    public static Map<Integer, Integer> computeOffsets(List<ListItem> list) {
        if (list == null || list.isEmpty()) {
            return Collections.emptyMap();
        }

        Map<Integer, Integer> offsets = new HashMap<>();
        for (ListItem item : list) {
            int width = item.indentWidth;
            int lineNumber = item.lineNumber;
            int forwardLineNumber = lineNumber - 1;
            if (offsets.containsKey(forwardLineNumber)) {
                Integer forwardOffset = offsets.get(forwardLineNumber);
                width += forwardOffset;
                if (offsets.containsKey(lineNumber)) {
                    Integer curOffset = offsets.get(lineNumber);
                    width = Math.max(width, curOffset);
                }
            }
            offsets.put(lineNumber, width);
        }
        return offsets;
    }


    public static Spannable buildItemsSpannable(List<ListItem> items, Map<Integer, Integer> offsets) {
        // offsets must be non-null whenever items is non-empty, as it is read for each item.
        if (items == null || items.isEmpty()) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (ListItem item : items) {
            Integer lineOffset = offsets.get(item.lineNumber);
            Spannable spannable = buildItemSpannable(item, lineOffset);
            if (spannable != null) {
                if (builder.length() > 0) {
                    builder.append("\n");
                }
                builder.append(spannable);
            }

        }
        return builder;
    }

    public static void addListView(LinearLayout layout, int index, ListElement node,
                                   RichTextRenderContext renderContext, int gravity) {
        // Only a node carrying lines, such as one from createListNode, gets a view.
        if (node == null || node.getData() == null || renderContext == null
                || node.getData().getLines() == null) {
            return;
        }
        TextView textView = new RoundedBgTextView(renderContext.host.getContext());
        textView.setMovementMethod(ChatTextLinkMovementMethod.getInstance());
        // Whatever the variable names, the height style sets the LayoutParams height, defaulting
        // to -2 (WRAP_CONTENT), and the width style sets the width, defaulting to -1
        // (MATCH_PARENT).
        int widthType = -2;
        if (node.getHeightStyle() != null) {
            widthType = node.getHeightStyle().value;
        }
        int heightType = -1;
        if (node.getWidthStyle() != null) {
            heightType = node.getWidthStyle().value;
        }
        layout.addView(textView, new LinearLayout.LayoutParams(heightType, widthType));
        renderContext.measurer.applyStyle(textView);
        textView.setText(getListSpannable(node, renderContext));
        textView.setGravity(gravity);
    }

    public static Spannable getListSpannable(ListElement node, RichTextRenderContext renderContext) {
        if (node == null || node.getData() == null || renderContext == null
                || node.getData().getLines() == null) {
            return null;
        }
        List<ListLine> lines = node.getData().getLines();
        // The cache is checked only after the null checks and is not tied to renderContext, so
        // later calls return the first build even for another context.
        Spannable spannable = node.getCachedSpannable();
        if (spannable != null) {
            return spannable;
        }
        spannable = buildLinesSpannable(lines, renderContext);
        node.setCachedSpannable(spannable);
        return spannable;
    }

    public static boolean isNonEmptyList(RichTextElement rendererNode) {
        if (rendererNode instanceof ListElement) {
            ListElement listElement = (ListElement) rendererNode;
            if (listElement.getData() != null
                    && listElement.getData().getLines() != null
                    && !listElement.getData().getLines().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public static List<RichTextElement> mergeListNodes(List<RichTextElement> nodes) {
        if (nodes == null) {
            return null;
        }
        List<RichTextElement> finalResult = new ArrayList<>();
        List<ListLine> curListLines = new ArrayList<>();
        List<RichTextElement> listNodes = new ArrayList<>();
        for (RichTextElement node : nodes) {
            if (node instanceof ListElement) {
                ListElement listNode = (ListElement) node;
                List<ListLine> lines = flattenLines(listNode);
                if (lines.isEmpty()) {
                    // An unmergeable list ends the current run without merging it: pending list
                    // nodes are emitted unchanged and their lines dropped. So [A, B, bad] yields
                    // [A, B, bad], while [A, B, text] yields [merged A+B, text].
                    if (!listNodes.isEmpty()) {
                        finalResult.addAll(listNodes);
                        curListLines.clear();
                        listNodes.clear();
                    }
                    finalResult.add(node);
                } else {
                    curListLines.addAll(lines);
                    listNodes.add(listNode);
                }
            } else {
                if (!curListLines.isEmpty()) {
                    finalResult.add(createListNode(curListLines));
                    curListLines.clear();
                    listNodes.clear();
                }
                finalResult.add(node);
            }
        }
        if (!curListLines.isEmpty()) {
            finalResult.add(createListNode(curListLines));
        }
        // finalResult is empty only for an empty input, and then the input list itself is
        // returned.
        return finalResult.isEmpty() ? nodes : finalResult;
    }

    @NonNull
    public static ListElement createListNode(@NonNull List<ListLine> listLines) {
        // The factory's result is cast, so it must return a ListElement for this argument.
        ListElement rendererNode = (ListElement) RichTextLineInfoFactory.createLineInfo(8);
        rendererNode.setData(new ListData());
        // Copied because mergeListNodes clears and reuses curListLines after creating the node.
        List<ListLine> lines = new ArrayList<>(listLines);
        rendererNode.getData().setLines(lines);
        return rendererNode;
    }
}
