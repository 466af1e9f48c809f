/*
 * Converts a Spanned text from a rich edit field into a rich-text model of items (text, mentions,
 * links, images, videos, dividers, lists and new lines) and pairs that model with the edit field
 * in a proto format object. convert resets the shared spanned, model and stack fields, walks the
 * paragraphs in convertParagraphs, then strips trailing empty items. Each paragraph is classified
 * by its paragraph spans and routed to the bullet, numbering or bullet-emotion handler; if no
 * handler takes it, addStyledText cuts it into pieces at span boundaries and styles each piece.
 * When the multi-level list flag is on, bullets and numbering become nested list items instead of
 * prefixed text. The instance keeps per-call state in fields, so calls must not overlap.
 */
package unnamed;

import android.annotation.NonNull;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.ParagraphStyle;
import android.text.style.StrikethroughSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.format.DingTalkProtoFormat;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTAudio;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo;
import com.alibaba.android.dingtalkbase.widgets.richedit.converter.ConverterHelper;
import com.alibaba.android.dingtalkbase.widgets.richedit.converter.ParagraphType;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.AtItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.BaseListItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.BaseRichTextItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.DividerData;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.DividerItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.DividerStyle;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ImageData;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ImageItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ImageStyle;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.LinkData;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.LinkItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ListData;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ListDataItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.NewLineItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.OrderedListItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextModel;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextType;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.TextItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.UnorderedListItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoData;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoStyle;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.AbsoluteSizeSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.BoldSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.ItalicSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.TypefaceSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.UnderlineSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.RTLayout;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Selection;
import com.alibaba.doraemon.usability.ZeroUsability;
import com.alibaba.wukong.im.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Stack;
import java.util.TreeSet;

public class ConverterSpannedToDTProto {
    public static final String TAG = "ConverterSpannedToDTProto";
    /**
     * Not read during conversion; it is only handed to the result of convert.
     */
    public final RichEditText editText;
    /**
     * Model being filled by the current convert call; a new one is created on each call.
     */
    public RichTextModel model;
    /**
     * Source text of the current call, read by the paragraph handlers and by handleList when they
     * call addStyledText.
     */
    public Spanned spanned;
    /**
     * Paragraph states ordered by start; adjustStack pushes and pops, convertParagraphs empties it
     * at the end and convert clears it first.
     */
    public final Stack<ParagraphSpan> stateStack = new Stack<ParagraphSpan>();

    /**
     * Read once when the instance is created; when true, bullets and numbering become list items
     * and new lines follow paragraphs instead of preceding them.
     */
    public final boolean grayLayout = BaseGrayUtil.isRichTextMultiLevelListEnabled();

    public ConverterSpannedToDTProto(@NonNull RichEditText editText) {
        this.editText = editText;
    }

    /**
     * 从字体样式中筛选出自定义样式
     */
    public static List<CharacterStyle> filterCustomStyles(CharacterStyle[] characterStyles) {
        // Stays null when the input is null or holds no EffectContent, so callers get null rather
        // than an empty list.
        List<CharacterStyle> styles = null;
        if (characterStyles != null) {
            for (CharacterStyle style : characterStyles) {
                // Only EffectContent instances count as custom styles; every other span is dropped
                // here.
                if (style instanceof EffectContent) {
                    if (styles == null)
                        styles = new ArrayList<CharacterStyle>();
                    styles.add(style);
                }
            }
        }

        return styles;
    }

    /**
     * 从特定范围文本中获取所有自定义字体样式
     */
    public static List<CharacterStyle> getCustomStyles(Spanned spanned, int start, int end) {
        // getSpans also returns spans that only overlap the range and may reach past either end;
        // the clamp helpers trim them.
        CharacterStyle[] characterStyles = spanned.getSpans(start, end, CharacterStyle.class);
        return filterCustomStyles(characterStyles);
    }

