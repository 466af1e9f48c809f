/*
 * Measures rich-text elements for layout: measureContentHeight adds up the heights of a list of
 * elements, and measureMaxLineHeight finds the widest content width, both branching on each
 * element's type code and calling each other for nested quotes and lists. Tables take two passes:
 * fillColumnWidths sizes columns from every header and row cell, distributeColumnWidths spreads
 * leftover width over them, and measureTableRowsHeight measures each row at the final widths.
 * Text, list, code and audio heights and widths are written back onto the elements as leading and
 * trailing slots, and the code and audio views built while measuring are stored on their elements.
 * List markers can be sized through the render context's view pool cache.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.widgets.richtext.album.AlbumHelper;
import com.alibaba.android.dingtalkbase.widgets.richtext.album.AlbumStyle;
import com.alibaba.android.dingtalkbase.widgets.richtext.audio.AudioData;
import com.alibaba.android.dingtalkbase.widgets.richtext.audio.AudioStyle;
import com.alibaba.android.dingtalkbase.widgets.richtext.audio.DTAudioPlayerParam;
import com.alibaba.android.dingtalkbase.widgets.richtext.audio.DTAudioPlayerView;
import com.alibaba.android.dingtalkbase.widgets.richtext.code.CodeBlockView;
import com.alibaba.android.dingtalkbase.widgets.richtext.code.CodeData;
import com.alibaba.android.dingtalkbase.widgets.richtext.code.CodeStyle;
import com.alibaba.android.dingtalkbase.widgets.richtext.image.ImageLineUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.list.ListLineUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.quote.QuoteLineUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.table.TableData;
import com.alibaba.android.dingtalkbase.widgets.richtext.table.TableHeader;
import com.alibaba.android.dingtalkbase.widgets.richtext.table.TableItem;
import com.alibaba.android.dingtalkbase.widgets.richtext.table.TableRow;
import com.alibaba.android.dingtalkbase.widgets.richtext.table.TableStyle;
import com.alibaba.doraemon.Doraemon;

import java.util.List;

import unnamed.AlbumRichTextParser;
import unnamed.AudioRichTextItem;
import unnamed.CodeBlockElement;
import unnamed.DividerElement;
import unnamed.FallbackElement;
import unnamed.GapElement;
import unnamed.ImageElement;
import unnamed.ImageSourceElement;
import unnamed.ListElement;
import unnamed.LogFormatter;
import android.annotation.NonNull;
import unnamed.QuoteElement;
import unnamed.RichTableParser;
import unnamed.RichTextRenderContext;
import unnamed.SpacerElement;
import unnamed.StringConcat;
import unnamed.StringUtils3;
import unnamed.TextElement;

/**
 * Stateless holder of static measuring helpers; every result is in pixels, and dp values from
 * element styles are converted through AndTools.toPixels before use.
 */
public final class RichTextMeasurer {

    /** Spreads the width left over in the table across the columns in proportion to their widths. */
    public static void distributeColumnWidths(int totalWidth, SparseArray<Integer> colSizeArray, int lineWidth, int leftMargin, int rightMargin) {
        // Leftover = table width minus the columns with their separator lines, minus both outer
        // margins. Each column grows by its share of it. For example, with totalWidth 400, widths
        // {50, 100}, line width 1 and margins 10 and 10, the leftover is 400 - 153 - 20 = 227, so
        // the columns become (int)(50/150*227+50) = 125 and (int)(100/150*227+100) = 251. The
        // float-to-int cast truncates, so up to one pixel per column can remain unused. Columns
        // are read by key 0..size-1, so those keys must all be present.
        int extraSpace = totalWidth - totalWidthWithSpacing(lineWidth, colSizeArray) - leftMargin - rightMargin;
        // When the columns already fill or overflow the width, they keep their measured sizes, and
        // the table may end up wider than totalWidth.
        if (extraSpace > 0) {
            int colCount = colSizeArray.size();
            int totalSize = 0;
            for (int i = 0; i < colCount; i++) {
                totalSize += colSizeArray.get(i).intValue();
            }
            int colCount2 = colSizeArray.size();
            for (int i2 = 0; i2 < colCount2; i2++) {
                float colWidth = colSizeArray.get(i2).intValue();
                colSizeArray.put(i2, (int) (1.0F * colWidth / totalSize * extraSpace + colWidth));
            }
        }
    }

