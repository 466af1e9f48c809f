/*
 * Keeps an in-memory list of skin groups built from a remote JSON configuration, and manages each
 * skin item's resource folder on disk. Configuration arrives either as a push through the listener
 * registered in the constructor or on demand through resetNvWaData and requestNvWaConfig; each
 * path checks the current user, and in some cases the org, then runs parseConfig followed by
 * notifyResourceChanged. parseConfig builds SkinGroup and SkinItem objects through
 * convertToSkinItem, which creates one empty SkinResource per theme and reads the download marker.
 * Later, initSkinItemResource checks the downloaded files on a background thread, fills colors and
 * the header image from light.json and dark.json, copies the map onto the cached item and tells
 * item listeners. The listener sets are changed and iterated only inside runnables handed to
 * ThreadUtils.post, while skinGroups is guarded by synchronizing on the list itself.
 */
package com.alibaba.android.dingtalkbase.skin.nvwa;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.skin.SkinGroup;
import com.alibaba.android.dingtalkbase.skin.SkinItem;
import com.alibaba.android.dingtalkbase.skin.SkinResource;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkbase.utils.FastJsonProxy;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.dingtalk.dingtalkframework.impl.utils.ThreadUtils;
import com.alibaba.doraemon.usability.ZeroUsability;
import com.alibaba.doraemon.utils.FileUtils;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.im.IMEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.annotation.WorkerThread;
import unnamed.ListUtils3;
import android.annotation.NonNull;
import unnamed.SkinConfigChangeListener;
import unnamed.NvWaServiceLocator;
import unnamed.ProgressListener7;
import unnamed.SkinItemListener;
import unnamed.SkinResourceManager2;
import unnamed.SkinResourceManager;
import unnamed.StringResultCallback;

/**
 * 皮肤女娲的资源管理器
 */
public class SkinNvWaResourceManager {
    /**
     * Created lazily by getInstance; because the constructor registers a config listener, every
     * extra instance created would register another listener.
     */
    public static SkinNvWaResourceManager instance;

    public static final String TAG = "SkinNvWaResourceManager";
    public static final String RESOURCE_ZIP_NAME = "resource.zip"; // 皮肤资源打包文件名
    public static final String SEPARATOR = "_"; // 拼接字符
    public static final String ROOT_DIR_NAME = "nvwa_skin"; // 根目录下的文件夹
    public static final String END_MARK_FILE = "endMark"; // 文件已经解压完毕文件标记
    public static final String LIGHT_CONFIG_FILE = "light.json"; // 明亮皮肤的资源文件
    public static final String DARK_CONFIG_FILE = "dark.json"; // 昏暗皮肤的资源文件

    /** 渐变色的默认位置 */
    public static float[] GRADIENT_POSITIONS = new float[] {0f, 0.8f, 1f};

    /**
     * Listeners told when the group list may have changed; they are added, removed and iterated
     * only inside runnables passed to ThreadUtils.post, not under a lock.
     */
    public Set<SkinConfigChangeListener> resourceListeners = new HashSet<SkinConfigChangeListener>();

    /**
     * Current parsed groups, replaced as a whole by parseConfig and read by getSkinGroups and
     * findSkinItem, each under synchronized(skinGroups).
     */
    public List<SkinGroup> skinGroups = new ArrayList<SkinGroup>();

    /**
     * Listeners told when an item's resource check finishes; handled through ThreadUtils.post in
     * the same way as resourceListeners.
     */
    public Set<SkinItemListener> itemListeners = new HashSet<SkinItemListener>();