    /**
     * Caps a span's end at the range end, e.g. a span 2..20 with end 10 gives 10.
     */
    public static int clampEnd(Spanned spanned, CharacterStyle characterStyle, int end) {
        return Math.min(end, spanned.getSpanEnd(characterStyle));
    }

    /**
     * Raises a span's start to the range start, e.g. a span 2..20 with start 5 gives 5.
     */
    public static int clampStart(Spanned spanned, CharacterStyle characterStyle, int start) {
        return Math.max(start, spanned.getSpanStart(characterStyle));
    }

    /**
     * Returns false when parent is null or the style is not a LeveledBulletSpan, so the caller
     * falls back to plain styled text; otherwise it adds the paragraph to a list in parent,
     * nesting one level deeper when the span's level is above prevLevel.
     */
    public final boolean handleList(Paragraph paragraph, List<BaseRichTextItem<?, ?>> parent, ParagraphStyle paragraphStyle, int prevLevel) {
        if (parent == null) {
            return false;
        }

        if (!(paragraphStyle instanceof LeveledBulletSpan)) {
            return false;
        }

        LeveledBulletSpan leveledBulletSpan = (LeveledBulletSpan) paragraphStyle;
        int currentLevel = leveledBulletSpan.getLevel();
        boolean isOrdered = false;
        // A BulletedParagraph makes an ordered list; any other leveled span makes an unordered
        // one.
        if (leveledBulletSpan instanceof BulletedParagraph) {
            isOrdered = true;
        }
        // Looks for a list of the matching kind already in parent; a new list is made only when
        // this returns nothing that is a BaseListItem.
        BaseRichTextItem item = ConverterHelper.findLastItem(parent, isOrdered ? RichTextType.OrderedList : RichTextType.UnorderedList);

        BaseListItem listItem = null;
        if (item instanceof BaseListItem) {
            listItem = (BaseListItem) item;
        }

        // A new list takes its indent from the current level and its rule from the span value, and
        // a new line follows it in parent.
        if (listItem == null) {
            if (isOrdered) {
                listItem = new OrderedListItem();
            } else {
                listItem = new UnorderedListItem();
            }

            BaseListItem.setIndent(listItem, currentLevel);
            ListData listData = new ListData();
            listData.rule = leveledBulletSpan.getValue().getRule();
            listData.items = new ArrayList<>();
            listItem.setData(listData);

            parent.add(listItem);
            addNewLine(parent);
        }

        // Deeper level: recurse into the last entry's content with the current level as prevLevel,
        // e.g. level 2 with prevLevel 1 recurses once, and the nested call, finding 2 not above 2,
        // adds the entry in that content.
        if (currentLevel > prevLevel) {
            ListDataItem lastListDataItem =
                ListData.getLastItem(listItem.getData());
            if (lastListDataItem != null) {
                handleList(paragraph, lastListDataItem.content, leveledBulletSpan, currentLevel);
            }
        } else {
            // Same or shallower level: a new entry with the span's prefix holds the paragraph's
            // styled text and ends with a new line.
            ListDataItem listDataItem = new ListDataItem();
            listDataItem.prefix = leveledBulletSpan.getPrefix();
            listDataItem.content = new ArrayList<>();
            ListData.addItem(listItem.getData(), listDataItem);
            addStyledText(spanned, paragraph.start(), paragraph.end(), listDataItem.content);
            addNewLine(listDataItem.content);
        }

        return true;
    }

    public final void addNewLine(@NonNull List<BaseRichTextItem<?, ?>> parent) {
        parent.add(new NewLineItem());
    }

    /**
     * Appends straight to the model root, never into a nested list.
     */
    public final void addPlainText(CharSequence charSequence, int start, int end) {
        model.addItem(TextItem.buildTextItemNoStyle(charSequence.subSequence(start, end)));
    }

