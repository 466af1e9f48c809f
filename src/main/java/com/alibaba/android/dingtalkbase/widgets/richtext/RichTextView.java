/*
 * Renders a rich-text document as a vertical stack of child views and can cut a selected range of
 * it back out as JSON. setRichTextData parses JSON into a list of RichTextElement lines and keeps
 * the raw items array. layoutForWidth measures that list for a width, and renderContent builds the
 * views. Quotes, list items and table cells create their own containers and call back into
 * addNodes, so content can nest. Code blocks and tables save their horizontal scroll offsets in
 * the render context's content map under its token, so a re-render scrolls back to the same
 * position. setRichTextEnvInfo must run first, because parsing, measuring and rendering all read
 * envInfo and its fields.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.roundbg.RoundedBgTextView;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.FastJsonProxy;
import com.alibaba.android.dingtalkbase.utils.OneResManager;
import com.alibaba.android.dingtalkbase.utils.drawabletext.util.DrawableTextUtil;
import com.alibaba.android.dingtalkbase.widgets.richtext.album.AlbumHelper;
import com.alibaba.android.dingtalkbase.widgets.richtext.audio.AudioData;
import com.alibaba.android.dingtalkbase.widgets.richtext.audio.AudioStyle;
import com.alibaba.android.dingtalkbase.widgets.richtext.code.CodeBlockView;
import com.alibaba.android.dingtalkbase.widgets.richtext.code.CodeData;
import com.alibaba.android.dingtalkbase.widgets.richtext.code.CodeStyle;
import com.alibaba.android.dingtalkbase.widgets.richtext.image.ImageLineUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.image.RichTextImageView;
import com.alibaba.android.dingtalkbase.widgets.richtext.list.ListLineUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.quote.QuoteLineUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.table.TableData;
import com.alibaba.android.dingtalkbase.widgets.richtext.table.TableHeader;
import com.alibaba.android.dingtalkbase.widgets.richtext.table.TableItem;
import com.alibaba.android.dingtalkbase.widgets.richtext.table.TableRow;
import com.alibaba.android.dingtalkbase.widgets.richtext.table.TableStyle;
import com.alibaba.android.dingtalkbase.widgets.richtext.text.TextData;
import com.alibaba.android.dingtalkbase.widgets.richtext.text.TextNode;
import com.alibaba.android.dingtalkbase.widgets.richtext.video.RichTextVideoView;
import com.alibaba.android.dingtalkbase.widgets.richtext.video.VideoData;
import com.alibaba.android.dingtalkbase.widgets.views.DDMeasureTextView;
import com.alibaba.android.dingtalkim.base.util.IMTraceUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AlbumRichTextParser;
import unnamed.AudioRichTextItem;
import unnamed.CodeBlockElement;
import unnamed.ContextDataHolder;
import unnamed.DividerElement;
import unnamed.GapElement;
import unnamed.FallbackElement;
import unnamed.FileHelper;
import unnamed.ImageElement;
import unnamed.LayoutFactory;
import android.annotation.Nullable;
import android.annotation.NonNull;
import unnamed.QuoteElement;
import unnamed.RichTableParser;
import unnamed.RichTextDataSource;
import unnamed.RichTextRenderContext;
import unnamed.RichTextImageCallback;
import unnamed.ListElement;
import unnamed.SpacerElement;
import unnamed.SpanApplyListener;
import unnamed.TextElement;
import unnamed.ImageSourceElement;

/**
 * 主要接口：
 * 1、setRichTextData 设置控件所需的数据，此方法只解析数据
 * 2、setRichTextEnvInfo 设置此控件所需的环境变量等
 * 3、此类的宽度由调用方传入，在这里并未写死。
 */
public class RichTextView extends LinearLayout {

    /**
     * Tag passed to IMTraceUtils when slicing or building a sub-item throws.
     */
    public static final String TAG = "RichTextView";

    /**
     * Raw "items" array kept by the JSONObject overload of setRichTextData. sliceRichTextUnsafe
     * copies whole or partial entries out of it, indexed by NodePosition.itemIndex.
     */
    public JSONArray jsonItems;
    /**
     * Render context handed to every parse, measure and render call. addNodes and its helpers read
     * its dataSource, contextDataHolder, imageHelper, renderer, token and content fields directly.
     */
    public RichTextRenderContext envInfo;
    /**
     * Parsed lines that renderContent draws and that findStartPosition and findEndPosition index
     * by line number.
     */
    public List<RichTextElement> items;
    /**
     * Height produced by layoutForWidth or remeasure; it stays 0 until one of them runs.
     */
    public int measuredHeight;
    /**
     * Returned by getRichTextMeasureWidth; no method of this class assigns it.
     */
    public int measuredWidth;
    /**
     * Last width given to layoutForWidth. remeasure and relayout reuse it, so before the first
     * layoutForWidth they work with a width of 0.
     */
    public int availableWidth;
    /**
     * Key in envInfo.content whose value is a map from token to the saved horizontal scroll offset
     * of a code block.
     */
    public static final String CODE_SCROLL_UNIT_KEY = "code_scroll_unit";
    /**
     * Key in envInfo.content whose value is a map from token to the saved horizontal scroll offset
     * of a table.
     */
    public static final String TABLE_SCROLL_UNIT_KEY = "table_scroll_unit";
    /**
     * Process-wide cache of the debug test file. Once it is non-null, including "" after a missing
     * or unreadable file, the disk is not read again.
     */
    public static String cachedTestText;

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RichTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only parses, through fastjson, and delegates; nothing is measured or rendered until
     * layoutForWidth and renderContent are called.
     */
    public void setRichTextData(String str) {
        setRichTextData(JSON.parseObject(str));
    }

    public void setRichTextData(JSONObject jb) {
        jsonItems = RichTextUtils.getItemsArray(jb);
        // Parsing reads this.envInfo, so setRichTextEnvInfo has to be called before this.
        items = RichTextUtils.parseRichTextLines(jb, this.envInfo);

        // 调试模式下优先使用本地测试数据
        if (Doraemon.getRunningMode() == 1) {
            String testStr = loadDebugRichText(getContext());
            if (!TextUtils.isEmpty(testStr)) {
                items = RichTextUtils.parseRichTextLines(FastJsonProxy.parseObject(testStr), this.envInfo);
            }
        }
    }

    /**
     * Replaces only the parsed lines. jsonItems keeps whatever it held before, and if it was never
     * set, sliceRichText returns null.
     */
    public void setRichTextData(List<RichTextElement> elements) {
        items = elements;
    }

    /**
     * Stores the context and binds this view's Context into its data holder. A null argument fails
     * at the second statement.
     */
    public void setRichTextEnvInfo(@NonNull RichTextRenderContext envInfo) {
        this.envInfo = envInfo;
        this.envInfo.contextDataHolder.setContext(getContext());
    }

    public int getRichTextMeasureHeight()  {
        return measuredHeight;
    }

    public int getRichTextMeasureWidth() {
        return measuredWidth;
    }

    /**
     * Records the width for later remeasure and relayout, then computes the full content height
     * through RichTextMeasurer.measureContentHeight at top level (insideList false). No child
     * views are created here.
     */
    public void layoutForWidth(int width) {
        availableWidth = width;
        measuredHeight = measureRichText(getContext(), width, items, false, this.envInfo);
    }