    /**
     * Subscribes to config key 68 for the lifetime of the instance; pushed data goes through the
     * same parse-then-notify path as requestNvWaConfig.
     */
    public SkinNvWaResourceManager() {
        NvWaServiceLocator.holder.get().getConfigManager().registerListener(68L, new ProgressListener7() {
            // Push handler: data for a user other than the current one is dropped before anything
            // is parsed.
            @Override
            public void onProgress(final long userId, final long orgId, final String data) {
                TraceUtils.trace("skin", TAG, "nvwa data changed, uid " + userId + ", orgId " + orgId);
                if (UserEngine.getInstance().getCurrentUid() != userId) {
                    TraceUtils.trace("skin", TAG, "nvwa data changed, current uid is invalid");
                    return;
                }

                // The org check applies only while isNvwaSkinV2Enabled is on; otherwise data for
                // any org of the current user is accepted.
                if (BaseGrayUtil.isNvwaSkinV2Enabled()) {
                    if (orgId != getCurrentOrgId()) {
                        TraceUtils.trace("skin", TAG, "nvwa data changed, current orgId is invalid");
                        return;
                    }
                }

                // parseConfig returns quietly on empty or malformed data, but
                // notifyResourceChanged still runs, so listeners can be called with skinGroups
                // unchanged.
                parseConfig(data);
                notifyResourceChanged();
            }

            // Event handler: forwards the raw event to SkinResourceManager.updateRealmSkin only
            // when isProMobNvwaSkinEnabled is on and the uid matches; the org is not checked on
            // this path.
            @Override
            public void onEvent(long uid, long orgId, String eventKey, String eventJson) {
                TraceUtils.trace("skin", TAG, "onDataOperationChange nvwa data changed, uid " + uid + ", orgId " + orgId);

                BaseGrayUtil.isRealmSkinSyncPending();

                if (BaseGrayUtil.isProMobNvwaSkinEnabled()) {
                    if (UserEngine.getInstance().getCurrentUid() != uid) {
                        TraceUtils.trace("skin", TAG, "onDataOperationChange nvwa data changed, current uid is invalid");
                        return;
                    }

                    SkinResourceManager.getInstance().updateRealmSkin(uid, orgId, eventKey, eventJson);
                }
            }
        });
    }

    /**
     * Writes the parsed color into colors[colorStub] and reports success. Empty text, a null array
     * or an index outside 0..length-1 returns false with the array untouched. For example
     * "#FF0000" at stub 0 stores 0xFFFF0000 and returns true, while "abc" makes Color.parseColor
     * throw, which is caught, so the slot keeps its old value and false is returned.
     */
    public static boolean parseGradientColor(String colorStr, int[] colors, int colorStub) {
        if (TextUtils.isEmpty(colorStr) || colors == null || colors.length <= colorStub || colorStub < 0) {
            return false;
        }

        try {
            colors[colorStub] = Color.parseColor(colorStr);
            return true;
        } catch (Exception ignored) {
            TraceUtils.trace("skin", "Parse gradient color failed " + colorStr);
            return false;
        }
    }

    /**
     * Synchronized so that two threads calling at the same time cannot both see null and build two
     * instances.
     */
    public static synchronized SkinNvWaResourceManager getInstance() {
        if (instance == null) {
            instance = new SkinNvWaResourceManager();
        }
        return instance;
    }

    public void reloadNvWaData() {
        AndTools.getThread("skin").start(new Runnable() {
            @Override
            public void run() {
                TraceUtils.trace("skin", TAG, "onCurrentOrgChanged And resetNvWaData");
                resetNvWaData();
            }
        });
    }

    /**
     * Looks up the cached item with the same group, id and version and makes it share the given
     * item's resourceMap; nothing happens for null input or when no cached item matches, including
     * a version mismatch.
     */
    public void updateItemResourceMap(SkinItem newSkinItem) {
        if (newSkinItem == null) {
            return;
        }
        SkinItem copySkinItem = findSkinItem(newSkinItem.groupId, newSkinItem.id, newSkinItem.version);
        if (copySkinItem != null) {
            copySkinItem.resourceMap = newSkinItem.resourceMap;
        }
    }

    /**
     * Expects a JSON object whose "root" field is a string that itself holds the NvWaData JSON.
     * Every early return leaves skinGroups as it was.
     */
    public final void parseConfig(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }

