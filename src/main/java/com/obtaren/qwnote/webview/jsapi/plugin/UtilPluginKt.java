/*
 * Turns JSON argument objects into typed requests for opening links, sharing text or images and
 * previewing images, and builds the small JSON results for scan and container queries. All methods
 * are static and keep no mutable state; they share only constant key names and the http/https
 * scheme set, and none needs another to be called first. selectOpenLinkRoute picks where a link
 * opens through isOpenLinkWebTarget, and parseShareImageRequest delegates to
 * parseRemoteImageRequest, which validates through isHttpImageUrl. The remaining helpers copy a
 * file into a cache folder for system sharing, find the Activity behind a Context, and rethrow
 * checked JSON exceptions unchecked.
 */
package com.obtaren.qwnote.webview.jsapi.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.obtaren.qwnote.webview.LiteWebPageContext;
import com.obtaren.qwnote.webview.LiteWebViewOpenRequest;
import com.obtaren.qwnote.webview.LiteWebViewUrlConfig;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.ErrorReporter5;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nUtilPlugin.kt\nKotlin\n*S Kotlin\n*F\n+ 1 UtilPlugin.kt\ncom/obtaren/qwnote/webview/jsapi/plugin/UtilPluginKt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 4 _Strings.kt\nkotlin/text/StringsKt___StringsKt\n*L\n1#1,733:1\n766#2:734\n857#2,2:735\n1864#2,3:738\n1855#2,2:754\n1#3:737\n1083#4,2:741\n483#4,11:743\n*S KotlinDebug\n*F\n+ 1 UtilPlugin.kt\ncom/obtaren/qwnote/webview/jsapi/plugin/UtilPluginKt\n*L\n470#1:734\n470#1:735,2\n525#1:738,3\n649#1:754,2\n595#1:741,2\n647#1:743,11\n*E\n")
public final class UtilPluginKt {
    private static final int SYSTEM_SHARE_MULTI = 3;
    private static final int SYSTEM_SHARE_TEXT = 4;
    private static final int SYSTEM_SHARE_IMAGE = 2;
    private static final int SYSTEM_SHARE_LINK = 1;
    @NonNull
    private static final String SAVE_IMAGE_FILE_PATH = "filePath";
    @NonNull
    private static final String TARGET_PANEL = "panel";
    @NonNull
    private static final String PANEL_ENVIRONMENT_JS_OPEN_LINK = "js_openlink";
    @NonNull
    private static final String FILE_PROVIDER_SUFFIX = "qwennote.fileprovider";
    @NonNull
    private static final String PREVIEW_CURRENT = "current";
    @NonNull
    private static final String PREVIEW_REMOVE_IMAGE = "removeImage";
    @NonNull
    private static final String PREVIEW_SHOW_DOWNLOAD = "showDownload";
    @NonNull
    private static final String PREVIEW_SHOW_REMOVE_BUTTON = "showRemoveButton";
    @NonNull
    private static final String PREVIEW_URLS = "urls";
    @NonNull
    private static final String REMOTE_IMAGE = "image";
    @NonNull
    private static final String SHARE_CONTENT = "content";
    @NonNull
    private static final String SHARE_IMAGE_COMMON_STYLE = "common";
    @NonNull
    private static final String SHARE_IMAGE_DESTINATION_STYLE = "destChannelStyle";
    @NonNull
    private static final String SHARE_MESSAGE = "message";
    @NonNull
    private static final String SHARE_TITLE = "title";
    @NonNull
    private static final String SHARE_URL = "url";
    @NonNull
    private static final String SYSTEM_SHARE_CACHE_DIR = "qwennote_export";
    @NonNull
    private static final String SYSTEM_SHARE_TITLE = "title";
    @NonNull
    private static final String SYSTEM_SHARE_TYPE = "type";
    @NonNull
    private static final String SYSTEM_SHARE_URL = "url";
    @NonNull
    private static final String UT_ALLOW_BACKGROUND = "allowBackground";
    @NonNull
    private static final String UT_KEY = "key";
    @NonNull
    private static final String UT_VALUE = "value";
    /**
     * Scheme names are stored lowercase, so isHttpImageUrl lowercases the parsed scheme before the
     * lookup.
     */
    @NonNull
    private static final Set<String> REMOTE_IMAGE_SCHEMES = kotlin.collections.SetsKt.setOf(new String[]{"http", "https"});

