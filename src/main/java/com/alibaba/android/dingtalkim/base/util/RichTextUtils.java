/*
 * Helpers for rich text messages: typed access to the content, flag checks, and a height estimate
 * that picks one of three layout types. The estimate is read from JSON stored under
 * "estimateAreas" in the content's extra. Sizes come from static fields computed once at class
 * load from the screen width and dimension resources, so the application from ServiceLocator3 must
 * be available before first use.
 */
package com.alibaba.android.dingtalkim.base.util;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkbase.utils.FastJsonProxy;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkim.base.R;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.Map;

import unnamed.ServiceLocator3;

public class RichTextUtils {
    public static final String TAG = "RichTextUtils";
    // no images
    public static final int LAYOUT_COMPACT = 1;
    // with images
    public static final int LAYOUT_STANDARD = 2;
    // > estimate limit height
    public static final int LAYOUT_TALL = 3;
    /**
     * In pixels: screen width minus 150dp converted to pixels. It also caps estimateHeight and,
     * converted to dp, serves as the tall threshold.
     */
    public static final int MAX_CONTENT_WIDTH =
        AndTools.getScreenWidth(ServiceLocator3.getInstance().getApplication()) - AndTools.dip2px(ServiceLocator3.getInstance().getApplication(), 150.0F);
    public static final int ITEM_MAX_WIDTH =
        ServiceLocator3.getInstance().getApplication().getResources().getDimensionPixelSize(R.dimen.chat_item_max_width);
    public static final int LINE_HEIGHT =
        ServiceLocator3.getInstance().getApplication().getResources().getDimensionPixelSize(R.dimen.chatting_item_rich_text_line_height);
    public static final int PADDING =
        ServiceLocator3.getInstance().getApplication().getResources().getDimensionPixelSize(R.dimen.chatting_item_rich_text_padding);

    public RichTextUtils() {
    }

    public static MessageContent.RichTextMessageContent getRichTextContent(Message message) {
        return message != null && message.messageContent() instanceof MessageContent.RichTextMessageContent ? (MessageContent.RichTextMessageContent)message.messageContent() : null;
    }

    public static Map<String, String> getExtra(Message message) {
        MessageContent.RichTextMessageContent richTextContent = getRichTextContent(message);
        return richTextContent != null ? richTextContent.getExtra() : null;
    }

    public static int getLayoutType(Message message) {
        // The tall check wins over images. Content that is not rich text makes hasNoImages false,
        // so it never gets LAYOUT_COMPACT.
        if (isTooTall(message)) {
            return LAYOUT_TALL;
        } else {
            return hasNoImages(message) ? LAYOUT_COMPACT : LAYOUT_STANDARD;
        }
    }

    public static boolean isImageAlbum(Message message) {
        boolean ret = false;
        if (message != null && message.messageContent() != null && message.messageContent() instanceof MessageContent.RichTextMessageContent) {
            // Counts as an album only when the attachment extension "image_album" is exactly "1";
            // other content types give false.
            ret = TextUtils.equals(message.messageContent().attachmentExtension("image_album"), "1");
        }
        return ret;
    }

    public static boolean isTooTall(Message message) {
        // The estimate is built from dp-converted line, width and padding values and is compared
        // here with MAX_CONTENT_WIDTH converted to dp.
        return estimateHeight(message) > AndTools.px2dip(ServiceLocator3.getInstance().getApplication(), MAX_CONTENT_WIDTH);
    }

    public static boolean hasNoImages(Message message) {
        if (message != null && message.messageContent() instanceof MessageContent.RichTextMessageContent) {
            MessageContent.RichTextMessageContent messageContent = ((MessageContent.RichTextMessageContent)message.messageContent());
            return messageContent != null ? CollectionUtils.isEmpty(messageContent.getImages()) : false;
        } else {
            return false;
        }
    }

    public static int estimateHeight(Message message) {
        int height = 0;
        // Converted to dp before use; area widths and heights from the JSON are added to these as
        // they are.
        int lineHeight = AndTools.px2dip(ServiceLocator3.getInstance().getApplication(), LINE_HEIGHT);
        int maxWidth = AndTools.px2dip(ServiceLocator3.getInstance().getApplication(), ITEM_MAX_WIDTH);
        Map<String, String> extra = getExtra(message);
        int i;
        if (extra != null) {
            try {
                JSONArray areas = FastJsonProxy.parseArray(extra.get("estimateAreas"));
                if (!CollectionUtils.isEmpty(areas)) {
                    for(i = 0; i < areas.size(); ++i) {
                        JSONObject tmpJo = areas.getJSONObject(i);
                        if (tmpJo != null) {
                            if ("txt".equals(tmpJo.getString("type"))) {
                                int textLen = tmpJo.getIntValue("width");
                                // Example with maxWidth 250 and lineHeight 20: width 100 adds 20,
                                // and width 600 adds (600/250 + 1) * 20 = 68, truncated together
                                // with the running total by the cast. A width of 0 takes the else
                                // path and adds 20.
                                if (textLen > 0 && (float)textLen < (float)maxWidth) {
                                    height += lineHeight;
                                } else {
                                    // text wider than one line takes one line per item width, plus one
                                    height = (int)(((float)textLen / (float)maxWidth + 1.0F) * (float)lineHeight + height);
                                }
                            } else if ("img".equals(tmpJo.getString("type"))) {
                                // Image areas add their declared height; null entries and entries
                                // of any other type add nothing.
                                height += tmpJo.getIntValue("height");
                            }
                        }
                    }

                    // Top and bottom padding are added only when the array has at least one entry,
                    // so null or empty areas give 0.
                    height += AndTools.px2dip(ServiceLocator3.getInstance().getApplication(), PADDING) * 2;
                }
            } catch (Exception e) {
                // On an error the height gathered so far is kept; the padding is missing if the
                // error came before it was added.
                TraceUtils.trace("im", "RichTextUtils", StringUtils.concat2("MessageUtils getRichTextMsgEstimateHeight error = ", e.getMessage()));
            }
        }

        // A null message, or one without extra, reaches here with 0.
        return height > MAX_CONTENT_WIDTH ? MAX_CONTENT_WIDTH : height;
    }

    public static boolean hasReplyInfo(Message message) {
        return message != null && message.messageContent() instanceof MessageContent.RichTextMessageContent && ((MessageContent.RichTextMessageContent)message.messageContent()).getReplyInfo() != null;
    }

    public static boolean hasPayloadV2(Message message) {
        return message != null && message.messageContent() instanceof MessageContent.RichTextMessageContent ? !TextUtils.isEmpty(((MessageContent.RichTextMessageContent)message.messageContent()).getPayloadV2()) : false;
    }
}
