/*
 * Converts rich-text JSON into Android display objects and into plain text. parseRichTextLines
 * checks the document's minSupportVersion against supportedVersions. It then has parseLineInfos
 * turn the items array into RichTextElement lines. buildSpannable and the build*Spannable helpers
 * turn inline text, link, mention, image and video nodes into spans carrying size, style, color
 * and click handling. The media-URL collectors and toPlainText walk the same JSON, recursing into
 * quotes and nested lists, and remote-config switches are read lazily and cached in static Boolean
 * fields, so their values stay fixed after the first read.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.consts.DimenConsts;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkbase.utils.FastJsonUtils;
import com.alibaba.android.dingtalkbase.utils.MediaIdUtils;
import com.alibaba.android.dingtalkbase.utils.OneResManager;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkbase.utils.span.IconFontScriptSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.StrikethroughSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.ListRuleConstant;
import com.alibaba.android.dingtalkbase.widgets.richtext.album.AlbumHelper;
import com.alibaba.android.dingtalkbase.widgets.richtext.fallback.FallbackData;
import com.alibaba.android.dingtalkbase.widgets.richtext.image.ImageData;
import com.alibaba.android.dingtalkbase.widgets.richtext.list.ListLineUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.list.ListStyle;
import com.alibaba.android.dingtalkbase.widgets.richtext.text.TextNode;
import com.alibaba.android.dingtalkbase.widgets.richtext.text.TextNodeData;
import com.alibaba.android.dingtalkbase.widgets.richtext.text.TextNodeStyle;
import com.alibaba.android.dingtalkbase.widgets.richtext.utils.RichTextMonitorUtil;
import com.alibaba.android.dingtalkbase.widgets.richtext.video.VideoData;
import com.alibaba.android.dingtalkbase.widgets.views.DDMeasureTextView;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.utils.FileUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.im.gray.GrayUtils;
import com.selrovel.protocol.media.MediaIdManager;
import com.selrovel.protocol.media.MediaType;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AsyncLoaderCallback;
import unnamed.BaseListItem2;
import unnamed.ContextDataHolder;
import unnamed.ExceptionTextUtils;
import unnamed.FallbackElement;
import unnamed.FixedLineHeightSpan;
import unnamed.FontFamily;
import unnamed.ListElement;
import unnamed.ListUtils3;
import unnamed.MediaIdInfo;
import android.annotation.NonNull;
import unnamed.ResourceTaskListener;
import unnamed.TextElement;
import unnamed.RichTextRenderContext;
import unnamed.RichTextRenderer;
import unnamed.SpanApplyListener;
import unnamed.StringConcat;
import unnamed.StyledSpan;
import unnamed.TextSizeStyles;

/**
 * All members are static; the only shared state is supportedVersions and the cached switch fields.
 */
public class RichTextUtils {

    public static final String TAG = "RichTextUtils";
    public static final int MAX_RECURSION_DEPTH = 5;
    /**
     * 2^30 - 1 is the largest size a View.MeasureSpec can carry in its 30-bit size field. The
     * measure methods pass the same literal.
     */
    public static final int MAX_MEASURE_SIZE = 1073741823;
    /**
     * Exact version strings accepted in minSupportVersion. parseRichTextLines matches by String
     * equality, so "2.0" passes but "2" or "2.00" does not. The list is public and mutable, so
     * additions at runtime widen what gets parsed.
     */
    public static List<String> supportedVersions;

    static {
        supportedVersions = new ArrayList<>();
        supportedVersions.add("1.0");
        supportedVersions.add("1.1");
        supportedVersions.add("1.2");
        supportedVersions.add("2.0");
    }

    /**
     * Lazily cached config switches, where null means not read yet. Each getter reads the config
     * once, stores the result and returns it from then on, so a changed remote value only takes
     * effect after the field is set back to null. There is no locking, so concurrent first calls
     * may each read the config and store their own result.
     */
    public static Boolean headingEnabled = null;
    public static Boolean atBugfixEnabled = null;
    public static Boolean fixSetTextCrash = null;
    public static Boolean listLineOptEnabled = null;
    public static Boolean textLineSpanOptEnabled = null;

    /**
     * Unscaled entry point, the same as buildTextFromJson with scale 1.
     */
    public static SpannableString buildText(Context context, JSONObject textJson, JSONObject styleJson, int textSize, RichTextRenderer textRenderer) {
        return buildTextFromJson(context, textJson, styleJson, textSize, textRenderer, 1f);
    }