    @NonNull
    public static final LiteWebViewOpenRequest buildOpenLinkRequest(@NonNull JSONObject json, @NonNull String source) {
        // optString yields an empty string rather than null when a key is missing, so url and
        // title are never null here.
        String url = json.optString("url");
        String title = json.optString("title");
        boolean beforeLogin = json.optBoolean("beforeLogin", false);
        // A missing or non-numeric id falls back to Long.MAX_VALUE, so callers cannot tell an
        // absent id from one sent as that value.
        long appId = json.optLong("ddAppId", Long.MAX_VALUE);
        long agentId = json.optLong("ddAgentId", Long.MAX_VALUE);
        String panelEnvironment = json.optString("intent_key_env_for_panel");
        // Only the exact value js_openlink is passed on; any other value, including a missing one,
        // reaches the page context as an empty string.
        if (!Intrinsics.areEqual(panelEnvironment, PANEL_ENVIRONMENT_JS_OPEN_LINK)) {
            panelEnvironment = null;
        }
        LiteWebPageContext liteWebPageContext = new LiteWebPageContext(beforeLogin, appId, agentId, source, panelEnvironment == null ? "" : panelEnvironment);
        LiteWebViewUrlConfig.Companion companion = LiteWebViewUrlConfig.Companion;
        String target = json.optString("target");
        // Panel targeting is true when target is exactly panel or the parsed URL config asks for a
        // panel; parse runs only when target is not panel because of short-circuit evaluation.
        return new LiteWebViewOpenRequest(url, title, liteWebPageContext, Intrinsics.areEqual(target, TARGET_PANEL) || companion.parse(url).getTargetPanel(), null, unnamed.IdGenerator.newId());
    }

    @NonNull
    public static final OpenLinkRoute selectOpenLinkRoute(@NonNull String openLinkUrl, boolean inPanelEnv) {
        // The panel environment wins over the URL, so even a custom-scheme link goes to
        // PRIMARY_NAVIGATOR there; otherwise http(s) or scheme-less links get an independent web
        // view and any other valid scheme stays in the current one.
        return inPanelEnv ? OpenLinkRoute.PRIMARY_NAVIGATOR : isOpenLinkWebTarget(openLinkUrl) ? OpenLinkRoute.INDEPENDENT_WEB_VIEW : OpenLinkRoute.CURRENT_WEB_VIEW;
    }