        JSONObject jsonObject = FastJsonProxy.parseObject(str);
        if (jsonObject == null) {
            TraceUtils.trace("skin", TAG, "parseConfig, Json parse error");
            return;
        }

        String rootStr = jsonObject.getString("root");
        if (TextUtils.isEmpty(rootStr)) {
            TraceUtils.trace("skin", TAG, "parseConfig, has not root");
            return;
        }

        NvWaData dataObj = FastJsonProxy.parseObjectAs(rootStr, NvWaData.class);

        if (dataObj == null || ListUtils3.isEmpty(dataObj.entries)) {
            TraceUtils.trace("skin", TAG, "parseConfig, NvWaData is NULL");
            return;
        }

        // Groups are built in a local list and swapped in under the lock at the end, so readers
        // see either the old list or the complete new one.
        List<SkinGroup> groups = new ArrayList<SkinGroup>();
        for (NvWaSkinEntry item : dataObj.entries) {
            // Entries with no data or no item entries are skipped; a group whose item entries are
            // all filtered out below is still added, with an empty item list.
            if (item == null || item.data == null || ListUtils3.isEmpty(item.entries)) {
                continue;
            }
            NvWaSkinGroup data = item.data;
            if (TextUtils.isEmpty(data.groupId)) {
                continue;
            }
            SkinGroup skinGroup = new SkinGroup();
            skinGroup.id = data.groupId;
            skinGroup.isNvWaData = true;
            if (data.i18nTitle != null) {
                skinGroup.i18Title = data.i18nTitle.i18n;
            }
            skinGroup.items = new ArrayList<SkinItem>();
            for (NvWaSkinItemEntry itemEntry : item.entries) {
                // Items without a skinId are dropped, because their id is needed for the resource
                // folder name and for lookups.
                if (itemEntry == null || itemEntry.data == null || TextUtils.isEmpty(itemEntry.data.skinId)) {
                    continue;
                }
                BaseGrayUtil.isRealmSkinSyncPending();

                // The entryId is copied onto the item only under isProMobNvwaSkinEnabled;
                // otherwise it keeps SkinItem's default.
                if (BaseGrayUtil.isProMobNvwaSkinEnabled()) {
                    SkinItem skinItem = convertToSkinItem(itemEntry.data, skinGroup.id);
                    skinItem.entryId = itemEntry.entryId;
                    skinGroup.items.add(skinItem);
                } else {
                    skinGroup.items.add(convertToSkinItem(itemEntry.data, skinGroup.id));
                }
            }
            groups.add(skinGroup);
        }

