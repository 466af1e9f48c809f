/*
 * Keeps a process-wide, most-recent-first list of emotion keys, loaded once from a preference
 * holding a JSON array and written back by flush. addRecent inserts or moves a key to the front,
 * trims the list to maxSize and sets dirty; flush writes only when dirty and then clears it. The
 * item getters turn keys into grid models through EmotionManager or EmotionParser and skip keys
 * that resolve to nothing. maxSize is a static field that the constructor sets before loading: 7
 * with the gray switch on, and 21 otherwise.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.FastJsonProxy;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.selrovel.photokit.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class RecentEmotionManager {
    public static final String BIZ_TYPE = "im";
    public static final String LOG_TAG = "[RecentInnerEmotionManager]";
    public static final int MAX_SIZE = 21;
    public static final int MAX_SIZE_GRAY = 7;
    public static final String PREF_KEY = "im_inner_emotion_recent";
    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile RecentEmotionManager instance = null;
    public boolean dirty;
    public int changeCount;
    public static int maxSize;
    public List<String> recentKeys;

    public RecentEmotionManager() {
        // Must be set before loadRecent runs, because loadRecent truncates to maxSize.
        maxSize = BaseGrayUtil.isRecentEmotionMaxOptEnabled() ? MAX_SIZE_GRAY : MAX_SIZE;
        // One spare slot holds the extra entry that addRecent inserts before trimming.
        recentKeys = new ArrayList<>(maxSize + 1);
        List<String> recentKeysList;
        recentKeysList = loadRecent();
        if (!recentKeysList.isEmpty()) {
                recentKeys.addAll(recentKeysList);
        }
        changeCount = 0;
    }

    /**
     * 获取实例
     */
    public static RecentEmotionManager getInstance() {
        if (instance == null) {
            synchronized (RecentEmotionManager.class) {
                if (instance == null) {
                    instance = new RecentEmotionManager();
                }

            }
        }
        return instance;
    }

    /**
     * 最近使用增加一个表情
     *
     * @param key 表情的key
     */
    public void addRecent(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (BaseGrayUtil.isEmotionMultiSkinEnabled()) {
                // The key is replaced by resolveEmotion's result, so the resolved form is what
                // gets stored and compared.
                key = EmotionManager.getInstance().resolveEmotion(key);
            }
            int index = recentKeys.indexOf(key);
            // A new key is inserted at the front, and the oldest is dropped if the list is over
            // the limit. Example with maxSize 21 and 21 stored keys: the insert makes 22, and
            // remove(21) drops the last, oldest one.
            if (index < 0) {
                recentKeys.add(0, key);
                dirty = true;
                if (recentKeys.size() > maxSize) {
                    recentKeys.remove(maxSize);
                }
            } else if (index > 0) {
                recentKeys.remove(key);
                recentKeys.add(0, key);
                dirty = true;
            }
            // changeCount rises whenever dirty is set, and dirty stays true from earlier calls
            // until flush clears it.
            if (dirty) {
                changeCount++;
            }
        }
    }

    /**
     * key刷入文件保存起来
     */
    public void flush() {
        // Nothing is written unless addRecent has changed the list since the last flush.
        if (!dirty) {
            return;
        }
        String flushStr = null;
        try {
            flushStr = FastJsonProxy.toJsonString(recentKeys);
        } catch (Exception e) {
            TraceUtils.trace(BIZ_TYPE, null, StringUtils.concat("[RecentInnerEmotionManager]", "flush2File exception:", e.toString()));
        }
        // The whole list replaces the stored JSON array string under PREF_KEY.
        PreferenceUtils.putString(ServiceLocator3.getInstance().getApplication(), PREF_KEY, flushStr);
        dirty = false;
    }

    /**
     * 获取最近使用生成新的GridViewItemModel,用来显示
     */
    public List<EmotionGridView.EmotionGridItemModel> getGridItems() {
        // Returns null, not an empty list, when there are no keys.
        if (recentKeys == null || recentKeys.isEmpty()) {
            return null;
        }
        List<EmotionGridView.EmotionGridItemModel> modelList = new ArrayList<>();
        for (String key : recentKeys) {
            // Readiness is checked for each key. When EmotionManager is ready, lookup goes through
            // it, by grid item with multi-skin on or by emotion tab otherwise; when it is not
            // ready, EmotionParser supplies a resource id. Keys that neither path finds are
            // skipped, so the result can be shorter than recentKeys.
            if (EmotionManager.getInstance().isReady()) {
                if (BaseGrayUtil.isEmotionMultiSkinEnabled()) {
                    EmotionGridView.EmotionGridItemModel item = EmotionManager.getInstance().getGridItem(key);
                    if (item != null) {
                        item.sourceType = 0;
                        item.displayType = 1;
                        modelList.add(item);
                    }
                } else {
                    CustomEmotion tab = EmotionManager.getInstance().findEmotionTab(key);

                    if (tab != null) {
                        EmotionGridView.EmotionGridItemModel item = new EmotionGridView.EmotionGridItemModel();
                        item.sourceType = 0;
                        item.displayType = 1;
                        item.imageUrl = tab.getName();
                        item.subtitle = tab.getName();
                        item.extension = tab;
                        modelList.add(item);
                    }
                }
            } else {
                EmotionParser.Emotion emotion = EmotionParser.getEmotion(key);
                if (emotion != null) {
                    EmotionGridView.EmotionGridItemModel item = new EmotionGridView.EmotionGridItemModel();
                    item.sourceType = 0;
                    item.displayType = 1;
                    item.resId = emotion.getResourceId();
                    item.extension = emotion;
                    modelList.add(item);
                }

            }
        }
        return modelList;
    }

    /**
     * 从文件读取key集合
     */
    public final List<String> loadRecent() {
        String source = PreferenceUtils.getStringOrDefault(ServiceLocator3.getInstance().getApplication(), PREF_KEY, "");
        List<String> list = null;
        // An empty stored string skips parsing, and a parse that yields null is traced and treated
        // like no data.
        if (!TextUtils.isEmpty(source)) {
            list = FastJsonProxy.parseArrayOfType(source, String.class);
            if (list == null) {
                TraceUtils.trace(BIZ_TYPE, null, StringUtils.concat("[RecentInnerEmotionManager]", "getFileKeyList exception ret null"));
            }
        }
        // With no usable stored list, the built-in emotion texts become the starting list, or an
        // empty list if there are none.
        if ((list == null || list.isEmpty())) {
            list = new ArrayList<>();
            List<String> defaultTexts = EmotionParser.builtinTexts;
            if (defaultTexts != null && !defaultTexts.isEmpty()) {
                list.addAll(defaultTexts);
            }
        }

        // The subList view is copied into a new ArrayList so that the result is detached from the
        // longer list.
        if (list.size() > maxSize) {
            list = new ArrayList<>(list.subList(0, maxSize));
        }

        return list;
    }

    public List<EmotionGridView.EmotionGridItemModel> getDefaultItems() {
        // loadRecent returns the stored list when one parses and is non-empty, so these items
        // equal the built-in defaults only when nothing usable is stored.
        List<String> defaultTexts = loadRecent();
        if (defaultTexts.isEmpty()) {
            return null;
        }
        List<EmotionGridView.EmotionGridItemModel> modelList = new ArrayList<>();
        for (String key : defaultTexts) {
            EmotionParser.Emotion emotion = EmotionParser.getEmotion(key);
            if (emotion != null) {
                EmotionGridView.EmotionGridItemModel item = new EmotionGridView.EmotionGridItemModel();
                item.sourceType = 0;
                item.displayType = 1;
                item.resId = emotion.getResourceId();
                item.extension = emotion;
                modelList.add(item);
            }
        }
        return modelList;
    }

    public int getChangeCount() {
        return changeCount;
    }

    /**
     * Matches the not-ready branch of getGridItems: every key resolves through EmotionParser only,
     * unresolved keys are skipped, and an empty list gives null.
     */
    public List<EmotionGridView.EmotionGridItemModel> getRecentItems() {
        if (recentKeys == null || recentKeys.isEmpty()) {
            return null;
        }
        List<EmotionGridView.EmotionGridItemModel> modelList = new ArrayList<>();
        for (String key : recentKeys) {
            EmotionParser.Emotion emotion = EmotionParser.getEmotion(key);
            if (emotion != null) {
                EmotionGridView.EmotionGridItemModel item = new EmotionGridView.EmotionGridItemModel();
                item.sourceType = 0;
                item.displayType = 1;
                item.resId = emotion.getResourceId();
                item.extension = emotion;
                modelList.add(item);
            }

        }
        return modelList;
    }
}
