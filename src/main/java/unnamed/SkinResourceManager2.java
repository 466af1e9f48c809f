/*
 * Keeps the list of skin groups and items that a picker offers, and stores which skin the user
 * chose. The constructor fills that list with built-in color, artist and movie groups. It then
 * filters and tags them for VIP benefits and makes sure a default color item exists. When the NvWa
 * V2 gray switch is on, it also subscribes to SkinNvWaResourceManager, whose config callback
 * replaces the built-in list with remote groups and then tells registered config listeners. The
 * choice is persisted under a legacy item-id key, a V2 "group,item" key and an NvWa JSON key, and
 * getSelectedSkin checks them from the JSON key back to the legacy key.
 */
package unnamed;

import android.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface;
import com.alibaba.android.dingtalk.userbase.vip365.DingtalkVipBenefit;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.skin.CustomSkinObject;
import com.alibaba.android.dingtalkbase.skin.SkinGroup;
import com.alibaba.android.dingtalkbase.skin.SkinItem;
import com.alibaba.android.dingtalkbase.skin.SkinResource;
import com.alibaba.android.dingtalkbase.skin.nvwa.SkinDownloader;
import com.alibaba.android.dingtalkbase.skin.nvwa.SkinNvWaResourceManager;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkbase.utils.FastJsonProxy;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.dingtalk.dingtalkframework.impl.utils.ThreadUtils;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SkinResourceManager2 {
    public static final String TAG = "SkinResourceManager";

    public static final String GROUP_COLOR = "color";
    public static final String GROUP_ARTIST = "artist";
    public static final String GROUP_MOVIES = "movies";
    /**
     * Legacy key that holds only an item id. loadSelectedSkinIds reads it only when the V2 key is
     * empty and treats the id as belonging to the color group.
     */
    public static final String PREF_KEY_SKIN_ID = "key_pref_standard_skin_id";
    /**
     * Holds a "groupId,itemId" pair as built by joinWithComma, for example "movies,venom3_pop".
     */
    public static final String PREF_KEY_SKIN_ID_V2 = "key_pref_standard_skin_id_v2";
    /**
     * Holds a whole SkinItem serialized to JSON. getSelectedSkin reads it before the id keys, and
     * migrateNativeSkin runs only while it is empty.
     */
    public static final String PREF_KEY_SKIN_NVWA_DATA = "key_pref_standard_skin_nvwa_data";

    public static SkinResourceManager2 instance;

    /**
     * The instance is created lazily under the class lock. Because the constructor calls init, the
     * first call builds the full built-in catalogue and, with V2 on, also requests the NvWa
     * config.
     */
    public static synchronized SkinResourceManager2 getInstance() {
        if (instance == null) {
            instance = new SkinResourceManager2();
        }
        return instance;
    }

    public Boolean enabledFlag;
    /**
     * The live catalogue. getGroups hands out this same list, and the NvWa config callback clears
     * and refills it in place instead of assigning a new list, so callers holding the reference
     * see the update.
     */
    public List<SkinGroup> groups = new ArrayList<>();
    /**
     * Gradient stops assigned by reference to every built-in SkinResource, and from there to any
     * CustomSkinObject built from them, so writing into this array changes all of them at once.
     * The three stops pair with the three gradientColors of each resource.
     */
    public float[] colorPositions = new float[] {0.0f, 0.8f, 1.0f};
    /**
     * Both listener sets are HashSets, so registering the same listener twice keeps one entry.
     * They are only changed through posts to the UI thread.
     */
    public Set<SkinConfigChangeListener> configListeners = new HashSet<>();
    public Set<SkinItemListener> skinChangeListeners = new HashSet<>();

    /**
     * Field initializers, including skinItemListener and configChangeListener, run before this
     * body, so both are non-null when registered here. Registration comes before init, so the
     * config request started by initNvwaSkins already has a listener to report to.
     */
    public SkinResourceManager2() {
        if (BaseGrayUtil.isNvwaSkinV2Enabled()) {
            SkinNvWaResourceManager.getInstance().addItemListener(skinItemListener);
            SkinNvWaResourceManager.getInstance().addResourceListener(configChangeListener);
        }
        init();
    }

    /**
     * Forwards skin changes from SkinNvWaResourceManager to every listener in skinChangeListeners.
     * The gray switch is checked again on each call, so forwarding stops if V2 is later turned
     * off, even though this listener stays registered.
     */
    public SkinItemListener skinItemListener = new SkinItemListener() {
        @Override
        public void onSkinChanged(boolean isNightMode, SkinItem skinItem) {
            if (BaseGrayUtil.isNvwaSkinV2Enabled()) {
                for (SkinItemListener skinListener : skinChangeListeners) {
                    skinListener.onSkinChanged(isNightMode, skinItem);
                }
            }
        }
    };

    /**
     * Receives a new remote config. An empty or null group list is ignored, which leaves the
     * current catalogue untouched. Remote groups bypass removeInvalidItems and fillVipBenefits.
     * Only ensureDefaultItem is applied before the selection is migrated against them.
     */
    public SkinConfigChangeListener configChangeListener = new SkinConfigChangeListener() {
        @Override
        public void onConfigChange() {
            TraceUtils.trace("skin", TAG, "SkinConfigChangeListener onConfigChange");
            List<SkinGroup> groups = SkinNvWaResourceManager.getInstance().getSkinGroups();
            if (CollectionUtils.isEmpty(groups)) {
                return;
            }
            TraceUtils.trace("skin", TAG, "SkinConfigChangeListener onConfigChange has data " + groups.size());
            // The list is cleared and refilled rather than reassigned, so every holder of the
            // getGroups reference sees the remote groups.
            SkinResourceManager2.this.groups.clear();
            SkinResourceManager2.this.groups.addAll(groups);
            // The steps run in this order for a reason. The default item is added first. Migration
            // then looks the saved selection up in the finished list. Listeners are notified last,
            // so they never read a half-built catalogue.
            ensureDefaultItem();
            migrateNativeSkin(groups);
            notifyConfigChanged();
        }
    };

    /**
     * The order of these steps matters. removeInvalidItems drops gated items before
     * fillVipBenefits tags the survivors. ensureDefaultItem runs last, so the "default" item it
     * inserts is never tagged and keeps its free hint. For example, with VIP gray off, every
     * artist item and purple_gold are removed, and then all the remaining movie and color items
     * receive the THEME_SKIN benefit.
     */
    public final void init() {
        addDefaultGroups();
        removeInvalidItems();
        fillVipBenefits();
        ensureDefaultItem();
        if (BaseGrayUtil.isNvwaSkinV2Enabled()) {
            initNvwaSkins();
        }
    }

    /**
     * Drops null groups, groups with no items, and items that isItemAvailable rejects. A group
     * whose items are all removed is dropped too. With VIP gray off, all six artist items carry a
     * benefit, so the artist group disappears while the movie group survives. Any exception is
     * only printed, which can leave the list partly filtered.
     */
    public final void removeInvalidItems() {
        if (CollectionUtils.isEmpty(groups)) {
            return;
        }

        try {
            // Explicit iterators are used so entries can be removed while looping. Calling remove
            // on the list inside a for-each loop would throw ConcurrentModificationException.
            for (Iterator<SkinGroup> iterator = groups.iterator(); iterator.hasNext();) {
                SkinGroup group = iterator.next();
                if (group != null && !CollectionUtils.isEmpty(group.items)) {
                    for (Iterator<SkinItem> itIterator = group.items.iterator(); itIterator.hasNext();) {
                        SkinItem item = itIterator.next();
                        if (!isItemAvailable(item)) {
                            itIterator.remove();
                        }
                    }
                    //将item全部移除的分组也删除
                    if (CollectionUtils.isEmpty(group.items)) {
                        iterator.remove();
                    }
                } else {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only starts the request. The resulting groups arrive later through configChangeListener.
     */
    public final void initNvwaSkins() {
        SkinNvWaResourceManager.getInstance().requestNvWaConfig();
    }

    /**
     * Asks SkinNvWaResourceManager to delete the stored resource for this item. It does nothing
     * while V2 is off.
     */
    public void updateNvwaItem(SkinItem skinItem) {
        if (!BaseGrayUtil.isNvwaSkinV2Enabled()) {
            return;
        }

        SkinNvWaResourceManager.getInstance().deleteSkinResource(skinItem);
    }

    /**
     * A null item is rejected. An item with no benefit is always available. An item with a benefit
     * is available exactly when the VIP gray switch is on. The method makes no per-user membership
     * check.
     */
    public final boolean isItemAvailable(SkinItem item) {
        if (item == null) {
            return false;
        }

        //没有配置vip权益，表示所有人可用
        if (TextUtils.isEmpty(item.benefit)) {
            return true;
        }

        //再判断VIP是否可用
        if (!DingVipInterface.getInterfaceImpl().isDingVipGrayEnable()) {
            return false;
        }

        return true;
    }

    /**
     * Calls every listener on the caller's thread, in HashSet order, which is not the order in
     * which they were registered.
     */
    public final void notifyConfigChanged() {
        for (SkinConfigChangeListener configListener : configListeners) {
            configListener.onConfigChange();
        }
    }

    /**
     * Does nothing unless V2 is on. Otherwise it logs the newly selected org id and has
     * SkinNvWaResourceManager reload its data.
     */
    public void onOrgChanged() {
        if (!BaseGrayUtil.isNvwaSkinV2Enabled()) {
            return;
        }
        TraceUtils.trace("skin", "onCurrentOrgChanged " + ContactInterface.getInterfaceImpl().getSelectedOrgId());
        SkinNvWaResourceManager.getInstance().reloadNvWaData();
    }

    /**
     * Removal is posted to the UI thread, so a notification that runs before the post executes can
     * still reach this listener. A null listener is ignored.
     */
    public void removeConfigListener(final SkinConfigChangeListener listener) {
        if (listener == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                configListeners.remove(listener);
            }
        });
    }

    /**
     * Skin-change listeners are handled only while V2 is on. Calls made while it is off are
     * dropped and not retried later.
     */
    public void removeSkinChangeListener(final SkinItemListener skinChangeListener) {

        if (!BaseGrayUtil.isNvwaSkinV2Enabled() || skinChangeListener == null) {
            return;
        }

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                skinChangeListeners.remove(skinChangeListener);
            }
        });
    }

    /**
     * Carries a selection saved under the id keys over into the NvWa JSON key. It runs only while
     * that key is empty. If saveSelectedSkin skips the JSON write, for example because the item's
     * theme_type is EXCLUSIVE with realm saving on, the key stays empty and migration runs again
     * on the next config change.
     */
    public final void migrateNativeSkin(List<SkinGroup> groups) {
        if (CollectionUtils.isEmpty(groups)) {
            return;
        }

        //只有nvwaSP中没有保存了，才可以迁移
        if (!TextUtils.isEmpty(loadSelectedNvwaData())) {
            return;
        }

        // The saved ids are matched against the groups passed in, not against the field, although
        // the config callback passes the same remote list it has just copied into groups.
        SkinItem selected = findSelectedNativeSkin(groups);
        // Only items flagged as NvWa data are migrated. A built-in item that matches the saved ids
        // stays stored under the V2 key.
        if (selected != null && selected.isNvWaData) {

            TraceUtils.trace("skin", TAG, "transfer nativeSkin to nvwaSkin");

            // The selection is saved before the download starts, so it is recorded whatever
            // downloadSkin reports afterwards.
            saveSelectedSkin(selected);

            if (!selected.isDownloaded) {
                // Starts a download only when the item is not yet on disk. A null listener means
                // no progress callback comes back here.
                applyNvwaSkin(selected, null);
            }
        }
    }

    /**
     * Added through a post to the UI thread, so a notification fired before the post runs does not
     * reach this listener. A null listener is ignored.
     */
    public void addConfigListener(final SkinConfigChangeListener listener) {
        if (listener == null) {
            return;
        }

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                configListeners.add(listener);
            }
        });
    }

    /**
     * Makes sure the first group with id "color" contains an item with id "default". It does
     * nothing when the add-default gray switch is off, when the list is empty, or when no color
     * group exists. A color group with null items gets a new empty list, so the insert can
     * succeed.
     */
    public final void ensureDefaultItem() {
        //保证颜色分组中存在默认皮肤
        if (!BaseGrayUtil.isAddDefaultSkinEnabled()) {
            return;
        }

        if (CollectionUtils.isEmpty(groups)) {
            return;
        }

        SkinGroup current = null;
        for (SkinGroup item : groups) {
            if (item != null && TextUtils.equals(item.id, SkinResourceManager2.GROUP_COLOR)) {
                current = item;
                break;
            }
        }

        if (current == null) {
            return;
        }

        List<SkinItem> items = current.items;
        if (items == null) {
            items = new ArrayList<>();
            current.items = items;
        }

        // Items are matched by id alone. A remote default item with the same id therefore stops a
        // second one from being inserted.
        for (SkinItem item : items) {
            if (item != null && TextUtils.equals(item.id, "default")) {
                return;
            }
        }
        // Inserting at index 0 puts the default first in its group, ahead of purple_gold in the
        // built-in order.
        current.items.add(0, createDefaultItem());
    }

    public void addSkinChangeListener(final SkinItemListener skinChangeListener) {

        if (!BaseGrayUtil.isNvwaSkinV2Enabled() || skinChangeListener == null) {
            return;
        }

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                skinChangeListeners.add(skinChangeListener);
            }
        });
    }

    /**
     * Gives every item whose benefit is empty the THEME_SKIN benefit, the VIP hint text and the
     * benefit icons. For example, venom3_pop starts with the free hint and ends with the VIP hint.
     * Items that already have a benefit are left as they are. In init this runs after filtering,
     * so items tagged here are never removed by the VIP check in that same pass.
     */
    public final void fillVipBenefits() {
        if (CollectionUtils.isEmpty(groups)) {
            return;
        }
        for (SkinGroup group : groups) {
            if (group == null || CollectionUtils.isEmpty(group.items)) {
                continue;
            }

            for (SkinItem skinItem : group.items) {
                if (skinItem != null) {
                    if (TextUtils.isEmpty(skinItem.benefit)) {
                        skinItem.hintResId = R.string.dt_skin_item_hint_vip;
                        skinItem.hintIconResId = R.drawable.icon_skin_benefit;
                        skinItem.benefit = DingtalkVipBenefit.THEME_SKIN.getUniqueName();
                        skinItem.benefitButtonResId = R.drawable.icon_skin_benefit;
                    }
                }
            }
        }
    }

    /**
     * Returns null unless the theme is in validThemes and resourceMap has an entry for it. For
     * example, venom3_night with "light" fails the validThemes check. "blue" with "follow" passes
     * that check but has no "follow" entry in its map, so it also yields null.
     */
    public CustomSkinObject buildCustomSkinObject(SkinItem item, String theme) {
        if (item == null || CollectionUtils.isEmpty(item.validThemes) || CollectionUtils.isEmpty(item.resourceMap)) {
            return null;
        }
        if (!item.validThemes.contains(theme)) {
            return null;
        }
        SkinResource resource = item.resourceMap.get(theme);
        if (resource == null) {
            return null;
        }
        CustomSkinObject skinObject = new CustomSkinObject();
        skinObject.id = item.id;
        skinObject.groupId = item.groupId;
        skinObject.imgResId = resource.imgResId;
        skinObject.gradientOrientation = resource.gradientOrientation;
        skinObject.iconColor = resource.iconColor;
        skinObject.colorType = resource.colorType;
        skinObject.pureColor = resource.pureColor;
        skinObject.colorPositions = resource.colorPositions;
        skinObject.gradientColors = resource.gradientColors;
        skinObject.skinType = 0;
        // 按命名约定查找内置皮肤图片
        if (!BaseGrayUtil.isNvwaSkinV2Enabled() && skinObject.imgResId == 0) {
            skinObject.imgResId = ServiceLocator3.getInstance().getContext().getResources().getIdentifier("dt_shin_theme_textture_" + item.id, "drawable", ServiceLocator3.getInstance().getContext().getPackageName());
        }
        // The head image path is copied only with V2 on. Otherwise the object keeps whatever
        // default CustomSkinObject gives that field.
        if (BaseGrayUtil.isNvwaSkinV2Enabled()) {
            skinObject.headImgPath = resource.headImagePath;
        }

        BaseGrayUtil.isRealmSyncPending();

        return skinObject;
    }

    /**
     * The groups are appended in the order color, artist, movies. Both the catalogue and every
     * later search follow this order.
     */
    public final void addDefaultGroups() {
        SkinGroup colorGroup = createGroup(GROUP_COLOR, R.string.dt_skin_group_color_title);
        addColorItems(colorGroup);
        this.groups.add(colorGroup);

        SkinGroup artistGroup = createGroup(GROUP_ARTIST, R.string.dt_skin_group_artist_title);
        addArtistItems(artistGroup);
        this.groups.add(artistGroup);

        SkinGroup movieGroup = createGroup(GROUP_MOVIES, R.string.dt_skin_group_movie_title);
        addMovieItems(movieGroup);
        this.groups.add(movieGroup);
    }

    @NonNull
    public final SkinGroup createGroup(@NonNull String groupId, int titleResId) {
        SkinGroup group = new SkinGroup();
        group.id = groupId;
        group.timeLimit = 0;
        group.titleResId = titleResId;
        group.items = new ArrayList<>();
        return group;
    }

    /**
     * Adds three free movie items, with no benefit and the free hint. Two are light-only and one
     * is dark-only. Each item's resourceMap holds exactly one entry, keyed by its single valid
     * theme, so buildCustomSkinObject succeeds only for that theme.
     */
    public final void addMovieItems(@NonNull SkinGroup group) {
        SkinItem item = new SkinItem();
        item.id = "venom3_meteors";
        item.groupId = GROUP_MOVIES;
        item.nameResId = R.string.dt_skin_item_venom3_meteors;
        item.hintResId = R.string.dt_skin_item_hint_free;
        item.validThemes = Arrays.asList("light");
        item.resourceMap = new HashMap<>();
        SkinResource skinResource = new SkinResource();
        int resColor = 0xffb8b6cc;
        skinResource.gradientColors = new int[] {resColor, 0x33d5d7e5, 0x00ffffff};
        skinResource.gradientOrientation = 1;
        skinResource.colorPositions = colorPositions;
        skinResource.colorType = 1;
        skinResource.imgResId = R.drawable.dt_skin_standard_textture_venom3_meteors;
        skinResource.iconColor = 0xff996b5c;
        skinResource.themeIconResId = R.drawable.dt_skin_theme_cell_venom3_meteors;
        item.resourceMap.put("light", skinResource);
        group.items.add(item);

        item = new SkinItem();
        item.id = "venom3_pop";
        item.groupId = GROUP_MOVIES;
        item.nameResId = R.string.dt_skin_item_venom3_pop;
        item.hintResId = R.string.dt_skin_item_hint_free;
        item.validThemes = Arrays.asList("light");
        item.resourceMap = new HashMap<>();
        skinResource = new SkinResource();
        resColor = 0xff757e99;
        skinResource.gradientColors = new int[] {resColor, 0x33b8b6cc, 0x00ffffff};
        skinResource.gradientOrientation = 1;
        skinResource.colorPositions = colorPositions;
        skinResource.colorType = 1;
        skinResource.imgResId = R.drawable.dt_skin_standard_textture_venom3_pop;
        skinResource.iconColor = 0xff536598;
        skinResource.themeIconResId = R.drawable.dt_skin_theme_cell_venom3_pop;
        item.resourceMap.put("light", skinResource);
        group.items.add(item);

        item = new SkinItem();
        item.id = "venom3_night";
        item.groupId = GROUP_MOVIES;
        item.nameResId = R.string.dt_skin_item_venom3_night;
        item.hintResId = R.string.dt_skin_item_hint_free;
        item.validThemes = Arrays.asList("dark");
        item.resourceMap = new HashMap<>();
        skinResource = new SkinResource();
        resColor = 0xff18001d;
        skinResource.gradientColors = new int[] {resColor, 0x3306002e, 0x00000000};
        skinResource.gradientOrientation = 1;
        skinResource.colorPositions = colorPositions;
        skinResource.colorType = 1;
        skinResource.imgResId = R.drawable.dt_skin_standard_textture_venom3_night;
        skinResource.iconColor = 0xff8c195c;
        skinResource.themeIconResId = R.drawable.dt_skin_theme_cell_venom3_night;
        item.resourceMap.put("dark", skinResource);
        group.items.add(item);
    }

    /**
     * Adds six artist items, each carrying the THEME_SKIN benefit and the VIP hint. That benefit
     * is why removeInvalidItems removes all of them, and then the empty artist group, when VIP
     * gray is off. Each item has a single resource for its one valid theme.
     */
    public final void addArtistItems(@NonNull SkinGroup group) {
        SkinItem item = new SkinItem();
        item.id = "xishan_yuji";
        item.groupId = GROUP_ARTIST;
        item.nameResId = R.string.dt_skin_item_xishan_yuji;
        item.hintResId = R.string.dt_skin_item_hint_vip;
        item.hintIconResId = R.drawable.icon_skin_benefit;
        item.validThemes = Arrays.asList("light");
        item.benefit = DingtalkVipBenefit.THEME_SKIN.getUniqueName();
        item.benefitButtonResId = R.drawable.icon_skin_benefit;
        item.resourceMap = new HashMap<>();
        SkinResource skinResource = new SkinResource();
        skinResource.gradientColors = new int[] {0xffebe3d3, 0x33ede7d5, 0x00ffffff};
        skinResource.gradientOrientation = 1;
        skinResource.colorPositions = colorPositions;
        skinResource.colorType = 1;
        skinResource.imgResId = R.drawable.dt_skin_standard_textture_xishan_yuji;
        skinResource.iconColor = 0xff7a6959;
        skinResource.themeIconResId = R.drawable.dt_skin_theme_cell_xishan_yuji;
        item.resourceMap.put("light", skinResource);
        group.items.add(item);

        item = new SkinItem();
        item.id = "starry_night";
        item.groupId = GROUP_ARTIST;
        item.nameResId = R.string.dt_skin_item_the_starry_night;
        item.hintResId = R.string.dt_skin_item_hint_vip;
        item.hintIconResId = R.drawable.icon_skin_benefit;
        item.validThemes = Arrays.asList("dark");
        item.benefit = DingtalkVipBenefit.THEME_SKIN.getUniqueName();
        item.benefitButtonResId = R.drawable.icon_skin_benefit;
        item.resourceMap = new HashMap<>();
        skinResource = new SkinResource();
        skinResource.gradientColors = new int[] {0xff061426, 0x3308101a, 0x000b0f14};
        skinResource.gradientOrientation = 1;
        skinResource.colorPositions = colorPositions;
        skinResource.colorType = 1;
        skinResource.imgResId = R.drawable.dt_skin_standard_textture_starry_night;
        skinResource.iconColor = 0xff3681b2;
        skinResource.themeIconResId = R.drawable.dt_skin_theme_cell_starry_night;
        item.resourceMap.put("dark", skinResource);
        group.items.add(item);

        item = new SkinItem();
        item.id = "great_wave";
        item.groupId = GROUP_ARTIST;
        item.nameResId = R.string.dt_skin_item_the_great_wave;
        item.hintResId = R.string.dt_skin_item_hint_vip;
        item.hintIconResId = R.drawable.icon_skin_benefit;
        item.validThemes = Arrays.asList("light");
        item.benefit = DingtalkVipBenefit.THEME_SKIN.getUniqueName();
        item.benefitButtonResId = R.drawable.icon_skin_benefit;
        item.resourceMap = new HashMap<>();
        skinResource = new SkinResource();
        skinResource.gradientColors = new int[] {0xffe5b167, 0x33fff9e5, 0x00ffffff};
        skinResource.gradientOrientation = 1;
        skinResource.colorPositions = colorPositions;
        skinResource.colorType = 1;
        skinResource.imgResId = R.drawable.dt_skin_standard_textture_great_wave;
        skinResource.iconColor = 0xff25719c;
        skinResource.themeIconResId = R.drawable.dt_skin_theme_cell_great_wave;
        item.resourceMap.put("light", skinResource);
        group.items.add(item);

        item = new SkinItem();
        item.id = "impression_sunrise";
        item.groupId = GROUP_ARTIST;
        item.nameResId = R.string.dt_skin_item_impression_sunrise;
        item.hintResId = R.string.dt_skin_item_hint_vip;
        item.hintIconResId = R.drawable.icon_skin_benefit;
        item.validThemes = Arrays.asList("light");
        item.benefit = DingtalkVipBenefit.THEME_SKIN.getUniqueName();
        item.benefitButtonResId = R.drawable.icon_skin_benefit;
        item.resourceMap = new HashMap<>();
        skinResource = new SkinResource();
        skinResource.gradientColors = new int[] {0xfff6ddb8, 0x33f6f3f1, 0x00f9eee5};
        skinResource.gradientOrientation = 1;
        skinResource.colorPositions = colorPositions;
        skinResource.colorType = 1;
        skinResource.imgResId = R.drawable.dt_skin_standard_textture_impression_sunrise;
        skinResource.iconColor = 0xff25719c;
        skinResource.themeIconResId = R.drawable.dt_skin_theme_cell_sunrise;
        item.resourceMap.put("light", skinResource);
        group.items.add(item);

        item = new SkinItem();
        item.id = "les_fanatiques";
        item.groupId = GROUP_ARTIST;
        item.nameResId = R.string.dt_skin_item_les_fanatiques;
        item.hintResId = R.string.dt_skin_item_hint_vip;
        item.hintIconResId = R.drawable.icon_skin_benefit;
        item.validThemes = Arrays.asList("dark");
        item.benefit = DingtalkVipBenefit.THEME_SKIN.getUniqueName();
        item.benefitButtonResId = R.drawable.icon_skin_benefit;
        item.resourceMap = new HashMap<>();
        skinResource = new SkinResource();
        skinResource.gradientColors = new int[] {0xff202126, 0x3315161a, 0x0046444d};
        skinResource.gradientOrientation = 1;
        skinResource.colorPositions = colorPositions;
        skinResource.colorType = 1;
        skinResource.imgResId = R.drawable.dt_skin_standard_textture_les_fanatiques;
        skinResource.iconColor = 0xffcc5c52;
        skinResource.themeIconResId = R.drawable.dt_skin_theme_cell_les_fanatiques;
        item.resourceMap.put("dark", skinResource);
        group.items.add(item);

        item = new SkinItem();
        item.id = "the_dream";
        item.groupId = GROUP_ARTIST;
        item.nameResId = R.string.dt_skin_item_the_dream;
        item.hintResId = R.string.dt_skin_item_hint_vip;
        item.hintIconResId = R.drawable.icon_skin_benefit;
        item.validThemes = Arrays.asList("dark");
        item.benefit = DingtalkVipBenefit.THEME_SKIN.getUniqueName();
        item.benefitButtonResId = R.drawable.icon_skin_benefit;
        item.resourceMap = new HashMap<>();
        skinResource = new SkinResource();
        skinResource.gradientColors = new int[] {0xff0c1f1a, 0x33202126, 0x00202126};
        skinResource.gradientOrientation = 1;
        skinResource.colorPositions = colorPositions;
        skinResource.colorType = 1;
        skinResource.imgResId = R.drawable.dt_skin_standard_textture_the_dream;
        skinResource.iconColor = 0xff608c6f;
        skinResource.themeIconResId = R.drawable.dt_skin_theme_cell_the_dream;
        item.resourceMap.put("dark", skinResource);
        group.items.add(item);
    }

    /**
     * Adds eight color items, each with both a light and a dark resource. Each lists "follow" as a
     * valid theme but has no "follow" resource, so buildCustomSkinObject returns null for
     * "follow". Only purple_gold carries a benefit. Each dark resource reuses the light resource's
     * follow-system icon.
     */
    public final void addColorItems(@NonNull SkinGroup group) {
        SkinItem item = new SkinItem();
        item.id = "purple_gold";
        item.groupId = GROUP_COLOR;
        item.nameResId = R.string.dt_skin_item_dark_purple;
        item.hintResId = R.string.dt_skin_item_hint_vip;
        item.hintIconResId = R.drawable.icon_skin_benefit;
        item.validThemes = Arrays.asList("light", "dark", "follow");
        item.benefit = DingtalkVipBenefit.THEME_SKIN.getUniqueName();
        item.benefitButtonResId = R.drawable.icon_skin_benefit;
        item.resourceMap = new HashMap<>();
        SkinResource skinResource = new SkinResource();
        skinResource.gradientColors = new int[] {0xe6894bbd, 0x1ab5b1fd, 0x00ffffff};
        skinResource.gradientOrientation = 1;
        skinResource.colorPositions = colorPositions;
        skinResource.colorType = 1;
        skinResource.imgResId = R.drawable.dt_skin_standard_textture_purple_gold;
        skinResource.iconColor = 0xff925acc;
        skinResource.themeIconResId = R.drawable.dt_skin_theme_cell_purple_gold;
        skinResource.themeFollowSystemIconResId = R.drawable.dt_skin_theme_cell_purple_gold_fs;
        item.resourceMap.put("light", skinResource);
        SkinResource skinResource1 = new SkinResource();
        skinResource1.gradientColors = new int[] {0xff321752, 0x1a25125a, 0x001c1d1f};
        skinResource1.gradientOrientation = 1;
        skinResource1.colorPositions = colorPositions;
        skinResource1.colorType = 1;
        skinResource1.imgResId = R.drawable.dt_skin_standard_textture_purple_gold_dark;
        skinResource1.iconColor = 0xffffe5cf;
        skinResource1.themeIconResId = R.drawable.dt_skin_theme_cell_purple_gold_dark;
        skinResource1.themeFollowSystemIconResId = R.drawable.dt_skin_theme_cell_purple_gold_fs;
        item.resourceMap.put("dark", skinResource1);
        group.items.add(item);

        item = new SkinItem();
        item.id = "ai";
        item.groupId = GROUP_COLOR;
        item.nameResId = R.string.dt_skin_name_ai;
        item.hintResId = R.string.dt_skin_item_hint_free;
        item.validThemes = Arrays.asList("light", "dark", "follow");
        item.resourceMap = new HashMap<>();
        skinResource = new SkinResource();
        skinResource.gradientColors = new int[] {0xffd1d1ff, 0x33e6f2ff, 0x00ffffff};
        skinResource.gradientOrientation = 1;
        skinResource.colorPositions = colorPositions;
        skinResource.colorType = 1;
        skinResource.imgResId = R.drawable.dt_skin_standard_textture_ai;
        skinResource.iconColor = 0xff4d56d1;
        skinResource.themeIconResId = R.drawable.dt_skin_theme_cell_ai;
        skinResource.themeFollowSystemIconResId = R.drawable.dt_skin_theme_cell_ai_fs;
        item.resourceMap.put("light", skinResource);
        skinResource1 = new SkinResource();
        skinResource1.gradientColors = new int[] {0xff191d33, 0x330f131a, 0x00151617};
        skinResource1.gradientOrientation = 1;
        skinResource1.colorPositions = colorPositions;
        skinResource1.colorType = 1;
        skinResource1.imgResId = R.drawable.dt_skin_standard_textture_ai_dark;
        skinResource1.iconColor = 0xff385de0;
        skinResource1.themeIconResId = R.drawable.dt_skin_theme_cell_ai_dark;
        skinResource1.themeFollowSystemIconResId = R.drawable.dt_skin_theme_cell_ai_fs;
        item.resourceMap.put("dark", skinResource1);
        group.items.add(item);

        item = new SkinItem();
        item.id = "blue";
        item.groupId = GROUP_COLOR;
        item.nameResId = R.string.dt_skin_name_blue;
        item.hintResId = R.string.dt_skin_item_hint_free;
        item.validThemes = Arrays.asList("light", "dark", "follow");
        item.resourceMap = new HashMap<>();
        skinResource = new SkinResource();
        skinResource.gradientColors = new int[] {0xffdce9ff, 0x33dce9ff, 0x00ffffff};
        skinResource.gradientOrientation = 1;
        skinResource.colorPositions = colorPositions;
        skinResource.colorType = 1;
        skinResource.imgResId = R.drawable.dt_skin_standard_textture_blue;
        skinResource.iconColor = 0xff007fff;
        skinResource.themeIconResId = R.drawable.dt_skin_theme_cell_blue;
        skinResource.themeFollowSystemIconResId = R.drawable.dt_skin_theme_cell_blue_fs;
        item.resourceMap.put("light", skinResource);
        skinResource1 = new SkinResource();
        skinResource1.gradientColors = new int[] {0x4d031b33, 0x2602070d, 0x00151617};
        skinResource1.gradientOrientation = 1;
        skinResource1.colorPositions = colorPositions;
        skinResource1.colorType = 1;
        skinResource1.imgResId = R.drawable.dt_skin_standard_textture_blue_dark;
        skinResource1.iconColor = 0xff007fff;
        skinResource1.themeIconResId = R.drawable.dt_skin_theme_cell_blue_dark;
        skinResource1.themeFollowSystemIconResId = R.drawable.dt_skin_theme_cell_blue_fs;
        item.resourceMap.put("dark", skinResource1);
        group.items.add(item);

        item = new SkinItem();
        item.id = "green";
        item.groupId = GROUP_COLOR;
        item.nameResId = R.string.dt_skin_name_green;
        item.hintResId = R.string.dt_skin_item_hint_free;
        item.validThemes = Arrays.asList("light", "dark", "follow");
        item.resourceMap = new HashMap<>();
        skinResource = new SkinResource();
        skinResource.gradientColors = new int[] {0xffe4f0e5, 0x33c6e0c8, 0x00ffffff};
        skinResource.gradientOrientation = 1;
        skinResource.colorPositions = colorPositions;
        skinResource.colorType = 1;
        skinResource.imgResId = R.drawable.dt_skin_standard_textture_green;
        skinResource.iconColor = 0xff6c916e;
        skinResource.themeIconResId = R.drawable.dt_skin_theme_cell_green;
        skinResource.themeFollowSystemIconResId = R.drawable.dt_skin_theme_cell_green_fs;
        item.resourceMap.put("light", skinResource);
        skinResource1 = new SkinResource();
        skinResource1.gradientColors = new int[] {0x4d002e1b, 0x26001014, 0x00151617};
        skinResource1.gradientOrientation = 1;
        skinResource1.colorPositions = colorPositions;
        skinResource1.colorType = 1;
        skinResource1.imgResId = R.drawable.dt_skin_standard_textture_green_dark;
        skinResource1.iconColor = 0xff81b885;
        skinResource1.themeIconResId = R.drawable.dt_skin_theme_cell_green_dark;
        skinResource1.themeFollowSystemIconResId = R.drawable.dt_skin_theme_cell_green_fs;
        item.resourceMap.put("dark", skinResource1);
        group.items.add(item);

        item = new SkinItem();
        item.id = "gold";
        item.groupId = GROUP_COLOR;
        item.nameResId = R.string.dt_skin_name_gold;
        item.hintResId = R.string.dt_skin_item_hint_free;
        item.validThemes = Arrays.asList("light", "dark", "follow");
        item.resourceMap = new HashMap<>();
        skinResource = new SkinResource();
        skinResource.gradientColors = new int[] {0xfff8e8da, 0x33f8e8da, 0x00ffffff};
        skinResource.gradientOrientation = 1;
        skinResource.colorPositions = colorPositions;
        skinResource.colorType = 1;
        skinResource.imgResId = R.drawable.dt_skin_standard_textture_gold;
        skinResource.iconColor = 0xff9b662d;
        skinResource.themeIconResId = R.drawable.dt_skin_theme_cell_gold;
        skinResource.themeFollowSystemIconResId = R.drawable.dt_skin_theme_cell_gold_fs;
        item.resourceMap.put("light", skinResource);
        skinResource1 = new SkinResource();
        skinResource1.gradientColors = new int[] {0x4d261602, 0x26140900, 0x00151617};
        skinResource1.gradientOrientation = 1;
        skinResource1.colorPositions = colorPositions;
        skinResource1.colorType = 1;
        skinResource1.imgResId = R.drawable.dt_skin_standard_textture_gold_dark;
        skinResource1.iconColor = 0xffd9a077;
        skinResource1.themeIconResId = R.drawable.dt_skin_theme_cell_gold_dark;
        skinResource1.themeFollowSystemIconResId = R.drawable.dt_skin_theme_cell_gold_fs;
        item.resourceMap.put("dark", skinResource1);
        group.items.add(item);

        item = new SkinItem();
        item.id = "pink";
        item.groupId = GROUP_COLOR;
        item.nameResId = R.string.dt_skin_name_pink;
        item.hintResId = R.string.dt_skin_item_hint_free;
        item.validThemes = Arrays.asList("light", "dark", "follow");
        item.resourceMap = new HashMap<>();
        skinResource = new SkinResource();
        skinResource.gradientColors = new int[] {0xffffd3dc, 0x33ffd3dc, 0x00ffffff};
        skinResource.gradientOrientation = 1;
        skinResource.colorPositions = colorPositions;
        skinResource.colorType = 1;
        skinResource.imgResId = R.drawable.dt_skin_standard_textture_pink;
        skinResource.iconColor = 0xffcc6680;
        skinResource.themeIconResId = R.drawable.dt_skin_theme_cell_pink;
        skinResource.themeFollowSystemIconResId = R.drawable.dt_skin_theme_cell_pink_fs;
        item.resourceMap.put("light", skinResource);
        skinResource1 = new SkinResource();
        skinResource1.gradientColors = new int[] {0x4d39031e, 0x260d0005, 0x00151617};
        skinResource1.gradientOrientation = 1;
        skinResource1.colorPositions = colorPositions;
        skinResource1.colorType = 1;
        skinResource1.imgResId = R.drawable.dt_skin_standard_textture_pink_dark;
        skinResource1.iconColor = 0xffd98da9;
        skinResource1.themeIconResId = R.drawable.dt_skin_theme_cell_pink_dark;
        skinResource1.themeFollowSystemIconResId = R.drawable.dt_skin_theme_cell_pink_fs;
        item.resourceMap.put("dark", skinResource1);
        group.items.add(item);

        item = new SkinItem();
        item.id = "purple";
        item.groupId = GROUP_COLOR;
        item.nameResId = R.string.dt_skin_name_purple;
        item.hintResId = R.string.dt_skin_item_hint_free;
        item.validThemes = Arrays.asList("light", "dark", "follow");
        item.resourceMap = new HashMap<>();
        skinResource = new SkinResource();
        skinResource.gradientColors = new int[] {0xffd8d6fb, 0x33d8d6fb, 0x00ffffff};
        skinResource.gradientOrientation = 1;
        skinResource.colorPositions = colorPositions;
        skinResource.colorType = 1;
        skinResource.imgResId = R.drawable.dt_skin_standard_textture_purple;
        skinResource.iconColor = 0xff6a53ad;
        skinResource.themeIconResId = R.drawable.dt_skin_theme_cell_purple;
        skinResource.themeFollowSystemIconResId = R.drawable.dt_skin_theme_cell_purple_fs;
        item.resourceMap.put("light", skinResource);
        skinResource1 = new SkinResource();
        skinResource1.gradientColors = new int[] {0x4d1b1b59, 0x26060c26, 0x00151617};
        skinResource1.gradientOrientation = 1;
        skinResource1.colorPositions = colorPositions;
        skinResource1.colorType = 1;
        skinResource1.imgResId = R.drawable.dt_skin_standard_textture_purple_dark;
        skinResource1.iconColor = 0xff857ee5;
        skinResource1.themeIconResId = R.drawable.dt_skin_theme_cell_purple_dark;
        skinResource1.themeFollowSystemIconResId = R.drawable.dt_skin_theme_cell_purple_fs;
        item.resourceMap.put("dark", skinResource1);
        item.isOffline = true;
        group.items.add(item);

        item = new SkinItem();
        item.id = "gray";
        item.groupId = GROUP_COLOR;
        item.nameResId = R.string.dt_skin_name_gray;
        item.hintResId = R.string.dt_skin_item_hint_free;
        item.validThemes = Arrays.asList("light", "dark", "follow");
        item.resourceMap = new HashMap<>();
        skinResource = new SkinResource();
        skinResource.gradientColors = new int[] {0xffbdc9e2, 0x33bdc9e2, 0x00ffffff};
        skinResource.gradientOrientation = 1;
        skinResource.colorPositions = colorPositions;
        skinResource.colorType = 1;
        skinResource.imgResId = R.drawable.dt_skin_standard_textture_gray;
        skinResource.iconColor = 0xff4e6387;
        skinResource.themeIconResId = R.drawable.dt_skin_theme_cell_gray;
        skinResource.themeFollowSystemIconResId = R.drawable.dt_skin_theme_cell_gray_fs;
        item.resourceMap.put("light", skinResource);
        skinResource1 = new SkinResource();
        skinResource1.gradientColors = new int[] {0x4d536180, 0x33242933, 0x00151617};
        skinResource1.gradientOrientation = 1;
        skinResource1.colorPositions = colorPositions;
        skinResource1.colorType = 1;
        skinResource1.imgResId = R.drawable.dt_skin_standard_textture_gray_dark;
        skinResource1.iconColor = 0xff92b5e0;
        skinResource1.themeIconResId = R.drawable.dt_skin_theme_cell_gray_dark;
        skinResource1.themeFollowSystemIconResId = R.drawable.dt_skin_theme_cell_gray_fs;
        item.resourceMap.put("dark", skinResource1);
        group.items.add(item);
    }

    /**
     * Does nothing with V2 off or for a null item. Otherwise it hands the item and the optional
     * listener to SkinNvWaResourceManager to download.
     */
    public void applyNvwaSkin(SkinItem item, SkinDownloader.DownloadListener2 downloadListener) {
        if (!BaseGrayUtil.isNvwaSkinV2Enabled() || item == null) {
            return;
        }
        SkinNvWaResourceManager.getInstance().downloadSkin(item, downloadListener);
    }

    /**
     * A new instance is built on every call, so ensureDefaultItem never shares one item between
     * groups. Each gradient repeats a single color three times, so the stops make no visible
     * difference. The item has no benefit, so it stays free.
     */
    public SkinItem createDefaultItem() {
        SkinItem item = new SkinItem();
        item.id = "default";
        item.groupId = GROUP_COLOR;
        item.nameResId = R.string.dt_skin_item_default;
        item.hintResId = R.string.dt_skin_item_hint_free;
        item.validThemes = Arrays.asList("light", "dark", "follow");
        item.resourceMap = new HashMap<>();
        SkinResource skinResource = new SkinResource();
        skinResource.themeIconResId = R.drawable.dt_skin_theme_cell_light;
        skinResource.themeFollowSystemIconResId = R.drawable.dt_skin_theme_cell_light_fs;
        int resColor = 0xfff2f2f6;
        skinResource.gradientColors = new int[] {resColor, resColor, resColor};
        skinResource.gradientOrientation = 1;
        skinResource.colorPositions = colorPositions;
        // The icon color follows MainModuleInterface's enableFernVersion flag, which is read
        // separately for the light and the dark resource.
        if (MainModuleInterface.getInterfaceImpl().enableFernVersion()) {
            skinResource.iconColor = 0xff181c1f;
        } else {
            skinResource.iconColor = 0xff007fff;
        }
        item.resourceMap.put("light", skinResource);

        skinResource = new SkinResource();
        skinResource.themeIconResId = R.drawable.dt_skin_theme_cell_dark;
        // The dark resource uses the same follow-system icon as the light resource, as the
        // built-in color items do.
        skinResource.themeFollowSystemIconResId = R.drawable.dt_skin_theme_cell_light_fs;
        resColor = 0xff111213;
        skinResource.gradientColors = new int[] {resColor, resColor, resColor};
        skinResource.gradientOrientation = 1;
        skinResource.colorPositions = colorPositions;
        if (MainModuleInterface.getInterfaceImpl().enableFernVersion()) {
            skinResource.iconColor = 0xe6ffffff;
        } else {
            skinResource.iconColor = 0xff007fff;
        }
        item.resourceMap.put("dark", skinResource);

        return item;
    }

    /**
     * Returns "NULL" for a null item. Otherwise it returns groupId, id and version joined with
     * underscores, for example "color_blue_" followed by the version.
     */
    public static String itemKey(SkinItem item) {
        if (item == null) {
            return "NULL";
        }
        return StringUtils.concat(item.groupId, "_", item.id, "_", item.version);
    }

    /**
     * Parses the stored JSON into a SkinItem, or returns null when nothing is stored. The
     * isDownloaded value comes from the stored copy. getSelectedSkin is the method that refreshes
     * it.
     */
    public final SkinItem loadSelectedNvwaSkin() {
        String json = loadSelectedNvwaData();
        if (!TextUtils.isEmpty(json)) {
            TraceUtils.trace("skin", TAG, "getSelectedNvWaSkinFromSp " + json);
            return FastJsonProxy.parseObjectAs(json, SkinItem.class);
        }
        return null;
    }

    /**
     * The default "" stands for "nothing stored" for every caller, which tests it with
     * TextUtils.isEmpty.
     */
    public final String loadSelectedNvwaData() {
        return PreferenceUtilsV2.getString((String) null, PREF_KEY_SKIN_NVWA_DATA, "");
    }

    /**
     * Returns null for an empty catalogue or an empty id. Only the first group whose id matches is
     * searched, so an item in a later group with the same id is not found here.
     * findSelectedNativeSkin does search every matching group.
     */
    public SkinItem findSkinItem(String groupId, String itemId) {
        if (CollectionUtils.isEmpty(groups)) {
            return null;
        }
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(itemId)) {
            return null;
        }
        SkinGroup current = null;
        for (SkinGroup group : groups) {
            if (group == null || !TextUtils.equals(groupId, group.id)) {
                continue;
            }
            current = group;
            break;
        }
        if (current != null && !CollectionUtils.isEmpty(current.items)) {
            for (SkinItem item : current.items) {
                if (item == null || !TextUtils.equals(item.id, itemId)) {
                    continue;
                }
                return item;
            }
        }
        return null;
    }

    /**
     * For example, ("color", "blue") gives "color,blue". StringBuilder writes a null argument as
     * "null".
     */
    public static String joinWithComma(String groupId, String itemId) {
        StringBuilder sb = new StringBuilder();
        sb.append(groupId);
        sb.append(",");
        sb.append(itemId);
        return sb.toString();
    }

    /**
     * Returns a two-element {groupId, itemId} array, or null. The V2 key is tried first. A legacy
     * value such as "blue" is rewritten as "color,blue" and so becomes {"color", "blue"}.
     */
    public static String[] loadSelectedSkinIds() {
        String skinIdFromSp = PreferenceUtilsV2.getString((String) null, SkinResourceManager2.PREF_KEY_SKIN_ID_V2, "");
        if (TextUtils.isEmpty(skinIdFromSp)) {
            //尝试兼容原来的
            skinIdFromSp = PreferenceUtilsV2.getString((String) null, SkinResourceManager2.PREF_KEY_SKIN_ID, "");
            if (!TextUtils.isEmpty(skinIdFromSp)) {
                skinIdFromSp = joinWithComma(SkinResourceManager2.GROUP_COLOR, skinIdFromSp);
            }
        }
        if (TextUtils.isEmpty(skinIdFromSp)) {
            return null;
        }
        // String.split drops trailing empty parts. So "color," gives one element, and an id that
        // contains a comma gives three. Both cases return null.
        String[] splits = skinIdFromSp.split(",");
        if (splits.length != 2) {
            return null;
        }
        return splits;
    }

    /**
     * Looks up the item named by the stored ids in the given groups, checking every group whose id
     * matches rather than only the first. It returns the first item whose id matches, or null when
     * nothing is stored or nothing matches.
     */
    public final SkinItem findSelectedNativeSkin(List<SkinGroup> groups) {
        if (CollectionUtils.isEmpty(groups)) {
            return null;
        }
        //从我们原来sp存储的结构中寻找被选中的皮肤
        String[] splits = loadSelectedSkinIds();
        if (splits == null || splits.length != 2) {
            TraceUtils.trace("skin", TAG, "findSelectedNativeSkinByList, sp == null ");
            return null;
        }

        for (SkinGroup group : groups) {
            if (group == null || !TextUtils.equals(group.id, splits[0])) {
                continue;
            }
            if (!CollectionUtils.isEmpty(group.items)) {
                for (SkinItem item : group.items) {
                    if (item == null) {
                        continue;
                    }
                    if (TextUtils.equals(item.id, splits[1])) {
                        TraceUtils.trace("skin", TAG, "findSelectedNativeSkinByList " + item);
                        return item;
                    }
                }
            }
        }

        TraceUtils.trace("skin", TAG, "findSelectedNativeSkinByList, not matched skin");
        return null;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers affect this manager.
     */
    public List<SkinGroup> getGroups() {
        return groups;
    }

    /**
     * Sources are checked in a fixed order. First comes the item held by SkinResourceManager, when
     * the pro-mob switch is on. Next is the NvWa JSON copy. Last are the V2 or legacy ids, matched
     * against the current groups. The first source that yields an item wins.
     */
    public SkinItem getSelectedSkin() {
        BaseGrayUtil.isSelectedSkinSyncPending();

        if (BaseGrayUtil.isProMobNvwaSkinEnabled()) {
            SkinItem realmItem = SkinResourceManager.getInstance().getSkinItem();
            if (realmItem != null) {
                return realmItem;
            }
        }

        SkinItem selected = loadSelectedNvwaSkin();
        if (selected != null) {
            //判断这个皮肤是否已经被下载的
            if (selected.isNvWaData) {
                // The stored JSON may hold an outdated download flag, so it is recomputed on every
                // call for NvWa items.
                selected.isDownloaded = SkinNvWaResourceManager.isSkinDownloaded(selected);
            }
            return selected;
        }

        return findSelectedNativeSkin(this.groups);
    }

    /**
     * Static, so it writes preferences without touching any instance. A null item or an empty id
     * clears every selection key. With V2 on it also clears the NvWa key and applies a null item
     * to SkinResourceManager.
     */
    public static void saveSelectedSkin(SkinItem item) {
        if (item == null || TextUtils.isEmpty(item.id)) {
            if (BaseGrayUtil.isNvwaSkinV2Enabled()) {
                PreferenceUtilsV2.removeKey((String) null, PREF_KEY_SKIN_NVWA_DATA);
                SkinResourceManager.getInstance().applySkinItem(null);
            }
            PreferenceUtilsV2.removeKey((String) null, PREF_KEY_SKIN_ID_V2);
            PreferenceUtilsV2.removeKey((String) null, PREF_KEY_SKIN_ID);
        } else {
            // NvWa items take this branch only with V2 on. With V2 off, even an NvWa item is
            // stored under the V2 id key.
            if (BaseGrayUtil.isNvwaSkinV2Enabled() && item.isNvWaData) {
                if (BaseGrayUtil.isRealmMobSkinSaveEnabled()) {
                    // When realm saving is on, items of type EXCLUSIVE or PROFESSIONAL are not
                    // written to the preference. They are still passed to applySkinItem below.
                    if (!"EXCLUSIVE".equals(item.theme_type) && !"PROFESSIONAL".equals(item.theme_type)) {
                        PreferenceUtilsV2.putString(null, PREF_KEY_SKIN_NVWA_DATA, FastJsonProxy.toJsonString(item));
                    }
                } else {
                    PreferenceUtilsV2.putString(null, PREF_KEY_SKIN_NVWA_DATA, FastJsonProxy.toJsonString(item));
                }
                SkinResourceManager.getInstance().applySkinItem(item);
            } else {
                // Only the V2 key is written. The legacy key is left untouched, and it is read
                // only when V2 is empty. With v2 on the NvWa pref is cleared, since
                // getSelectedSkin reads it first.
                if (BaseGrayUtil.isNvwaSkinV2Enabled()) {
                    PreferenceUtilsV2.removeKey((String) null, PREF_KEY_SKIN_NVWA_DATA);
                }
                PreferenceUtilsV2.putString(null, PREF_KEY_SKIN_ID_V2, joinWithComma(item.groupId, item.id));
            }
        }
    }

    /**
     * Returns the first group whose id matches, or null. Null entries are skipped, and an empty
     * catalogue gives null because the loop never runs.
     */
    public SkinGroup findGroup(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }

        for (SkinGroup group : groups) {
            if (group == null || !TextUtils.equals(groupId, group.id)) {
                continue;
            }
            return group;
        }
        return null;
    }

}
