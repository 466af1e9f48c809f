/*
 * Builds a styled Android text (a SpannableStringBuilder wrapped in SpannedFormat) from the item
 * list of a RichTextModel for a RichEditText. convertModel resets the per-run fields and walks the
 * items through appendItem, which appends text and drops zero-length marker spans at the current
 * end of the builder. Matching finish or replace methods later find the newest marker of a given
 * class, remove it, and lay a real span from the marker's offset to the current end. Most style
 * spans are wrapped in DeferredSpan and only unwrapped after trailing newlines are trimmed.
 * Bullets are queued in three parallel lists, and multi-level list items wait in pendingListItem
 * until a newline or the next item closes them.
 */
package unnamed;

import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.RTMediaFactory;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.format.DingTalkProtoFormat;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.format.SpannedFormat;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTAudio;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo;
import com.alibaba.android.dingtalkbase.widgets.richedit.converter.ConverterImageToSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.converter.ConverterVideoToSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.converter.ParagraphType;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.Effects;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.AtData;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.AtItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.BaseListItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.BaseRichTextItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ImageData;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ImageItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ImageStyle;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.LinkData;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.LinkItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ListData;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ListDataItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ListRule;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.OrderedListItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextModel;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextType;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.TextData;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.TextItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.TextStyle;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoData;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoStyle;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.AbsoluteSizeSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.AlignmentSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.BoldSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.ForegroundColorSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.IndentationSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.ItalicSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.StrikethroughSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.bullet.BulletEmotionSpanFactory;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletTypeEnum;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Helper;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;

public class RichTextToSpannedConverter {
    public static final String TAG = "ConverterDTProtoToSpanned";
    /**
     * Relative text scale for headings, indexed by HeadingMarker.level in finishHeadingSpan: level
     * 0 gives 1.5x and level 5 gives 1.0x. A level outside 0..5 would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final float[] HEADING_SCALES = new float[] {1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1.0f};
    
    public static final Set<String> IGNORED_TAGS = new HashSet<>();
    static {
        SpannableStringBuilder builder = new SpannableStringBuilder("hello");

        CharSequence spanned = builder.subSequence(0, builder.length());
        builder.append(spanned);

        IGNORED_TAGS.add("header");
        IGNORED_TAGS.add("style");
        IGNORED_TAGS.add("meta");
    }
    
    public static final Pattern DIGITS = Pattern.compile("\\d+");
    /**
     * Matches only lowercase hex digits after '#', so a value such as "#FF0000" does not match
     * this pattern.
     */
    public static final Pattern HEX_COLOR = Pattern.compile("#[a-f0-9]+");
    
    /**
     * Supplies the Context for the role-mention string, and is handed to the image and video
     * converters.
     */
    public final RichEditText editText;
    public RichTextModel model;
    /**
     * Replaced with a new instance in convertModel, and again by trimTrailingNewlines when
     * trailing line breaks are cut, so read it through this field rather than keeping a reference.
     */
    public SpannableStringBuilder builder;
    /**
     * Nesting state for lists: each ParagraphSpan holds a list type, a start used as total indent
     * depth and an end that counts levels stacked in that one entry.
     */
    public Stack<ParagraphSpan> listStack;
    public boolean skipNextBreak;

    public RTMediaFactory<? extends RTImage, ? extends RTAudio, ? extends RTVideo> mediaFactory;
    public ConverterImageToSpan imageConverter;
    public ConverterVideoToSpan videoConverter;
    /**
     * When true, OrderedList and UnorderedList items are expanded through appendListItem and
     * NewLine items close the pending list item. When false, list items are skipped and bullets
     * are instead detected from text at the start of a line.
     */
    public final boolean darkMode = BaseGrayUtil.isRichTextMultiLevelListEnabled();
    /**
     * Offset where the current multi-level list item began, paired with its bullet span;
     * flushPendingListItem turns it into a span and clears it.
     */
    public Pair<Integer, LeveledBulletSpan> pendingListItem;

    {
        listStack = new Stack<>();
    }

    public RichTextToSpannedConverter(@NonNull RichEditText editText) {
        this.editText = editText;
    }
    
    /**
     * Unwraps the model from the format and runs the same conversion as convertModel.
     */
    @NonNull
    public SpannedFormat convertDocument(DingTalkProtoFormat<? extends RTImage, ? extends RTAudio, ? extends RTVideo> protoFormat, RTMediaFactory<? extends RTImage, ? extends RTAudio, ? extends RTVideo> mediaFactory) {
        return convertModel(protoFormat.getModel(), mediaFactory);
    }