    public final void addStyledText(
        final Spanned spanned,
        final int start,
        final int end,
        List<BaseRichTextItem<?, ?>> parent
    ) {
        // A null parent ends the call without adding anything.
        if (parent == null) {
            return;
        }

        // An empty range still adds a new line, so blank paragraphs are kept as line breaks.
        if (start == end) {
            addNewLine(parent);
            return;
        }

        // Set when any FontFamilySpan in the range has a value above 0; AbsoluteSizeSpan styles
        // are then not applied to any piece.
        boolean hasAbsoluteSizeSpan = false;
        final List<CharacterStyle> characterStyles = getCustomStyles(spanned, start, end);
        FontFamilySpan[] fontFamilySpans = spanned.getSpans(start, end, FontFamilySpan.class);
        if (fontFamilySpans.length > 0) {
            for (FontFamilySpan fontFamilySpan : fontFamilySpans) {
                if (fontFamilySpan != null
                    && fontFamilySpan.getValue() != null
                    && fontFamilySpan.getValue().value > 0) {
                    hasAbsoluteSizeSpan = true;
                    break;
                }
            }
        }

        // 添加一个没样式的text
        if (ListUtils3.isEmpty(characterStyles)) {
            // Null or empty custom styles mean the whole range becomes one unstyled text item.
            parent.add(TextItem.buildTextItemNoStyle(spanned.subSequence(start, end)));
            return;
        }

        // Split string into smaller pieces at the style code points
        TreeSet<Integer> points = new TreeSet<Integer>();
        for (CharacterStyle characterStyle : characterStyles) {
            // The outer markers might be outside of the span, trim them down
            int spanStart = clampStart(spanned, characterStyle, start);
            int spanEnd = clampEnd(spanned, characterStyle, end);

            // The TreeSet sorts and removes duplicate bounds, e.g. range 0..10 with a bold span
            // 2..6 and a color span 4..12 gives points 0, 2, 4, 6, 10.
            points.add(spanStart);
            points.add(spanEnd);
        }
        // Include the range bounds
        points.add(start);
        points.add(end);
        // The array gives indexed access to the sorted points for the pairwise loop below.
        Integer[] pointsArray = new Integer[points.size()];
        points.toArray(pointsArray);

        // For each of the smaller pieces of text, apply all the styles in that range
        for (int i = 0; i < points.size() - 1; i++) {
            // In the example the pieces are 0..2, 2..4, 4..6 and 6..10; since every span edge is a
            // point, a piece lies either wholly inside or wholly outside each span.
            int subStart = pointsArray[i];
            int subEnd = pointsArray[i + 1];
            CharSequence subSequence = spanned.subSequence(subStart, subEnd);
            TextItem textItem = TextItem.buildTextItemNoStyle(subSequence);
            boolean styleAdded = false;
            FontFamily subFontFamily = null;
            for (CharacterStyle characterStyle : characterStyles) {
                final int spanStart = clampStart(spanned, characterStyle, start);
                final int spanEnd = clampEnd(spanned, characterStyle, end);

                // A style applies only when its clamped span covers the whole piece, e.g. bold
                // covers 2..4 and 4..6 but not 0..2.
                if (subStart >= spanStart && subEnd <= spanEnd) {
                    // A special span replaces the piece with its own item and stops checking
                    // further styles for this piece.
                    boolean handled = handleSpecialSpan(spanned, characterStyle, spanStart, spanEnd, subSequence, parent);
                    if (handled) {
                        styleAdded = true;
                        break;
                    }

                    // Every style other than AbsoluteSizeSpan is always passed on; size spans only
                    // when no positive FontFamilySpan was found.
                    if (!hasAbsoluteSizeSpan || !(characterStyle instanceof AbsoluteSizeSpan)) {
                        applyStyle(textItem, characterStyle);
                    }
                }

                if (characterStyle instanceof FontFamilySpan) {
                    subFontFamily = ((FontFamilySpan) characterStyle).getValue();
                }
            }

            if (subFontFamily != null) {
                ListUtils.isNullOrEmpty(parent);
            }

            // A piece that became a special item is not also added as text.
            if (styleAdded) {
                continue;
            }

            parent.add(textItem);
        }
    }