    /**
     * Builds the player view for an audio element and copies the audio data into its parameter
     * object. The id joins the render token and the element tag, so the same audio in different
     * rich-text instances gets different ids. Padding comes from the element's AudioStyle in dp.
     */
    @NonNull
    public static DTAudioPlayerView createAudioPlayerView(Context context, AudioData data, AudioRichTextItem item, RichTextRenderContext render) {
        DTAudioPlayerView view = new DTAudioPlayerView(context);
        DTAudioPlayerParam.Builder builder = new DTAudioPlayerParam.Builder();
        String audioId = render.token + "_" + item.getTag();
        DTAudioPlayerParam param = builder.param;
        param.audioId = audioId;
        param.audioUrl = data.audioSrc;
        param.bgUrl = data.bgUrl;
        param.coverUrl = data.coverUrl;
        param.title = data.title;
        param.desc = data.artist;
        param.duration = data.audioDuration;
        param.extension = render.extension;
        view.setParam(param);
        AudioStyle style = item.getStyle();
        view.setPadding(AndTools.toPixels(context, style.leftPadding), AndTools.toPixels(context, style.topPadding), AndTools.toPixels(context, style.rightPadding), AndTools.toPixels(context, style.bottomPadding));
        return view;
    }

    /**
     * Key for one table row's cached cell measurements. When BaseGrayUtil reports the table-cache
     * switch on, the table key and row index are joined with "_" through StringUtils3. Otherwise
     * the key is built from the index alone with an empty prefix, so rows with the same index in
     * different tables share a key.
     */
    @NonNull
    public static String makeCacheKey(String key, int index) {
        return BaseGrayUtil.isRichtextPoolTableCache0922Enabled() ? StringUtils3.joinWithSeparator(key, "_", index) : StringConcat.concatWithInt("", index);
    }

    /**
     * Total width of the columns plus one separator line on each side of every column, which is
     * columns + 1 lines. For example, widths 40, 50 and 60 with a line width of 2 give 4*2 + 150 =
     * 158. Outer margins are not included.
     */
    public static int totalWidthWithSpacing(int lineWidth, SparseArray<Integer> colSizeArray) {
        int colSize = colSizeArray.size();
        int contentWidth = 0;
        for (int i = 0; i < colSize; i++) {
            contentWidth += colSizeArray.get(i).intValue();
        }
        return ((colSizeArray.size() + 1) * lineWidth) + contentWidth;
    }