    /**
     * Takes the faster measurement path, which delegates to measureMaxLineHeight, at the width
     * recorded by layoutForWidth.
     */
    public void remeasure() {
        measuredHeight = measureRichTextFast(getContext(), availableWidth, items, false, this.envInfo);
    }

    /**
     * Rebuilds all children at the width last given to layoutForWidth.
     */
    public void relayout() {
        renderContent(availableWidth);
    }

    public void renderContent(int width) {
        // Old children are removed first so that repeated renders do not stack a second copy of
        // the content.
        if (getChildCount() > 0) {
            removeAllViews();
        }

        // The top level always aligns text left and top; table cells pass their own alignment when
        // they recurse.
        addNodes(this, width, items, false, this.envInfo, Gravity.LEFT | Gravity.TOP);
    }

    /**
     * Central dispatcher. It makes the container vertical and then adds views for each element in
     * order, choosing the builder by getTypeCode(). Type codes not handled here add nothing. width
     * is the space the nested builders may use. insideList only reaches quotes, and through them
     * the quote's children. Quote, list and table builders call this method again for their inner
     * elements.
     */
    public final void addNodes(LinearLayout rootContainer, int width, List<RichTextElement> items, boolean insideList, RichTextRenderContext envInfo, int verticalTextAlignment) {
        // Orientation is set before the empty check, so even an empty nested container lays out
        // vertically.
        rootContainer.setOrientation(LinearLayout.VERTICAL);

        boolean itemIsEmpty = items == null || items.isEmpty();
        if (itemIsEmpty) {
            return;
        }

        int itemSize = items.size();
        for (int i = 0; i < itemSize; i++) {
            RichTextElement lineData = items.get(i);
            if (lineData.getTypeCode() == 1) {
                addTextLine(rootContainer, (TextElement) lineData, envInfo, verticalTextAlignment);
            } else if (lineData.getTypeCode() == 2) {
                addImage(rootContainer, width, (ImageElement) lineData, envInfo.dataSource, envInfo.contextDataHolder, envInfo.imageHelper);
            } else if (lineData.getTypeCode() == 13) {
                addVideo(rootContainer, width, (ImageSourceElement) lineData, envInfo.dataSource, envInfo.contextDataHolder, envInfo.imageHelper);
            } else if (lineData.getTypeCode() == 3) {
                // Tells the quote whether it is the first (i == 0) or last (i == itemSize - 1)
                // element of this container.
                addQuote(rootContainer, width, (QuoteElement) lineData, insideList, i == 0, i == itemSize - 1, envInfo, verticalTextAlignment);
            } else if (lineData.getTypeCode() == 4) {
                addFallbackText(rootContainer, (FallbackElement) lineData);
            } else if (lineData.getTypeCode() == 5) {
                addSpaceLine(rootContainer, (SpacerElement) lineData);
            } else if (lineData.getTypeCode() == 6) {
                addEmptyLine(rootContainer, (GapElement) lineData);
            } else if (lineData.getTypeCode() == 7) {
                addDivider(rootContainer, (DividerElement) lineData);
            } else if (lineData.getTypeCode() == 8) {
                ListElement listLine = (ListElement) lineData;
                // A type-8 element for which isNonEmptyList holds is built by
                // ListLineUtils.addListView; any other is built here as a single
                // marker-and-content row.
                if (ListLineUtils.isNonEmptyList(lineData)) {
                    ListLineUtils.addListView(rootContainer, width, listLine, envInfo, verticalTextAlignment);
                } else {
                    addListItem(rootContainer, width, listLine, envInfo, verticalTextAlignment);
                }

            } else if (lineData.getTypeCode() == 9) {
                addTable(rootContainer, width, (RichTableParser) lineData, envInfo);
            } else if (lineData.getTypeCode() == 10) {
                addCodeBlock(rootContainer, width, (CodeBlockElement) lineData, envInfo);
            } else if (lineData.getTypeCode() == 11) {
                addAudio(rootContainer, width, (AudioRichTextItem) lineData, envInfo);
            } else if (lineData.getTypeCode() == 12) {
                addAlbum(rootContainer, width, (AlbumRichTextParser) lineData, envInfo.dataSource, envInfo.contextDataHolder, envInfo.imageHelper);
            }
        }
    }

