/*
 * Turns tag operations into request maps and turns tag RPC responses into tag models.
 * addTagPayload builds the flat draft map, and updateTagPayload puts that same map under
 * tagInfoModel next to tagId, so both requests share one field layout. The parsers read with
 * org.json opt getters, which return defaults instead of throwing. They then trim text and drop
 * any entry whose required text is empty, so malformed JSON yields null or a shorter list rather
 * than an exception.
 */
package com.obtaren.qwnote.paas.tag.data;

import com.obtaren.qwnote.paas.tag.MinutesTag;
import com.obtaren.qwnote.paas.tag.MinutesTagDetail;
import com.obtaren.qwnote.paas.tag.MinutesTagDraft;
import com.obtaren.qwnote.paas.tag.MinutesTagPage;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.builders.ListBuilder;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RpcMinutesTagGatewayKt {
    private static final int DEFAULT_MAX_USER_TAG_COUNT = 20;

    @NonNull
    private static final String KEY_AUTO_MATCH = "autoMatch";

    @NonNull
    private static final String KEY_DESCRIPTION = "description";

    @NonNull
    private static final String KEY_DISPLAY_NAME = "displayName";

    @NonNull
    private static final String KEY_MAX_USER_TAG_COUNT = "maxUserTagCount";

    @NonNull
    private static final String KEY_TAB_ID = "tabId";

    @NonNull
    private static final String KEY_TAB_LIST = "tabList";

    @NonNull
    private static final String KEY_TAB_NAME = "tabName";

    @NonNull
    private static final String KEY_TAB_TYPE = "tabType";

    @NonNull
    private static final String KEY_TAG_ID = "tagId";

    @NonNull
    private static final String KEY_TAG_INFO_MODEL = "tagInfoModel";
    private static final int RECOMMENDED_TAG_TYPE = 2;
    private static final int UNKNOWN_TAG_TYPE = -1;
    private static final int USER_TAG_TYPE = 1;

    @NonNull
    public static final Map<String, Object> addTagPayload(@NonNull MinutesTagDraft draft) {
        return kotlin.collections.MapsKt.mutableMapOf(new Pair<>(KEY_DISPLAY_NAME, draft.getDisplayName()), new Pair<>(KEY_AUTO_MATCH, draft.getAutoMatch()), new Pair<>(KEY_DESCRIPTION, draft.getDescription()));
    }

    @NonNull
    public static final Map<String, Object> tagIdPayload(@NonNull String tagId) {
        return kotlin.collections.MapsKt.mutableMapOf(new Pair<>(KEY_TAG_ID, tagId));
    }

    @Nullable
    public static final MinutesTagDetail toMinutesTagDetail(@NonNull JSONObject json, @NonNull String tagId) {
        JSONObject tagInfo = json.optJSONObject(KEY_TAG_INFO_MODEL);
        if (tagInfo == null) {
            return null;
        }
        // A name made only of whitespace trims to empty and rejects the whole detail, the same as
        // a missing name.
        String displayName = StringsKt.trim(tagInfo.optString(KEY_DISPLAY_NAME)).toString();
        if (displayName.length() == 0) {
            return null;
        }
        // optString returns an empty string for a missing description, so the description passed
        // here is never null. The tagId argument is used as given and is not read from the JSON.
        return new MinutesTagDetail(tagId, displayName, tagInfo.optBoolean(KEY_AUTO_MATCH), Objects.requireNonNull(tagInfo.optString(KEY_DESCRIPTION)));
    }

    @NonNull
    public static final MinutesTagPage toMinutesTagPage(@NonNull JSONObject json) {
        Object maxUserTagCount;
        List tags = new ListBuilder<>();
        JSONArray tabList = json.optJSONArray(KEY_TAB_LIST);
        if (tabList != null) {
            int length = tabList.length();
            for (int index = 0; index < length; index++) {
                JSONObject tab = tabList.optJSONObject(index);
                if (tab != null) {
                    // A missing or non-numeric tabType reads as -1, which fails the check below.
                    int tabType = tab.optInt(KEY_TAB_TYPE, -1);
                    // Only user tags and recommended tags are listed.
                    if (tabType == 1 || tabType == 2) {
                        String tabId = StringsKt.trim(tab.optString(KEY_TAB_ID)).toString();
                        String tabName = StringsKt.trim(tab.optString(KEY_TAB_NAME)).toString();
                        // Entries whose trimmed id or name is empty are dropped; for example, a
                        // tabId of "  " trims to "" and that tab is left out.
                        if (tabId.length() != 0 && tabName.length() != 0) {
                            // The third argument is true only for type 2 and the fourth only for
                            // type 1, so exactly one of them is set on each listed tag.
                            tags.add(new MinutesTag(tabId, tabName, tabType == 2, tabType == 1));
                        }
                    }
                }
            }
        }
        List list = kotlin.collections.CollectionsKt.toList(tags);
        // A missing field gives 20, and a negative value is raised to 0: -3 becomes 0, while 5
        // stays 5.
        int rawMaxUserTagCount = json.optInt(KEY_MAX_USER_TAG_COUNT, 20);
        if (rawMaxUserTagCount >= 0) {
            maxUserTagCount = Integer.valueOf(rawMaxUserTagCount);
        } else {
            maxUserTagCount = 0;
        }
        return new MinutesTagPage(list, ((Number) maxUserTagCount).intValue());
    }

    @NonNull
    public static final Map<String, Object> updateTagPayload(@NonNull String tagId, @NonNull MinutesTagDraft draft) {
        // The draft fields sit one level down under tagInfoModel rather than beside tagId.
        return kotlin.collections.MapsKt.mutableMapOf(new Pair<>(KEY_TAG_ID, tagId), new Pair<>(KEY_TAG_INFO_MODEL, addTagPayload(draft)));
    }
}