    /**
     * Reads the "text" field and delegates. A null textJson throws inside the try, so callers get
     * null rather than an exception.
     */
    public static SpannableString buildTextFromJson(Context context, JSONObject textJson, JSONObject styleJson, int textSize, RichTextRenderer textRenderer, float scale) {
        try {
            return buildStyledText(context, textJson.getString("text"), styleJson, textSize, textRenderer, scale);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Builds one text run. The renderer creates the base spannable. A fixed line height, a
     * TextAppearanceSpan carrying style, px size and color, and an optional strikethrough are then
     * laid over the whole string. Any failure returns null, and buildSpannable appends nothing for
     * a null run.
     */
    public static SpannableString buildStyledText(Context context, String text, JSONObject styleJson, int textSize, RichTextRenderer textRenderer, float scale) {
        // Example: textSize 14 with scale 1.5 gives 21.0, which is handed to the renderer and also
        // converted from dp to px for the appearance span.
        float scaledTextSize = scaleSize(textSize, scale);
        try {
            SpannableString spannableText = createSpannableText(textRenderer, text, scaledTextSize);
            int lineHeight = getIntOrDefault(styleJson, "lineHeight", 0);
            // A lineHeightToken that OneResManager resolves overrides the numeric lineHeight. The
            // float is truncated, so 24.7 becomes 24. A height of zero or less adds no span.
            Float lh = OneResManager.getNormalizationFloat(FastJsonUtils.getStringByKey(styleJson, "lineHeightToken", null));
            if (lh != null) {
                lineHeight = lh.intValue();
            }
            if (lineHeight > 0) {
                spannableText.setSpan(new FixedLineHeightSpan(AndTools.dp2px(context, lineHeight)), 0, spannableText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            ColorStateList colorStateList = buildColorStateList(context, styleJson);
            // Italic accepts either the integer 1 or the boolean true, because the two reads are
            // or-ed.
            boolean isItalic = getIntOrDefault(styleJson, "italic", 0) == 1 || FastJsonUtils.getBooleanByKey(styleJson, "italic", false);
            // Bold also turns on for any heading value other than -1 and the Body family's value,
            // but only while the heading switch is on.
            boolean isBold = (isHeadingEnabled() && isValidHeading(getIntOrDefault(styleJson, "heading", -1))) || getIntOrDefault(styleJson, "bold", 0) == 1 || FastJsonUtils.getBooleanByKey(styleJson, "bold", false);
            // The values match the android.graphics.Typeface style constants: 0 normal, 1 bold, 2
            // italic, 3 bold italic.
            int style = 0;
            if (isBold && isItalic) {
                style = 3;
            } else if (!isBold && isItalic) {
                style = 2;
            } else if (isBold) {
                style = 1;
            }
            // The family and link color arguments are null, so only style, size and text color
            // change.
            spannableText.setSpan(new TextAppearanceSpan(null, style, AndTools.dp2px(context, scaledTextSize), colorStateList, null), 0, spannableText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Unlike bold and italic, strikethrough is recognized only as the integer 1, not as a
            // boolean.
            if (getIntOrDefault(styleJson, "strikethrough", 0) == 1) {
                spannableText.setSpan(new StrikethroughSpan(), 0, spannableText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return spannableText;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * The base text comes from the renderer, and every text and link builder here goes through it.
     */
    public static SpannableString createSpannableText(@NonNull RichTextRenderer textRenderer, CharSequence text, float textSize) {
        return textRenderer.buildSpannable(text, textSize);
    }

    /**
     * Plain multiplication with no rounding. The float is converted to pixels later by dp2px.
     */
    public static float scaleSize(int size, float scale) {
        return scale * ((float) size);
    }

    /**
     * Unlike the cached switches, this reads the config on every call, so parseLineInfos sees a
     * change right away.
     */
    public static boolean isAudioWidgetV2Enabled() {
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(Module.IM.getValue(), "rich_text_audio_widget_v2_android", true, false);
    }

    public static boolean shouldFixSetTextCrash() {
        if (fixSetTextCrash == null) {
            fixSetTextCrash = Boolean.valueOf(GaeaConfigInterface.companion.getInstance().readBooleanValue(Module.IM.getValue(), "fix_set_text_crash_0403_android", true, true));
        }
        return fixSetTextCrash.booleanValue();
    }

    /**
     * A media ID that MediaIdUtils can parse decides by its media type. Anything else, such as a
     * plain path or URL, falls back to FileUtils.isGif on the string itself.
     */
    public static boolean isGifMedia(String mediaId) {
        MediaIdInfo info = MediaIdUtils.parseMediaId(mediaId);
        if (info != null) {
            return info.getMediaType() == MediaType.IMAGE_GIF;
        }
        return FileUtils.isGif(mediaId);
    }

    /**
     * -1 is the "not set" default used by the callers' heading reads, and the Body family value
     * counts as ordinary text. Every other number is a heading.
     */
    public static boolean isValidHeading(int heading) {
        return (heading == -1 || heading == FontFamily.Body.INSTANCE.value) ? false : true;
    }

    /**
     * An image item whose data.text, once URL-decoded as UTF-8 and parsed as JSON, has type 1
     * counts as encoded text, and parseLineInfos then builds a text line for it instead of an
     * image line. A missing data or text gives false. A decode or parse error is traced and also
     * gives false.
     */
    public static boolean isEncodedTextType(JSONObject jsonObject) {
        JSONObject data = FastJsonUtils.getObjectByKey(jsonObject, "data", null);
        if (data == null) {
            return false;
        }
        String text = FastJsonUtils.getStringByKey(data, "text", null);
        if (text == null) {
            return false;
        }
        JSONObject decoded;
        try {
            decoded = JSON.parseObject(URLDecoder.decode(text, "UTF-8"));
        } catch (Exception e) {
            TraceUtils.trace("dingtalkbase", TAG, "Failed to decode URL:" + text);
            return false;
        }
        return getIntOrDefault(decoded, "type", -1) == 1;
    }

    /**
     * Passes BaseGrayUtil.isDevelopmentMode() where the other cached switches pass a constant, so
     * the result can differ with development mode.
     */
    public static boolean isListLineOptEnabled() {
        if (listLineOptEnabled == null) {
            listLineOptEnabled = Boolean.valueOf(GaeaConfigInterface.companion.getInstance().readBooleanValue(Module.IM.getValue(), "rt_list_line_opt_0403_android", BaseGrayUtil.isDevelopmentMode(), true));
        }
        return listLineOptEnabled.booleanValue();
    }

    public static boolean isAtBugfixEnabled() {
        if (atBugfixEnabled == null) {
            atBugfixEnabled = Boolean.valueOf(GaeaConfigInterface.companion.getInstance().readBooleanValue(Module.IM.getValue(), "rich_text_at_bugfix_0727_android", true, true));
        }
        return atBugfixEnabled.booleanValue();
    }

    public static boolean isHeadingEnabled() {
        if (headingEnabled == null) {
            headingEnabled = Boolean.valueOf(GaeaConfigInterface.companion.getInstance().readBooleanValue(Module.IM.getValue(), "rich_text_heading_0306_android", true, true));
        }
        return headingEnabled.booleanValue();
    }

    public static boolean isTextLineSpanOptEnabled() {
        if (textLineSpanOptEnabled == null) {
            textLineSpanOptEnabled = Boolean.valueOf(GaeaConfigInterface.companion.getInstance().readBooleanValue(Module.IM.getValue(), "rt_text_line_span_opt_0403_android", false, true));
        }
        return textLineSpanOptEnabled.booleanValue();
    }

    /**
     * Depth-first walk that returns image URLs, plus video cover URLs while video rendering is on,
     * in document order. Quote items recurse into data.content and list items into each item's
     * content, each one level deeper. Levels 0 to 5 are visited and anything deeper is traced and
     * skipped. Null or empty arrays give an empty list, never null.
     */
    public static List<String> collectMediaUrls(int stackedLevel, JSONArray jsonArray) {
        List<String> imageUrls = new ArrayList<>();
        // The depth check comes before the null test, so a call at level 6 returns empty even when
        // content is present.
        if (stackedLevel > 5) {
            DingtalkBaseTraceUtils.traceDefault(TAG, StringConcat.concatWithInt("Reached recursion limit: ", stackedLevel));
            return imageUrls;
        } else if (jsonArray == null || jsonArray.size() == 0) {
            return imageUrls;
        } else {
            int elementCount = jsonArray.size();
            for (int idx = 0; idx < elementCount; idx++) {
                JSONObject element = jsonArray.getJSONObject(idx);
                String type = element.getString("type");
                if ("quote".equals(type)) {
                    JSONObject qdata = element.getJSONObject("data");
                    if (qdata != null) {
                        JSONArray nestContents = qdata.getJSONArray("content");
                        if (nestContents != null) {
                            imageUrls.addAll(collectMediaUrls(stackedLevel + 1, nestContents));
                        }
                    }
                }
                if ("unorderedList".equals(type) || "orderedList".equals(type)) {
                    // Missing data or items gives null and no recursion. A missing content array
                    // on an item is caught by the null check at the top of the recursive call.
                    JSONArray items = FastJsonUtils.getArrayByKey(FastJsonUtils.getObjectByKey(element, "data", null), "items", null);
                    if (items != null && items.size() > 0) {
                        int ic = items.size();
                        for (int j = 0; j < ic; j++) {
                            imageUrls.addAll(collectMediaUrls(stackedLevel + 1, FastJsonUtils.getArrayByKey(items.getJSONObject(j), "content", null)));
                        }
                    }
                }
                if ("image".equals(type)) {
                    ImageData imageData = ImageData.fromJson(element);
                    // Only non-empty URLs are kept, so an image without a url adds nothing.
                    if (!TextUtils.isEmpty(imageData.getUrl())) {
                        imageUrls.add(imageData.getUrl());
                    }
                }
                // The switch is checked first, so with video rendering off, video items are
                // ignored entirely.
                if (BaseGrayUtil.isRichTextVideoRenderEnabled() && "video".equals(type)) {
                    String coverUrl = VideoData.fromJson(element).getCoverUrl();
                    if (!TextUtils.isEmpty(coverUrl)) {
                        imageUrls.add(coverUrl);
                    }
                }
            }
            return imageUrls;
        }
    }

    /**
     * Reads the older item shape handled by getImageSrc. It returns null rather than an empty list
     * when the input, its items or every src is missing, because the list is only created on the
     * first hit.
     */
    public static List<String> getImageUrls(JSONObject richJson) {
        if (richJson == null) {
            return null;
        }
        JSONArray itemJsonArray = richJson.getJSONArray("items");
        if (itemJsonArray == null) {
            return null;
        }
        int itemJsonArraySize = itemJsonArray.size();
        if (itemJsonArraySize == 0) {
            return null;
        }
        List<String> imageUrls = null;
        for (int i2 = 0; i2 < itemJsonArraySize; i2++) {
            String url = getImageSrc(itemJsonArray.getJSONObject(i2));
            if (!TextUtils.isEmpty(url)) {
                if (imageUrls == null) {
                    imageUrls = new ArrayList<>();
                }
                imageUrls.add(url);
            }
        }
        return imageUrls;
    }

    /**
     * With either gray switch on, the recursive collectMediaUrls handles quotes, lists and video
     * covers, and a null items array yields an empty list. Otherwise only top-level image items
     * are scanned, and null or empty items yield null.
     */
    public static List<String> getImageUrlList(JSONObject richJson) {
        if (richJson == null) {
            return null;
        }
        JSONArray itemArray = richJson.getJSONArray("items");
        if (GrayUtils.isMarkdownToRichTextEnabled() || BaseGrayUtil.isRichOrderLineEnabled()) {
            return collectMediaUrls(0, itemArray);
        }
        if (itemArray == null) {
            return null;
        }
        int itemArraySize = itemArray.size();
        if (itemArraySize == 0) {
            return null;
        }
        List<String> imageUrls = new ArrayList<>();
        for (int i2 = 0; i2 < itemArraySize; i2++) {
            JSONObject itemObj = itemArray.getJSONObject(i2);
            if ("image".equals(itemObj.getString("type"))) {
                ImageData imageData = ImageData.fromJson(itemObj);
                if (!TextUtils.isEmpty(imageData.getUrl())) {
                    imageUrls.add(imageData.getUrl());
                }
            }
        }
        return imageUrls;
    }

    /**
     * Writes list items as plain-text lines into stringBuilder, recursing into nested lists. Each
     * item gets four spaces for each level above 1 (indent 1 adds none, indent 3 adds eight), then
     * its prefix plus two spaces, then its at, link and text content. Content entries that are not
     * objects or have no data are skipped.
     */
    public static void appendListLines(JSONObject data, int indent, StringBuilder stringBuilder) {
        if (data != null) {
            JSONArray array = data.getJSONArray("items");
            if (!ListUtils3.isEmpty(array)) {
                int size = array.size();
                for (int i2 = 0; i2 < size; i2++) {
                    // isLast marks the final item of this list, so its final newLine can be
                    // suppressed.
                    boolean isLast = i2 == size - 1;
                    JSONObject item = array.getJSONObject(i2);
                    if (item != null) {
                        for (int j = 0; j < indent - 1; j++) {
                            stringBuilder.append("    ");
                        }
                        // An empty or missing prefix writes nothing, not even the two spaces.
                        String prefix = item.getString("prefix");
                        if (!TextUtils.isEmpty(prefix)) {
                            stringBuilder.append(prefix);
                            stringBuilder.append("  ");
                        }
                        JSONArray jarray = item.getJSONArray("content");
                        if (!ListUtils3.isEmpty(jarray)) {
                            int len = ListUtils3.size(jarray);
                            for (int m = 0; m < len; m++) {
                                Object obj = jarray.get(m);
                                if (obj instanceof JSONObject) {
                                    JSONObject dataObj = (JSONObject) obj;
                                    String type = dataObj.getString("type");
                                    JSONObject dataDataObj = dataObj.getJSONObject("data");
                                    JSONObject dataStyleObj = dataObj.getJSONObject("style");
                                    if (dataDataObj != null) {
                                        switch (type) {
                                            case "unorderedList":
                                            case "orderedList":
                                                // A nested list has to start on its own line, so a
                                                // newline is added unless the builder already ends
                                                // with one.
                                                appendNewLineIfNeeded(stringBuilder);
                                                // Nesting depth comes from the nested list's
                                                // style.indent when it is positive; otherwise it is
                                                // one more than the current level.
                                                appendListLines(dataDataObj, getIndent(dataStyleObj, indent + 1), stringBuilder);
                                                break;
                                            case "at": {
                                                String nick = dataDataObj.getString("nick");
                                                if (!TextUtils.isEmpty(nick)) {
                                                    // The leading space matches the " @" form used by
                                                    // toPlainText and buildAtSpannable.
                                                    stringBuilder.append(" @").append(nick);
                                                }
                                                break;
                                            }
                                            case "link":
                                            case "text": {
                                                String txt = dataDataObj.getString("text");
                                                if (!TextUtils.isEmpty(txt)) {
                                                    stringBuilder.append(txt);
                                                }
                                                break;
                                            }
                                            case "newLine":
                                                // The last line of the whole list gets no trailing line break
                                                if (!isLast || m != len - 1) {
                                                    stringBuilder.append("\n");
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same as buildSpannable with no span listener.
     */
    public static Spannable toSpannable(TextElement richTextHolder, @NonNull RichTextRenderContext context) {
        return buildSpannable(richTextHolder, context, null);
    }

    /**
     * Turns the nodes of a TextElement into one RTSpannableStringBuilder. Text, at and link nodes
     * append their built spannables. Image nodes, and video nodes while video rendering is on,
     * append a single space carrying an ImageSpanAdapter. Every node also adds a TextSegment with
     * its type and length to the builder's segments.
     */
    public static Spannable buildSpannable(TextElement richTextHolder, @NonNull RichTextRenderContext context, SpanApplyListener spanListener) {
        ContextDataHolder contextDataHolder = context.contextDataHolder;
        RichTextRenderer richTextRenderer = context.textRenderer;
        ResourceTaskListener taskListener = context.resourceTaskListener;
        AsyncLoaderCallback callback = context.asyncLoaderCallback;
        // This builder is returned on every path, so callers never get null. Empty or null input
        // yields an empty builder whose segments are not set.
        RTSpannableStringBuilder spannableStringBuilder = new RTSpannableStringBuilder();
        if (richTextHolder != null && richTextHolder.getData() != null && richTextHolder.getData().getNodes() != null && richTextHolder.getData().getNodes().size() != 0) {
            ArrayList<RTSpannableStringBuilder.TextSegment> textSegments = new ArrayList<>();
            try {
                List<TextNode> nodes = richTextHolder.getData().getNodes();
                BaseGrayUtil.isRichTextCardZoomEnabled();
                for (TextNode node : nodes) {
                    String nodeType = node.getType();
                    TextNodeData nodeData = node.getData();
                    TextNodeStyle nodeStyle = node.getStyle();
                    // Size is resolved from each node's style before its type is known, so image
                    // and video spans follow the same size rules as text.
                    int textSize = getTextSize(richTextRenderer, nodeStyle);
                    JSONObject dataJson = nodeData.getJson();
                    int kind = -1;
                    int segmentLength = 0;
                    // The case labels are the String.hashCode values of the literals that each
                    // case checks with equals; the equals check rules out other strings with the
                    // same hash. Any other type keeps kind -1 and only records a zero-length
                    // segment.
                    switch (nodeType.hashCode()) {
                        case 3123:
                            if (nodeType.equals("at")) {
                                kind = 1;
                                break;
                            }
                            break;
                        case 3321850:
                            if (nodeType.equals("link")) {
                                kind = 2;
                                break;
                            }
                            break;
                        case 3556653:
                            if (nodeType.equals("text")) {
                                kind = 0;
                                break;
                            }
                            break;
                        case 100313435:
                            if (nodeType.equals("image")) {
                                kind = 4;
                                break;
                            }
                            break;
                        case 112202875:
                            if (nodeType.equals("video")) {
                                kind = 3;
                                break;
                            }
                            break;
                    }
                    SpannableString spannableString = null;
                    if (kind == 0) {
                        // Text nodes can shrink here: adjustTextSize may swap an unordered-list
                        // prefix for its symbol and cut the size to two thirds.
                        spannableString = buildTextFromJson(contextDataHolder.getContext(), dataJson, nodeStyle.getJson(), adjustTextSize(context, dataJson, textSize), richTextRenderer, 1f);
                        if (spannableString != null) {
                            spannableStringBuilder.append((CharSequence) spannableString);
                            // setIndex receives this node's length, not its start offset in the
                            // builder.
                            node.setIndex(spannableString.length());
                        }
                    } else if (kind == 1) {
                        // A null result appends nothing but still records a zero-length segment
                        // below.
                        spannableString = buildAtSpannable(dataJson, textSize, contextDataHolder, taskListener, spanListener, 1f);
                        if (spannableString != null) {
                            spannableStringBuilder.append((CharSequence) spannableString);
                            node.setIndex(spannableString.length());
                        }
                    } else if (kind == 2) {
                        spannableString = buildLinkSpanScaled(dataJson, textSize, contextDataHolder, callback, richTextRenderer, 1f);
                        if (spannableString != null) {
                            // The listener fires before the link text is appended, and only when
                            // the link was built.
                            if (spanListener != null) {
                                spanListener.onSpanApplied();
                            }
                            spannableStringBuilder.append((CharSequence) spannableString);
                            node.setIndex(spannableString.length());
                        }
                    } else if (kind == 3) {
                        if (BaseGrayUtil.isRichTextVideoRenderEnabled()) {
                            // coverMediaId wins; coverURL is used only when the media id is
                            // missing or empty.
                            String coverId = FastJsonUtils.getStringByKey(dataJson, "coverMediaId", null);
                            if (TextUtils.isEmpty(coverId)) {
                                coverId = FastJsonUtils.getStringByKey(dataJson, "coverURL", null);
                            }
                            ImageSpanAdapter imageSpan = new ImageSpanAdapter(contextDataHolder.getContext(), (ImageMagician) Doraemon.getArtifact("IMAGE"), coverId, 1.0f, textSize);
                            int start = spannableStringBuilder.length();
                            // A single space carries the image span. Being
                            // SPAN_EXCLUSIVE_EXCLUSIVE, text appended later does not extend the
                            // image span.
                            spannableStringBuilder.append((CharSequence) " ");
                            spannableStringBuilder.setSpan(imageSpan, start, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // spannableString stays null, so the segment records length 0 even
                            // though one space was appended. The same holds for images.
                            spannableString = null;
                        }
                    } else if (kind == 4) {
                        // A missing url is still passed to ImageSpanAdapter, and the space and
                        // span are appended regardless.
                        String url = FastJsonUtils.getStringByKey(dataJson, "url", null);
                        spannableString = null;
                        ImageSpanAdapter imageSpan2 = new ImageSpanAdapter(contextDataHolder.getContext(), (ImageMagician) Doraemon.getArtifact("IMAGE"), url, 1.0f, textSize);
                        int start2 = spannableStringBuilder.length();
                        spannableStringBuilder.append((CharSequence) " ");
                        spannableStringBuilder.setSpan(imageSpan2, start2, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (spannableString != null) {
                        segmentLength = spannableString.length();
                    }
                    textSegments.add(new RTSpannableStringBuilder.TextSegment(nodeType, segmentLength));
                }
            } catch (Throwable e) {
                DingtalkBaseTraceUtils.traceDefault(TAG, "richJsonToSpan exception:" + e.getMessage());
            }
            spannableStringBuilder.segments = textSegments;
        }
        return spannableStringBuilder;
    }

    /**
     * Groups the items array into display lines, one RichTextElement per block. Consecutive at,
     * link and text items merge into one text line, and each list item becomes its own list
     * element sharing the list's style. A newLine item only produces a line when it follows
     * another newLine. setKind gets the running item index, so all lines from one list, or one
     * merged text run, carry the index of the item that started them.
     */
    public static List<RichTextElement> parseLineInfos(JSONArray items, RichTextRenderContext context) {
        JSONArray content;
        // With album rendering on, indexes count positions in the array that mergeAlbums returns,
        // not in items.
        if (BaseGrayUtil.isRenderImageAlbumEnabled()) {
            content = new AlbumHelper().mergeAlbums(items);
        } else {
            content = items;
        }
        List<RichTextElement> lineInfos = new ArrayList<>();
        // Holds the most recent element, including an unadded newLine marker. The text and newLine
        // cases inspect it to decide on merging.
        RichTextElement lineInfo = null;
        int index = 0;
        for (Object item : content) {
            if (item instanceof JSONObject) {
                JSONObject itemJson = (JSONObject) item;
                String itemType = itemJson.getString("type");
                String subType = itemJson.getString("subType");
                // Items with a missing or empty type are skipped without advancing index.
                if (TextUtils.isEmpty(itemType)) {
                    continue;
                }
                // A codeBlock subType overrides whatever type the item declares.
                boolean isCodeBlock = "codeBlock".equals(subType);
                if (isCodeBlock) {
                    itemType = "codeBlock";
                }
                switch (itemType) {
                    case "paragraphSpace":
                        lineInfo = RichTextLineInfoFactory.createLineInfo(6);
                        lineInfo.bind(itemJson, context);
                        lineInfo.setKind(index);
                        lineInfos.add(lineInfo);
                        break;
                    case "todoList":
                        if (!BaseGrayUtil.isRichTextTodoListEnabled()) {
                            lineInfo = RichTextLineInfoFactory.createLineInfo(4);
                            lineInfo.bind(itemJson, context);
                            lineInfo.setKind(index);
                            lineInfos.add(lineInfo);
                            break;
                        }
                        // Otherwise handled like the other lists
                    case "unorderedList":
                    case "orderedList": {
                        JSONArray listItems = FastJsonUtils.getArrayByKey(FastJsonUtils.getObjectByKey(itemJson, "data", null), "items", null);
                        // A list without items adds no lines at all.
                        if (listItems != null && listItems.size() > 0) {
                            ListStyle listStyle = ListStyle.fromJson(FastJsonUtils.getObjectByKey(itemJson, "style", null));
                            int itemSize = listItems.size();
                            for (int j = 0; j < itemSize; j++) {
                                JSONObject obj = listItems.getJSONObject(j);
                                lineInfo = RichTextLineInfoFactory.createLineInfo(8);
                                ((ListElement) lineInfo).setListStyle(listStyle);
                                lineInfo.bind(obj, context);
                                lineInfo.setKind(index);
                                lineInfos.add(lineInfo);
                            }
                        }
                        break;
                    }
                    case "codeBlock":
                        lineInfo = RichTextLineInfoFactory.createLineInfo(10);
                        lineInfo.bind(itemJson, context);
                        lineInfo.setKind(index);
                        lineInfos.add(lineInfo);
                        break;
                    case "at":
                    case "link":
                    case "text":
                        // Consecutive inline items share one text line
                        if (lineInfo != null && lineInfo.getTypeCode() == 1) {
                            lineInfo.bind(itemJson, context);
                            break;
                        }
                        lineInfo = RichTextLineInfoFactory.createLineInfo(1);
                        lineInfo.bind(itemJson, context);
                        lineInfo.setKind(index);
                        lineInfos.add(lineInfo);
                        break;
                    case "album":
                        lineInfo = RichTextLineInfoFactory.createLineInfo(12);
                        lineInfo.bind(itemJson, context);
                        lineInfo.setKind(index);
                        lineInfos.add(lineInfo);
                        break;
                    case "audio":
                        // With the v2 audio widget off, control falls through to the video case.
                        // An audio item then gets the video element when video rendering is on,
                        // and the code-4 element otherwise.
                        if (isAudioWidgetV2Enabled()) {
                            lineInfo = RichTextLineInfoFactory.createLineInfo(11);
                            lineInfo.bind(itemJson, context);
                            lineInfo.setKind(index);
                            lineInfos.add(lineInfo);
                            break;
                        }
                    case "video":
                        // With video rendering off, control falls through to default.
                        if (BaseGrayUtil.isRichTextVideoRenderEnabled()) {
                            lineInfo = RichTextLineInfoFactory.createLineInfo(13);
                            lineInfo.bind(itemJson, context);
                            lineInfo.setKind(index);
                            lineInfos.add(lineInfo);
                            break;
                        }
                    default:
                        lineInfo = RichTextLineInfoFactory.createLineInfo(4);
                        lineInfo.bind(itemJson, context);
                        lineInfo.setKind(index);
                        lineInfos.add(lineInfo);
                        break;
                    case "image":
                        // Images that isEncodedTextType accepts are built as text elements (code
                        // 1) instead of image elements (code 2).
                        if (isEncodedTextType(itemJson)) {
                            lineInfo = RichTextLineInfoFactory.createLineInfo(1);
                        } else {
                            lineInfo = RichTextLineInfoFactory.createLineInfo(2);
                        }
                        lineInfo.bind(itemJson, context);
                        lineInfo.setKind(index);
                        lineInfos.add(lineInfo);
                        break;
                    case "quote":
                        lineInfo = RichTextLineInfoFactory.createLineInfo(3);
                        lineInfo.bind(itemJson, context);
                        lineInfo.setKind(index);
                        lineInfos.add(lineInfo);
                        break;
                    case "table":
                        lineInfo = RichTextLineInfoFactory.createLineInfo(9);
                        lineInfo.bind(itemJson, context);
                        lineInfo.setKind(index);
                        lineInfos.add(lineInfo);
                        break;
                    case "divider":
                        lineInfo = RichTextLineInfoFactory.createLineInfo(7);
                        lineInfo.bind(itemJson, context);
                        lineInfo.setKind(index);
                        lineInfos.add(lineInfo);
                        break;
                    case "newLine":
                        // Only a new line that follows another new line becomes a line of its own
                        if (lineInfo != null && lineInfo.getTypeCode() == 5) {
                            lineInfo = RichTextLineInfoFactory.createLineInfo(5);
                            lineInfo.bind(itemJson, context);
                            lineInfo.setKind(index);
                            lineInfos.add(lineInfo);
                            break;
                        }
                        // The first newLine after other content only leaves an unadded marker, and
                        // the marker breaks text merging. Example: text, newLine, text gives two
                        // text lines; text, newLine, newLine, text adds one empty line between
                        // them.
                        lineInfo = RichTextLineInfoFactory.createLineInfo(5);
                        break;
                }
                // index advances once for every typed item, including merged inline items and
                // newLine markers, so gaps between setKind values are normal.
                index++;
            }
        }
        return lineInfos;
    }

    /**
     * Returns the items array, or null when the root is null, the array is missing, or items
     * cannot be read as an array.
     */
    public static JSONArray getItemsArray(JSONObject rootObj) {
        if (rootObj == null) {
            return null;
        }
        try {
            JSONArray itemArray = rootObj.getJSONArray("items");
            if (itemArray == null) {
                return null;
            }
            return itemArray;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Entry point for line rendering. It reports the start to RichTextMonitorUtil, checks the
     * version, parses with parseLineInfos and then merges list lines with
     * ListLineUtils.mergeListNodes. Any failure is traced, reported as an error and returns null.
     */
    public static List<RichTextElement> parseRichTextLines(JSONObject rootObj, RichTextRenderContext context) {
        String traceId;
        if (context != null) {
            traceId = context.traceId;
        } else {
            traceId = "";
        }
        // The start is reported before the null check, so a null root returns null with no
        // success, fallback or error report.
        RichTextMonitorUtil.reportStart(traceId);
        if (rootObj == null) {
            return null;
        }
        try {
            String requiredVersion = rootObj.getString("minSupportVersion");
            // A missing minSupportVersion is accepted. Only a present value that is absent from
            // supportedVersions triggers the fallback.
            if (requiredVersion != null && !supportedVersions.contains(requiredVersion)) {
                RichTextMonitorUtil.reportFallback(traceId, requiredVersion, "degrade");
                String downText = rootObj.getString("fallbackText");
                // The cast requires code 4 to produce a FallbackElement. The result is a single
                // line showing fallbackText, which is null when the document has none.
                RichTextElement fallbackElement = (FallbackElement) RichTextLineInfoFactory.createLineInfo(4);
                FallbackData fallbackData = new FallbackData();
                fallbackData.text = downText;
                fallbackElement.setData(fallbackData);
                List<RichTextElement> itemList = new ArrayList<>();
                itemList.add(fallbackElement);
                return itemList;
            }
            List<RichTextElement> infos = parseLineInfos(rootObj.getJSONArray("items"), context);
            // Success is reported before mergeListNodes runs, so a failure while merging is
            // reported as both success and error.
            RichTextMonitorUtil.reportSuccess(traceId);
            return ListLineUtils.mergeListNodes(infos);
        } catch (Throwable e) {
            DingtalkBaseTraceUtils.traceDefault(TAG, "richTextRootJsonToLineInfo Error");
            RichTextMonitorUtil.reportError(traceId, e);
            return null;
        }
    }

    /**
     * When the context option OPTION_ADJUST_TEXT_SIZE is the string "true" and the text is an
     * unordered-list prefix, the text is replaced with its symbol from symbolMap. The size then
     * becomes two thirds using integer division, so 15 gives 10 and 16 gives 10. Otherwise, or on
     * any exception, the default size is returned.
     */
    public static int adjustTextSize(@NonNull RichTextRenderContext context, JSONObject dataObj, int defaultTextSize) {
        if (dataObj != null) {
            try {
                String text = dataObj.getString("text");
                if (TextUtils.equals(context.getOption(RichTextRenderContext.OPTION_ADJUST_TEXT_SIZE), String.valueOf(true)) && ListRuleConstant.isUnorderedPrefix(text)) {
                    // This writes into the node's own data JSON, so the replacement is visible to
                    // anything else that reads the same object.
                    dataObj.put("text", (Object) ListRuleConstant.symbolMap.get(text));
                    return (defaultTextSize * 2) / 3;
                }
            } catch (Exception e) {
                DingtalkBaseTraceUtils.traceDefault(TAG, ExceptionTextUtils.append(e, new StringBuilder("adjustTextSizeIfNeeded exception:")));
            }
        }
        return defaultTextSize;
    }

    /**
     * An empty builder gets no newline, so a nested list at the very start adds no blank first
     * line.
     */
    public static void appendNewLineIfNeeded(StringBuilder stringBuilder) {
        int len = stringBuilder.length();
        if (len > 0 && stringBuilder.charAt(len - 1) != '\n') {
            stringBuilder.append("\n");
        }
    }

    /**
     * Makes an @-mention clickable. The uid comes from the listener's getDurations map keyed by
     * atId when present, and otherwise from the item's uid field; it is then wrapped into a media
     * ID for click handling. A mention of the listener's own uid is highlighted. The last
     * character then gets a status icon when shouldRetry says so, and the blank span otherwise.
     */
    public static void applyAtSpan(JSONObject dataObj, SpannableString spannableString, @NonNull ContextDataHolder contextDataHolder, @NonNull ResourceTaskListener taskListener, SpanApplyListener spanListener) {
        String atId = dataObj.getString("atId");
        Map atUidMap = taskListener.getDurations();
        Long atUid;
        String uid = null;
        if (!TextUtils.isEmpty(atId) && atUidMap != null && (atUid = (Long) atUidMap.get(atId)) != null) {
            uid = atUid.toString();
        }
        if (uid == null) {
            uid = dataObj.getString("uid");
        }
        String str = "";
        if (uid != null) {
            // uid has to parse as a long. If it does not, mediaId stays empty while uid2 keeps the
            // raw string, so clicks still fire with an empty media ID.
            try {
                MediaIdInfo mediaIdInfo = new MediaIdInfo(MediaType.FILE_UNKNOWN);
                mediaIdInfo.authLevel = 0;
                mediaIdInfo.id = Long.parseLong(uid);
                str = MediaIdManager.buildMediaId(mediaIdInfo);
            } catch (Throwable th) {
            }
        }
        String mediaId = str;
        String uid2 = uid;
        // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE. The click passes the view's context, and nothing
        // happens when no uid was found.
        spannableString.setSpan(new BaseListItem2(ContextUtils.getColor5(contextDataHolder.getContext(), R.color.ui_common_blue1_color), 0) {
            @Override
            public void onViewClick(View view) {
                if (uid2 != null) {
                    taskListener.handleEvent(view.getContext(), contextDataHolder, mediaId, uid2);
                }
            }
        }, 0, spannableString.length(), 17);
        new AtSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (uid2 != null) {
                    taskListener.handleEvent(widget.getContext(), contextDataHolder, mediaId, uid2);
                }
            }
        };
        if (spanListener != null) {
            spanListener.onSpanApplied();
        }
        String uidStr = String.valueOf(taskListener.getUid());
        // String.valueOf turns the listener's uid into text so it can be compared with the uid
        // string from the map or the JSON.
        if (uidStr != null && uidStr.equals(uid2)) {
            // Mentions of the current user are highlighted
            spannableString.setSpan(new StyledSpan(ContextUtils.getColor5(contextDataHolder.getContext(), R.color.ui_common_blue1_color), DimenConsts.dp4, DimenConsts.dp3, 0), 1, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextUtils.getColor5(contextDataHolder.getContext(), R.color.pure_white)), 1, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (uid2 == null || !taskListener.shouldRetry(contextDataHolder, mediaId, uid2)) {
            appendBlankSpan(spannableString);
        } else {
            // The status icon covers only the final character, the end character added by
            // buildAtSpannable.
            spannableString.setSpan(IconFontScriptSpan.createMessageStatusSpan(taskListener.isSkipped(contextDataHolder, mediaId, uid2)), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Role mentions get a span whose click does nothing; the gray switch only chooses between
     * BaseListItem2 and AtSpan as the span type. The listener is notified afterwards either way.
     */
    public static void applyAtSpanWithRole(JSONObject dataObj, SpannableString spannableString, @NonNull String roleId, @NonNull ContextDataHolder contextDataHolder, @NonNull ResourceTaskListener taskListener, SpanApplyListener spanListener) {
        BaseListItem2 baseClickableSpan = new BaseListItem2(ContextUtils.getColor5(contextDataHolder.getContext(), R.color.ui_common_blue1_color), 0) {
            @Override
            public void onViewClick(View view) {
                // Clicking a role mention does nothing
            }
        };
        AtSpan atSpan = new AtSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Clicking a role mention does nothing
            }
        };
        if (BaseGrayUtil.isRichTextAtRoleSpanFixEnabled()) {
            spannableString.setSpan(baseClickableSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(atSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (spanListener != null) {
            spanListener.onSpanApplied();
        }
    }

    /**
     * Width is EXACTLY availableWidth. Height is UNSPECIFIED with
     * the largest size. The view's text is replaced as a side effect. -1 signals failure.
     */
    public static int measureTextHeight(DDMeasureTextView contentView, int availableWidth, CharSequence text) {
        int speccedWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.EXACTLY);
        int speccedHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.UNSPECIFIED);
        try {
            contentView.setText(text);
            contentView.measure(speccedWidthMeasureSpec, speccedHeightMeasureSpec);
            // getSize strips the state bits that getMeasuredHeightAndState carries, such as the
            // too-small flag, leaving only the pixel height.
            return View.MeasureSpec.getSize(contentView.getMeasuredHeightAndState());
        } catch (Throwable t) {
            return -1;
        }
    }

    /**
     * Same as measureTextHeight for a plain TextView: EXACTLY width, UNSPECIFIED height, the
     * view's text replaced, and -1 on failure.
     */
    public static int measureTextViewHeight(TextView contentView, int availableWidth, CharSequence text) {
        int speccedWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.EXACTLY);
        int speccedHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.UNSPECIFIED);
        try {
            contentView.setText(text);
            contentView.measure(speccedWidthMeasureSpec, speccedHeightMeasureSpec);
            return View.MeasureSpec.getSize(contentView.getMeasuredHeightAndState());
        } catch (Throwable t) {
            return -1;
        }
    }

    /**
     * Both dimensions are UNSPECIFIED, so the view reports the width it wants for the text. The
     * view's text is replaced as a side effect, and -1 signals failure.
     */
    public static int measureTextWidth(DDMeasureTextView contentView, CharSequence text) {
        int speccedWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.UNSPECIFIED);
        int speccedHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.UNSPECIFIED);
        try {
            contentView.setText(text);
            contentView.measure(speccedWidthMeasureSpec, speccedHeightMeasureSpec);
            return View.MeasureSpec.getSize(contentView.getMeasuredWidthAndState());
        } catch (Throwable t) {
            return -1;
        }
    }

    /**
     * TextView version of measureTextWidth, with the same specs and the same side effect.
     */
    public static int measureTextViewWidth(TextView contentView, CharSequence text) {
        int speccedWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.UNSPECIFIED);
        int speccedHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.UNSPECIFIED);
        try {
            contentView.setText(text);
            contentView.measure(speccedWidthMeasureSpec, speccedHeightMeasureSpec);
            return View.MeasureSpec.getSize(contentView.getMeasuredWidthAndState());
        } catch (Throwable t) {
            return -1;
        }
    }

    /**
     * Returns the first sub text whose start equals index, or null when the list is null or
     * nothing matches. Null entries are skipped.
     */
    public static I18Text.I18SubText findSubText(int index, List<I18Text.I18SubText> i18SubTexts) {
        if (i18SubTexts == null) {
            return null;
        }
        int count = i18SubTexts.size();
        for (int i2 = 0; i2 < count; i2++) {
            I18Text.I18SubText i18SubText = i18SubTexts.get(i2);
            if (i18SubText != null && i18SubText.start == index) {
                return i18SubText;
            }
        }
        return null;
    }

    /**
     * Adds a BlankReplaceSpan over the last character only when the mention switch is on, AndTools
     * reports the SDK at least S_V2, and that character has code 7. Otherwise the string is left
     * untouched. Null and empty strings are ignored.
     */
    public static void appendBlankSpan(SpannableString spannableString) {
        if (spannableString != null && spannableString.length() != 0 && isAtBugfixEnabled() && AndTools.isSdkVersionAtLeast(Build.VERSION_CODES.S_V2) && spannableString.charAt(spannableString.length() - 1) == 7) {
            spannableString.setSpan(new BlankReplaceSpan(), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Mention builder with scale 1 and no span listener.
     */
    public static SpannableString createAtSpannable(JSONObject textJson, int textSize, @NonNull ContextDataHolder contextDataHolder, @NonNull ResourceTaskListener taskListener) {
        return buildAtSpannable(textJson, textSize, contextDataHolder, taskListener, null, 1.0f);
    }

    /**
     * Like createAtSpannable, but notifies spanListener once a click span is set.
     */
    public static SpannableString createAtSpannableWithCallback(JSONObject textJson, int textSize, @NonNull ContextDataHolder contextDataHolder, @NonNull ResourceTaskListener taskListener, SpanApplyListener spanListener) {
        return buildAtSpannable(textJson, textSize, contextDataHolder, taskListener, spanListener, 1.0f);
    }

    /**
     * Builds " @" + nick followed by an end marker: StringUtils.AT_SPAN_END while the mention
     * switch is on, a plain space otherwise. A non-empty roleId formats the nick through the
     * dt_at_role string. The whole text gets the base size and color, with blue as link color.
     * When taskListener.isEnabled() the mention stays unclickable and only the blank span may be
     * added; otherwise role or user click handling follows. Any failure returns null.
     */
    public static SpannableString buildAtSpannable(JSONObject textJson, int textSize, @NonNull ContextDataHolder contextDataHolder, @NonNull ResourceTaskListener taskListener, SpanApplyListener spanListener, float scale) {
        float scaledTextSize = scaleSize(textSize, scale);
        try {
            String nick = textJson.getString("nick");
            String roleId = textJson.getString("roleId");
            // XOR with true negates, so isRole is true when roleId is non-empty.
            boolean isRole = true ^ TextUtils.isEmpty(roleId);
            if (isRole) {
                nick = contextDataHolder.getContext().getString(R.string.dt_at_role, nick);
            }
            SpannableString spannableString = new SpannableString(" @" + nick + (isAtBugfixEnabled() ? StringUtils.AT_SPAN_END : " "));
            ColorStateList textColor = ColorStateList.valueOf(ContextUtils.getColor5(contextDataHolder.getContext(), R.color.ui_common_level1_base_color));
            ColorStateList spanColor = ColorStateList.valueOf(ContextUtils.getColor5(contextDataHolder.getContext(), R.color.ui_common_blue1_color));
            spannableString.setSpan(new TextAppearanceSpan(null, 0, AndTools.dp2px(contextDataHolder.getContext(), scaledTextSize), textColor, spanColor), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (taskListener.isEnabled()) {
                appendBlankSpan(spannableString);
            } else if (isRole) {
                applyAtSpanWithRole(textJson, spannableString, roleId, contextDataHolder, taskListener, spanListener);
            } else {
                applyAtSpan(textJson, spannableString, contextDataHolder, taskListener, spanListener);
            }
            return spannableString;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Picks darkColor in dark theme and lightColor otherwise, then parses it. An empty choice or
     * an unparseable string falls back to the color resource id; the other theme's string is never
     * tried.
     */
    public static int parseColorOrDefault(Context context, String lightColor, String darkColor, int id) {
        try {
            String colorStr = ThemeHelper.isDarkTheme() ? darkColor : lightColor;
            if (!TextUtils.isEmpty(colorStr)) {
                return Color.parseColor(colorStr);
            }
            return ContextUtils.getColor5(context, id);
        } catch (Throwable th) {
            return ContextUtils.getColor5(context, id);
        }
    }

    /**
     * Same selection without a Context, using ContextUtils.getColorLegacy for the resource
     * fallback.
     */
    public static int parseColorOrDefaultNoContext(String lightColor, String darkColor, int id) {
        try {
            String colorStr = ThemeHelper.isDarkTheme() ? darkColor : lightColor;
            if (!TextUtils.isEmpty(colorStr)) {
                return Color.parseColor(colorStr);
            }
            return ContextUtils.getColorLegacy(id);
        } catch (Throwable th) {
            return ContextUtils.getColorLegacy(id);
        }
    }

    /**
     * Resolves a text color in priority order: colorTokenV2 through OneResManager, then colorToken
     * as a color resource named "ui_" + token in the app package, then the theme's darkColor or
     * lightColor, then lightColor alone, then the level-1 base color. Example: colorToken "x"
     * looks up ui_x, and a resource id of 0 means not found, so resolution moves on. A null
     * styleJson or a bad color string throws inside the try and yields the default.
     */
    public static ColorStateList buildColorStateList(Context context, JSONObject styleJson) {
        // Without resources the token lookup cannot run, so the default base color is returned at
        // once.
        if (context == null || context.getResources() == null) {
            return ColorStateList.valueOf(ContextUtils.getColor5(context, R.color.ui_common_level1_base_color));
        }
        try {
            String lightColor = styleJson.getString("lightColor");
            String darkColor = styleJson.getString("darkColor");
            String tokenId = styleJson.getString("colorToken");
            String tokenId2 = FastJsonUtils.getStringByKey(styleJson, "colorTokenV2", null);
            if (!TextUtils.isEmpty(tokenId2)) {
                String theValue = OneResManager.getThemedValue(tokenId2);
                // A token that resolves to null falls through. One that resolves to an unparseable
                // string throws and ends in the default, skipping colorToken.
                if (theValue != null) {
                    return ColorStateList.valueOf(Color.parseColor(theValue));
                }
            }
            if (!TextUtils.isEmpty(tokenId)) {
                Resources resources = context.getResources();
                int resId = resources.getIdentifier("ui_" + tokenId, "color", context.getPackageName());
                if (resId != 0) {
                    return ColorStateList.valueOf(resources.getColor(resId));
                }
            }
            String real = ThemeHelper.isDarkTheme() ? darkColor : lightColor;
            if (TextUtils.isEmpty(real)) {
                // In dark theme with no darkColor, the light color is used rather than the
                // default.
                return !TextUtils.isEmpty(lightColor) ? ColorStateList.valueOf(Color.parseColor(lightColor)) : ColorStateList.valueOf(ContextUtils.getColor5(context, R.color.ui_common_level1_base_color));
            }
            return ColorStateList.valueOf(Color.parseColor(real));
        } catch (Throwable th) {
            return ColorStateList.valueOf(ContextUtils.getColor5(context, R.color.ui_common_level1_base_color));
        }
    }

    /**
     * Records each link node's position in nodes and its text as I18Text sub texts, next to the
     * text collected in textBuilder.
     */
    public static SpannableStringBuilder buildI18Text(ArrayList<TextNode> nodes, StringBuilder textBuilder, float scale, @NonNull ContextDataHolder contextDataHolder, RichTextRenderer textRenderer, ResourceTaskListener taskListener, AsyncLoaderCallback callback, SpanApplyListener spanListener) {
        List<I18Text.I18SubText> i18SubTexts = new ArrayList<>();
        int elementCount = nodes.size();
        for (int i2 = 0; i2 < elementCount; i2++) {
            TextNode node = nodes.get(i2);
            String elementType = node.getType();
            JSONObject dataObj = node.getData().getJson();
            if (elementType.equals("link")) {
                I18Text.I18SubText subText = new I18Text.I18SubText();
                // start holds the node's position in nodes, not a character offset; findSubText
                // matches against this value.
                subText.start = i2;
                subText.text = dataObj.getString("text");
                i18SubTexts.add(subText);
            }
        }
        I18Text i18Text = new I18Text();
        i18Text.text = textBuilder.toString();
        i18Text.subTexts = i18SubTexts;
        // The collected text is not rendered; callers get null
        return null;
    }

    /**
     * Returns style.indent only when it is positive. A missing style, a missing value, or zero or
     * less gives defaultValue.
     */
    public static int getIndent(JSONObject indentObj, int defaultValue) {
        if (indentObj == null) {
            return defaultValue;
        }
        int indent = ConvertVoUtil.convertInteger(indentObj.getInteger("indent"));
        if (indent > 0) {
            return indent;
        }
        return defaultValue;
    }

    /**
     * Thin wrapper over FastJsonUtils.getIntByKey, used for every integer style read in this
     * class.
     */
    public static int getIntOrDefault(JSONObject sourceObj, String key, int defaultValue) {
        return FastJsonUtils.getIntByKey(sourceObj, key, defaultValue);
    }

    /**
     * Link builder with scale 1.
     */
    public static SpannableString buildLinkSpan(JSONObject textJson, int textSize, @NonNull ContextDataHolder contextDataHolder, @NonNull AsyncLoaderCallback callback, @NonNull RichTextRenderer textRenderer) {
        return buildLinkSpanScaled(textJson, textSize, contextDataHolder, callback, textRenderer, 1f);
    }

    /**
     * Reads the link text and delegates. Any error, including a null textJson, returns null.
     */
    public static SpannableString buildLinkSpanScaled(JSONObject textJson, int textSize, @NonNull ContextDataHolder contextDataHolder, @NonNull AsyncLoaderCallback callback, @NonNull RichTextRenderer textRenderer, float scale) {
        try {
            return buildLinkSpannable(textJson.getString("text"), textJson, textSize, contextDataHolder, callback, textRenderer, scale);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * The link text gets the base text color with blue as link color, plus a BaseListItem2 click
     * span over the whole run. The url is read from textJson at click time, not at build time, so
     * a change to that JSON before the click changes the target.
     */
    public static SpannableString buildLinkSpannable(String text, JSONObject textJson, int textSize, @NonNull ContextDataHolder contextDataHolder, @NonNull AsyncLoaderCallback callback, @NonNull RichTextRenderer textRenderer, float scale) {
        float scaledTextSize = scaleSize(textSize, scale);
        try {
            SpannableString spannableText = createSpannableText(textRenderer, text, scaledTextSize);
            new AtSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    String url = textJson.getString("url");
                    callback.onResult(widget.getContext(), contextDataHolder, url);
                }
            };
            BaseListItem2 baseClickableSpan = new BaseListItem2(ContextUtils.getColor5(contextDataHolder.getContext(), R.color.ui_common_blue1_color), 0) {
                @Override
                public void onViewClick(View view) {
                    String url = textJson.getString("url");
                    callback.onResult(view.getContext(), contextDataHolder, url);
                }
            };
            ColorStateList textColor = ColorStateList.valueOf(ContextUtils.getColor5(contextDataHolder.getContext(), R.color.ui_common_level1_base_color));
            ColorStateList spanColor = ColorStateList.valueOf(ContextUtils.getColor5(contextDataHolder.getContext(), R.color.ui_common_blue1_color));
            spannableText.setSpan(new TextAppearanceSpan(null, 0, AndTools.dp2px(contextDataHolder.getContext(), scaledTextSize), textColor, spanColor), 0, spannableText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableText.setSpan(baseClickableSpan, 0, spannableText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableText;
        } catch (Throwable e) {
            return null;
        }
    }

    public static String toPlainText(Context context, JSONObject renderDataObj) {
        if (renderDataObj == null) {
            return null;
        }
        JSONArray items = renderDataObj.getJSONArray("items");
        if (items == null || items.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // Either switch turns on nested-list output and the final trim. With both off, list items
        // add nothing.
        boolean multiLevelListEnabled = BaseGrayUtil.isRichTextMultiLevelListEnabled() || BaseGrayUtil.isRichTextMultiLevelListCopyEnabled();
        boolean isFirst = true;
        boolean prevIsMedia = false;
        boolean prevIsNewLine = false;
        for (Object item : items) {
            if (item instanceof JSONObject) {
                JSONObject itemObj = (JSONObject) item;
                String type = itemObj.getString("type");
                JSONObject data = itemObj.getJSONObject("data");
                JSONObject style = itemObj.getJSONObject("style");
                if (("text".equals(type) || "link".equals(type)) && data != null) {
                    String text = data.getString("text");
                    if (!TextUtils.isEmpty(text)) {
                        // Only the item directly before matters: text after media gets a break,
                        // text after text does not.
                        if (prevIsMedia) {
                            builder.append("\n");
                        }
                        builder.append(text);
                    }
                }
                if ("at".equals(type) && data != null) {
                    String nick = data.getString("nick");
                    if (!TextUtils.isEmpty(nick)) {
                        if (prevIsMedia) {
                            builder.append("\n");
                        }
                        builder.append(" @").append(nick);
                    }
                }
                if ("image".equals(type) && data != null) {
                    String url = data.getString("url");
                    String mediaId = data.getString("authMediaId");
                    if (!TextUtils.isEmpty(url) || !TextUtils.isEmpty(mediaId)) {
                        // Media starts on a new line unless it is the first item or follows a
                        // newLine, which already broke the line.
                        if (!isFirst && !prevIsNewLine) {
                            builder.append("\n");
                        }
                        builder.append("[").append(context.getString(R.string.dt_rich_text_copy_image_seat)).append("]");
                    }
                }
                // Read once per item; the same value gates both the video label and whether a
                // video counts as media.
                boolean videoEnabled = BaseGrayUtil.isRichTextVideoRenderEnabled();
                if ("video".equals(type) && videoEnabled) {
                    if (!isFirst && !prevIsNewLine) {
                        builder.append("\n");
                    }
                    builder.append(context.getString(R.string.dt_im_lst_msg_tip_common_video));
                }
                if ("newLine".equals(type)) {
                    builder.append("\n");
                }
                if (multiLevelListEnabled && ("orderedList".equals(type) || "unorderedList".equals(type))) {
                    appendListLines(data, getIndent(style, 1), builder);
                }
                // An image counts as media even when it had no url and wrote nothing, so the
                // following text still starts on a new line.
                boolean isMedia = "image".equals(type);
                if (videoEnabled) {
                    isMedia = isMedia || "video".equals(type);
                }
                prevIsMedia = isMedia;
                prevIsNewLine = "newLine".equals(type);
                // isFirst turns false after the first object item, whether or not that item wrote
                // anything.
                isFirst = false;
            }
        }
        if (multiLevelListEnabled) {
            // Trimming drops leading and trailing whitespace, including the leading space of a
            // mention at the start and any trailing breaks.
            return builder.toString().trim();
        }
        return builder.toString();
    }

    /**
     * Handles the older item shape: type "img" with the source under value.src. Any other type, or
     * a missing value, gives null; a null imageJson throws.
     */
    public static String getImageSrc(JSONObject imageJson) {
        if (TextUtils.equals("img", imageJson.getString("type"))) {
            JSONObject valObj = imageJson.getJSONObject("value");
            if (valObj != null) {
                return valObj.getString("src");
            }
            return null;
        }
        return null;
    }

    /**
     * Returns the text object of the first contents entry whose type is markdown. Returns null
     * when the root, the contents or a match is missing.
     */
    public static JSONObject getMarkdownText(JSONObject pbObj) {
        if (pbObj == null) {
            return null;
        }
        JSONArray contents = pbObj.getJSONArray("contents");
        if (contents == null) {
            return null;
        }
        int contentSize = contents.size();
        if (contentSize == 0) {
            return null;
        }
        for (int i2 = 0; i2 < contentSize; i2++) {
            JSONObject content = contents.getJSONObject(i2);
            if ("markdown".equals(content.getString("type"))) {
                return content.getJSONObject("text");
            }
        }
        return null;
    }

    /**
     * Resolves a node's size with later sources winning: the renderer's getRendererType() value,
     * then style.size, then a sizeToken that OneResManager resolves (truncated to int). While the
     * heading switch is on, any heading of 0 or more overrides all of them with
     * TextSizeStyles.getLevelCode. Example: size 16 with heading 2 returns the level code for 2,
     * not 16.
     */
    public static int getTextSize(RichTextRenderer textRenderer, TextNodeStyle nodeStyle) {
        int result = textRenderer.getRendererType();
        if (nodeStyle.getJson().containsKey("size")) {
            result = nodeStyle.getJson().getInteger("size");
        }
        if (nodeStyle.getJson().containsKey("sizeToken")) {
            String sizeToken = FastJsonUtils.getStringByKey(nodeStyle.getJson(), "sizeToken", null);
            if (sizeToken != null) {
                Float tokenSize = OneResManager.getNormalizationFloat(sizeToken);
                if (tokenSize != null) {
                    result = tokenSize.intValue();
                }
            }
        }
        if (isHeadingEnabled()) {
            int heading = getIntOrDefault(nodeStyle.getJson(), "heading", -1);
            // Unlike isValidHeading, this check does not exclude the Body family value, so any
            // non-negative heading takes its level size.
            if (heading >= 0) {
                return TextSizeStyles.getLevelCode(heading);
            }
        }
        return result;
    }
}