    /**
     * Returns false only for a well-formed scheme other than http or https, such as mailto:a or
     * tel:1; anything that is not a valid scheme counts as a web target.
     */
    public static final boolean isOpenLinkWebTarget(@NonNull String openLinkUrl) {
        int schemeIndex = kotlin.text.StringsKt.indexOf((CharSequence) openLinkUrl, ':', 0, false);
        // No colon, or a colon at position 0 such as ":x", means there is no scheme, so the string
        // is treated as a web link.
        if (schemeIndex <= 0) {
            return true;
        }
        String candidate = openLinkUrl.substring(0, schemeIndex);
        // The substring is non-empty because schemeIndex is above 0; a leading non-letter, as in
        // "/a:b" or "1x:y", disqualifies it.
        if (!Character.isLetter(kotlin.text.StringsKt.first(candidate))) {
            return true;
        }
        for (int index = 0; index < candidate.length(); index++) {
            char ch = candidate.charAt(index);
            // Scheme characters may only be letters, digits, plus, minus or dot, so "a b:c" is
            // treated as a web link.
            if (!Character.isLetterOrDigit(ch) && !kotlin.text.StringsKt.contains("+-.", ch, false)) {
                return true;
            }
        }
        String lowerCase = candidate.toLowerCase(Locale.ROOT);
        // The switch on hashCode selects a case that is then confirmed by equals, so a hash
        // collision cannot give a false match; HTTPS and Http match after lowercasing.
        switch (lowerCase.hashCode()) {
            case 3213448:
                if (lowerCase.equals("http")) {
                    return true;
                }
                break;
            case 99617003:
                if (lowerCase.equals("https")) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Nullable
    public static final SystemTextShareRequest buildSystemTextShareRequest(@NonNull JSONObject json) {
        String text;
        String title = StringsKt.trim(json.optString("title")).toString();
        String rawContent = json.optString("content");
        String content = StringsKt.trim(rawContent).toString();
        String rawLink = json.optString("url");
        String link = StringsKt.trim(rawLink).toString();
        String rawMessage = json.optString(SHARE_MESSAGE);
        String fallbackMessage = StringsKt.trim(rawMessage).toString();
        Collection<String> nonEmptyParts = new ArrayList<>();
        for (Object part : (Iterable<?>) kotlin.collections.CollectionsKt.listOf(new String[]{content, link})) {
            if (((String) part).length() > 0) {
                nonEmptyParts.add((String) part);
            }
        }
        String textContent = kotlin.collections.CollectionsKt.joinToString(nonEmptyParts, "\n", "", "", -1, "...", null);
        // The message, or failing that the title, is used only when both content and link are
        // empty; with everything empty but title "T" the shared text is "T".
        if (fallbackMessage.length() > 0) {
            text = fallbackMessage;
        } else {
            text = title;
        }
        String shareText = textContent.length() > 0 ? textContent : text;
        if (shareText.length() == 0) {
            return null;
        }
        // An empty title becomes null rather than an empty string.
        return new SystemTextShareRequest(title.length() > 0 ? title : null, shareText);
    }

    @NonNull
    public static final String systemShareMimeType(@NonNull String name) {
        // A name with no dot gives an empty extension; only the part after the last dot counts, so
        // "a.tar.WAV" gives audio/wav and "readme" gives application/octet-stream.
        String extension = kotlin.text.StringsKt.substringAfterLast(name, '.', "");
        String lowerCase = extension.toLowerCase(Locale.ROOT);
        switch (lowerCase.hashCode()) {
            case 108272:
                if (lowerCase.equals("mp3")) {
                    return "audio/mp3";
                }
                break;
            case 117484:
                if (lowerCase.equals("wav")) {
                    return "audio/wav";
                }
                break;
        }
        return "application/octet-stream";
    }

    @Nullable
    public static final PreviewImageRequest parsePreviewImageRequest(@NonNull JSONObject json) throws JSONException {
        JSONArray urlArray = json.optJSONArray(PREVIEW_URLS);
        // A missing, non-array or empty urls value yields null instead of a request with nothing
        // to show.
        if (urlArray == null || urlArray.length() == 0) {
            return null;
        }
        List<String> urls = new ArrayList<>(urlArray.length());
        int length = urlArray.length();
        for (int i = 0; i < length; i++) {
            // getString can throw JSONException for an entry it cannot read, and the exception
            // propagates to the caller.
            urls.add(urlArray.getString(i));
        }
        String currentUrl = json.optString(PREVIEW_CURRENT);
        // current is read twice: as a string to match against the URLs, and as an int used as the
        // index when no URL matches, so the page can send either a URL or a position.
        int initialIndex = json.optInt(PREVIEW_CURRENT, 0);
        int index = 0;
        Iterator<String> iterator = urls.iterator();
        // The last entry equal to the current URL wins.
        while (iterator.hasNext()) {
            String item = iterator.next();
            int nextIndex = index + 1;
            // Guards against the counter wrapping past Integer.MAX_VALUE; it cannot fire for a
            // list that fits in memory.
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            if (Intrinsics.areEqual(currentUrl, item)) {
                initialIndex = index;
            }
            index = nextIndex;
        }
        // An index outside the list falls back to 0; with three URLs, current 5 or -1 selects the
        // first image, and urls [a,b,a] with current "a" selects 2.
        int selectedIndex = (initialIndex < 0 || initialIndex >= urls.size()) ? 0 : initialIndex;
        // The remove button is hidden by default while the download option is shown by default.
        return new PreviewImageRequest(urls, selectedIndex, json.optBoolean(PREVIEW_SHOW_REMOVE_BUTTON, false), json.optBoolean(PREVIEW_SHOW_DOWNLOAD, true));
    }

    private static final boolean isHttpImageUrl(String imageUrl) {
        try {
            // A string the URI parser rejects is caught below and treated as not an image URL.
            URI url = new URI(imageUrl);
            Set set = REMOTE_IMAGE_SCHEMES;
            String scheme = url.getScheme();
            Locale locale = Locale.ROOT;
            String lowerCase = scheme != null ? scheme.toLowerCase(locale) : null;
            if (kotlin.collections.CollectionsKt.contains(set, lowerCase)) {
                String rawAuthority = url.getRawAuthority();
                if (!(rawAuthority == null || StringsKt.isBlank(rawAuthority))) {
                    return true;
                }
            }
            return false;
        } catch (URISyntaxException e) {
            return false;
        }
    }

    @Nullable
    public static final RemoteImageRequest parseRemoteImageRequest(@NonNull JSONObject json) {
        String rawImageUrl = json.optString("image");
        // The URL is trimmed before validation, and the request holds the trimmed form.
        String imageUrl = StringsKt.trim(rawImageUrl).toString();
        if (!isHttpImageUrl(imageUrl)) {
            return null;
        }
        return new RemoteImageRequest(imageUrl);
    }

    @Nullable
    public static final RemoteImageRequest parseShareImageRequest(@NonNull JSONObject json) {
        // The image is parsed only when destChannelStyle is exactly common; any other style or a
        // missing key gives null.
        if (!Intrinsics.areEqual(json.optString(SHARE_IMAGE_DESTINATION_STYLE), SHARE_IMAGE_COMMON_STYLE)) {
            return null;
        }
        return parseRemoteImageRequest(json);
    }

    @NonNull
    public static final Map<String, String> parseUtProperties(@Nullable String propertyStr) {
        if (propertyStr == null || propertyStr.length() == 0) {
            // Null or empty input gives an empty map rather than null.
            return kotlin.collections.MapsKt.emptyMap();
        }
        Map<String, String> properties = new LinkedHashMap<>();
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < propertyStr.length(); index++) {
            char ch = propertyStr.charAt(index);
            // All whitespace is removed, including inside keys and values, so "a b = 1" becomes
            // key "ab" with value "1".
            if (!kotlin.text.CharsKt.isWhitespace(ch)) {
                builder.append(ch);
            }
        }
        List<String> entries = kotlin.text.StringsKt.split(builder.toString(), new char[]{','}, false, 0);
        for (String listEntry : entries) {
            // Trailing equals signs are stripped before the split, so "d==" becomes "d" and,
            // having no separator, is skipped.
            String entryText = kotlin.text.StringsKt.trimEnd(listEntry, '=');
            int separator = kotlin.text.StringsKt.indexOf(entryText, '=', 0, false);
            // Entries without '=' are skipped; the split is at the first '=', so "b=x=y" maps b to
            // "x=y" and "=v" gives an empty key.
            if (!(separator < 0)) {
                String key = entryText.substring(0, separator);
                String value = entryText.substring(separator + 1);
                // A repeated key overwrites the earlier value but keeps its first insertion
                // position in the LinkedHashMap.
                properties.put(key, value);
            }
        }
        return properties;
    }

    static final String optionalString(JSONObject json, String key) {
        // Distinguishes an absent key or a JSON null, both giving null, from a present value,
        // which optString turns into text, so the number 5 gives "5".
        if (!json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }

    @NonNull
    public static final JSONObject scanSuccessResponse(@Nullable String text) {
        try {
            JSONObject data = new JSONObject();
            // A null text leaves the result as an empty object with no text key rather than a null
            // value.
            if (text != null) {
                data.put("text", text);
            }
            return data;
        } catch (Throwable thrown) {
            // put declares JSONException; rethrow lets it escape unchecked, and the throw keyword
            // tells the language that the method ends here.
            throw rethrow(thrown);
        }
    }

    @NonNull
    public static final JSONObject scanCancelledResponse() {
        try {
            return new JSONObject().put("cancelled", true);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NonNull
    public static final JSONObject immerseContainerInfo(boolean enabled) {
        try {
            // Both flags always carry the same value.
            return new JSONObject().put("isImmerseContainer", enabled).put("isImmerseNavBarTranslucent", enabled);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final File copyToSystemShareCache(Context context, File sourceFile) throws IOException {
        File cacheDir = new File(context.getCacheDir(), SYSTEM_SHARE_CACHE_DIR);
        // exists is tested before mkdirs so that an existing folder is not reported as a failure.
        if (cacheDir.exists() || cacheDir.mkdirs()) {
            File targetFile = new File(cacheDir, sourceFile.getName());
            // Canonical paths are compared so that a file already in the cache folder is returned
            // as-is instead of being copied onto itself.
            if (Intrinsics.areEqual((Object) sourceFile.getCanonicalFile(), (Object) targetFile.getCanonicalFile())) {
                return sourceFile;
            }
            // Overwrites any file of the same name already in the cache, so two sources with the
            // same name from different folders replace each other; IOException from the copy
            // propagates.
            kotlin.io.FilesKt.copyTo(sourceFile, targetFile, true, 8192);
            return targetFile;
        }
        // A folder that cannot be created is reported and gives null instead of an exception.
        ErrorReporter5.report("Failed to create system share cache");
        return null;
    }

    static final Activity findHostActivity(Context context) {
        Context currentContext = context;
        // Walks the wrapper chain toward the base context until it reaches an Activity.
        while (currentContext instanceof ContextWrapper) {
            if (currentContext instanceof Activity) {
                return (Activity) currentContext;
            }
            Context baseContext = ((ContextWrapper) currentContext).getBaseContext();
            // Stops a wrapper whose base is itself from looping forever.
            if (baseContext == currentContext) {
                return null;
            }
            currentContext = baseContext;
        }
        // Handles an Activity reached directly or at the end of the chain; a null base fails this
        // test and gives null.
        if (currentContext instanceof Activity) {
            return (Activity) currentContext;
        }
        return null;
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to a type variable is erased at run time, so the original throwable is thrown
        // unchanged and the method never returns normally.
        throw (T) thrown;
    }
}