    @NonNull
    public SpannedFormat convertModel(RichTextModel model, RTMediaFactory<? extends RTImage, ? extends RTAudio, ? extends RTVideo> factory) {
        // All per-run fields are reset here, so the converter's state after a call reflects only
        // the last converted model.
        this.model = model;
        this.mediaFactory = factory;
        builder = new SpannableStringBuilder();
        // Dropping the converters forces getImageConverter and getVideoConverter to build new ones
        // bound to the new builder.
        imageConverter = null;
        videoConverter = null;
        skipNextBreak = false;
        listStack.clear();
        
        // Without clearing these, offsets from an earlier run would be paired with this run's
        // bullets in applyBulletSpans.
        spanStarts.clear();
        spanEnds.clear();
        bulletSpans.clear();
        
        List items = model.items();
        if (!ListUtils3.isEmpty(items)) {
            for (int pos = 0; pos < items.size(); pos++) {
                BaseRichTextItem<?, ?> item = (BaseRichTextItem<?, ?>) items.get(pos);
                if (item != null) {
                    BaseRichTextItem<?, ?> preItem = pos > 0 ? (BaseRichTextItem<?, ?>) items.get(pos - 1) : null;
                    // A line starts at an item that is not itself a newline item and is either
                    // first or follows a newline item. For [Text "a", NewLine, Text "b"], "a" and
                    // "b" are at line start and the NewLine is not.
                    boolean atLineStart = !(item.newLineItem()) && (preItem == null || preItem.newLineItem());
                    // Top-level items start at list level 1; nested list items get deeper levels
                    // from BaseListItem.getIndent.
                    appendItem(item, atLineStart, 1);
                }
            }
            BaseRichTextItem lastItem = (BaseRichTextItem) ListUtils2.getFromEnd(items, 1);
            if (RichTextType.from(lastItem.getType()) == RichTextType.Divider) {
                builder.append('\n');
            }
        }
        // Queued bullets are set directly on the builder before trimming; the trimmed copy keeps
        // only span ranges that fit inside it.
        applyBulletSpans();
        // Closes a list item still open at the end of the document, so the last item also gets its
        // bullet span.
        flushPendingListItem();

        trimTrailingNewlines();
        // Deferred spans are unwrapped last, on the trimmed builder, so each real span is laid
        // over its final range with the EXCLUSIVE_INCLUSIVE flag used in DeferredSpan.applyTo.
        DeferredSpan[] deferredSpans = builder.getSpans(0, builder.length(), DeferredSpan.class);
        for (DeferredSpan deferredSpan : deferredSpans) {
            deferredSpan.applyTo(builder);
        }
        return new SpannedFormat(builder);
    }
    
    public final void appendSpanMarker(Object span) {
        int endpoint = builder.length();
        // The zero-length marker stays at this offset while text is appended after it, so
        // getSpanStart later gives the start of the styled run.
        builder.setSpan(span, endpoint, endpoint, Spanned.SPAN_MARK_MARK);
    }