    /**
     * Sums the heights of the children laid out one under another at the given width. Unknown type
     * codes add nothing. Null or empty input gives 0. Quotes and lists recurse into their own
     * children with a narrower width, passing the per-child cache key as the new tableCacheKey, so
     * nested keys grow as "outer_i_j".
     */
    public static int measureContentHeight(Context context, int width, List<RichTextElement> child, boolean line, @NonNull RichTextRenderContext render, String tableCacheKey, boolean isHeader, boolean extension) {
        if (child == null || child.isEmpty()) {
            return 0;
        }
        Resources resources = context.getResources();
        int size = child.size();
        int reduceHeight = 0;
        for (int i = 0; i < size; i++) {
            // The cache key is "tableCacheKey_i", or just "i" at top level. It names this child in
            // the renderer's result cache and in the list span cache.
            String cacheKey = tableCacheKey != null ? new StringBuilder(tableCacheKey).append("_").append(i).toString() : new StringBuilder().append(i).append("").toString();
            RichTextElement child2 = child.get(i);
            // Table cells are measured with isHeader true, so their children keep whatever tag
            // they already had.
            if (!isHeader) {
                child2.setTag(cacheKey);
            }
            if (child2.getTypeCode() == 1) {
                // Text children record the width they were measured at as the leading slot and the
                // rendered height as the trailing slot. The spannable is stored too, so drawing
                // can reuse it.
                child2.setLeading(new RichTextElement.Slot(width));
                TextElement textElement = (TextElement) child2;
                RichTextRenderer.RenderResult renderResult = RichTextRenderer.InstanceHolder.instance.buildResult(render, textElement, width, cacheKey);
                textElement.setSpannable(renderResult.spannable);
                int textHeight = renderResult.height;
                child2.setTrailing(new RichTextElement.Slot(textHeight));
                reduceHeight += textHeight;
                // Once a text child has been measured, the extension flag passed to later
                // siblings' nested measurements is false.
                extension = false;
            } else if (child2.getTypeCode() == 2) {
                ImageElement image = (ImageElement) child2;
                reduceHeight += ImageLineUtils.measureImageHeight(render.imageHelper.getScale(), width, image);
            } else if (child2.getTypeCode() == 13) {
                ImageSourceElement imageSource = (ImageSourceElement) child2;
                reduceHeight += ImageLineUtils.measureImageHeight(render.imageHelper.getScale(), width, imageSource.toImageElement(context, render.imageHelper));
            } else if (child2.getTypeCode() == 3) {
                QuoteElement quote = (QuoteElement) child2;
                // A quote's content is narrowed by the quote bar width and the content's left
                // offset before its children are measured.
                int quoteWidth = resources.getDimensionPixelOffset(R.dimen.rich_text_quote_view_width);
                int quoteHeight = measureContentHeight(context, width - resources.getDimensionPixelOffset(R.dimen.rich_text_quote_view_content_left) - quoteWidth, quote.getData().getItems(), true, render, cacheKey, false, extension);
                // Quote margins depend on whether this is a nested line and whether the quote is
                // the first or last child, so the outer gaps can differ from the gaps between
                // siblings.
                int withTopMargin = QuoteLineUtils.getQuoteMarginTop(context, line, i == 0) + (reduceHeight + quoteHeight);
                reduceHeight = QuoteLineUtils.getQuoteMarginBottom(context, line, i == size - 1) + withTopMargin;
            } else if (child2.getTypeCode() == 4) {
                // A fallback element takes a fixed dimen height only when it has text; an empty
                // one adds no height.
                if (!TextUtils.isEmpty(((FallbackElement) child2).getData().getText())) {
                    reduceHeight += resources.getDimensionPixelOffset(R.dimen.rich_text_fallback_height);
                }
            } else if (child2.getTypeCode() == 5) {
                reduceHeight += AndTools.toPixels(context, ((SpacerElement) child2).getStyle().getLineHeight());
            } else if (child2.getTypeCode() == 6) {
                reduceHeight += AndTools.toPixels(context, ((GapElement) child2).getStyle().getGap());
            } else if (child2.getTypeCode() == 7) {
                DividerElement divider = (DividerElement) child2;
                // Divider height = thickness (the style's ratio) + top margin + bottom margin,
                // each converted from dp.
                int withRatio = AndTools.toPixels(context, divider.getStyle().getRatio()) + reduceHeight;
                int withMarginTop = AndTools.toPixels(context, divider.getStyle().getMarginTop()) + withRatio;
                reduceHeight = AndTools.toPixels(context, divider.getStyle().getMarginBottom()) + withMarginTop;
            } else if (child2.getTypeCode() == 8) {
                // Lists that pass isNonEmptyList are measured as one spannable at full width. The
                // other lists measure their marker and nested nodes separately, through the cached
                // or the legacy path depending on RichTextUtils.isListLineOptEnabled.
                if (ListLineUtils.isNonEmptyList(child2)) {
                    Spannable listSpan = ListLineUtils.getListSpannable((ListElement) child2, render);
                    int listHeight = render.measurer.measureLegacy(width, listSpan);
                    child2.setTrailing(new RichTextElement.Slot(listHeight));
                    reduceHeight += listHeight;
                } else {
                    ListElement list = (ListElement) child2;
                    reduceHeight += RichTextUtils.isListLineOptEnabled() ? measureCachedListHeight(context, render, list, width, cacheKey, false, extension) : measureListHeight(context, render, list, width, cacheKey, false, extension);
                }
            } else if (child2.getTypeCode() == 9) {
                reduceHeight += measureTableBlock(context, width, (RichTableParser) child2, render, extension);
            } else if (child2.getTypeCode() == 10) {
                // The code and audio measurers also build the view and attach it to the element.
                // The measured height is kept in the trailing slot.
                int codeHeight = measureCodeHeight(context, width, (CodeBlockElement) child2, render);
                child2.setTrailing(new RichTextElement.Slot(codeHeight));
                reduceHeight += codeHeight;
            } else if (child2.getTypeCode() == 11) {
                int audioHeight = measureAudioHeight(context, width, (AudioRichTextItem) child2, render);
                child2.setTrailing(new RichTextElement.Slot(audioHeight));
                reduceHeight += audioHeight;
            } else if (child2.getTypeCode() == 12) {
                AlbumRichTextParser album = (AlbumRichTextParser) child2;
                // Album height depends only on the width, the number of images and the album
                // style, not on image content.
                int imageCount = album.getData().getImages().size();
                reduceHeight += new AlbumHelper().measureHeight(context, width, imageCount, album.getStyle());
            }
        }
        return reduceHeight;
    }

