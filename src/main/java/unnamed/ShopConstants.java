/*
 * Shared constants: a count limit of 256, two key names, and five page address strings. The upload
 * manager address is joined from several literals into one query string.
 */
package unnamed;

public interface ShopConstants {
    int MAX_COUNT = 256;

    String SHOP_TAG_KEY = "shopTag";
    String USER_ID_KEY = "userId";

    String TAOPAI_QUESTIONS_URL = "https://market.m.taobao.com/markets/media/taopaiwenti";
    String ZIXUN_URL = "https://market.m.taobao.com/markets/media/zixun";
    String TAOPAI_BEST_URL = "http://market.m.taobao.com/shuttle-console/mtb/taopai-best/index.html?wh_weex=true";
    String SERVICE_CASES_URL = "https://market.m.taobao.com/markets/fuwu/anli?spm=a21go.8142497.0.0&wh_ttid=phone";
    String UPLOAD_MANAGER_URL =  "http://h5.m.taobao.com/taopai/uploadmanager.html?" +
            "special_effect_off=1&speed_change_off=1&record_music_entry_off=1&max_duration=60&bizcode=wantu_business&" +
            "biztype=qn_seller&back_camera=1&disablebeautify=0" +
            "&preset_record_aspect=1&max_clip_duration=180&shot_ratio=011";
}
