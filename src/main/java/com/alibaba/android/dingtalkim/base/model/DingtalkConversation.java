/*
 * Wraps a conversation for list display, built either from a live Conversation or from a cached
 * string map by the castToDisplay overloads. Both paths can turn the icon string into a list of
 * UserIconObject through generateMediaIdList, and both set extension and local extra maps; the
 * cached path parses these from JSON with jsonToMap. Equality and hashing follow the wrapped
 * Conversation, so wrappers built only from a cached map are equal only to themselves.
 */
package com.alibaba.android.dingtalkim.base.model;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserIconObject;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.wukong.im.Conversation;
import com.selrovel.protocol.media.MediaIdManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DingtalkConversation implements Serializable {

    private static final long serialVersionUID = -8937359069133564998L;

    private static final String UID_PREFIX = "uids:";
    private static final String PROFILES_PREFIX = "$:";

    public int categoryIndex;// 分类
    public long categoryType;
    public String categoryTitle;// 分类标题

    public String title;
    /**
     * Being transient, this value is not serialized and reads 0 after deserialization.
     */
    public transient int singleMsgContentType;// 单聊会话右侧消息预览
    public String content;// 显示上面的文字

    public String timeSpan;// 时间显示

    public int groupType;// group type
    public HashMap<Long, String> mAtUidMap;// @人<uid, name> for the list of name display
    public boolean timeSpanLast;// 是否需要时间位置在最后
    public Map<String, String> mLocalExtra;//本地备注信息
    public boolean hideChecked;
    public ArrayList<UserIconObject> mediaIdList;
    public Conversation mConversation;
    public Map<String, String> mConversationMap;
    public HashMap<String, String> mExtension;

    public int displayType;

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public DingtalkConversation() {
        // Every castToDisplay overload creates its wrapper through this constructor, so each
        // starts with display type 2.
        this(2);
    }
    
    public DingtalkConversation(int displayType) {
        this.displayType = displayType;
    }

    public static DingtalkConversation castToDisplay(Conversation conversation) {
        return castToDisplay(conversation, true);
    }

    public static DingtalkConversation castToDisplay(Conversation baseConversation, boolean flag) {
        if (null == baseConversation) {
            return null;
        }

        DingtalkConversation dingtalkConversation = new DingtalkConversation();

        // When flag is false the icon list stays null and no icon parsing happens.
        if (flag) {
            // build the icon list from the conversation icon
            dingtalkConversation.mediaIdList = generateMediaIdList(baseConversation.icon());
        }

        // save the conversation
        dingtalkConversation.mConversation = baseConversation;

        // get the at uids from local extra
        if (baseConversation.localExtras() != null
                && baseConversation.localExtras().get("at_uids") != null) {
            // The at_uids local extra is parsed by StringUtils.jsonToLongMap into the uid-to-name
            // map; without that key mAtUidMap stays null.
            dingtalkConversation.mAtUidMap = StringUtils.jsonToLongMap(baseConversation.localExtras().get("at_uids"));
        }
        dingtalkConversation.mLocalExtra = baseConversation.localExtras();
        // The cast requires extension() to return a HashMap or null; any other Map type throws
        // ClassCastException.
        dingtalkConversation.mExtension = (HashMap<String, String>) baseConversation.extension();

        return dingtalkConversation;
    }

    /**
     * 使用会话列表的icon接口
     */
    public static ArrayList<UserIconObject> generateMediaIdList(String conversationIcon) {
        ArrayList<UserIconObject> mediaIcons = new ArrayList<UserIconObject>();

        // For the uids: form, each name after the colon becomes an icon whose nick holds the name,
        // with mediaId left null.
        if (conversationIcon != null && conversationIcon.startsWith(UID_PREFIX)) {
            String left = conversationIcon.substring(conversationIcon.indexOf(":") + 1);
            String[] parts = left.split(";");
            for (String part : parts) {
                UserIconObject userIcon = new UserIconObject();
                userIcon.mediaId = null;
				//使用iconUrl代表nick
                userIcon.nick = part;
                mediaIcons.add(userIcon);
            }
            // split always yields at least one element, so fewer than two means no semicolon
            // separated anything, and the text is split again on commas: uids:a,b,c gives one part
            // on ';' but three on ','.
            if (mediaIcons.size() < 2) {
                parts = left.split(",");
                mediaIcons.clear();
                for (String tmp : parts) {
                    UserIconObject userIcon = new UserIconObject();
                    userIcon.nick = tmp;
                    userIcon.mediaId = null;
                    mediaIcons.add(userIcon);
                }
            }
            return mediaIcons;
        } else if (conversationIcon != null && conversationIcon.startsWith(PROFILES_PREFIX)) {
            // The icon starts with the prefix, so indexOf returns 0 and the JSON text begins right
            // after the two prefix characters.
            String left = conversationIcon.substring(conversationIcon.indexOf(PROFILES_PREFIX) + 2);

            try {
                JSONArray array = new JSONArray(left);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    UserIconObject userIcon = new UserIconObject();
                    // optString returns an empty string for a missing key, so an absent id skips
                    // decoding and is stored as empty, not null.
                    userIcon.mediaId = obj.optString("mediaId");
                    if (!TextUtils.isEmpty(userIcon.mediaId)) {
                        if (MediaIdManager.isEncodedId(userIcon.mediaId)) {
                            // Only ids that MediaIdManager reports as encoded are replaced by
                            // their decoded form; the others are kept as given.
                            userIcon.mediaId = MediaIdManager.decodeWithOptions(userIcon.mediaId, null, false);
                        }
                    }
                    userIcon.nick = obj.optString("nick");
                    mediaIcons.add(userIcon);
                }

                return mediaIcons;
            } catch (Exception e) {
                // Any parse failure discards the icons built so far and returns null, the same
                // result as an unrecognised icon string.
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    private static HashMap<String, String> jsonToMap(String json) {
        // Copies every top-level key as text via optString, so nested objects and numbers become
        // strings; any failure returns null instead of a partial map.
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<?> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                String value = jsonObject.optString(key);
                map.put(key, value);
            }
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static DingtalkConversation castToDisplay(Map<String, String> conversationMap) {
        // Unlike the Conversation overload, this never returns null: a null map yields a wrapper
        // with every field left at its default.
        DingtalkConversation dingtalkConversation = new DingtalkConversation();


        if (conversationMap != null) {
            // build the icon list from the cached icon
            dingtalkConversation.mediaIdList = generateMediaIdList(conversationMap.get("icon"));
            dingtalkConversation.mConversationMap = conversationMap;
            
            // use the extension cache 
            if (conversationMap.containsKey("ext")) {
                // A malformed ext or desc value makes jsonToMap return null, which leaves the
                // matching map null.
                HashMap<String, String> extension = jsonToMap(conversationMap.get("ext"));
                dingtalkConversation.mExtension = extension;
            }
            
           // use the conversation local extra cache
            if (conversationMap.containsKey("desc")) {
                HashMap<String, String> localExtra = jsonToMap(conversationMap.get("desc"));
                dingtalkConversation.mLocalExtra = localExtra;
            }

        }

        return dingtalkConversation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DingtalkConversation that = (DingtalkConversation) o;
        // A wrapper without a Conversation, as built from a cached map, is equal only to itself.
        if(that.mConversation == null || mConversation == null){
            return false;
        }
        
        return that.mConversation.conversationId().equals(mConversation.conversationId());
    }

    @Override
    public int hashCode() {
        // Without a Conversation the identity hash is used, which fits equals treating such
        // wrappers as equal only to themselves.
        return mConversation == null ? super.hashCode() : mConversation.hashCode();
    }
}