    /**
     * Returns the widest content width among the children, not a height. Text and list widths come
     * from the render measurer, images from their scaled size, quotes and lists recurse with the
     * remaining width, and fallback, code, audio and divider elements claim the full content
     * width. Unless allowOverflow is true, text, list and table widths are capped at contentWidth,
     * and the scan stops as soon as the maximum reaches contentWidth.
     */
    public static int measureMaxLineHeight(Context context, int contentWidth, List<RichTextElement> children, boolean isHeader, @NonNull RichTextRenderContext richTextViewRender, boolean allowOverflow) {
        if (children != null && !children.isEmpty()) {
            Resources resources = context.getResources();
            int size = children.size();
            int maxLine = 0;
            for (int i = 0; i < size; i++) {
                RichTextElement child = children.get(i);
                if (child.getTypeCode() == 1) {
                    TextElement textElement = (TextElement) child;
                    Spannable spannable = textElement.getSpannable();
                    // A spannable stored by an earlier height pass is reused; otherwise the text
                    // is converted again here without storing it.
                    if (spannable == null) {
                        spannable = RichTextUtils.toSpannable(textElement, richTextViewRender);
                    }
                    int lineWidth = richTextViewRender.measurer.measureWidth(spannable);
                    if (!allowOverflow && lineWidth > contentWidth) {
                        lineWidth = contentWidth;
                    }
                    // The text's measured single-line width is written to the leading slot for
                    // later layout.
                    child.setLeading(new RichTextElement.Slot(lineWidth));
                    if (maxLine < lineWidth) {
                        maxLine = lineWidth;
                    }
                } else if (child.getTypeCode() == 2) {
                    ImageElement image = (ImageElement) child;
                    int lineWidth2 = ImageLineUtils.measureImageMaxHeight(richTextViewRender.imageHelper.getScale(), contentWidth, image);
                    if (maxLine < lineWidth2) {
                        maxLine = lineWidth2;
                    }
                } else if (child.getTypeCode() == 13) {
                    ImageSourceElement imageSource = (ImageSourceElement) child;
                    int lineWidth3 = ImageLineUtils.measureImageMaxHeight(richTextViewRender.imageHelper.getScale(), contentWidth, imageSource.toImageElement(context, richTextViewRender.imageHelper));
                    if (maxLine < lineWidth3) {
                        maxLine = lineWidth3;
                    }
                } else if (child.getTypeCode() == 3) {
                    QuoteElement quote = (QuoteElement) child;
                    int offset = resources.getDimensionPixelOffset(R.dimen.rich_text_quote_view_width);
                    int contentLeft = resources.getDimensionPixelOffset(R.dimen.rich_text_quote_view_content_left);
                    // A quote's width is its children's widest line plus the bar width and content
                    // offset. Nested calls always cap at the narrowed width.
                    int lineWidth4 = measureMaxLineHeight(context, contentWidth - contentLeft - offset, quote.getData().getItems(), true, richTextViewRender, false) + offset + contentLeft;
                    if (maxLine < lineWidth4) {
                        maxLine = lineWidth4;
                    }
                } else if (child.getTypeCode() == 4) {
                    if (maxLine < contentWidth) {
                        maxLine = contentWidth;
                    }
                } else if (child.getTypeCode() == 8) {
                    if (ListLineUtils.isNonEmptyList(child)) {
                        Spannable listSpan = ListLineUtils.getListSpannable((ListElement) child, richTextViewRender);
                        int lineWidth6 = richTextViewRender.measurer.measureWidth(listSpan);
                        if (!allowOverflow && lineWidth6 >= contentWidth) {
                            lineWidth6 = contentWidth;
                        }
                        child.setLeading(new RichTextElement.Slot(lineWidth6));
                        if (maxLine < lineWidth6) {
                            maxLine = lineWidth6;
                        }
                    } else {
                        ListElement list = (ListElement) child;
                        Spannable listSpan2 = RichTextUtils.toSpannable(ListLineUtils.createTextBlock(list), richTextViewRender);
                        int textWidth = richTextViewRender.measurer.measureWidth(listSpan2);
                        int indent = AndTools.toPixels(context, list.getStyle().getMargin());
                        // The nested nodes get the space left after the indent and marker. If the
                        // marker and indent already fill contentWidth, the list takes contentWidth
                        // outright, even when allowOverflow had let maxLine grow past it.
                        if (textWidth + indent < contentWidth) {
                            int lineWidth5 = measureMaxLineHeight(context, contentWidth - indent - textWidth, list.getData().getNodes(), true, richTextViewRender, false) + textWidth + indent;
                            if (maxLine < lineWidth5) {
                                maxLine = lineWidth5;
                            }
                        } else {
                            maxLine = contentWidth;
                        }
                    }
                } else if (child.getTypeCode() == 9) {
                    // For tables this is the full table width including lines and margins, from
                    // measureTableMinHeight.
                    int lineWidth7 = measureTableMinHeight(context, contentWidth, (RichTableParser) child, richTextViewRender);
                    if (!allowOverflow && lineWidth7 > contentWidth) {
                        lineWidth7 = contentWidth;
                    }
                    if (maxLine < lineWidth7) {
                        maxLine = lineWidth7;
                    }
                } else if (child.getTypeCode() == 10) {
                    if (maxLine < contentWidth) {
                        maxLine = contentWidth;
                    }
                } else if (child.getTypeCode() == 11) {
                    if (maxLine < contentWidth) {
                        maxLine = contentWidth;
                    }
                } else if (child.getTypeCode() == 7) {
                    if (maxLine < contentWidth) {
                        maxLine = contentWidth;
                    }
                } else if (child.getTypeCode() == 12) {
                    AlbumRichTextParser album = (AlbumRichTextParser) child;
                    AlbumStyle style = album.getStyle();
                    int imageCount = album.getData().getImages().size();
                    int lineWidth8 = new AlbumHelper().measureWidth(context, imageCount, style);
                    if (maxLine < lineWidth8) {
                        maxLine = lineWidth8;
                    }
                }
                // Once maxLine is at the cap, no later child can raise it, so the loop ends early.
                if (!allowOverflow && maxLine == contentWidth) {
                    return maxLine;
                }
            }
            return maxLine;
        }
        return 0;
    }