        synchronized (skinGroups) {
            skinGroups.clear();
            skinGroups.addAll(groups);
        }
    }

    /**
     * The listener is added only when the posted runnable runs, not when this method returns; null
     * is ignored.
     */
    public void addResourceListener(final SkinConfigChangeListener listener) {
        if (listener != null) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    resourceListeners.add(listener);
                }
            });
        }
    }

    /**
     * Removal is also deferred through ThreadUtils.post, so a notification posted earlier may
     * still reach this listener.
     */
    public void removeResourceListener(final SkinConfigChangeListener listener) {
        if (listener != null) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    resourceListeners.remove(listener);
                }
            });
        }
    }

    /**
     * Same deferred add as addResourceListener, for item listeners.
     */
    public void addItemListener(final SkinItemListener listener) {
        if (listener != null) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    itemListeners.add(listener);
                }
            });
        }
    }

    /**
     * Same deferred removal as removeResourceListener, for item listeners.
     */
    public void removeItemListener(final SkinItemListener listener) {
        if (listener != null) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    itemListeners.remove(listener);
                }
            });
        }
    }

    /**
     * With isProMobNvwaSkinEnabled on, it always asks for fresh data asynchronously. Otherwise it
     * reads the stored config for the current uid and org synchronously; an empty result falls
     * back to the async request, and any other result is parsed and announced at once.
     */
    @WorkerThread
    public final void resetNvWaData() {
        BaseGrayUtil.isRealmSkinSyncPending();
        if (BaseGrayUtil.isProMobNvwaSkinEnabled()) {
            requestNvWaConfig();
            TraceUtils.trace("skin", TAG, "resetNvWaData triggerNvWaDataLoad");
        } else {
            String config = NvWaServiceLocator.holder.get().getConfigManager().getConfigByUserIdAndOrgId(68L, IMEngine.getCurrentUid(), getCurrentOrgId());

            if (TextUtils.isEmpty(config)) {
                requestNvWaConfig();
                TraceUtils.trace("skin", TAG, "resetNvWaData, config == null");
            } else {
                parseConfig(config);
                notifyResourceChanged();
                TraceUtils.trace("skin", TAG, "resetNvWaData, config has value");
            }
        }
    }

    /**
     * 请求女娲配置
     */
    public void requestNvWaConfig() {
        // The uid and org are captured before the async call so the callback can drop a result
        // that arrives after the user or org has switched.
        final long uid = IMEngine.getCurrentUid();
        final long orgId = getCurrentOrgId();
        // One start time serves both the start report and the elapsed-time measure recorded on
        // success.
        final long startTime = System.currentTimeMillis();
        final Map<String, String> reportParams = new HashMap<>();
        reportParams.put("time", String.valueOf(startTime));
        reportParams.put("uid", String.valueOf(uid));
        reportParams.put("orgId", String.valueOf(orgId));
        ZeroUsability.reportStart("General", "skin_nvwa_request", reportParams, null);

        // 趁用户信息未变化时候，进行存储，防止payload返回时候，用户信息已经切换
        NvWaServiceLocator.holder.get().getConfigManager().getConfigByUserIdAndOrgIdAsync(68L, uid, orgId, new StringResultCallback() {
            @Override
            public void onSuccess(String config) {
                // Success is reported before the user and org checks, so a request counts as
                // successful even when its result is thrown away.
                ZeroUsability.reportSuccess("General", "skin_nvwa_request", reportParams, null);
                if (IMEngine.getCurrentUid() != uid) {
                    return;
                }
                if (orgId != getCurrentOrgId()) {
                    return;
                }
                TraceUtils.trace("skin", TAG, "getConfigByUserIdAndOrgIdAsync onSuccess");
                parseConfig(config);
                notifyResourceChanged();

                // Recorded only when the result is applied; a request started at 1000 ms and
                // applied at 1350 ms reports 350.
                ZeroUsability.reportCustomMeasure("General", "skin_nvwa_elapsed_time", System.currentTimeMillis() - startTime, null, null);
            }

            @Override
            public void onError(String error) {
                // On failure skinGroups is left as it was and no listener is called.
                ZeroUsability.reportFail("General", "skin_nvwa_request", "-1", error, reportParams, null);
                TraceUtils.trace("skin", TAG, "getConfigByUserIdAndOrgIdAsync onFail " + error);
            }
        });
    }

    /**
     * Listeners are iterated inside a posted runnable, the same way they are added and removed, so
     * the caller's thread never touches the set.
     */
    public final void notifyResourceChanged() {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                for (SkinConfigChangeListener listener : resourceListeners) {
                    listener.onConfigChange();
                }
            }
        });

    }

    /**
     * A null item skips the trace line, but listeners are still called with null and the completed
     * flag.
     */
    public final void notifyItemResourceInited(final SkinItem item, final boolean completed) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (item != null) {
                    TraceUtils.trace("skin", TAG, "notifySkinItemResourceInited completed " + completed + ", " + SkinResourceManager2.itemKey(item));
                }
                for (SkinItemListener listener : itemListeners) {
                    listener.onSkinChanged(completed, item);
                }
            }
        });
    }

    /**
     * The org is whatever the contact interface reports as selected; it is compared against
     * captured org ids in the push handler and in requestNvWaConfig.
     */
    public final long getCurrentOrgId() {
        long orgId = ContactInterface.getInterfaceImpl().getSelectedOrgId();
        BaseGrayUtil.isRealmSkinSyncPending();
        return orgId;
    }

    /**
     * Never returns null. It copies the plain fields, uses 0 as the fallback version passed to
     * ConvertVoUtil.toInt, takes only the first resource URL, picks the free or vip hint from
     * benefit, then builds the resource map and reads the download state.
     */
    @NonNull
    public final SkinItem convertToSkinItem(@NonNull NvWaSkinItem data, String groupId) {
        SkinItem item = new SkinItem();
        item.id = data.skinId;
        item.groupId = groupId;
        item.benefit = data.benefit;
        item.validThemes = data.validThemes;
        // visibility true，用户可见
        // isOffline 是否显示离线tag标签，为true时候显示离线tag标签
        item.visibility = data.visibility;
        // The offline tag is shown exactly when the item is hidden from the user.
        item.isOffline = !item.visibility;

        BaseGrayUtil.isRealmSkinSyncPending();
        // themeType is copied only under the gray flag; otherwise theme_type keeps its default.
        if (BaseGrayUtil.isProMobNvwaSkinEnabled()) {
            item.theme_type = data.themeType;
        }
        item.version = ConvertVoUtil.toInt(data.version, 0);

        // Only the first Md5Resource supplies the download URL and checksum; any later entries are
        // ignored.
        if (!ListUtils3.isEmpty(data.resourceUrl)) {
            Md5Resource md5Resource = data.resourceUrl.get(0);
            if (md5Resource != null) {
                item.resourceUrl = md5Resource.cdnUrl;
                item.resourceMd5 = md5Resource.md5;
            }
        }
        // An empty benefit marks the item as free, with no hint icon and no benefit button; any
        // non-empty benefit switches to the vip hint and the benefit icons.
        if (TextUtils.isEmpty(item.benefit)) {
            BaseGrayUtil.isRealmSkinSyncPending();

            item.hintIconResId = 0;
            item.hintResId = R.string.dt_skin_item_hint_free;
            item.benefitButtonResId = 0;

        } else {
            item.hintIconResId = R.drawable.icon_skin_benefit;
            item.hintResId = R.string.dt_skin_item_hint_vip;
            item.benefitButtonResId = R.drawable.icon_skin_benefit;
        }
        if (data.i18nTitle != null) {
            item.i18Name = data.i18nTitle.i18n;
        }
        item.isNvWaData = true;
        // refreshDownloadState also resets isResourceInited to false, so colors and images stay
        // empty until initSkinItemResource runs.
        initResourceMap(item, data.thumbnail);
        refreshDownloadState(item);
        return item;
    }

    /**
     * Creates one SkinResource for each of "light" and "dark" found in validThemes and ignores any
     * other theme name; for example ["light","dark","x"] yields two keys. An empty list sets the
     * map to null, which makes checkResourceValid fail later.
     */
    public final void initResourceMap(@NonNull SkinItem item, String thumbnail) {
        if (ListUtils3.isEmpty(item.validThemes)) {
            item.resourceMap = null;
            return;
        }

        HashMap<String, SkinResource> resourceMap = new HashMap<String, SkinResource>();
        if (item.validThemes.contains("light")) {
            resourceMap.put("light", createResource(item, thumbnail));
        }
        if (item.validThemes.contains("dark")) {
            resourceMap.put("dark", createResource(item, thumbnail));
        }
        item.resourceMap = resourceMap;
    }

    /**
     * isResourceInited is cleared because a newly built or rebuilt resource map holds no loaded
     * colors yet.
     */
    public final void refreshDownloadState(@NonNull SkinItem item) {
        item.isDownloaded = isSkinDownloaded(item);
        item.isResourceInited = false;
    }

    /**
     * Applies the last two steps of convertToSkinItem to an item that already has its fields set.
     */
    public final void setupResource(@NonNull SkinItem item, String thumbnail) {
        initResourceMap(item, thumbnail);
        refreshDownloadState(item);
    }

    /**
     * Each call returns a new resource with a fresh three-slot color array of zeros, which
     * loadResourceFiles fills later. All resources share the static GRADIENT_POSITIONS array as
     * the same reference.
     */
    public final SkinResource createResource(SkinItem item, String thumbnail) {
        SkinResource resource = new SkinResource();
        resource.gradientColors = new int[3];
        resource.colorPositions = GRADIENT_POSITIONS;
        resource.colorType = 1;
        resource.gradientOrientation = 1;
        resource.themeIconMediaId = thumbnail;
        return resource;
    }

    /**
     * 在后台线程检测当前文件的正确性,并删除不正确的文件
     */
    public void initSkinItemResource(final SkinItem item) {
        // Null items, items not built from this config and items already checked are skipped.
        if (item == null || !item.isNvWaData) {
            return;
        }
        if (item.isResourceInited) {
            TraceUtils.trace("skin", TAG, "initSkinItemResource, the Skin resource has inited");
            return;
        }
        // The file check runs on the "skin" thread and changes the passed item there: its download
        // flag, its resourceMap entries and its init flag.
        AndTools.getThread("skin").start(new Runnable() {
            @Override
            public void run() {
                boolean isOk = checkResourceValid(item);
                TraceUtils.trace("skin", TAG, "initSkinItemResource completed " + isOk + ", " + SkinResourceManager2.itemKey(item));
                // The cached copy in skinGroups gets the same map reference, so later lookups
                // through findSkinItem see the loaded colors.
                SkinItem copySkinItem = findSkinItem(item.groupId, item.id, item.version);
                if (copySkinItem != null) {
                    copySkinItem.resourceMap = item.resourceMap;
                }
                notifyItemResourceInited(item, isOk);
            }
        });

    }

    /**
     * 检测缓存的文件是否完整
     */
    public static boolean checkResourceValid(@NonNull SkinItem item) {
        // An empty map fails at once without touching the item's flags. After that, isDownloaded
        // is refreshed and each present theme is loaded from its JSON file.
        if (CollectionUtils.isEmpty(item.resourceMap)) {
            return false;
        }

        boolean downloaded = isSkinDownloaded(item);
        item.isDownloaded = downloaded;

        // 资源文件不存在，直接返回错误
        if (!downloaded) {
            item.isResourceInited = false;
            return false;
        }

        // getSkinResourceDir also creates the folders, so an item that was never downloaded leaves
        // empty folders behind.
        String resourceDir = getSkinResourceDir(item);
        if (TextUtils.isEmpty(resourceDir)) {
            item.isResourceInited = false;
            return false;
        }

        SkinResource lightResource = item.resourceMap.get("light");
        // A theme missing from the map counts as valid; a light-only item therefore has
        // darkResourceValid true.
        boolean lightResourceValid = (lightResource == null || loadResourceFiles(resourceDir, LIGHT_CONFIG_FILE, lightResource));
        if (!lightResourceValid) {
            TraceUtils.trace("skin", "checkResourceValid light resource failed: " + SkinResourceManager2.itemKey(item));
        }

        SkinResource darkResource = item.resourceMap.get("dark");
        boolean darkResourceValid = (darkResource == null || loadResourceFiles(resourceDir, DARK_CONFIG_FILE, darkResource));
        if (!darkResourceValid) {
            TraceUtils.trace("skin", "checkResourceValid dark resource failed: " + SkinResourceManager2.itemKey(item));
        }
        // Both themes failing deletes the version folder and clears isDownloaded, so the skin must
        // be downloaded again. When only one fails, its key is pointed at the other theme's
        // resource object; for example, a broken dark.json with a good light.json makes "dark"
        // reuse the light resource.
        if (!darkResourceValid && !lightResourceValid) {
            // dark and light all failed. delete whole dir;
            item.isDownloaded = false;
            deleteSkinResource(item);
            item.isResourceInited = false;
            return false;
        } else if (!lightResourceValid && darkResource != null) {
            // only light failed, use dark.
            item.resourceMap.put("light", darkResource);
        } else if (!darkResourceValid && lightResource != null) {
            // only dark failed, use light.
            item.resourceMap.put("dark", lightResource);
        }
        item.isResourceInited = true;
        return true;
    }

    /**
     * Null, already downloaded and non-config items are skipped with a trace line; all other items
     * are passed to SkinDownloadManager with the caller's listener.
     */
    public void downloadSkin(final SkinItem item, final SkinDownloader.DownloadListener2 listener) {
        if (item == null || item.isDownloaded || !item.isNvWaData) {
            TraceUtils.trace("skin", TAG, "downloadSkin this item is Downloaded or nativeSkin" + SkinResourceManager2.itemKey(item));
            return;
        }
        SkinDownloadManager.getInstance().download(item, listener);
    }

    /**
     * 读取资源配置文件，填充顶部背景路径与渐变色
     */
    public static boolean loadResourceFiles(String resourceDir, String configFile, @NonNull SkinResource resource) {
        // The config file must exist, be a regular file and be non-empty. Its bytes are decoded
        // with the platform default charset, and the parsed object must have both images and
        // colors.
        File configFileObj = new File(resourceDir, configFile);
        if (!configFileObj.exists() || !configFileObj.isFile() || configFileObj.length() == 0) {
            return false;
        }
        byte[] bytes = FileUtils.readFile(configFileObj);
        NvWaSkinResourceObject skinResourceObject = FastJsonProxy.parseObjectAs(new String(bytes), NvWaSkinResourceObject.class);
        if (skinResourceObject == null || ListUtils3.isEmpty(skinResourceObject.images) || ListUtils3.isEmpty(skinResourceObject.colors)) {
            return false;
        }

        // 顶部背景
        for (NvWaSkinResourceObject.ImageObject image : skinResourceObject.images) {
            // The first "header_image" entry decides the result: no name or a missing file fails
            // the whole load. If no such entry exists, headImagePath is left as it was and loading
            // continues.
            if (image == null || !"header_image".equals(image.key)) {
                continue;
            }
            if (TextUtils.isEmpty(image.name)) {
                return false;
            }
            File headerImage = new File(resourceDir, image.name);
            if (!headerImage.exists() || !headerImage.isFile()) {
                return false;
            }
            resource.headImagePath = headerImage.getAbsolutePath();
            break;
        }

        // Success needs all three gradient keys present and parsable; if one is missing, false is
        // returned even though the others are filled. theme_tint_color is optional and falls back
        // to 0 when it cannot be parsed. A repeated key lets its last entry decide the flag.
        boolean gradientColor1 = false;
        boolean gradientColor2 = false;
        boolean gradientColor3 = false;
        // 渐变色 and 图标底图rgb值
        for (NvWaSkinResourceObject.ColorObject color : skinResourceObject.colors) {
            if (color == null) {
                continue;
            }
            if ("dynamic_theme_gradient1_color".equals(color.key)) {
                gradientColor1 = parseGradientColor(color.color, resource.gradientColors, 0);
            } else if ("dynamic_theme_gradient2_color".equals(color.key)) {
                gradientColor2 = parseGradientColor(color.color, resource.gradientColors, 1);
            } else if ("dynamic_theme_gradient3_color".equals(color.key)) {
                gradientColor3 = parseGradientColor(color.color, resource.gradientColors, 2);
            } else if ("theme_tint_color".equals(color.key)) {
                try {
                    resource.iconColor = Color.parseColor(color.color);
                } catch (Exception ignored) {
                    resource.iconColor = 0;
                }
            }
        }
        return gradientColor1 && gradientColor2 && gradientColor3;
    }

    /**
     * 删除资源文件夹
     */
    public static void deleteSkinResource(SkinItem item) {
        // Only the version folder is removed; the groupId_skinId folder above it stays.
        String resourceDir = getSkinResourceDir(item);
        if (TextUtils.isEmpty(resourceDir)) {
            return;
        }

        FileUtils.deleteFile(new File(resourceDir));
    }

    /**
     * 根据皮肤ID获取唯一的皮肤资源文件夹，文件名规则： groupId_skinId
     * <p>
     * 目录结构 ：files/nvwa_skin/groupId_skinId/version/
     */
    public static String getSkinResourceDir(SkinItem item) {
        // Builds and creates files/nvwa_skin/groupId_skinId/version; for groupId "g1", id "s2" and
        // version 3 the result ends in nvwa_skin/g1_s2/3. An item without a group or an id gives
        // null.
        if (item == null || TextUtils.isEmpty(item.groupId) || TextUtils.isEmpty(item.id)) {
            TraceUtils.trace("skin", "", "getNvWaSkinResourceDir failed, groupId or skinId is NULL ");
            return null;
        }

        String rootDir = getSkinRootDir();
        File skinIdDir = new File(rootDir, item.groupId + SEPARATOR + item.id);
        if (!skinIdDir.exists()) {
            skinIdDir.mkdirs();
        }

        // Each version gets its own folder, so a new version never reuses files unpacked for an
        // older one.
        File versionDir = new File(skinIdDir, String.valueOf(item.version));
        if (!versionDir.exists()) {
            versionDir.mkdirs();
        }
        return versionDir.getAbsolutePath();
    }

    /**
     * 根目录，文件夹名: nvwa_skin
     */
    public static String getSkinRootDir() {
        // Returns null when there is no app context or no files directory; otherwise it creates
        // nvwa_skin under the files directory if needed.
        Context context = ContextUtils.appContext;
        if (context == null) {
            return null;
        }

        File filesDir = context.getFilesDir();
        if (filesDir == null) {
            TraceUtils.trace("skin", "", "getNvWaSkinRootDir failed, FileUtil.getFilesDir return null");
            return null;
        }

        File rootDir = new File(filesDir, ROOT_DIR_NAME);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        return rootDir.getAbsolutePath();
    }

    /**
     * 皮肤包是否完整下载
     */
    public static boolean isSkinDownloaded(SkinItem item) {
        // The folder alone does not prove a complete download, since getSkinResourceDir creates it
        // on every call; only the endMark file, written after unpacking, does.
        if (item == null) {
            return false;
        }

        String versionPath = getSkinResourceDir(item);
        File versionDir = new File(versionPath);
        if (!versionDir.exists()) {
            return false;
        }

        // 以标记文件判断是否解压完毕
        return new File(versionDir, END_MARK_FILE).exists();
    }

    /**
     * Returns a shallow copy so callers can iterate without holding the lock; the groups and items
     * inside are the same shared objects.
     */
    public List<SkinGroup> getSkinGroups() {
        synchronized (skinGroups) {
            return new ArrayList<SkinGroup>(skinGroups);
        }
    }

    /**
     * Takes the first group whose id matches, then the first item in it with a matching id and the
     * exact same version; a different version, empty ids or an empty list give null. The whole
     * search runs under the lock.
     */
    public SkinItem findSkinItem(String groupId, String skinId, int version) {
        synchronized (skinGroups) {
            if (ListUtils3.isEmpty(skinGroups) || TextUtils.isEmpty(groupId) || TextUtils.isEmpty(skinId)) {
                return null;
            }

            SkinGroup group = null;
            for (SkinGroup item : skinGroups) {
                if (item != null && TextUtils.equals(groupId, item.id)) {
                    group = item;
                    break;
                }
            }

            if (group == null || ListUtils3.isEmpty(group.items)) {
                return null;
            }

            for (SkinItem item : group.items) {
                if (item != null && TextUtils.equals(item.id, skinId) && item.version == version) {
                    return item;
                }
            }
        }
        return null;
    }
}