    public final boolean handleSpecialSpan(final Spanned spanned,
                                      final CharacterStyle characterStyle,
                                      final int start,
                                      final int end,
                                      final CharSequence rangeText,
                                      @NonNull List<BaseRichTextItem<?, ?>> parent) {
        // Returns true once an item has been added for a recognised special span; false tells the
        // caller to treat the span as an ordinary style.
        if (characterStyle instanceof ColorPlaceholderItem) {
            ColorPlaceholderItem item = (ColorPlaceholderItem) characterStyle;
            long userId = item.getPlaceholderId();
            try {
                // The mention text drops the first and last characters of the span, e.g. span 3..9
                // yields text 4..8; a span shorter than two characters makes subSequence throw,
                // which is traced, reported as a count event, and ends in return false so the
                // piece stays text.
                parent.add(AtItem.buildAtItemNoStyle(userId, spanned.subSequence(start + 1, end - 1)));
                return true;
            } catch (Exception e) {
                DingtalkBaseTraceUtils.traceDefault(TAG, "handleSpecialCharacterSpan exception: " + e, ", text: " + spanned, ", start: " + start, ", end: " + end, ", rangeText: " + rangeText);
                HashMap<String, String> args = new HashMap<>();
                args.put("text", spanned + "");
                args.put("start", String.valueOf(start));
                args.put("end", String.valueOf(end));
                args.put("rangeText", rangeText + "");
                ZeroUsability.reportCount("IM", "richEditSpanToDTPRoto_convertAtNick_exception", null, args);
            }
        } else if (characterStyle instanceof AtRoleSpan) {
            AtRoleSpan roleSpan = (AtRoleSpan) characterStyle;
            // Role mentions take the role id and name from the span and ignore the covered text.
            parent.add(AtItem.buildAtRoleItemNoStyle(roleSpan.getRoleId(), roleSpan.getRoleName()));
            return true;
        } else if (characterStyle instanceof ImageSpanEntry) {
            ImageSpanEntry imageSpan = (ImageSpanEntry) characterStyle;
            RTImage image = imageSpan.getImage();

            ImageData imageData = new ImageData();
            ImageData.setImage(imageData, image);
            // The image's data and style both come from the same RTImage; the status value is
            // copied from the span.
            ImageData.setDlpStatus(imageData, imageSpan.dlpStatus);

            ImageStyle imageStyle = new ImageStyle();
            ImageStyle.setImage(imageStyle, image);
            ImageStyle.setMode(imageStyle, image.getImageMode());


            parent.add(ImageItem.buildImageItem(imageData, imageStyle));
            return true;
        } else if (characterStyle instanceof VideoThumbnailSpan) {
            VideoThumbnailSpan videoThumbnailSpan = (VideoThumbnailSpan) characterStyle;
            RTVideo video = videoThumbnailSpan.getValue();

            VideoData videoData = new VideoData();
            VideoData.setVideo(videoData, video);
            VideoData.setDlpStatus(videoData, videoThumbnailSpan.getSelectedIndex());



            parent.add(VideoItem.buildVideoItem(videoData, new VideoStyle()));
            return true;
        } else if (characterStyle instanceof ValueClickableSpan) {
            // The URL comes from the span value and the text from the covered piece; unfurl links
            // get their text trimmed, e.g. " site " becomes "site".
            String url = ((ValueClickableSpan) characterStyle).getValue();
            String selectedText = rangeText.toString();

            LinkData linkData = new LinkData();
            LinkData.setUrl(linkData, url);
            boolean unfurling = characterStyle instanceof UnfurlLinkSpan;
            linkData.text = unfurling ? selectedText.trim() : selectedText;
            linkData.unfurling = unfurling;

            LinkItem linkItem = new LinkItem();
            linkItem.setData(linkData);
            parent.add(linkItem);
            return true;
        } else if (characterStyle instanceof DividerSpan) {
            // Dividers take nothing from the span or the text, so fresh empty data and style
            // objects are added.
            DividerData dividerData = new DividerData();

            DividerStyle dividerStyle = new DividerStyle();

            DividerItem dividerItem = new DividerItem();
            dividerItem.setData(dividerData);
            dividerItem.setStyle(dividerStyle);

            parent.add(dividerItem);
            return true;
        }

        return false;
    }