    /**
     * SPAN_INCLUSIVE_EXCLUSIVE has the same flag value as SPAN_MARK_MARK, so this and the other
     * append*Marker methods leave a zero-length mark whose start stays put as text is appended.
     */
    public final void appendLinkMarker(String url) {
        int endpoint = builder.length();
        builder.setSpan(new LinkMarker(url), endpoint, endpoint, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public final void appendUidMarker(long uid) {
        int endpoint = builder.length();
        builder.setSpan(new UidMention(uid), endpoint, endpoint, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public final void appendRoleMarker(long roleId, String nick) {
        int endpoint = builder.length();
        builder.setSpan(new RoleMention(roleId, nick), endpoint, endpoint, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public final void skipAttributes(Attributes attributes) {
        
    }

    /**
     * Picks the list marker for the paragraph from the top of listStack, with the indent depth
     * taken from that entry's start. Indentation types, or hint set, give an indent-only
     * BulletMarker. Numbering gives a NumberedMarker carrying level as its number. Plain bullets
     * and emoji bullets give their own markers. An empty stack gives a bullet at depth 0. A top
     * type that matches none of these adds no marker.
     */
    public final void appendParagraphMarker(boolean hint, int level, String emoji) {
        ListMarker listMarker = null;
        if (!listStack.isEmpty()) {
            ParagraphSpan paragraphSpan = listStack.peek();
            ParagraphType paragraphType = paragraphSpan.getType();
            int indentLevel = paragraphSpan.getStart();
            if (paragraphType.isIndentation() || hint) {
                listMarker = new BulletMarker(indentLevel, true);
            } else if (paragraphType.isNumbering()) {
                listMarker = new NumberedMarker(level, indentLevel, false);
            } else if (paragraphType.isBullet()) {
                listMarker = new BulletMarker(indentLevel, false);
            } else if (paragraphType.isBulletEmotion()) {
                listMarker = new BulletEmotionMarker(emoji, indentLevel, false);
            }
        } else {
            listMarker = new BulletMarker(0, false);
        }

        if (listMarker != null) {
            appendSpanMarker(listMarker);
        }
    }

    public final void appendAlignmentMarker(Attributes attributes) {
        // A missing attribute yields null, which AlignmentMarker turns into its default "left".
        String align = attributes.getValue("align");
        int endpoint = builder.length();
        builder.setSpan(new AlignmentMarker(align), endpoint, endpoint, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public final void appendColorMarker(@NonNull TextStyle style) {
        // The color is picked for the theme active at conversion time; switching theme later does
        // not re-pick it.
        String color = ThemeHelper.isDarkTheme() ? style.getDarkColor() : style.getLightColor();
        int endPoint = builder.length();
        StyleState styleState = new StyleState();
        styleState.color = color;
        builder.setSpan(styleState, endPoint, endPoint, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Called after appendItem has appended the placeholder character, so the converter works on a
     * builder that already holds the image's slot.
     */
    public final void appendImage(@NonNull ImageData data, @NonNull ImageStyle style) {
        ConverterImageToSpan converter = getImageConverter();
        converter.insertImage(data, style);
    }

    /**
     * Lazily creates one converter per conversion run; convertModel nulls the field so a new run
     * gets a converter bound to the new builder.
     */
    public final ConverterImageToSpan getImageConverter() {
        ConverterImageToSpan converter = imageConverter;
        if (converter == null) {
            converter = new ConverterImageToSpan(editText, mediaFactory, builder);
            imageConverter = converter;
        }
        return converter;
    }

    public final ConverterVideoToSpan getVideoConverter() {
        ConverterVideoToSpan converter = videoConverter;
        if (converter == null) {
            converter = new ConverterVideoToSpan(editText, mediaFactory, builder);
            videoConverter = converter;
        }
        return converter;
    }

    /**
     * Returns null when no span of the class exists. Otherwise it returns the last element of
     * getSpans, which the finish methods rely on being the most recently set marker when markers
     * of one class nest.
     */
    public final Object lastSpanInBuilder(Class<? extends Object> type) {
        Object[] objects = builder.getSpans(0, builder.length(), type);
        if (objects.length == 0) {
            return null;
        }
        return objects[objects.length - 1];
    }

    public final Object lastSpanOf(Spanned spanned, Class<?> type) {
        Object[] objects = spanned.getSpans(0, spanned.length(), type);
        if (objects.length == 0) {
            return null;
        }
        return objects[objects.length - 1];
    }

    /**
     * Replaces the newest AlignmentMarker with an AlignmentSpan over the text appended since it.
     * Nothing is set when the range is empty or an AlignmentSpan already starts at the same
     * offset, so the first alignment at a position wins. "center" maps to ALIGN_CENTER, "right" to
     * ALIGN_OPPOSITE, and any other value, including "left", to ALIGN_NORMAL, ignoring case.
     */
    public final void finishAlignmentSpan() {
        int endPoint = builder.length();
        AlignmentMarker alignmentMarker = (AlignmentMarker) lastSpanOf(builder, AlignmentMarker.class);
        int start = builder.getSpanStart(alignmentMarker);
        builder.removeSpan(alignmentMarker);

        if (start == endPoint || hasSpanStartingAt(builder, start, AlignmentSpan.class)) {
            return;
        }

        Layout.Alignment alignmentType;
        if (alignmentMarker.align.equalsIgnoreCase("center")) {
            alignmentType = Layout.Alignment.ALIGN_CENTER;
        } else if (alignmentMarker.align.equalsIgnoreCase("right")) {
            alignmentType = Layout.Alignment.ALIGN_OPPOSITE;
        } else {
            alignmentType = Layout.Alignment.ALIGN_NORMAL;
        }
        
        if (alignmentType != null) {
            // Ends the range on a line break so the alignment covers a whole paragraph; endPoint
            // is refreshed to include the added '\n'.
            if (builder.charAt(endPoint - 1) != '\n') {
                builder.append('\n');
                endPoint = builder.length();
            }
            
            // The direction flag comes from Helper.isRtl over the same range the span will cover.
            AlignmentSpan alignmentSpan = new AlignmentSpan(alignmentType, Helper.isRtl(builder, start, endPoint));
            builder.setSpan(alignmentSpan, start, endPoint, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public final void finishUidSpan() {
        int end = builder.length();
        UidMention uidSpan = (UidMention) lastSpanInBuilder(UidMention.class);
        if (uidSpan == null) {
            return;
        }
        int start = builder.getSpanStart(uidSpan);
        builder.removeSpan(uidSpan);

        if (start == end) {
            return;
        }
        
        builder.setSpan(new ColorPlaceholderItem(uidSpan.uid), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Same pattern as finishUidSpan, but it builds an AtRoleSpan carrying the role id and nick.
     */
    public final void finishRoleSpan() {
        int end = builder.length();
        RoleMention roleSpan = (RoleMention) lastSpanInBuilder(RoleMention.class);
        if (roleSpan == null) {
            return;
        }
        int start = builder.getSpanStart(roleSpan);
        builder.removeSpan(roleSpan);

        if (start == end) {
            return;
        }
        
        builder.setSpan(new AtRoleSpan(roleSpan.roleId, roleSpan.nick), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Index i of spanStarts, spanEnds and bulletSpans describes one bullet; spanEnds is one entry
     * short while the newest bullet still waits for its end.
     */
    public final List<Integer> spanStarts = new ArrayList<>();
    public final List<Integer> spanEnds = new ArrayList<>();
    public final List<Object> bulletSpans = new ArrayList<>();

    /**
     * Turns the most recent list marker into a bullet span plus an optional indentation span. Its
     * bullet is only queued here: bulletSpans and spanStarts grow together, and the matching
     * spanEnds entry is added when the next text item is appended in appendItem, or when the next
     * bullet starts.
     */
    public final void finishListSpan(int mark, String emoji) {
        ListMarker listMarker = (ListMarker) lastSpanInBuilder(ListMarker.class);
        if (listMarker != null) {
            int start = builder.getSpanStart(listMarker);
            int end = builder.length();
            // Starts from the full indent depth stored in the marker.
            int level = listMarker.indent;

            if (!listMarker.indentOnly) {
                // A real bullet takes up one level itself, so only the remaining levels become
                // indentation. A marker at depth 1 gives level 0 and no IndentationSpan, and depth
                // 3 gives level 2 with a margin of twice the indent unit.
                --level;
                
                int bulletGap = Helper.getIndentUnit();
                BulletSpan bulletSpan;
                if (listMarker instanceof BulletMarker) {
                    // start == end tells the span it was created with no text inside yet; in the
                    // line-start path of appendItem this always holds, because no text is appended
                    // between the marker and this call.
                    bulletSpan = new ListBulletSpan(bulletGap, start == end, null);
                } else if (listMarker instanceof NumberedMarker) {
                    // The label shown is the mark argument, not the number stored in the
                    // NumberedMarker.
                    bulletSpan = new BulletedParagraph(String.valueOf(mark), bulletGap, start==end, false, false); 
                } else {
                    bulletSpan = BulletEmotionSpanFactory.createSpan(emoji);
                }

                // the bullet span is applied later, once the end of its text is known
                if (spanStarts.size() > spanEnds.size()) {
                    // An earlier bullet still open ends where this one starts; for example, if
                    // bullet A starts at 0 and bullet B starts at 5 with no text in between, A
                    // gets the range 0..5.
                    spanEnds.add(start);
                }
                bulletSpans.add(bulletSpan);
                spanStarts.add(start);
            }

            if (level > 0) {
                int levelGap = Helper.getIndentUnit();
                int leadingMargin = level * levelGap;
                IndentationSpan indentSpan = new IndentationSpan(level, leadingMargin, start == end, false, false);
                // A zero-length span is made INCLUSIVE_INCLUSIVE so text appended at that point
                // extends it; a non-empty range stays fixed as EXCLUSIVE_EXCLUSIVE.
                if (start == end) {
                    builder.setSpan(indentSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    builder.setSpan(indentSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            
            builder.removeSpan(listMarker);
        }
    }

    /**
     * Chooses the paragraph type with indentation first, then numbering, then emoji bullets, then
     * plain bullets. An empty stack gets (type, 1, 1). The same type as the top deepens that
     * entry. A different type pushes a new entry one deeper. For example, pushing a bullet twice
     * gives (BULLET, 2, 2), and then a numbering push adds (NUMBERING, 3, 1).
     */
    public final void pushListLevel(boolean numbering, boolean indentation, boolean bulletEmotion) {
        ParagraphType type;
        if (indentation && numbering) {
            type = ParagraphType.INDENTATION_OL;
        } else if (indentation) {
            type = ParagraphType.INDENTATION_UL;
        } else if (numbering) {
            type = ParagraphType.NUMBERING;
        } else if (bulletEmotion) {
            type = ParagraphType.BULLET_EMOTION;
        } else {
            type = ParagraphType.BULLET;
        }

        ParagraphSpan paragraphSpan = listStack.isEmpty() ? null : listStack.peek();
        if (paragraphSpan == null) {
            paragraphSpan = new ParagraphSpan(type, 1, 1);
            listStack.push(paragraphSpan);
            return;
        }

        if (paragraphSpan.getType() == type) {
            paragraphSpan.setStart(paragraphSpan.getStart() + 1);
            paragraphSpan.setEnd(paragraphSpan.getEnd() + 1);
        } else {
            paragraphSpan = new ParagraphSpan(type, paragraphSpan.getStart() + 1, 1);
            listStack.push(paragraphSpan);
        }
    }

    /**
     * Undoes one push whose kind matches the numbering flag. A matching top with more than one
     * stacked level is decremented, and one with a single level is popped. A non-matching top is
     * popped and the call repeats, so mismatched entries are discarded until a match is found or
     * the stack is empty.
     */
    public final void popListLevel(boolean numbering) {
        if (!listStack.isEmpty()) {
            ParagraphSpan paragraphSpan = listStack.peek();
            ParagraphType paragraphType = paragraphSpan.getType();
            
            boolean revertedState = ((numbering && (paragraphType.isNumbering() || paragraphType == ParagraphType.INDENTATION_OL)) ||
                    (!numbering && (paragraphType.isBullet() || paragraphType == ParagraphType.INDENTATION_UL)));
            if (revertedState) {
                int level = paragraphSpan.getEnd();
                if (level > 1) {
                    paragraphSpan.setEnd(level - 1);
                    paragraphSpan.setStart(paragraphSpan.getStart() - 1);
                } else {
                    listStack.pop();
                }
            } else {
                listStack.pop();
                popListLevel(numbering);
            }
        }
    }

    /**
     * Applies all queued bullets or none. If the three lists differ in size or are empty, an error
     * is traced and no bullet is set; a final bullet with no text item after it leaves spanEnds
     * one short and so also skips every bullet.
     */
    public final void applyBulletSpans() {
        int spanSizeNew = bulletSpans.size();
        if (spanSizeNew != spanStarts.size() || spanSizeNew != spanEnds.size() || spanSizeNew == 0) {
            DingtalkBaseTraceUtils.e(TAG, "bullet size is invalid");
            return;
        }
        
        for (int i=0; i<spanSizeNew; i++) {
            Object spanNew = bulletSpans.get(i);
            int start = spanStarts.get(i);
            int end = spanEnds.get(i);
            builder.setSpan(spanNew, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }


    /**
     * Replaces the newest HeadingMarker with a relative size span and a bold span. The range
     * excludes the heading's trailing line breaks, so "Title\n\n" appended from offset 0 gives
     * spans over 0..5 rather than 0..7.
     */
    public final void finishHeadingSpan() {
        int endPoint = builder.length();
        HeadingMarker headingMarker = (HeadingMarker) lastSpanInBuilder(HeadingMarker.class);
        int start = builder.getSpanStart(headingMarker);

        builder.removeSpan(headingMarker);

        // 标题排除换行，
        while (endPoint > start && builder.charAt(endPoint - 1) == '\n') {
            --endPoint;
        }
        if (start == endPoint) {
            return;
        }

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(HEADING_SCALES[headingMarker.level]);
        builder.setSpan(sizeSpan, start, endPoint, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        BoldSpan boldSpan = new BoldSpan();
        builder.setSpan(boldSpan, start, endPoint, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Replaces the newest StyleState marker with a deferred foreground color span. Nothing is set
     * when there is no marker, the range is empty or no color is stored.
     */
    public final void finishColorSpan() {
        int endPoint = builder.length();
        StyleState styleState = (StyleState) lastSpanInBuilder(StyleState.class);
        if (styleState != null) {
            int start = builder.getSpanStart(styleState);
            builder.removeSpan(styleState);

            if (start == endPoint) {
                return;
            }
            
            if (styleState.hasColor()) {
                try {
                    String color = styleState.color;
                    // Color.parseColor throws IllegalArgumentException on strings it cannot parse;
                    // the catch below then leaves the text uncolored.
                    int colorValue = Color.parseColor(color);
                    // force an opaque alpha channel
                    colorValue |= 0xFF << 24;
                    
                    DeferredSpan deferredSpan = new DeferredSpan(new ForegroundColorSpan(colorValue, 0));
                    builder.setSpan(deferredSpan, start, endPoint, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception ignored) {}
            }
        }
    }

    /**
     * Called twice per text item, with start true before the text is appended and false after it.
     * Each branch must decide the same way in both calls so every marker placed by the first call
     * is consumed by the second. Closing calls take the newest marker of each class, so markers
     * pair up innermost first. A null style places and closes nothing.
     */
    public final void applyStyle(TextStyle style, boolean start) {
        if (style == null) {
            return;
        }
        
        if (style.getSize() != null) {
            if (start) {
                appendSpanMarker(new SizeMarker());
            } else {
                // The style's size is in dp and is converted to pixels here, on the closing call.
                int dpSize = AndTools.dp2px(null, style.getSize());
                replaceMarkerSpan(SizeMarker.class, new AbsoluteSizeSpan(dpSize, 0));
            }
        }

        if (TextStyle.isBold(style)) {
            if (start) {
                appendSpanMarker(new BoldMarker());
            } else {
                replaceMarkerSpan(BoldMarker.class, new BoldSpan());
            }
        }

        if (TextStyle.isItalic(style)) {
            if (start) {
                appendSpanMarker(new ItalicMarker());
            } else {
                replaceMarkerSpan(ItalicMarker.class, new ItalicSpan());
            }
        }

        if (!TextUtils.isEmpty(style.getLightColor())) {
            if (start) {
                appendColorMarker(style);
            } else {
                finishColorSpan();
            }
        }
        
        if (TextStyle.isStrikethrough(style)) {
            if (start) {
                appendSpanMarker(new StrikethroughMarker());
            } else {
                replaceMarkerSpan(StrikethroughMarker.class, new StrikethroughSpan());
            }
        }

        Integer heading = style.getHeading();
        // A heading that maps to a font other than Body gets default bold and size below, but only
        // when the style sets no explicit bold or size of its own.
        FontFamily font = FontFamily.COMPANION.fromValue(heading);

        if (style.getBold() == null && font != FontFamily.Body.INSTANCE) {
            if (start) {
                appendSpanMarker(new BoldMarker());
            } else {
                replaceMarkerSpan(BoldMarker.class, new BoldSpan());
            }
        }

        if (style.getSize() == null && font != FontFamily.Body.INSTANCE) {
            if (start) {
                appendSpanMarker(new SizeMarker());
            } else {
                int value = TextSizeStyles.getLevelCode(style.getHeading());
                int dpSize = AndTools.dp2px(null, value);
                replaceMarkerSpan(SizeMarker.class, new AbsoluteSizeSpan(dpSize, 0));
            }
        }
        
        // A block-style marker is always placed, so every styled text item gets a FontFamilySpan,
        // Body included.
        if (start) {
            appendSpanMarker(new BlockStyleMarker());
        } else {
            replaceMarkerSpan(BlockStyleMarker.class, new FontFamilySpan(font));
        }
    }

    public final void appendNewline() {
        builder.append("\n");
    }
    
    public final void appendVideo(@NonNull VideoData data, @NonNull VideoStyle style) {
        getVideoConverter().insertVideo(data, style);
    }
    
    /**
     * Appends one item and its spans. A type that RichTextType.from cannot map, or an item with
     * null data, appends nothing. The line_start flag enables bullet detection in text, and level
     * is the list depth handed to nested lists.
     */
    public final void appendItem(@NonNull BaseRichTextItem<?, ?> item, boolean line_start, int level) {
        RichTextType richTextType = RichTextType.from(item.getType());
        if (richTextType == null) {
            return;
        }

        switch (richTextType) {
            case At:
                AtItem at = (AtItem) item;
                AtData atData = at.getData();
                if (atData == null) {
                    return;
                }
    
                long roleId = ConvertVoUtil.toLong(atData.getRoleId());
                long uid = ConvertVoUtil.toLong(atData.getUid());
    
                // A positive role id takes precedence over a uid; if both are zero or less,
                // nothing is appended for the mention.
                boolean isAtNick = roleId > 0;
                boolean isAtUid = uid > 0;
    
                if (isAtNick) {
                    appendRoleMarker(roleId, atData.getNick());
                    // The role text is built from a string resource formatted with the nick; the
                    // marker placed just before it lets finishRoleSpan cover "@", the text and the
                    // trailing space.
                    builder.append("@")
                            .append(editText.getContext().getString(R.string.dt_at_role, atData.getNick()))
                            .append(" ");
                } else if (isAtUid) {
                    appendUidMarker(uid);
                    builder.append("@")
                            .append(atData.getNick())
                            .append(" ");
                }
                
                if (isAtNick) {
                    finishRoleSpan();
                } else if (isAtUid) {
                    finishUidSpan();
                }
                
                break;
            case Link:
                LinkItem linkItem = (LinkItem) item;
                LinkData linkData = linkItem.getData();
                if(linkData == null){
                    return;
                }
                appendLinkMarker(linkData.url);

                builder.append(linkData.text);

                // A true unfurling flag selects UnfurlLinkSpan in applyLinkSpan; otherwise
                // ValueClickableSpan is used.
                boolean isInner = ConvertVoUtil.convertBoolean(linkData.unfurling);
                applyLinkSpan(isInner);
                return;
            case Text:
                TextItem textItem = (TextItem) item;
                TextData textData = textItem.getData();
                if (textData == null) {
                    return;
                }
                
                String text = textData.getText();
                TextStyle style = textItem.getStyle();
                
                // At line start, outside the multi-level list mode, a text item may itself be a
                // bullet. The marker is made and finished before any text, and the item's own text
                // is not appended. A positive index from parseBulletIndex makes a numbered bullet
                // labeled with that index; the two BulletHelper checks make a plain bullet or an
                // emoji bullet using the text as the emoji.
                if (line_start && !darkMode) {
                    int bulletIndex = BulletHelper.INSTANCE.parseBulletIndex(text);
                    if (bulletIndex > 0) {
                        pushListLevel(true, false, false);
                        appendParagraphMarker(false, bulletIndex, null);
                        finishListSpan(bulletIndex, null);
                        popListLevel(true);
                        return;
                    } else if (BulletHelper.INSTANCE.isSpecialBulletItem(textItem)) {
                        pushListLevel(false, false, false);
                        appendParagraphMarker(false, 0, null);
                        finishListSpan(0, null);
                        popListLevel(false);
                        return;
                    } else if (BulletHelper.INSTANCE.isKnownBulletItem(textItem)) {
                        pushListLevel(false, false, true);
                        appendParagraphMarker(false, 0, text);
                        finishListSpan(0, text);
                        popListLevel(false);
                        return;
                    }
                }
                
                applyStyle(style, true);
                
                builder.append(text);
                // Closes the one bullet start still waiting for an end, at the end of this text.
                // Only one end is recorded per text item. A bullet start with no text after it
                // is closed when the next bullet starts.
                if (spanStarts.size() > spanEnds.size()) {
                    spanEnds.add(builder.length());
                }
                
                applyStyle(style, false);
                break;
            case NewLine:
                // In multi-level list mode, a pending list item is closed instead, and its flush
                // supplies the line break so the newline is not doubled.
                if (darkMode) {
                    if (!flushPendingListItem()) {
                        appendNewline();
                    }
                } else {
                    appendNewline();
                }
                break;
            case Image:
                ImageItem imageItem = (ImageItem) item;
                ImageData data = imageItem.getData();
                ImageStyle imageStyle = imageItem.getStyle();
                if (data == null || imageStyle == null) {
                    return;
                }
                
                // U+FFFC, the object replacement character, reserves one character for the image
                // span the converter sets.
                builder.append('\uFFFC');
                appendImage(data, imageStyle);
                return;
            case Video:
                VideoItem videoItem = (VideoItem) item;
                VideoData videoData = videoItem.getData();
                VideoStyle videoStyle = videoItem.getStyle();
                if (videoData == null || videoStyle == null) {
                    return;
                }
                
                builder.append('\uFFFC');
                appendVideo(videoData, videoStyle);
                return;
            case OrderedList:
            case UnorderedList:
                // Lists are expanded only in multi-level list mode; otherwise the item adds
                // nothing.
                if (!darkMode) {
                    break;
                }
                BaseListItem list = (BaseListItem) item;
                ListData listData = list.getData();
                if (listData != null && !ListUtils3.isEmpty(listData.items)) {
                    ListRule rule = listData.rule;
                    List<ListDataItem> children = listData.items;
                    int len = ListUtils3.size(children);
                    if (len == 0) {
                        return;
                    }
                    // Each child item is appended at the indent computed for this list, and the
                    // last child is flagged so its trailing NewLine can be dropped.
                    int indent = BaseListItem.getIndent(list, level);
                    for (int i = 0; i < children.size(); i++) {
                        appendListItem(children.get(i), rule, line_start, indent, item instanceof OrderedListItem, i == len - 1);
                    }
                }
                break;
            case Divider:
                int mark = builder.length();
                // One box-drawing character carries the divider effect set from mark to the
                // current end.
                builder.append('─');
                Effects.DIVIDER.applySpan(builder, mark);
                break;
        }
    }

    /**
     * Appends one list entry as a paragraph with its own bullet. An entry with null or empty
     * content adds nothing and leaves any pending item open. The previous pending item is closed
     * first, so each bullet ends where the next begins. The new bullet is held in pendingListItem
     * until a NewLine, the next entry or the end of the document.
     */
    public final void appendListItem(ListDataItem item, ListRule rule, boolean line_start, int level, boolean isNumbered, boolean isTail) {
        if (item == null) {
            return;    
        }
        
        List items = item.content;
        if (!ListUtils3.isEmpty(items)) {
            flushPendingListItem();
            
            int mark = builder.length();
            int unit = Helper.getIndentUnit();
            String prefix = item.prefix;
            BulletData bulletData = new BulletData(isNumbered ? BulletTypeEnum.ORDERED : BulletTypeEnum.UNORDERED, rule);
            LeveledBulletSpan bulletSpan = isNumbered ? createNumberedBullet(prefix, unit, level, bulletData) : createUnorderedBullet(prefix, unit, level, bulletData);
            pendingListItem = new Pair<>(mark, bulletSpan);
           

            int len = ListUtils3.size(items);

            for (int i = 0; i < len; i++) {
                BaseRichTextItem<?, ?> simpleChild = (BaseRichTextItem<?, ?>) items.get(i);
                RichTextType type = RichTextType.from(simpleChild.getType());
                if (type == null) {
                    continue;
                }
                switch (type) {
                    case NewLine:
                        // The last NewLine of the last entry is skipped, so the closing flush adds
                        // at most one line break for it.
                        if (isTail && i == len - 1) {
                            continue;
                        }
                        break;
                    case UnorderedList:
                    case OrderedList:
                        // Nested lists go one level deeper, and appendItem then expands their
                        // entries at that depth.
                        int childLevel = BaseListItem.getIndent((BaseListItem) simpleChild, level + 1);
                        appendItem(simpleChild, line_start, childLevel);
                        continue;
                    default:
                        break;
                }
                appendItem(simpleChild, line_start, level);
            }
        }
    }

    /**
     * Makes a non-empty text end in a blank line. One trailing '\n' gets one more, text with no
     * trailing '\n' gets two, and text already ending in "\n\n" or an empty builder is left alone.
     */
    public final void ensureBlankLine() {
        int length = builder.length();
        if (length >= 1 && builder.charAt(length - 1) == '\n') {
            if (length < 2 || builder.charAt(length - 2) != '\n') {
                builder.append("\n");
                return;
            }
        } else if (length != 0) {
            builder.append("\n\n");
        }
    }
    
    /**
     * getSpans(mark, mark) also returns spans that merely end at or cover mark, so each one's
     * start is compared to keep only those starting exactly there.
     */
    public final boolean hasSpanStartingAt(SpannableStringBuilder builder, int mark, Class<?> type) {
        Object[] objects = builder.getSpans(mark, mark, type);
        if (objects == null || objects.length <= 0) {
            return false;
        }
        
        for (int i=0; i<objects.length; i++) {
            if (builder.getSpanStart(objects[i]) == mark) {
                return true;
            }
        }
        return false;
    }

    /**
     * The bullet is a multi-level list item (not legacy, as ListEffect makes them) at its level.
     * The numbered form uses the item's own prefix text.
     */
    public final BulletedParagraph createNumberedBullet(String prefix, int unit, int level, BulletData bulletData) {
        BulletedParagraph bulletSpan = new BulletedParagraph(prefix, unit, false, bulletData, 0);
        bulletSpan.legacy = false;
        bulletSpan.level = level;
        return bulletSpan;
    }

    /**
     * Unordered counterpart of createNumberedBullet: a non-legacy UnorderedListSpan at the given
     * level, built with the item's prefix.
     */
    public final UnorderedListSpan createUnorderedBullet(String prefix, int unit, int level, BulletData spanData) {
        UnorderedListSpan bulletSpan = new UnorderedListSpan(prefix, unit, false, spanData);
        bulletSpan.legacy = false;
        bulletSpan.level = level;
        return bulletSpan;
    }

    /**
     * Replaces the newest LinkMarker with a link span over the text appended since it. The span is
     * set directly, not deferred. An empty range or a null url sets nothing, though the marker is
     * still removed.
     */
    public final void applyLinkSpan(boolean isInner) {
        int endPoint = builder.length();
        LinkMarker linkMarker = (LinkMarker) lastSpanInBuilder(LinkMarker.class);
        
        if (linkMarker != null) {
            int start = builder.getSpanStart(linkMarker);
            builder.removeSpan(linkMarker);
    
            if (start == endPoint) {
                return;
            }
    
            if (linkMarker.url != null) {
                Object span = isInner ? new UnfurlLinkSpan(linkMarker.url) : new ValueClickableSpan(linkMarker.url);
                builder.setSpan(span, start, endPoint, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Swaps the newest marker of the class for the given span wrapped in a DeferredSpan. An empty
     * range drops the marker and sets nothing, so zero-length styled runs leave no span.
     */
    public final void replaceMarkerSpan(Class<? extends Object> type, Object object) {
        int endPoint = builder.length();
        Object markerSpan = lastSpanInBuilder(type);
        int start = builder.getSpanStart(markerSpan);
        builder.removeSpan(markerSpan);

        if (start == endPoint) {
            return;
        }
        builder.setSpan(new DeferredSpan(object), start, endPoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    
    /**
     * Counts trailing line breaks back from the end, so "ab\n\n" keeps length 2. The builder is
     * rebuilt from subSequence, which carries over spans clipped to the kept range; an unchanged
     * builder is kept as it is.
     */
    public final void trimTrailingNewlines() {
        int length = builder.length();
        while (length > 0 && builder.charAt(length - 1) == '\n') {
            --length;
        }
        if (length < builder.length()) {
            builder = SpannableStringBuilder.valueOf(builder.subSequence(0, length));
            return;
        }
    }
    
    /**
     * Closes the pending list item. Text not ending in '\n' gets one, so the bullet span covers
     * the whole paragraph and its line break. For example, an item started at 0 with text "a"
     * becomes "a\n" with a deferred bullet over 0..2. Returns true only when an item was closed,
     * which tells the NewLine case not to add its own break.
     */
    public final boolean flushPendingListItem() {
        if (pendingListItem != null) {
            int mark = pendingListItem.first;
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) != '\n') {
                builder.append('\n');
            } 
            
            int end = builder.length();
            DeferredSpan deferredSpan = new DeferredSpan(pendingListItem.second);
            builder.setSpan(deferredSpan, mark, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pendingListItem = null;
            return true;
        }
        return false;
    }

    /**
     * Holds a real span while conversion is running; convertModel calls applyTo on each one after
     * trimming. applyTo reads its own range, removes itself and sets the wrapped span over that
     * range with EXCLUSIVE_INCLUSIVE, so text typed at the end of a run continues its style. A
     * range that is negative, empty or past the end sets nothing.
     */
    public static class DeferredSpan {
        public Object value;

        public DeferredSpan(Object value) {
            this.value = value;
        }

        public void applyTo(SpannableStringBuilder builder) {
            int start = builder.getSpanStart(this);
            int end = builder.getSpanEnd(this);
            builder.removeSpan(this);

            if (start < 0 || end <= start || end > builder.length()) {
                return;
            }

            builder.setSpan(this.value, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    /**
     * These markers carry no data; only the class tells which closing call in applyStyle consumes
     * them.
     */
    public static class BlockStyleMarker {}

    public static class StrikethroughMarker {}

    public static class BoldMarker {}

    public static class ItalicMarker {}

    public static class SizeMarker {}

    /**
     * Holds the requested alignment text; a null value keeps "left", which finishAlignmentSpan
     * maps to ALIGN_NORMAL.
     */
    public static class AlignmentMarker {
        public String align = "left";

        public AlignmentMarker(String align) {
            if (align != null) {
                this.align = align;
            }
        }
    }

    public static class UidMention {
        public long uid;

        public UidMention(long uid) {
            this.uid = uid;
        }
    }

    public static class RoleMention {
        public long roleId;
        public String nick;

        public RoleMention(long roleId, String nick) {
            this.roleId = roleId;
            this.nick = nick;
        }
    }

    /**
     * appendColorMarker sets only color, and finishColorSpan reads it through hasColor. level
     * starts at Integer.MIN_VALUE so hasLevel is false until a positive level is set.
     */
    public static class StyleState {
        public int level = Integer.MIN_VALUE;
        public String label;
        public String hint;
        public String color;

        public boolean hasLabel() {
            return !TextUtils.isEmpty(label);
        }

        public boolean hasColor() {
            return !TextUtils.isEmpty(color);
        }

        public boolean hasHint() {
            return !TextUtils.isEmpty(hint);
        }

        public boolean hasLevel() {
            return level > 0;
        }

        public StyleState setLabel(String label) {
            this.label = label;
            return this;
        }

        public StyleState setColor(String color) {
            this.color = color;
            return this;
        }

        public final StyleState setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public StyleState setLevel(int level) {
            this.level = level;
            return this;
        }

    }


    /**
     * url may be null, in which case applyLinkSpan sets no link span.
     */
    public static class LinkMarker {
        public String url;

        public LinkMarker(String hint) {
            this.url = hint;
        }
    }

    /**
     * level indexes HEADING_SCALES and must stay within 0..5.
     */
    public static class HeadingMarker {
        public int level;

        public HeadingMarker(int level) {
            this.level = level;
        }
    }

    /**
     * indent is the depth read from the top of listStack; indentOnly markers produce only an
     * IndentationSpan and no bullet in finishListSpan.
     */
    public abstract static class ListMarker {
        public boolean indentOnly;
        public int indent;

        public ListMarker(int indent, boolean indentOnly) {
            this.indent = indent;
            this.indentOnly = indentOnly;
        }
    }

    public static class BulletMarker extends ListMarker {
        public BulletMarker(int level, boolean indentOnly) {
            super(level, indentOnly);
        }
    }

    /**
     * number is stored, but finishListSpan labels the bullet from its own mark argument instead.
     */
    public static class NumberedMarker extends ListMarker {
        public int number;

        public NumberedMarker(int num, int level, boolean indentOnly) {
            super(level, indentOnly);
            this.number = num;
        }
    }

    /**
     * emoji is stored, but finishListSpan builds the emoji bullet from its own emoji argument.
     */
    public static class BulletEmotionMarker extends ListMarker {
        public String emoji;
        public BulletEmotionMarker(String emoji, int level, boolean indentOnly) {
            super(level, indentOnly);
            this.emoji = emoji;
        }
    }
}