    /**
     * Returns 0 and builds no view when the element has no data. Otherwise the player view is
     * created, attached to the element, measured at the content width minus the horizontal
     * margins, and its height is returned with the vertical margins added.
     */
    public static int measureAudioHeight(Context context, int contentWidth, AudioRichTextItem parser, RichTextRenderContext render) {
        AudioData data = parser.getData();
        if (data == null) {
            return 0;
        }
        DTAudioPlayerView playerView = createAudioPlayerView(context, data, parser, render);
        parser.setAudioPlayerView(playerView);
        AudioStyle style = parser.getStyle();
        int leftMargin = AndTools.toPixels(context, style.leftMargin);
        int rightMargin = AndTools.toPixels(context, style.rightMargin);
        // The player is forced to the content width minus
        // its horizontal margins. The height spec is UNSPECIFIED with the
        // largest size, so the view picks its own height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec((contentWidth - leftMargin) - rightMargin, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.UNSPECIFIED);
        playerView.measure(widthSpec, heightSpec);
        int viewHeight = playerView.getMeasuredHeight();
        return AndTools.toPixels(context, style.topMargin) + viewHeight + AndTools.toPixels(context, style.bottomMargin);
    }

    /**
     * Returns 0 without creating a view when the code data or its text is missing or empty.
     * Otherwise a CodeBlockView is configured and attached to the element, then measured the same
     * way as the audio view: exact width inside the horizontal margins, free height, with the
     * vertical margins added to the result.
     */
    public static int measureCodeHeight(Context context, int contentWidth, CodeBlockElement parser, @NonNull RichTextRenderContext render) {
        if (parser.getData() != null) {
            CodeData codeData = parser.getData();
            if (!TextUtils.isEmpty(codeData.getText())) {
                CodeBlockView codeBlockView = new CodeBlockView(context);
                codeBlockView.setCode(codeData.getText(), codeData.getLanguage(), render, render.token, parser.getTag());
                CodeStyle style = parser.getStyle();
                codeBlockView.setCodePadding(AndTools.toPixels(context, style.leftPadding), AndTools.toPixels(context, style.topPadding), AndTools.toPixels(context, style.rightPadding), AndTools.toPixels(context, style.bottomPadding));
                parser.setCodeBlockView(codeBlockView);
                int leftMargin = AndTools.toPixels(context, style.leftMargin);
                int rightMargin = AndTools.toPixels(context, style.rightMargin);
                int widthSpec = View.MeasureSpec.makeMeasureSpec((contentWidth - leftMargin) - rightMargin, View.MeasureSpec.EXACTLY);
                // Free height, so the view's measured height reflects the whole code text at that
                // width.
                int heightSpec = View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.UNSPECIFIED);
                codeBlockView.measure(widthSpec, heightSpec);
                int viewHeight = codeBlockView.getMeasuredHeight();
                return AndTools.toPixels(context, style.topMargin) + viewHeight + AndTools.toPixels(context, style.bottomMargin);
            }
        }
        return 0;
    }

    /**
     * Measures one row of cells using the fixed table id "0".
     */
    public static int measureTableHeight(Context context, SparseArray<Integer> colSizeArray, int cellLeftMargin, int cellRightMargin, int cellTopMargin, int cellBottomMargin, List<TableItem> cells, @NonNull RichTextRenderContext render, boolean extension) {
        return measureTableRowsHeight(context, colSizeArray, cellLeftMargin, cellRightMargin, cellTopMargin, cellBottomMargin, cells, render, extension, "0");
    }

    /**
     * A row's height is its tallest cell: each cell's children are measured at its column width
     * minus the horizontal cell margins, then the vertical cell margins are added. Cell i uses
     * column key i, so colSizeArray must contain a key for every cell index.
     */
    public static int measureTableRowsHeight(Context context, SparseArray<Integer> colSizeArray, int cellLeftMargin, int cellRightMargin, int cellTopMargin, int cellBottomMargin, List<TableItem> cells, @NonNull RichTextRenderContext render, boolean extension, String tableId) {
        int colCount = cells.size();
        int maxCellHeight = 0;
        for (int i = 0; i < colCount; i++) {
            List<RichTextElement> children = cells.get(i).getData().getItems();
            int contentWidth = (colSizeArray.get(i).intValue() - cellLeftMargin) - cellRightMargin;
            // Cell cache keys are "tableId_i" only when the pool table cache switch is on;
            // otherwise null is passed and cell children get plain index keys.
            int height = measureContentHeight(context, contentWidth, children, false, render, BaseGrayUtil.isRichtextPoolTableCacheEnabled() ? StringUtils3.joinWithSeparator(tableId, "_", i) : null, true, extension) + cellTopMargin + cellBottomMargin;
            if (height > maxCellHeight) {
                maxCellHeight = height;
            }
        }
        return maxCellHeight;
    }

    /**
     * Widens columns to fit one row of cells. Each cell's widest line is capped at maxCellWidth
     * minus its margins, then the margins are added back. A column never shrinks and starts at
     * minCellWidth. For example, with min 60, max 200 and margins 8 and 8, a measured line of 300
     * gives 184 + 16 = 200, while a line of 20 gives 36, so the column stays at 60.
     */
    public static void fillColumnWidths(Context context, int minCellWidth, int maxCellWidth, int leftMargin, int rightMargin, SparseArray<Integer> colSizeArray, List<TableItem> cells, @NonNull RichTextRenderContext render) {
        int colCount = cells.size();
        for (int i = 0; i < colCount; i++) {
            List<RichTextElement> children = cells.get(i).getData().getItems();
            int contentWidth = (maxCellWidth - leftMargin) - rightMargin;
            // allowOverflow is true here because the cap is applied just after, through Math.min.
            int cellMaxLineHeight = measureMaxLineHeight(context, contentWidth, children, false, render, true);
            int cellMaxLineHeight2 = Math.min(cellMaxLineHeight, contentWidth);
            int columnWidth = cellMaxLineHeight2 + leftMargin + rightMargin;
            // The first row to reach a column index creates its entry, so a row with more cells
            // than earlier rows adds new columns.
            Integer currentWidth = colSizeArray.get(i, null);
            if (currentWidth == null) {
                currentWidth = minCellWidth;
                colSizeArray.put(i, minCellWidth);
            }
            if (columnWidth > currentWidth.intValue()) {
                colSizeArray.put(i, columnWidth);
            }
        }
    }

    /**
     * Full table measurement. It sizes every column from all header and body cells, stores those
     * widths on the data, spreads spare width over them, then measures each row at the final
     * widths. The row heights are stored on the data as well. Returns 0 for a table with no
     * columns.
     */
    public static int measureTableBlock(Context context, int contentWidth, RichTableParser parser, @NonNull RichTextRenderContext render, boolean extension) {
        TableData data = parser.getData();
        if (data.getColumnCount() <= 0) {
            return 0;
        }
        String tableId = parser.getTag();
        TableStyle style = parser.getStyle();
        int minCellWidth = AndTools.toPixels(context, style.getCellMinWidth());
        int maxCellWidth = AndTools.toPixels(context, style.getCellMaxWidth());
        int cellLeftMargin = AndTools.toPixels(context, style.getCellLeftMargin());
        int cellRightMargin = AndTools.toPixels(context, style.getCellRightMargin());
        int cellTopMargin = AndTools.toPixels(context, style.getCellTopMargin());
        int cellBottomMargin = AndTools.toPixels(context, style.getCellBottomMargin());
        List<TableHeader> headers = data.getHeaders();
        SparseArray<Integer> colSizeArray = new SparseArray<>(data.getColumnCount());
        // Column widths must be complete before any row height is measured, because each row's
        // height depends on its cells' final widths.
        for (TableHeader header : headers) {
            fillColumnWidths(context, minCellWidth, maxCellWidth, cellLeftMargin, cellRightMargin, colSizeArray, header.getItems(), render);
        }
        List<TableRow> rows = data.getRows();
        for (TableRow row : rows) {
            fillColumnWidths(context, minCellWidth, maxCellWidth, cellLeftMargin, cellRightMargin, colSizeArray, row.getItems(), render);
        }
        data.setColumnWidths(colSizeArray);
        // This runs after setColumnWidths and changes colSizeArray in place.
        distributeColumnWidths(contentWidth, colSizeArray, AndTools.toPixels(context, style.getLineWidth()), AndTools.toPixels(context, style.getLeftMargin()), AndTools.toPixels(context, style.getRightMargin()));
        SparseArray<Integer> rowHeights = new SparseArray<>();
        // One running index covers headers then body rows, so row keys and rowHeights entries are
        // 0..h-1 for headers and continue from h for body rows.
        int index = 0;
        int tableHeight = 0;
        for (TableHeader header2 : headers) {
            int height = measureTableRowsHeight(context, colSizeArray, cellLeftMargin, cellRightMargin, cellTopMargin, cellBottomMargin, header2.getItems(), render, extension, makeCacheKey(tableId, index));
            rowHeights.put(index, height);
            index++;
            tableHeight += height;
        }
        for (TableRow row2 : rows) {
            int height2 = measureTableRowsHeight(context, colSizeArray, cellLeftMargin, cellRightMargin, cellTopMargin, cellBottomMargin, row2.getItems(), render, extension, makeCacheKey(tableId, index));
            rowHeights.put(index, height2);
            index++;
            tableHeight += height2;
        }
        data.setRowHeights(rowHeights);
        Doraemon.getRunningMode();
        // Horizontal lines: one above each row plus one below the last. For example, three rows of
        // 40, 50 and 60 with a 1px line give 4 + 150 = 154 before the top and bottom margins are
        // added.
        int lineCount = rowHeights.size() + 1;
        int withLines = AndTools.toPixels(context, style.getLineWidth()) * lineCount + tableHeight;
        int withTopMargin = AndTools.toPixels(context, style.getTopMargin()) + withLines;
        return AndTools.toPixels(context, style.getBottomMargin()) + withTopMargin;
    }

    /**
     * Returns the table's full width: columns, separator lines and outer margins. It uses the
     * widths stored on the data when there are any; otherwise it computes and distributes them
     * locally without storing them.
     */
    public static int measureTableMinHeight(Context context, int contentWidth, RichTableParser parser, @NonNull RichTextRenderContext render) {
        TableData data = parser.getData();
        if (data.getColumnCount() <= 0) {
            return 0;
        }
        TableStyle style = parser.getStyle();
        int lineWidth = AndTools.toPixels(context, style.getLineWidth());
        SparseArray<Integer> colSizeArray = data.getColumnWidths();
        int leftMargin = AndTools.toPixels(context, style.getLeftMargin());
        int rightMargin = AndTools.toPixels(context, style.getRightMargin());
        if (colSizeArray == null) {
            colSizeArray = new SparseArray<>(data.getColumnCount());
            int minCellWidth = AndTools.toPixels(context, style.getCellMinWidth());
            int maxCellWidth = AndTools.toPixels(context, style.getCellMaxWidth());
            int cellLeftMargin = AndTools.toPixels(context, style.getCellLeftMargin());
            int cellRightMargin = AndTools.toPixels(context, style.getCellRightMargin());
            for (TableHeader header : data.getHeaders()) {
                fillColumnWidths(context, minCellWidth, maxCellWidth, cellLeftMargin, cellRightMargin, colSizeArray, header.getItems(), render);
            }
            for (TableRow row : data.getRows()) {
                fillColumnWidths(context, minCellWidth, maxCellWidth, cellLeftMargin, cellRightMargin, colSizeArray, row.getItems(), render);
            }
            distributeColumnWidths(contentWidth, colSizeArray, lineWidth, leftMargin, rightMargin);
        }
        return totalWidthWithSpacing(lineWidth, colSizeArray) + leftMargin + rightMargin;
    }

    /**
     * Measures a list as its marker text block beside its nested nodes. The marker's rendered
     * spannable and height come from the shared renderer, and its width comes from the view pool
     * cache when there is one. The block is attached to the list element. Returns the larger of
     * the marker height and the nodes' total height.
     */
    public static int measureCachedListHeight(Context context, @NonNull RichTextRenderContext render, ListElement child, int contentWidth, String tableCacheKey, boolean isHeader, boolean extension) {
        TextElement textBlock = ListLineUtils.createTextBlock(child);
        RichTextRenderer.RenderResult renderResult = RichTextRenderer.InstanceHolder.instance.buildResult(render, textBlock, contentWidth, tableCacheKey);
        Spannable spannable = renderResult.spannable;
        int textHeight = renderResult.height;
        textBlock.spannable = spannable;
        textBlock.trailing = new RichTextElement.Slot(textHeight);
        child.setTextBlock(textBlock);
        String token = render.token;
        RichTextViewPool viewPool = render.viewPool;
        int textWidth = 0;
        String spanKey;
        boolean shouldCache;
        // Caching needs both a render token and a view pool. Without them the width is always
        // measured and never stored.
        if (token != null && viewPool != null) {
            spanKey = LogFormatter.joinWithSeparator(token, "_", tableCacheKey);
            TextSizeCache.SizeEntry cacheEntry = viewPool.getCachedSpan(spanKey);
            if (cacheEntry != null) {
                // A cached entry counts only if it was stored with size factor 1.0. A mismatching
                // entry is removed and will be replaced once the width is measured again.
                if (cacheEntry.matchesSize(1.0F)) {
                    textWidth = cacheEntry.getLines();
                    shouldCache = false;
                } else {
                    viewPool.removeCachedSpan(spanKey);
                    shouldCache = true;
                }
            } else {
                shouldCache = true;
            }
        } else {
            spanKey = null;
            shouldCache = false;
        }
        // A width of 0 means there was no usable cached value. Only positive widths are stored, so
        // a marker with no width is measured every time.
        if (textWidth == 0) {
            textWidth = render.measurer.measureWidth(spannable);
            if (shouldCache && textWidth > 0) {
                viewPool.putCachedSpan(spanKey, new TextSizeCache.SizeEntry(1.0F, textWidth));
            }
        }
        textBlock.leading = new RichTextElement.Slot(textWidth);
        // The nodes get the content width minus the list margin and the marker width. For example,
        // 300 - 16 - 24 leaves 260 for the nodes.
        return Math.max(measureContentHeight(context, contentWidth - AndTools.toPixels(context, child.getStyle().getMargin()) - textWidth, child.getData().getNodes(), true, render, tableCacheKey, false, extension), textHeight);
    }

    /**
     * Same layout as measureCachedListHeight, but without the renderer, the width cache or storing
     * the text block. The marker's height and width both come straight from the render measurer.
     */
    public static int measureListHeight(Context context, @NonNull RichTextRenderContext render, ListElement child, int contentWidth, String tableCacheKey, boolean isHeader, boolean extension) {
        Spannable spannable = RichTextUtils.toSpannable(ListLineUtils.createTextBlock(child), render);
        int textHeight = render.measurer.measureLegacy(contentWidth, spannable);
        int textWidth = render.measurer.measureWidth(spannable);
        return Math.max(measureContentHeight(context, contentWidth - AndTools.toPixels(context, child.getStyle().getMargin()) - textWidth, child.getData().getNodes(), true, render, tableCacheKey, false, extension), textHeight);
    }
}