    /**
     * Only the first matching branch runs, so a span implementing several of these types is
     * treated by the earliest; underline, super and subscript, typeface, background color and
     * clickable spans leave the item unchanged, as do unmatched types.
     */
    public static void applyStyle(TextItem textItem, CharacterStyle characterStyle) {
        if (characterStyle instanceof BoldSpan) {
            textItem.setTextStyleBold(true);
        } else if (characterStyle instanceof ItalicSpan) {
            textItem.setTextStyleItalic(true);
        } else if (characterStyle instanceof UnderlineSpan) {
            // ignore
        } else if (characterStyle instanceof SuperscriptSpan) {
            // ignore
        } else if (characterStyle instanceof SubscriptSpan) {
            // ignore
        } else if (characterStyle instanceof StrikethroughSpan) {
            textItem.setTextStyleStrikethrough(true);
        } else if (characterStyle instanceof TypefaceSpan) {
            // ignore
        } else if (characterStyle instanceof AbsoluteSizeSpan) {
            if (!EmotionSpanManager.getInstance().containsEmotion(textItem.getData().getText())) {
                AndTools.convertSize(null, ((AbsoluteSizeSpan) characterStyle).getValue().intValue());
            }
        } else if (characterStyle instanceof ForegroundColorSpan) {
            StringBuilder builder = new StringBuilder();
            // Adding 0x1000000 to a fully opaque ARGB int clears the alpha byte, e.g. 0xFFFF0000
            // gives ff0000, and 0xFF0000FF gives ff, which the loop pads to 0000ff before it
            // becomes #0000FF.
            builder.append(Integer.toHexString(((ForegroundColorSpan) characterStyle).getForegroundColor() + 0x1000000));
            while (builder.length() < 6) {
                builder.insert(0, "0");
            }
            builder.insert(0, "#");
            textItem.setTextColor(builder.toString().toUpperCase(Locale.US));
        } else if (characterStyle instanceof BackgroundColorSpan) {
            // ignore background style.
        } else if (characterStyle instanceof ValueClickableSpan) {
            // Ignore ValueClickableSpan
        } else if (characterStyle instanceof FontFamilySpan) {
            // The FontFamilySpan's value is stored as the text item's heading.
            textItem.setTextHeading(((FontFamilySpan) characterStyle).getValue());
        }
    }

    /**
     * Types other than BULLET, NUMBERING and BULLET_EMOTION return false, so the caller adds the
     * paragraph as plain styled text.
     */
    public final boolean handleParagraph(Paragraph paragraph, int order, ParagraphType type, ParagraphStyle style) {
        if (type == ParagraphType.BULLET) {
            return handleBullet(paragraph, style);
        }

        if (type == ParagraphType.NUMBERING) {
            return handleNumbering(paragraph, order, style);
        }

        if (type == ParagraphType.BULLET_EMOTION) {
            return handleBulletEmotion(paragraph, style);
        }

        return false;
    }

    public final boolean handleBullet(Paragraph paragraph, ParagraphStyle paragraphStyle) {
        // With the list flag the paragraph becomes a list entry, where prevLevel 1 makes level-1
        // spans add an entry and deeper ones nest; otherwise a fixed prefix text goes before the
        // paragraph's text at the model root.
        if (grayLayout) {
            return handleList(paragraph, model.items(), paragraphStyle, 1);
        } else {
            model.addItem(TextItem.buildTextItemNoStyle("\ua537 "));
            addStyledText(spanned, paragraph.start(), paragraph.end(), model.items());
            return true;
        }
    }

