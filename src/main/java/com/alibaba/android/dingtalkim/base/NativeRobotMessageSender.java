/*
 * Builds JSON bodies for robot messages in three shapes (plain text with optional mentions, link
 * cards and markdown) behind the RobotMessageBody interface, next to send entry points that take
 * either a ready JSON body with a token or a body object with a conversation id. A caller fills
 * the public fields of a body class, then calls toJson, which checks the required fields and nests
 * them under a key equal to the msgtype value. A null result from toJson means either a required
 * field was empty or JSON building failed.
 */
package com.alibaba.android.dingtalkim.base;

import android.text.TextUtils;

import com.alibaba.doraemon.request.ResponseReceiver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeRobotMessageSender {
    public static final String LINK_TYPE = "link";
    public static final String MARKDOWN_TYPE = "markdown";
    /**
     * Top-level key whose value, one of the three type constants beside it, also names the nested
     * object that holds the message fields.
     */
    public static final String MSG_TYPE_KEY = "msgtype";
    public static final String TEXT_TYPE = "text";

    public void sendRobotJson(String token, JSONObject body, ResponseReceiver receiver) {
    }

    public void sendRobotMessage(String openConversationId, RobotMessageBody msg, ResponseReceiver receiver) {
    }

    public interface RobotMessageBody {
        JSONObject toJson();
    }

    public static class RobotTextInfo implements RobotMessageBody {
        public final String atKey;
        public final String atMobilesKey;
        public final String contentKey;
        public final String isAtAllKey;
        public final String typeKey;
        public List<String> atMobiles;
        public String content;
        public boolean isAtAll;

        public RobotTextInfo() {
            typeKey = "text";
            contentKey = "content";
            atKey = "at";
            atMobilesKey = "atMobiles";
            isAtAllKey = "isAtAll";
        }

        @Override
        public JSONObject toJson() {
            // Content is the only required field; null or empty content gives null instead of a
            // body.
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            JSONObject json = new JSONObject();
            JSONObject text = new JSONObject();
            try {
                json.put("msgtype", "text");
                // The nested object is attached before it is filled; org.json keeps the reference,
                // so the later put of content still shows up in json.
                json.put("text", text);
                text.put("content", content);
                // The at object is always present, even when nobody is mentioned.
                JSONObject at = new JSONObject();
                json.put("at", at);
                List<String> mobiles = this.atMobiles;
                // Mobiles are written only when the list has entries; otherwise at holds just
                // isAtAll. Example: content "hi", no mobiles and isAtAll false give
                // {"msgtype":"text","text":{"content":"hi"},"at":{"isAtAll":false}}.
                if (mobiles != null && !mobiles.isEmpty()) {
                    at.put("atMobiles", new JSONArray(this.atMobiles));
                }
                at.put("isAtAll", isAtAll);
                return json;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static class RobotLinkInfo implements RobotMessageBody {
        public final String messageUrlKey;
        public final String picUrlKey;
        public final String textKey;
        public final String titleKey;
        public final String typeKey;
        public String messageUrl;
        public String picUrl;
        public String text;
        public String title;

        public RobotLinkInfo() {
            typeKey = "link";
            titleKey = "title";
            textKey = "text";
            picUrlKey = "picUrl";
            messageUrlKey = "messageUrl";
        }

        @Override
        public JSONObject toJson() {
            // Title, text and messageUrl are required; picUrl is optional.
            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(messageUrl)) {
                JSONObject json = new JSONObject();
                JSONObject link = new JSONObject();
                try {
                    json.put("msgtype", "link");
                    json.put("link", link);
                    link.put("text", text);
                    link.put("title", title);
                    // With a null picUrl, org.json's put removes the key, so the card is sent
                    // without a picture field.
                    link.put("picUrl", picUrl);
                    link.put("messageUrl", messageUrl);
                    return json;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return null;
        }
    }

    public static class RobotMarkdownInfo implements RobotMessageBody {
        public final String textKey;
        public final String titleKey;
        public final String typeKey;
        public String text;
        public String title;

        public RobotMarkdownInfo() {
            typeKey = "markdown";
            titleKey = "title";
            textKey = "text";
        }

        @Override
        public JSONObject toJson() {
            // Both title and text are required; if either is empty, null is returned rather than a
            // half-filled body.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(this.text)) {
                JSONObject json = new JSONObject();
                JSONObject markdown = new JSONObject();
                try {
                    json.put("msgtype", "markdown");
                    json.put("markdown", markdown);
                    markdown.put("title", title);
                    markdown.put("text", this.text);
                    return json;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return null;
        }
    }
}
