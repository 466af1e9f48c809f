/*
 * Gathers string constants used as keys in one final class with no behavior, so every user of a
 * key refers to one shared spelling.
 */
package unnamed;

import android.annotation.NonNull;

public final class ViewerIntentKeys {

    @NonNull
    public static final String BURN_CHAT_KEY = "burnChat";

    @NonNull
    public static final String CACHE_KEY = "cache_key";

    @NonNull
    public static final String CURRENT_PHOTO_KEY = "current_photo";

    @NonNull
    public static final String CURRENT_PHOTO_OBJECT_KEY = "current_photo_object";

    @NonNull
    public static final String DOC_ROOM_ID_KEY = "doc_room_id";

    /**
     * The key text differs from the constant's name. Renaming the constant leaves the key
     * unchanged, while editing the text changes it.
     */
    @NonNull
    public static final String FINISH_ON_VIEW_BUTTON_KEY = "intent_key_finish_when_click_view_button";

    @NonNull
    public static final String IS_CACHE_LIST_KEY = "is_cache_list";

    @NonNull
    public static final String IS_DISABLE_GOOD_LIKE_KEY = "is_disable_good_like";

    @NonNull
    public static final String IS_DISABLE_VIEW_ALL_KEY = "is_disable_view_all";

    @NonNull
    public static final String IS_ENCRYPT_FRAGMENT_KEY = "is_encrypt_fragment";

    @NonNull
    public static final String IS_PAGING_FRAGMENT_KEY = "is_paging_fragment";

    @NonNull
    public static final String ORIENTATION_KEY = "orientation";

    /**
     * Differs from PHOTO_LIST_KEY only by its suffix, so the two keys stay distinct even though
     * they share a prefix.
     */
    @NonNull
    public static final String PHOTO_LIST_FETCHER_KEY = "photoList_fetcher";

    @NonNull
    public static final String PHOTO_LIST_KEY = "photoList";

    @NonNull
    public static final String RELATION_MSG_ID_KEY = "relation_msg_id";

    /**
     * Spelled in camel case, like burnChat and photoList, while most keys use underscores, so copy
     * each spelling exactly.
     */
    @NonNull
    public static final String SHOW_ORIGIN_KEY = "showOrigin";
}
