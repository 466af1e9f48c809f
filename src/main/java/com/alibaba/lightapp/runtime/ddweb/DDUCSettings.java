/*
 * Holds a UCSettings instance for per-view use, while its static methods change engine-wide state:
 * business info through UCSettings and the cached page count through GlobalSettings. SettingKeys2
 * keeps extra string setting keys alongside the SDK's own SettingKeys.
 */
package com.alibaba.lightapp.runtime.ddweb;

import com.uc.webview.export.extension.GlobalSettings;
import com.uc.webview.export.extension.SettingKeys;
import com.uc.webview.export.extension.UCSettings;

public class DDUCSettings {

    public class SettingKeys2 {
        public static final String CRWP_HYBRID_RENDER_EMBED_VIEW_ENABLE_LIST_KEY = "crwp_hybrid_render_embed_view_enable_list";
        public static final String CRSP_SP_RC_KEY = "crsp_sp_rc";
        public static final String VIDEO_FIXED_SW_HOSTLIST_KEY = "video_fixed_sw_hostlist";
    }

    public UCSettings settings;

    public DDUCSettings(UCSettings settings) {
        this.settings = settings;
    }

    @DDWebSettings.ApiMarker
    public void setOptionA(boolean useOpenGLES) {
    }

    @DDWebSettings.ApiMarker
    public static void setOptionB(boolean isFullSpeed) {
    }

    @DDWebSettings.ApiMarker
    public static void setOptionC(int width) {
    }

    @DDWebSettings.ApiMarker
    public static void setOptionD(boolean levelSwitch) {
    }

    /**
     * Arguments go unchanged to UCSettings.updateBussinessInfo, whose name is spelled that way in
     * the SDK.
     */
    public static void updateBusinessInfo(int businessID, int businessType, String key, Object value) {
        UCSettings.updateBussinessInfo(businessID, businessType, key, value);
    }

    @DDWebSettings.ApiMarker
    public static void setCachePageNumber(int number) {
        // Writes through the static GlobalSettings, so the value applies to the whole engine and
        // not only to the wrapped UCSettings.
        GlobalSettings.set(SettingKeys.CachePageNumber, number);
    }
}
