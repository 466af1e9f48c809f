package com.alibaba.selrovel.photokit.ai.album.api;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

import unnamed.AlbumDataSource;

/**
 * The smart album's one data source for its screens: the on-device index (SmartAlbumDataApi),
 * made on init and dropped on release. (The system gallery's source on Honor phones,
 * HonorSmartAlbumDataApi, is not in the build.)
 */
public class SmartAlbumDataApiCompat {

    public static final SmartAlbumDataApiCompat INSTANCE = new SmartAlbumDataApiCompat();

    private volatile SmartAlbumDataApi dataApi;

    public static SmartAlbumDataApiCompat getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (dataApi == null) {
            dataApi = new SmartAlbumDataApi();
        }
    }

    public synchronized void release() {
        if (dataApi != null) {
            dataApi.onDestroy();
            dataApi = null;
        }
    }

    public boolean isActive() {
        return dataApi != null;
    }

    /** True once the source is made and its label group config is loaded. */
    public boolean isApiAvailable() {
        SmartAlbumDataApi api = dataApi;
        return api != null && api.isAvailable() && api.labelGroupConfigManager.hasInit;
    }

    /** Makes the source and loads its label group config; blocks, so call it off the main thread. */
    public void prepareData() {
        init();
        SmartAlbumDataApi api = dataApi;
        if (api != null) {
            api.labelGroupConfigManager.ensureInitialized();
        }
    }

    /** Reads the album's group rank and excluded location switches again. */
    public void refresh() {
        SmartAlbumDataApi.loadLabelRanks();
        SmartAlbumDataApi.loadGroupRanks();
        SmartAlbumDataApi.loadExcludedNames();
    }

    public AlbumDataSource getDataSource() {
        init();
        return dataApi;
    }

    public static Config getConfig() {
        return Config.INSTANCE;
    }

    /** The smart album's search settings. */
    public static class Config {
        static final Config INSTANCE = new Config();

        /**
         * Whether search results come as per-category summaries (the source's searchInGroups and
         * SUMMARY details) rather than one list (GUESS: the key; on unless configured off, as the
         * on-device source answers both).
         */
        public boolean isSummarySearchEnabled() {
            return GaeaConfigInterface.companion.getInstance().readBooleanValue("general",
                    "smart_album_summary_search_android", true, true);
        }
    }

    /** What the system gallery's data source supports (reported by SmartAlbumStatisticsUtil). */
    public static class SupportedFeatures {
        public boolean groupSupported;
        public boolean favouriteSupported;
        public boolean portraitGroupSupported;
        public boolean searchSupported;
        public boolean semanticSearchSupported;
        public boolean newSearchSupported;
        public boolean newPortraitGroupSupported;
        public boolean authCheckSupported;

        public boolean isGroupSupported() {
            return groupSupported;
        }

        public boolean isFavouriteSupported() {
            return favouriteSupported;
        }

        public boolean isPortraitGroupSupported() {
            return portraitGroupSupported;
        }

        public boolean isSearchSupported() {
            return searchSupported;
        }

        public boolean isSemanticSearchSupported() {
            return semanticSearchSupported;
        }

        public boolean isNewSearchSupported() {
            return newSearchSupported;
        }

        public boolean isNewPortraitGroupSupported() {
            return newPortraitGroupSupported;
        }

        public boolean isAuthCheckSupported() {
            return authCheckSupported;
        }
    }
}