    /**
     * Adds the bullet text only when it is non-empty. Always returns false, so the caller's
     * unhandled path adds the paragraph's text once, after the bullet text.
     */
    public final boolean handleBulletEmotion(Paragraph paragraph, ParagraphStyle paragraphStyle) {
        // Only BulletLeadingMargin styles supply a bullet text; any other style adds nothing.
        if (paragraphStyle instanceof BulletLeadingMargin) {
            String bulletText = ((BulletLeadingMargin) paragraphStyle).getBulletText();
            if (!TextUtils.isEmpty(bulletText)) {
                model.addItem(TextItem.buildTextItemNoStyle(bulletText));
            }
        }

        return false;
    }

    public final boolean handleNumbering(Paragraph paragraph, int order, ParagraphStyle paragraphStyle) {
        if (grayLayout) {
            return handleList(paragraph, model.items(), paragraphStyle, 1);
        } else {
            // The order comes from convertParagraphs, e.g. 2 gives the prefix "2. ".
            model.addItem(TextItem.buildTextItemNoStyle(order + ". "));
            addStyledText(spanned, paragraph.start(), paragraph.end(), model.items());
            return true;
        }
    }

    /**
     * Keeps the stack ordered by start: a greater start pushes the item with its end set to the
     * start difference, a smaller start pops and retries, and an equal start replaces the top only
     * when the type differs, taking over the popped end; e.g. on an empty stack an item starting
     * at 3 is pushed with end 3, and a later item starting at 0 pops it and is then pushed only if
     * its type is not NONE.
     */
    public final void adjustStack(ParagraphSpan item) {
        int prevStart = 0;
        ParagraphType prevType = ParagraphType.NONE;
        if (!stateStack.isEmpty()) {
            ParagraphSpan prevItem = stateStack.peek();
            prevStart = prevItem.getStart();
            prevType = prevItem.getType();
        }

        if (item.getStart() > prevStart) {
            item.setEnd(item.getStart() - prevStart);
            enterState(item);
        } else if (item.getStart() < prevStart) {
            popState();
            adjustStack(item);
        } else {
            if (item.getType() != prevType) {
                item.setEnd(popState());
                enterState(item);
            }
        }
    }

    public final void enterState(ParagraphSpan paragraphSpan) {
        paragraphSpan.getType().getStartTag();
        int count = paragraphSpan.getEnd();
        for (int i = 0; i < count; i++) {
            // Do nothing currently
        }
        stateStack.push(paragraphSpan);
    }

    /**
     * Returns the popped span's end, or 0 on an empty stack, which adjustStack stores as the new
     * item's end.
     */
    public final int popState() {
        if (!stateStack.isEmpty()) {
            ParagraphSpan tag = stateStack.pop();
            tag.getType().getEndTag();
            int count = tag.getEnd();
            for (int i = 0; i < count; i++) {
                // Do nothing currently
            }
            return tag.getEnd();
        }
        return 0;
    }

    public final void noop(ParagraphType tag) {
    }

    /**
     * Collects the paragraph spans overlapping the paragraph's range, each tagged with its
     * ParagraphType; spans with no known type are skipped and an empty selection gives an empty
     * set.
     */
    public final Set<ParagraphEntry> getParagraphStyles(Spanned spannable, Selection selection) {
        HashSet<ParagraphEntry> paragraphStyles = new HashSet<ParagraphEntry>();
        if (!selection.isEmpty()) {
            ParagraphStyle[] spans = spannable.getSpans(
                selection.start(),
                selection.end(),
                ParagraphStyle.class);

            ParagraphType type;
            for (ParagraphStyle span : spans) {
                type = ParagraphType.getInstance(span);
                if (type != null) {
                    paragraphStyles.add(new ParagraphEntry(type, span));
                }
            }
        }
        return paragraphStyles;
    }

