/*
 * Stand-in for androidx.webkit.ProfileStore (androidx.webkit >= 1.9, not served here). Keeps the
 * named profiles of this process: created on demand, listed, deleted. Only the members
 * QWWebContainer and WebViewProfiles call.
 */
package androidx.webkit;

import android.webkit.CookieManager;
import android.webkit.WebStorage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps named profiles in an insertion-ordered map and makes each name once, on its first request.
 */
public final class ProfileStore {
    private static final ProfileStore INSTANCE = new ProfileStore();

    private final Map<String, Profile> profiles = new LinkedHashMap<>();

    private ProfileStore() {
    }

    public static ProfileStore getInstance() {
        return INSTANCE;
    }

    public synchronized Profile getOrCreateProfile(String name) {
        Profile profile = profiles.get(name);
        if (profile == null) {
            profile = new NamedProfile(name);
            profiles.put(name, profile);
        }
        return profile;
    }

    public synchronized List<String> getAllProfileNames() {
        return new ArrayList<>(profiles.keySet());
    }

    public synchronized boolean deleteProfile(String name) {
        return profiles.remove(name) != null;
    }

    private static final class NamedProfile implements Profile {
        private final String name;

        NamedProfile(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public CookieManager getCookieManager() {
            // Every profile shares the platform's one CookieManager, unlike the library, where
            // each profile has its own.
            return CookieManager.getInstance();
        }

        @Override
        public WebStorage getWebStorage() {
            return WebStorage.getInstance();
        }
    }
}