    /**
     * Adds one audio player. The view cached on the element is used when present; otherwise
     * RichTextMeasurer creates one. Width is the given width minus the left and right margins.
     * Height comes from the trailing slot when it exists, otherwise from measuring. Example at
     * density 3 with 16dp side margins: width 1000 gives targetWidth 1000 − 48 − 48 = 904.
     */
    public final void addAudio(LinearLayout rootView, int width, AudioRichTextItem audioRichTextItem, RichTextRenderContext envInfo) {
        // Without data, nothing is added.
        if (audioRichTextItem.getData() == null) {
            return;
        }
        AudioData audioData = audioRichTextItem.getData();
        Context context = rootView.getContext();

        View audioView = audioRichTextItem.takeAudioPlayerView();
        AudioStyle style = audioRichTextItem.getStyle();

        if (audioView == null) {
            audioView = RichTextMeasurer.createAudioPlayerView(context, audioData, audioRichTextItem, envInfo);
        }

        RichTextElement.Slot heightSlot = audioRichTextItem.getTrailing();

        int targetWidth = width - AndTools.dp2px(context, style.leftMargin) - AndTools.dp2px(context, style.rightMargin);
        // The placeholder −1 is overwritten in both branches below.
        int targetHeight = -1;

        if (heightSlot == null) {
            // With no precomputed height, the view is measured at the exact target width with its
            // height capped at 486dp, and the measured height is used.
            int maxHeight = AndTools.dp2px(context, 486.0F);
            audioView.measure(View.MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
            targetHeight = audioView.getMeasuredHeight();
        } else {
            // The slot value is treated as the outer height, so the top and bottom margins are
            // taken off. Example: slot 300 with 8dp margins at density 3 gives 300 − 24 − 24 =
            // 252.
            targetHeight = heightSlot.value
                    - AndTools.dp2px(context, style.topMargin)
                    - AndTools.dp2px(context, style.bottomMargin);
        }

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(targetWidth, targetHeight);
        layoutParams.topMargin = AndTools.dp2px(context, style.topMargin);
        layoutParams.leftMargin = AndTools.dp2px(context, style.leftMargin);
        layoutParams.bottomMargin = AndTools.dp2px(context, style.bottomMargin);
        layoutParams.rightMargin = AndTools.dp2px(context, style.rightMargin);
        rootView.addView(audioView, layoutParams);
    }

    /**
     * Adds one text line. It takes a reused or new TextView, picks a link movement method, and
     * applies the alignment and the renderer's style. It then uses the element's cached Spannable
     * or builds a new one. The text and its image spans are set either before or after the view is
     * attached, depending on RichTextUtils.shouldFixSetTextCrash().
     */
    public final void addTextLine(LinearLayout rootContainer, TextElement text, @NonNull RichTextRenderContext envInfo, int verticalTextAlignment) {
        TextViewHolder holder = createTextView(rootContainer, text, envInfo);
        TextView textView = holder.textView;

        MovementMethod movementMethod;
        // createTextView always makes RoundedBgTextView instances, so LinkMovementMethod is only
        // chosen for a reused view of another class.
        if (textView instanceof RoundedBgTextView) {
            movementMethod = ChatTextLinkMovementMethod.getInstance();
        } else {
            movementMethod = LinkMovementMethod.getInstance();
        }

        textView.setGravity(verticalTextAlignment);
        envInfo.renderer.applyStyle(textView);

        Spannable spanText = text.getSpannable();
        // validNodes becomes true only when the cached Spannable is kept. In that case no builder
        // callback fires, so the link movement is installed explicitly further down for selected
        // text.
        boolean validNodes = false;
        if (spanText != null) {
            boolean isEnableLineOpt = RichTextUtils.isTextLineSpanOptEnabled();
            // 未启用优化且含可点击内容时，丢弃缓存的Spannable重新构建
            if (!isEnableLineOpt && text.isSelected()) {
                spanText = null;
                text.setSpannable(null);
            } else {
                validNodes = true;
            }
        }
        if (spanText == null) {
            // Copied into a local that is not reassigned so the anonymous listener can capture it.
            MovementMethod finalMovementMethod = movementMethod;
            // The listener installs the link movement method on this view whenever the builder
            // reports that a span was applied.
            spanText = RichTextUtils.buildSpannable(text, envInfo, new SpanApplyListener() {
                @Override
                public void onSpanApplied() {
                    setLinkMovement(textView, finalMovementMethod);
                }
            });
        }

        // With the crash fix off, the text is set before the view is attached; with it on, each
        // branch below sets the text after addView.
        if (!RichTextUtils.shouldFixSetTextCrash()) {
            applyText(textView, spanText, holder.reused);

            if (validNodes && text.isSelected()) {
                setLinkMovement(textView, movementMethod);
            }

            applySpans(textView, spanText);
        }

        // When both slots exist, their values are pixel sizes passed straight to addView.
        RichTextElement.Slot widthSlot = text.getLeading();
        RichTextElement.Slot heightSlot = text.getTrailing();

        // A fixed size is used only when both slots exist. Otherwise the width is MATCH_PARENT
        // and the height is WRAP_CONTENT.
        if (widthSlot != null && heightSlot != null) {
            rootContainer.addView(textView, widthSlot.value, heightSlot.value);
            // With the crash fix on, the text and link movement are applied only after the view
            // has a parent.
            if (RichTextUtils.shouldFixSetTextCrash()) {
                applyText(textView, spanText, holder.reused);

                if (validNodes && text.isSelected()) {
                    setLinkMovement(textView, movementMethod);
                }
            }

            applySpans(textView, spanText);

        } else {
            rootContainer.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (RichTextUtils.shouldFixSetTextCrash()) {
                applyText(textView, spanText, holder.reused);

                if (validNodes && text.isSelected()) {
                    setLinkMovement(textView, movementMethod);
                }

                applySpans(textView, spanText);
            }
        }

    }

    /**
     * Besides setting the movement method, this turns off long-click on the view.
     */
    public final void setLinkMovement(TextView textView, MovementMethod movementMethod) {
        textView.setMovementMethod(movementMethod);
        textView.setLongClickable(false);
    }

    /**
     * Reports whether the view came from the element (reused) or was created here. applyText uses
     * that to skip a redundant setText.
     */
    public final TextViewHolder createTextView(LinearLayout rootContainer, TextElement text, @NonNull RichTextRenderContext envInfo) {
        TextView textView;
        boolean reused;

        // Reuses the view cached on the TextElement. A new view is a RoundedBgTextView with centered
        // emoji.
        TextView originTextView = text.takeContentView();
        if (originTextView == null) {
            envInfo.contextDataHolder.getData();
            RoundedBgTextView roundedTextView = new RoundedBgTextView(rootContainer.getContext());
            roundedTextView.setEmojiCenter(true);
            textView = roundedTextView;
            reused = false;
        } else {
            textView = originTextView;
            reused = true;
        }

        return new TextViewHolder(textView, reused);
    }

    /**
     * A new view always gets the text. A reused one gets it only when TextUtils.equals finds
     * different characters; this compares characters only, so equal text with different spans is
     * left as it is.
     */
    public final void applyText(TextView textView, CharSequence spanText, boolean reused) {
        if (!reused) {
            DrawableTextUtil.setDrawableText(textView, spanText, false);
        } else {
            if (!TextUtils.equals(textView.getText(), spanText)) {
                DrawableTextUtil.setDrawableText(textView, spanText, false);
            }
        }
    }

    /**
     * getSpans returns an empty array when there are no ImageSpanAdapter spans, so the loop simply
     * does not run.
     */
    public final void applySpans(TextView textView, Spannable spanText) {
        // 在setText之后，将所有ImageSpanAdapter绑定到当前TextView
        ImageSpanAdapter[] spanAdapters = spanText.getSpans(0,
                spanText.length(),
                ImageSpanAdapter.class);

        if (spanAdapters != null) {
            for (ImageSpanAdapter spanAdapter : spanAdapters) {
                spanAdapter.setView(textView);
            }
        }
    }

    public final void addImage(LinearLayout rootView, int width, ImageElement image, RichTextDataSource dataSource, @NonNull ContextDataHolder contextInfo, RichTextImageCallback imageCallback) {
        ImageLineUtils.addImage(rootView, width, image, dataSource, contextInfo, imageCallback);
    }

    /**
     * Adds a video as an image-like tile. A RichTextVideoView supplies both the tile view and its
     * inner image view to ImageLineUtils. The cover image is resolved before the data check, so it
     * is computed even when the method then returns without adding anything.
     */
    public final void addVideo(LinearLayout rootView, final int width, ImageSourceElement video, RichTextDataSource dataSource, @NonNull ContextDataHolder contextInfo, final RichTextImageCallback imageCallback) {
        RichTextVideoView videoView = new RichTextVideoView(getContext());

        ImageElement image = video.getCoverImage(getContext(), imageCallback);
        VideoData videoData = video.getData();
        if (videoData == null) {
            return;
        }

        ImageLineUtils.addImageWithView(rootView, width, image, dataSource, contextInfo, imageCallback, new ImageLineUtils.ViewProvider() {
            @NonNull
            @Override
            public RichTextImageView getImageView(Context context) {
                return videoView.getRichTextImageView();
            }

            @Override
            public View getView(Context context) {
                return videoView;
            }

            // Returning true reports the tile click as handled.
            @Override
            public boolean onViewClick(View view) {
                getContext();
                return true;
            }
        });
        videoView.setOnPlayClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext();
            }
        });

        // The multiplication uses 1000L, so it is done in long arithmetic: a duration of 90
        // becomes 90000.
        videoView.setDuration(videoData.getDuration() * 1000L);
        videoView.setFileSize(videoData.getFileSize());
        getContext();
        videoData.getVideoUrl();
        videoView.setProgress(100);
    }

    /**
     * Builds a quote: a ConstraintLayout holding the quote bar and a nested vertical container for
     * the quote's own elements. Inner content is rendered with insideList true and a width reduced
     * by the bar and the content offset. Example: width 1000, bar 9px, content left 30px gives
     * 1000 − 30 − 9 = 961. abnormalTextStyle is the caller's insideList flag, passed on to
     * QuoteLineUtils.
     */
    public final void addQuote(LinearLayout rootView, int width, QuoteElement quote, boolean abnormalTextStyle, boolean isHead, boolean isTail, RichTextRenderContext envInfo, int verticalTextAlignment) {
        Context context = rootView.getContext();
        ConstraintLayout quoteContainer = new ConstraintLayout(context);
        int quoteViewWidth = context.getResources().getDimensionPixelOffset(R.dimen.rich_text_quote_view_width);
        int quoteContentLeftMargin = context.getResources().getDimensionPixelOffset(R.dimen.rich_text_quote_view_content_left);

        QuoteLineUtils.addQuoteLine(quoteContainer, quoteViewWidth, quote);

        List<RichTextElement> quoteItems = quote.getData().getItems();
        LinearLayout quoteRoot = new LinearLayout(context);

        addNodes(quoteRoot,
                width - quoteContentLeftMargin - quoteViewWidth,
                quoteItems,
                true,
                envInfo,
                verticalTextAlignment);

        QuoteLineUtils.addQuoteView(rootView, quoteContainer, quoteRoot, quoteContentLeftMargin, quoteViewWidth, abnormalTextStyle, isHead, isTail);
    }

    /**
     * Adds a zero-width view whose height is the style's line height in dp. In the vertical
     * container it only takes up vertical space.
     */
    public final void addSpaceLine(LinearLayout rootView, SpacerElement spacer) {
        View spaceView = new View(rootView.getContext());
        rootView.addView(spaceView, 0, AndTools.dp2px(rootView.getContext(), spacer.getStyle().getLineHeight()));
    }

    /**
     * Same as addSpaceLine, but the height comes from the style's gap value in dp.
     */
    public final void addEmptyLine(LinearLayout rootView, GapElement spacer) {
        View spaceView = new View(rootView.getContext());
        rootView.addView(spaceView, 0, AndTools.dp2px(rootView.getContext(), spacer.getStyle().getGap()));
    }

    /**
     * Full-width rule whose thickness is the style's ratio value converted from dp, with margins
     * from the style and the theme's light line color.
     */
    public final void addDivider(LinearLayout rootContainer, DividerElement divider) {
        View dividerView = new View(rootContainer.getContext());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                AndTools.dp2px(rootContainer.getContext(), divider.getStyle().getRatio())
        );

        layoutParams.topMargin = AndTools.dp2px(rootContainer.getContext(), divider.getStyle().getMarginTop());
        layoutParams.bottomMargin = AndTools.dp2px(rootContainer.getContext(), divider.getStyle().getMarginBottom());
        layoutParams.leftMargin = AndTools.dp2px(rootContainer.getContext(), divider.getStyle().getMarginLeft());
        layoutParams.rightMargin = AndTools.dp2px(rootContainer.getContext(), divider.getStyle().getMarginRight());

        dividerView.setBackgroundColor(rootContainer.getContext().getColor(R.color.ui_common_line_light_color));
        rootContainer.addView(dividerView, layoutParams);
    }

    /**
     * An empty fallback text adds nothing. Otherwise the text is centered in a MATCH_PARENT-wide
     * view (−1) with the fixed fallback height from resources.
     */
    public final void addFallbackText(LinearLayout rootView, FallbackElement fallback) {
        if (TextUtils.isEmpty(fallback.getData().getText())) {
            return;
        }
        Context context = rootView.getContext();
        TextView textView = new TextView(context);
        textView.setText(fallback.getData().getText());
        textView.setGravity(Gravity.CENTER);
        rootView.addView(textView, -1, context.getResources().getDimensionPixelOffset(R.dimen.rich_text_fallback_height));
    }

    /**
     * Adds a code block. Nothing is added when the data is null or the text is empty. A cached
     * view is reused; otherwise a new one is given the code, language and padding. The saved
     * horizontal offset is restored, and later scrolls are saved. Width and height follow the same
     * margin and slot rules as addAudio.
     */
    public final void addCodeBlock(LinearLayout rootView, int width, CodeBlockElement codeBlock, @NonNull RichTextRenderContext envInfo) {
        if (codeBlock.getData() == null) {
            return;
        }
        CodeData codeData = codeBlock.getData();

        if (TextUtils.isEmpty(codeData.getText())) {
            return;
        }
        Context context = rootView.getContext();

        CodeBlockView codeBlockView = codeBlock.getCodeBlockView();
        CodeStyle style = codeBlock.getStyle();

        // Only a newly created view is configured here; a cached view keeps the code and padding
        // it already has.
        if (codeBlockView == null) {
            codeBlockView = new CodeBlockView(context);
            codeBlockView.setCode(codeData.getText(), codeData.getLanguage(), envInfo, envInfo.token, codeBlock.getTag());
            codeBlockView.setCodePadding(AndTools.dp2px(context, style.leftPadding),
                    AndTools.dp2px(context, style.topPadding),
                    AndTools.dp2px(context, style.rightPadding),
                    AndTools.dp2px(context, style.bottomPadding));
        }

        // Restored on every render, so the position survives re-rendering. An empty token or a
        // missing map gives 0.
        codeBlockView.setCurHScrollValue(getCodeScrollOffset(envInfo, envInfo.token));

        // Each render installs a new listener, and every scroll overwrites the stored offset for
        // this token.
        codeBlockView.setHScrollChangeListener(new CodeBlockView.HScrollListener() {
            @Override
            public void onScrolled(int scrollX) {
                storeCodeScrollOffset(envInfo, envInfo.token, scrollX);
            }
        });


        RichTextElement.Slot heightSlot = codeBlock.getTrailing();
        int targetWidth = width - AndTools.dp2px(context, style.leftMargin) - AndTools.dp2px(context, style.rightMargin);
        int targetHeight = -1;

        if (heightSlot == null) {
            int maxHeight = AndTools.dp2px(context, 486.0F);
            codeBlockView.measure(View.MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
            targetHeight = codeBlockView.getMeasuredHeight();
        } else {
            targetHeight = heightSlot.value
                    - AndTools.dp2px(context, style.topMargin)
                    - AndTools.dp2px(context, style.bottomMargin);
        }

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(targetWidth, targetHeight);
        layoutParams.topMargin = AndTools.dp2px(context, style.topMargin);
        layoutParams.leftMargin = AndTools.dp2px(context, style.leftMargin);
        layoutParams.bottomMargin = AndTools.dp2px(context, style.bottomMargin);
        layoutParams.rightMargin = AndTools.dp2px(context, style.rightMargin);
        rootView.addView(codeBlockView, layoutParams);
    }

    public final void addAlbum(LinearLayout rootView, int width, AlbumRichTextParser albumRichTextParser, RichTextDataSource dataSource, @NonNull ContextDataHolder contextInfo, RichTextImageCallback imageCallback) {
        // A new AlbumHelper is created for each album.
        new AlbumHelper().layoutAlbum(rootView, width, albumRichTextParser, dataSource, contextInfo, imageCallback);
    }

    /**
     * Builds one list row: a marker view followed by a nested vertical container for the item's
     * elements. The marker comes from the element or is created through ListLineUtils. Its view is
     * reused or built as a DDMeasureTextView styled by the renderer. The content width is what
     * remains after the marker and its right margin. Example: width 1000, margin 24px, marker 60px
     * gives 916.
     */
    public final void addListItem(LinearLayout rootContainer, int width, ListElement listItem, RichTextRenderContext envInfo, int verticalTextAlignment) {
        Context context = rootContainer.getContext();
        ViewGroup listContentRoot = LayoutFactory.createLayout(context, LinearLayout.HORIZONTAL);

        int itemMarginRight = AndTools.dp2px(context, listItem.getStyle().getMargin());

        TextElement markerItem = listItem.getMarkerLine();
        if (markerItem == null) {
            markerItem = ListLineUtils.createTextBlock(listItem);
        }

        TextView markerView = markerItem.takeContentView();
        boolean reused = true;
        if (markerView == null) {
            markerView = new DDMeasureTextView(rootContainer.getContext());
            // Only a new marker view is styled; a reused view keeps its earlier styling.
            envInfo.renderer.applyStyle(markerView);
            reused = false;
        }

        Spannable markerText = markerItem.getSpannable();
        if (markerText == null) {
            // The listener is null, so no link movement is installed on the marker.
            markerText = RichTextUtils.buildSpannable(markerItem, envInfo, null);
        }
        RichTextElement.Slot widthSlot = markerItem.getLeading();
        RichTextElement.Slot heightSlot = markerItem.getTrailing();

        // Same ordering rule as addTextLine: without the crash fix the text is set before
        // attaching, with it after.
        if (!RichTextUtils.shouldFixSetTextCrash()) {
            applyText(markerView, markerText, reused);
        }

        LinearLayout.LayoutParams markerParams = null;
        // Both slots are needed for a fixed marker size; otherwise the marker wraps its content.
        if (widthSlot != null && heightSlot != null) {
            markerParams = new LinearLayout.LayoutParams(widthSlot.value, heightSlot.value);
        } else {
            markerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        markerParams.rightMargin = itemMarginRight;
        listContentRoot.addView(markerView, markerParams);

        if (RichTextUtils.shouldFixSetTextCrash()) {
            applyText(markerView, markerText, reused);
        }

        // The marker width is the leading slot when it exists, otherwise the renderer's measured
        // width of the marker text.
        int remainingWidth = width
                - itemMarginRight
                - (widthSlot != null ? widthSlot.value : envInfo.renderer.measureWidth(markerText));

        List<RichTextElement> listItems = listItem.getData().getNodes();
        LinearLayout listRootRow = new LinearLayout(context);
        addNodes(listRootRow, remainingWidth, listItems, true, envInfo, verticalTextAlignment);

        listContentRoot.addView(listRootRow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        rootContainer.addView(listContentRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Lays out a table by absolute placement inside a FrameLayout. Header rows come first and body
     * rows after, sharing one running row index into the row heights. Each cell sits at running
     * x/y offsets built from column widths, row heights and one line-width gap between cells. Grid
     * lines are then drawn as thin views. When the table is wider than the space it has, it goes
     * inside a horizontal scroller with a fade mask and a saved offset.
     */
    public final void addTable(LinearLayout rootView, int width, RichTableParser richTableItem, @NonNull RichTextRenderContext envInfo) {
        TableData tableData = richTableItem.getData();
        // A table with no columns adds nothing.
        if (tableData.getColumnCount() <= 0) {
            return;
        }
        TableStyle tableStyle = richTableItem.getStyle();
        Context context = rootView.getContext();

        int markupLeftPadding = AndTools.dp2px(context, tableStyle.getCellLeftMargin());
        int markupRightPadding = AndTools.dp2px(context, tableStyle.getCellRightMargin());
        int markupTopPadding = AndTools.dp2px(context, tableStyle.getCellTopMargin());
        int markupBottomPadding = AndTools.dp2px(context, tableStyle.getCellBottomMargin());

        List<TableHeader> headers = tableData.getHeaders();
        SparseArray<Integer> rowHeights = tableData.getRowHeights();
        SparseArray<Integer> colWidth = tableData.getColumnWidths();

        // Both size arrays must have been filled in beforehand; without them nothing is added.
        if (rowHeights == null || colWidth == null) {
            return;
        }

        // The sizes are cleared on the data after being read. A second render of the same element
        // adds nothing until they are set again.
        tableData.setRowHeights(null);
        tableData.setColumnWidths(null);

        FrameLayout tableView = new FrameLayout(context);
        // Line width in pixels, used both as the thickness of each grid line and as the spacing
        // between cells.
        int markupGap = AndTools.dp2px(context, tableStyle.getLineWidth());

        int offsetY = markupGap; // 表高度基本累加
        int offsetX = markupGap; // 当前列宽也累加

        int rowIndex = 0;

        // Header backgrounds are always painted: a themed token that fails to resolve falls back
        // to the stamp color, and hasBg is passed as true.
        for (TableHeader header : headers) {
            Integer bgColor = null;
            String headerBg = header.getBgColor();
            if (!TextUtils.isEmpty(headerBg)) {
                bgColor = parseColor(headerBg);
            }
            if (bgColor == null) {
                bgColor = context.getColor(R.color.ui_common_stamp_color);
            }
            List<TableItem> items = header.getItems();

            int columnCount = items.size();
            offsetX = markupGap;
            for (int i = 0; i < columnCount; i++) {
                TableItem rowItem = items.get(i);
                addTableCell(context,
                        tableView,
                        rowItem,
                        rowHeights,
                        colWidth,
                        i,
                        rowIndex,
                        markupLeftPadding,
                        markupRightPadding,
                        markupTopPadding,
                        markupBottomPadding,
                        offsetY,
                        offsetX,
                        true,
                        bgColor,
                        envInfo);
                // x advances by the column width plus one gap. Example: gap 3 and widths 100 and
                // 200 put the cells at x = 3 and x = 106, ending at 309.
                offsetX += colWidth.get(i) + markupGap;
            }

            // y advances the same way per row, and rowIndex keeps counting into the body rows that
            // follow.
            offsetY += rowHeights.get(rowIndex) + markupGap;
            rowIndex++;
        }



        for (TableRow row : tableData.getRows()) {
            Integer bgColor = null;
            String rowBg = row.getBgColor();
            if (!TextUtils.isEmpty(rowBg)) {
                bgColor = parseColor(rowBg);
            }

            // Body rows get a background view only when their color token resolves to a parseable
            // color.
            boolean hasBg = bgColor != null;

            List<TableItem> items = row.getItems();

            int columnCount = items.size();
            offsetX = markupGap;

            for (int i = 0; i < columnCount; i++) {
                TableItem rowItem = items.get(i);
                addTableCell(context,
                        tableView,
                        rowItem,
                        rowHeights,
                        colWidth,
                        i,
                        rowIndex,
                        markupLeftPadding,
                        markupRightPadding,
                        markupTopPadding,
                        markupBottomPadding,
                        offsetY,
                        offsetX,
                        hasBg,
                        hasBg ? bgColor : 0,
                        envInfo);
                offsetX += colWidth.get(i) + markupGap;
            }

            offsetY += rowHeights.get(rowIndex) + markupGap;
            rowIndex++;
        }

        // The line color comes from the table's themed token, with the theme's light line color as
        // fallback.
        Integer markupColor = null;
        String markupColorToken = tableStyle.getLineColorToken();
        if (!TextUtils.isEmpty(markupColorToken)) {
            markupColor = (parseColor(markupColorToken));
        }
        if (markupColor == null) {
            markupColor = context.getColor(R.color.ui_common_line_light_color);
        }

        // Total width comes from RichTextMeasurer, from the gap and the column widths. It sizes
        // the horizontal lines and is compared with the available width.
        int tableWidth = RichTextMeasurer.totalWidthWithSpacing(markupGap, colWidth);

        // Horizontal lines start at y = 0 with one at the top of each row, and one more follows
        // after the loop. Example: rows 50 and 60 with gap 3 put lines at 0, 53 and 116, and
        // markupHeight = 50 + 3 + 60 + 3 + 3 = 119.
        offsetY = 0;
        int lineViewWidth = tableWidth;

        int rowCount = rowHeights.size();
        int markupHeight = 0;

        for (int i = 0; i < rowCount; i++) {
            View markupView = new View(context);
            markupView.setBackgroundColor(markupColor);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(lineViewWidth, markupGap);
            layoutParams.topMargin = offsetY;
            tableView.addView(markupView, layoutParams);

            markupHeight += rowHeights.get(i) + markupGap;
            offsetY += rowHeights.get(i) + markupGap;
        }

        View markupView = new View(context);
        markupView.setBackgroundColor(markupColor);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(lineViewWidth, markupGap);
        layoutParams.topMargin = offsetY;
        tableView.addView(markupView, layoutParams);

        markupHeight += markupGap;

        // Vertical lines work the same way: one at the left edge of each column, one more at the
        // right edge, each spanning markupHeight.
        offsetX = 0;
        int markupWidth = colWidth.size();

        for (int i = 0; i < markupWidth; i++) {
            int width1 = colWidth.get(i);
            markupView = new View(context);
            markupView.setBackgroundColor(markupColor);
            layoutParams = new FrameLayout.LayoutParams(markupGap, markupHeight);
            layoutParams.leftMargin = offsetX;
            tableView.addView(markupView, layoutParams);

            offsetX += width1 + markupGap;
        }

        markupView = new View(context);
        markupView.setBackgroundColor(markupColor);
        layoutParams = new FrameLayout.LayoutParams(markupGap, markupHeight);
        layoutParams.leftMargin = offsetX;
        tableView.addView(markupView, layoutParams);

        int leftMargin = AndTools.dp2px(context, tableStyle.getLeftMargin());
        int rightMargin = AndTools.dp2px(context, tableStyle.getRightMargin());
        int topMargin = AndTools.dp2px(context, tableStyle.getTopMargin());

        // Scrolling is needed when the table plus its side margins is wider than the given width.
        // Example: width 1000, table 1200, margins 30 each gives a visible width of 940 and a
        // maximum scroll of 260.
        if (width - tableWidth - leftMargin - rightMargin < 0) { // 需要滑动
            int availableWidth = width - leftMargin - rightMargin;
            LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(availableWidth, markupHeight);
            scrollParams.leftMargin = leftMargin;
            scrollParams.topMargin = topMargin;

            ViewGroup wrapperView = new FrameLayout(context);
            View maskView = new View(context);
            // Maximum scroll distance: how far the table extends past the visible width.
            int offset = tableWidth - availableWidth;

            maskView.setBackground(context.getDrawable(R.drawable.rich_text_scroll_view_bg));
            // Saved offset for this token, read once and captured by the scroller.
            final int scrollOffset = getScrollOffset(envInfo, envInfo.token, TABLE_SCROLL_UNIT_KEY);
            HorizontalScrollView horizontalScrollView = new HorizontalScrollView(context) {
                // Makes the saved offset apply only at the first layout where the scroller and its
                // child have a width, so later layouts do not override the user's scrolling.
                public boolean scrolledOnce;
                @Override
                public void onLayout(boolean changed, int l, int t, int r, int b) {
                    super.onLayout(changed, l, t, r, b);
                    if (getWidth() > 0 && getChildCount() > 0 && getChildAt(0).getWidth() > 0 && !scrolledOnce) {
                        scrolledOnce = true;
                        // Only an offset greater than 0 and no larger than the maximum scroll is
                        // restored.
                        if (scrollOffset > 0 && scrollOffset <= offset) {
                            scrollTo(scrollOffset, 0);
                        }
                    }
                }

                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    super.onScrollChanged(l, t, oldl, oldt);

                    // The mask is hidden only at the exact maximum scroll. Every scroll change is
                    // also saved under the table key for this token.
                    if (l == offset) { // 滑到最右边
                        maskView.setVisibility(View.INVISIBLE);
                    } else {
                        maskView.setVisibility(View.VISIBLE);
                    }

                    storeTableScrollOffset(envInfo, envInfo.token, l);
                }
            };
            horizontalScrollView.setHorizontalScrollBarEnabled(false);
            horizontalScrollView.addView(tableView, tableWidth, markupHeight);

            wrapperView.addView(horizontalScrollView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A 30dp-wide mask is pinned to the right edge over the scroller.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AndTools.dp2px(context, 30.0F), ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
            wrapperView.addView(maskView, params);

            rootView.addView(wrapperView, scrollParams);
        } else {
            // The table fits, so it is added directly at its own width and height.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(tableWidth, markupHeight);
            layoutParams1.leftMargin = leftMargin;
            layoutParams1.topMargin = topMargin;
            rootView.addView(tableView, layoutParams1);
        }
    }

    /**
     * Renders one table cell. Its elements go into a vertical LinearLayout through addNodes, with
     * the column width minus the left and right padding. The align value "center" or "right" sets
     * both the box gravity and the text gravity; any other value, null included, aligns left. An
     * optional background view covers the whole cell, and the content view sits inside it, inset
     * by the padding. Example: column 200 with 12px padding each side gives content width 176.
     */
    public final void addTableCell(Context context,
                              FrameLayout table,
                              TableItem rowItem,
                              SparseArray<Integer> rowHeights,
                              SparseArray<Integer> colWidths,
                              int colIndex,
                              int rowIndex,
                              int leftMarkup,
                              int rightMarkup,
                              int topMarkup,
                              int bottomMarkup,
                              int offsetY,
                              int offsetX,
                              boolean hasBg,
                              int backgroundColor,
                              @NonNull RichTextRenderContext envInfo) {
        List<RichTextElement> items = rowItem.getData().getItems();
        LinearLayout cellLayout = new LinearLayout(context);

        int columnWidth = colWidths.get(colIndex);
        int availableWidth = columnWidth - leftMarkup - rightMarkup;
        String alignStr = rowItem.getStyle().getAlign();
        int sideAlignment = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        int verticalTextAlignment = Gravity.LEFT | Gravity.TOP;
        if (TextUtils.equals(alignStr, "center")) {
            sideAlignment = Gravity.CENTER;
            verticalTextAlignment = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        } else if (TextUtils.equals(alignStr, "right")) {
            sideAlignment = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            verticalTextAlignment = Gravity.RIGHT | Gravity.TOP;
        }
        cellLayout.setGravity(sideAlignment);

        addNodes(cellLayout, availableWidth, items, false, envInfo, verticalTextAlignment);

        int rowHeight = rowHeights.get(rowIndex);
        int availableHeight = rowHeight - topMarkup - bottomMarkup;

        if (hasBg) {
            // Added before the content view, so the FrameLayout draws it underneath.
            View view = new View(context);
            view.setBackgroundColor(backgroundColor);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(columnWidth, rowHeight);
            params.topMargin = offsetY;
            params.leftMargin = offsetX;
            table.addView(view, params);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(availableWidth, availableHeight);
        params.topMargin = offsetY + topMarkup;
        params.leftMargin = offsetX + leftMarkup;

        table.addView(cellLayout, params);
    }

    public final void storeCodeScrollOffset(@NonNull RichTextRenderContext envInfo, String contextId, int offset) {
        storeScrollOffset(envInfo, contextId, offset, CODE_SCROLL_UNIT_KEY);
    }

    /**
     * Does nothing when the token is empty or envInfo.content is null. Otherwise it creates the
     * ConcurrentHashMap for this unit key on first use, then overwrites the offset for this token.
     * The value already stored under the key is cast to a map of String to Integer.
     */
    public final void storeScrollOffset(@NonNull RichTextRenderContext envInfo, String contextId, int offset, String unitKey) {
        if (TextUtils.isEmpty(contextId)) {
            return;
        }
        Map<String, Object> infoMap = envInfo.content;
        if (infoMap == null) {
            return;
        }

        Object o = infoMap.get(unitKey);
        if (o == null) {
            o = new ConcurrentHashMap<String, Integer>();
            infoMap.put(unitKey, o);
        }

        Map<String, Integer> offsetMap = (Map<String, Integer>) o;
        offsetMap.put(contextId, offset);
    }

    /**
     * Resolves a theme token to a color string through OneResManager and parses it. Returns null
     * when the token has no value or the string fails to parse, so callers can fall back to a
     * resource color.
     */
    public final Integer parseColor(String token) {
        String colorValue = OneResManager.getThemedValue(token);
        if (colorValue != null) {
            try {
                return Color.parseColor(colorValue);
            } catch (Throwable e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public final int getCodeScrollOffset(@NonNull RichTextRenderContext envInfo, String contextId) {
        return getScrollOffset(envInfo, contextId, CODE_SCROLL_UNIT_KEY);
    }

    /**
     * Returns 0 when the token is empty, the content map is null, or nothing has been saved, so
     * "no saved position" and a saved 0 look the same.
     */
    public final int getScrollOffset(@NonNull RichTextRenderContext envInfo, String contextId, String unitKey) {
        if (TextUtils.isEmpty(contextId)) {
            return 0;
        }
        Map<String, Object> infoMap = envInfo.content;
        if (infoMap == null) {
            return 0;
        }

        Object o = infoMap.get(unitKey);
        if (o == null) {
            return 0;
        }

        Map<String, Integer> offsetMap = (Map<String, Integer>) o;
        Integer offset = offsetMap.get(contextId);
        if (offset == null) {
            return 0;
        }

        return offset;
    }

    public final void storeTableScrollOffset(@NonNull RichTextRenderContext envInfo, String contextId, int offset) {
        storeScrollOffset(envInfo, contextId, offset, TABLE_SCROLL_UNIT_KEY);
    }

    public final int getTableScrollOffset(@NonNull RichTextRenderContext envInfo, String contextId) {
        return getScrollOffset(envInfo, contextId, TABLE_SCROLL_UNIT_KEY);
    }

    /**
     * Shorthand for the full measure with no context id, silentRequest false and fillHeight true.
     */
    public static int measureRichText(Context context, int availableWidth, List<RichTextElement> items, boolean insideList, @NonNull RichTextRenderContext envInfo) {
        return RichTextMeasurer.measureContentHeight(context, availableWidth, items, insideList, envInfo, null, false, true);
    }

    public static int measureRichText(Context context, int availableWidth, List<RichTextElement> items, boolean insideList, @NonNull RichTextRenderContext envInfo, String contextId, boolean silentRequest) {
        return RichTextMeasurer.measureContentHeight(context, availableWidth, items, insideList, envInfo, contextId, silentRequest, true);
    }

    public static int measureRichText(Context context, int availableWidth, List<RichTextElement> items, boolean insideList, @NonNull RichTextRenderContext envInfo, String contextId, boolean silentRequest, boolean fillHeight) {
        return RichTextMeasurer.measureContentHeight(context, availableWidth, items, insideList, envInfo, contextId, silentRequest, fillHeight);
    }

    public static int measureRichTextFast(Context context, int availableWidth, List<RichTextElement> items, boolean insideList, @NonNull RichTextRenderContext envInfo) {
        // Delegates to RichTextMeasurer.measureMaxLineHeight instead of measureContentHeight;
        // remeasure uses this path.
        return RichTextMeasurer.measureMaxLineHeight(context, availableWidth, items, insideList, envInfo, false);
    }

    /**
     * Reads "rich_text_test.txt" from the app's external files directory once. A missing or
     * unreadable file caches "", so later calls return immediately, and a file created afterwards
     * is not picked up while this process keeps the cache.
     */
    public static String loadDebugRichText(Context context) {
        if (cachedTestText != null) {
            return cachedTestText;
        }

        File debugFile = new File(context.getExternalFilesDir(null), "rich_text_test.txt");
        if (!debugFile.exists()) {
            cachedTestText = "";
            return cachedTestText;
        }
        StringBuilder fileContent = FileHelper.readTextFile(debugFile.getAbsolutePath(), Charset.defaultCharset().name());
        if (fileContent != null) {
            cachedTestText = fileContent.toString();
            return cachedTestText;
        } else {
            cachedTestText = "";
            return cachedTestText;
        }
    }

    @Nullable
    public String sliceRichText(int startIndex, boolean isStartInclude, int startOffset, int endIndex, boolean isEndInclude, int endOffset) {
        try {
            return sliceRichTextUnsafe(startIndex, isStartInclude, startOffset, endIndex, isEndInclude, endOffset);
        } catch (Throwable e) {
            IMTraceUtils.traceAppend(TAG, e);
            return null;
        }
    }

    /**
     * Converts a selection range back into a markdown JSON payload. Both endpoints are mapped to
     * NodePosition values that index jsonItems. A range inside one item copies either the whole
     * item or a cut of its text node. Across several items, a partial first and last item become
     * cut text items and the items between are copied whole. Example: start at offset 4 of a
     * 10-long node in item 2, end at offset 3 of an 8-long node in item 5 gives text [4,10), items
     * 3 and 4, then text [0,3).
     */
    public String sliceRichTextUnsafe(int startIndex, boolean isStartInclude, int startOffset, int endIndex, boolean isEndInclude, int endOffset) {
        if (jsonItems == null || jsonItems.isEmpty()) {
            // 数据错误
            return null;
        }
        JSONArray items = new JSONArray();
        NodePosition start = findStartPosition(isStartInclude, startIndex, startOffset);
        NodePosition end = findEndPosition(isEndInclude, endIndex, endOffset);
        if (start == null || end == null) {
            // 解析开始位置或者结束位置错误
            return null;
        }
        // Rejects a negative start, an end index past jsonItems.size(), and a start that comes
        // after the end.
        if (start.itemIndex < 0 || end.itemIndex > jsonItems.size() || start.itemIndex > end.itemIndex) {
            // 位置越界或开始位置在结束位置之后
            return null;
        }

        // Gray switch: when on, a failed cut falls back to the original item instead of throwing.
        boolean rectifyTextItem = BaseGrayUtil.isRichTextSubItemFixEnabled();

        if (start.itemIndex == end.itemIndex) {
            // The node's getIndex() is treated as its length here, as in the position search. A
            // start at 0 and an end equal to that length covers the whole item, so it is copied as
            // it is.
            if (start.node != null && !(start.offset == 0 && end.offset == start.node.getIndex())) {
                // 回复一个text行的部分内容
                // 需要对该行进行处理
                // 只提取需要的内容
                Object textItem;
                if (rectifyTextItem) {
                    textItem = buildTextItemOrFallback(jsonItems.get(start.itemIndex), start.node, start.offset, end.offset);
                } else {
                    textItem = buildTextItem(start.node, start.offset, end.offset);
                }
                items.add(textItem);
            } else {
                // 回复内容是一行完整行
                items.add(jsonItems.get(start.itemIndex));
            }
        } else {
            // 回复内容是多行
            if (start.node != null && (start.offset != 0)) {
                // 首行是断开的内容
                Object textItem;
                if (rectifyTextItem) {
                    textItem = buildTextItemOrFallback(jsonItems.get(start.itemIndex), start.node, start.offset, start.node.getIndex());
                } else {
                    textItem = buildTextItem(start.node, start.offset, start.node.getIndex());
                }
                items.add(textItem);
                // The start index moves past the cut first item so that the loop below does not
                // also add it whole.
                start.itemIndex ++;
            }

            boolean hasTail = false;
            if (end.node != null && (end.offset != end.node.getIndex())) {
                // 尾行是断开的内容
                end.itemIndex --;
                hasTail = true;
            }

            // 添加中间完整的行
            for (int i = start.itemIndex; i <= end.itemIndex; i++) {
                items.add(jsonItems.get(i));
            }

            if (hasTail) {
                Object textItem;
                if (rectifyTextItem) {
                    textItem = buildTextItemOrFallback(jsonItems.get(end.itemIndex+1), end.node, 0, end.offset);
                } else {
                    textItem = buildTextItem(end.node, 0, end.offset);
                }
                items.add(textItem);
            }

        }

        // Result shape: {"contents":[{"type":"markdown","text":{items, fallbackText,
        // minSupportVersion, version}}]}, with both version fields set to "1.2".
        JSONObject data = new JSONObject();
        data.put("items", items);
        data.put("fallbackText", "版本过低不支持展示，请升级客户端");
        data.put("minSupportVersion", "1.2");
        data.put("version", "1.2");

        JSONObject item = new JSONObject();
        item.put("type", "markdown");
        item.put("text", data);

        JSONArray contents = new JSONArray();
        contents.add(item);

        JSONObject ret = new JSONObject();
        ret.put("contents", contents);

        return ret.toString();
    }

    /**
     * 从parent中截取[start,end)的文本，并以JSONObject形式返回
     */
    public final JSONObject buildTextItem(@NonNull TextNode parent, int start, int end) {
        String textType = parent.getType();
        String content = "";
        if (TextUtils.equals(textType, "text") || TextUtils.equals(textType, "link")) {
            content = parent.getData().getJson().getString("text");
        } else if (TextUtils.equals(textType, "at")) {
            content = " @" + parent.getData().getJson().getString("nick") + " ";
        }

        content = content.substring(start, end);

        JSONObject textData = new JSONObject();
        textData.put("text", content);

        JSONObject textItem = new JSONObject();
        textItem.put("type", "text");
        textItem.put("style", parent.getStyle().getJson());
        textItem.put("data", textData);
        return textItem;
    }

    // 截取失败时返回原始数据
    @NonNull
    public final Object buildTextItemOrFallback(@NonNull Object jsonTextItem, @NonNull TextNode parent, int start, int end) {
        String textType = parent.getType();
        String content = "";
        if (TextUtils.equals(textType, "text") || TextUtils.equals(textType, "link")) {
            content = parent.getData().getJson().getString("text");
        } else if (TextUtils.equals(textType, "at")) {
            content = " @" + parent.getData().getJson().getString("nick") + " ";
        }

        try {
            content = content.substring(start, end);
        } catch (Throwable e) {
            IMTraceUtils.traceAppend(TAG, "getSubItem error", e);
            return jsonTextItem;
        }

        JSONObject textData = new JSONObject();
        textData.put("text", content);

        JSONObject textItem = new JSONObject();
        textItem.put("type", "text");
        textItem.put("style", parent.getStyle().getJson());
        textItem.put("data", textData);
        return textItem;
    }

    /**
     * Returns null for a negative or out-of-range index, or when items is null. A non-text line,
     * or one with isStartInclude false, maps to line.getKind() with offset 0 and no node, meaning
     * the whole item. For a text line, each node's getIndex() is subtracted from the offset until
     * the offset fits a node, and itemIndex becomes getKind() + node position. Example: nodes 5
     * and 7 long with offset 9 give node 1, offset 4. Because the test is <=, offset 5 stays in
     * node 0. An offset past all nodes gives null.
     */
    public NodePosition findStartPosition(boolean isStartInclude, int startIndex, int startOffset) {
        if (startIndex < 0 || items == null) {
            return null;
        }
        if (startIndex >= items.size()) {
            return null;
        }

        RichTextElement line = items.get(startIndex);
        if (!isStartInclude || line.getTypeCode() != 1) {
            NodePosition nodePosition = new NodePosition();
            nodePosition.itemIndex = line.getKind();
            nodePosition.offset = 0;
            nodePosition.node = null;
            return nodePosition;
        } else {
            TextData data = (TextData) line.getData();
            List<TextNode> nodes = data.getNodes();
            int size = nodes.size();
            for (int i = 0; i < size; i++) {
                TextNode node = nodes.get(i);
                int len = node.getIndex();
                if (startOffset <= len) {
                    NodePosition nodePosition = new NodePosition();
                    nodePosition.itemIndex = line.getKind() + i;
                    nodePosition.offset = startOffset;
                    nodePosition.node = nodes.get(i);
                    return nodePosition;
                }
                startOffset -= len;
            }
        }
        return null;
    }

    /**
     * Mirror of findStartPosition for the end of the range. Whole-item results carry offset 1, but
     * the slicing code checks node for null first and never reads that offset.
     */
    public NodePosition findEndPosition(boolean isEndInclude, int endIndex, int endOffset) {
        if (endIndex < 0 || items == null) {
            return null;
        }
        if (endIndex >= items.size()) {
            return null;
        }

        RichTextElement line = items.get(endIndex);
        if (!isEndInclude || line.getTypeCode() != 1) {
            NodePosition nodePosition = new NodePosition();
            nodePosition.itemIndex = line.getKind();
            nodePosition.offset = 1;
            nodePosition.node = null;
            return nodePosition;
        } else {
            TextData data = (TextData) line.getData();
            List<TextNode> nodes = data.getNodes();
            int size = nodes.size();
            for (int i = 0 ; i < size; i++) {
                TextNode node = nodes.get(i);
                int len = node.getIndex();
                if (endOffset <= len) {
                    NodePosition nodePosition = new NodePosition();
                    nodePosition.itemIndex = line.getKind() + i;
                    nodePosition.offset = endOffset;
                    nodePosition.node = nodes.get(i);
                    return nodePosition;
                }
                endOffset -= len;
            }
        }
        return null;
    }

    /**
     * Position inside jsonItems: itemIndex is the item, offset is a character offset within node,
     * and a null node means the item is taken whole.
     */
    public class NodePosition {
        public int itemIndex;
        public int offset;
        public TextNode node;
    }

    /**
     * reused is true when the view came from the TextElement rather than being newly created.
     */
    public static class TextViewHolder {
        public TextViewHolder(TextView textView, boolean reused) {
            this.textView = textView;
            this.reused = reused;
        }

        public TextView textView;
        public boolean reused;
    }

}