    public final void convertParagraphs() {
        final boolean lazyLayout = false;
        RTLayout layout = new RTLayout(spanned, lazyLayout);
        ArrayList<Paragraph> paragraphs = layout.getParagraphs();
        // Index of the last paragraph whose type was not NUMBERING; numbering order counts from
        // it.
        int prevBulletOrderParaIdx = -1;
        int count = paragraphs.size();
        for (int i = 0; i < count; i++) {
            Paragraph paragraph = paragraphs.get(i);
            // Without the list flag a new line goes before each paragraph after the first; with
            // it, new lines are added after paragraphs instead.
            if (!grayLayout && i != 0) {
                model.addItem(new NewLineItem());
            }
            Set<ParagraphEntry> types = getParagraphStyles(spanned, paragraph);

            boolean alignment = false;
            for (ParagraphEntry entry : types) {
                if (entry.getType().isAlignment()) {
                    alignment = true;
                    break;
                }
            }

            ParagraphType type = ParagraphType.NONE;
            int totalLen = 0;
            ParagraphStyle lastSpan = null;
            // Bullet, numbering and bullet-emotion entries override the type each time they are
            // seen, while indentation applies only if type.isUndefined(); lastSpan is the last
            // entry in the set's iteration order, and that is the style the handlers receive.
            for (ParagraphEntry entry : types) {
                ParagraphStyle span = entry.getStyle();
                lastSpan = span;
                ParagraphType entryType = entry.getType();

                totalLen += entry.getLength();

                if (entryType.isBullet()) {
                    type = ParagraphType.BULLET;
                } else if (entryType.isNumbering()) {
                    type = ParagraphType.NUMBERING;
                } else if (entryType.isBulletEmotion()) {
                    type = ParagraphType.BULLET_EMOTION;
                } else if (entryType.isIndentation()) {
                    if (type.isUndefined()) {
                        type = ParagraphType.INDENTATION_UL;
                    }
                }
            }

            adjustStack(new ParagraphSpan(type, totalLen, 0));

            // E.g. types NONE, NUMBERING, NUMBERING give orders 1 and 2 to the numbered
            // paragraphs, and a first paragraph that is NUMBERING gets 1 because the index starts
            // at -1; any other type restarts the count.
            if (type != ParagraphType.NUMBERING) {
                prevBulletOrderParaIdx = i;
            }
            int order = i - prevBulletOrderParaIdx;

            boolean handled = handleParagraph(paragraph, order, type, lastSpan);
            // Bullet-emotion paragraphs and lists rejected by handleList land here; with the list
            // flag a non-empty paragraph is then followed by a new line.
            if (!handled) {
                addStyledText(spanned, paragraph.start(), paragraph.end(), model.items());

                if (grayLayout && !paragraph.isEmpty()) {
                    model.addItem(new NewLineItem());
                }
            }
        }

        while (!stateStack.isEmpty()) {
            // Pop off all tags
            popState();
        }
    }

    /**
     * Resetting the fields first lets one instance convert several texts one after another; the
     * result pairs the edit field with the new model.
     */
    public DingTalkProtoFormat<RTImage, RTAudio, RTVideo> convert(Spanned spanned) {
        this.spanned = spanned;
        this.model = new RichTextModel();
        stateStack.clear();

        // 处理 text 的样式等信息
        convertParagraphs();
        // 删除 text、newLine 的末尾部分
        removeEmptyTrailing();

        return new DingTalkProtoFormat<RTImage, RTAudio, RTVideo>(this.editText, this.model);
    }

    /**
     * Walks the root items from the end, removing nulls, unknown types, new lines and text without
     * content, and stops at the first text with content or any other type, e.g. [Text a, Image,
     * NewLine, empty Text] loses its last two items; nested list contents are not touched.
     */
    public final void removeEmptyTrailing() {
        List<BaseRichTextItem<?, ?>> items = model.items();

        for (int i = items.size() - 1; i >= 0; --i) {
            BaseRichTextItem<?, ?> item = items.get(i);
            if (item == null) {
                items.remove(i);
            } else {
                RichTextType type = RichTextType.from(item.getType());
                if (type == null) {
                    items.remove(i);
                } else if (type == RichTextType.NewLine) {
                    items.remove(i);
                } else if (type == RichTextType.Text) {
                    if (!TextItem.hasContent((TextItem) item)) {
                        items.remove(i);
                    } else {
                        return;
                    }
                } else {
                    break;
                }
            }
        }
    }
}
