/*
 * Resolves sub-keys of one configuration key by asking an ordered list of sources for their item
 * under that key, then a fallback item. Typed single-value getters go through resolveFirst and
 * typed list getters go through collectList. Each passes an Extractor that calls the matching
 * getter on whichever item is consulted, while hasKey, getName and getMap repeat the same walk
 * inline. A per-thread flag from reentrancyGuard is set for the length of each source walk, so a
 * lookup that re-enters on the same thread skips the sources and consults only the fallback. The
 * flag is cleared in finally blocks, so an exception from a source does not leave it set.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.dingtalk.dingtalkframework.api.config.ConfigAction;
import com.alibaba.dingtalk.dingtalkframework.api.config.ConfigConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 配置链实现，管理多个配置数据源
 * 按 source 顺序查找配置项，支持 MERGE 操作合并多个列表
 */
public class ConfigChain implements ServiceRequest, MapConfigItem {

    /** Reentrancy guard to prevent infinite recursion */
    public ThreadLocal<AtomicBoolean> reentrancyGuard;
    /** 配置项的key */
    public String key;
    /** 默认配置项(最后的配置源) */
    public ConfigItem fallback;
    /** 配置Source列表 */
    public List<ConfigSource> sources;

    /**
     * 构造方法
     *
     * @param key               配置项的key
     * @param defaultValue      默认配置项(最后的配置源)
     * @param sources           ConfigSource列表
     * @param reentrancyGuard   Reentrancy guard to prevent infinite recursion
     */
    public ConfigChain(String key, ConfigItem defaultValue, List<ConfigSource> sources,
                       ThreadLocal<AtomicBoolean> reentrancyGuard) {
        // References are stored as given, and the list is read again on every lookup. Chains built
        // with the same ThreadLocal share one flag, so a lookup started inside another such
        // chain's source walk on the same thread goes straight to the fallback.
        this.key = key;
        this.fallback = defaultValue;
        this.sources = sources;
        this.reentrancyGuard = reentrancyGuard;
    }

    @Override
    public ConfigAction getAction() {
        // The chain always reports DEFAULT_ACTION for itself, and getAction(key) does the same for
        // every key.
        return ConfigConstants.DEFAULT_ACTION;
    }

    @Override
    public String getId() {
        return key;
    }

    @Override
    public List<Boolean> getBooleanList(final String itemKey, final ConditionFunction conditionFunction) {
        // The list getters differ only in which typed getter the Extractor calls.
        // conditionFunction is captured and passed unchanged to each item collectList consults,
        // including the fallback.
        return collectList(itemKey, new Extractor<List<Boolean>>() {
            @Override
            public List<Boolean> extract(ConfigItem item, String k) {
                return item.getBooleanList(k, conditionFunction);
            }
        });
    }

    @Override
    public Long getLong(final String itemKey, final ConditionFunction conditionFunction) {
        // Single-value getters use resolveFirst, so at most one item, the first that decides,
        // supplies the value. Nothing is combined across sources.
        return resolveFirst(itemKey, new Extractor<Long>() {
            @Override
            public Long extract(ConfigItem item, String k) {
                return item.getLong(k, conditionFunction);
            }
        });
    }

    /**
     * The first source whose item decides answers the question. A non-MERGE item always decides,
     * and a MERGE item decides only when its own hasKey is true. The result is true only when
     * that item reports hasKey and its action for itemKey is not DELETE. A missing action
     * counts as DEFAULT_ACTION.
     */
    @Override
    public boolean hasKey(String itemKey) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // When the flag is already set on this thread, the source loop is skipped entirely and
        // only the fallback below is checked.
        AtomicBoolean guard = ServiceHub.getOrCreate(reentrancyGuard);
        // 优先取sources里面的
        if (sources != null && sources.size() > 0 && guard.get() == false) {
            try {
                guard.set(true);
                // Sources are tried in list order. A null source, or one with no item for key, is
                // passed over.
                for (ConfigSource source : sources) {
                    if (source == null) {
                        continue;
                    }
                    ConfigItem item = source.getConfig(key);
                    if (item == null) {
                        continue;
                    }
                    ConfigAction action = item.getAction();
                    if (action == null) {
                        action = ConfigConstants.DEFAULT_ACTION;
                    }
                    // A non-MERGE item ends the search even when it lacks itemKey, so it hides
                    // every later source and the fallback. Only a MERGE item without itemKey lets
                    // the walk continue.
                    if (action != ConfigAction.MERGE) {
                        if (item.hasKey(itemKey)) {
                            action = item.getAction(itemKey);
                            if (action == null) {
                                action = ConfigConstants.DEFAULT_ACTION;
                            }
                            if (action == ConfigAction.DELETE) {
                                return false;
                            } else {
                                return true;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        if (item.hasKey(itemKey)) {
                            action = item.getAction(itemKey);
                            if (action == null) {
                                action = ConfigConstants.DEFAULT_ACTION;
                            }
                            if (action == ConfigAction.DELETE) {
                                return false;
                            } else {
                                return true;
                            }
                        }
                    }
                }
            } finally {
                // This also runs on the return paths inside the loop, so each early true or false
                // still clears the flag.
                guard.set(false);
            }
        }

        // Reached when no source decided, when sources is null or empty, or when the flag was set.
        // Example: sources hold one MERGE item without itemKey, and the fallback has itemKey with
        // action DELETE; the loop falls through and the result is false.
        if (fallback != null && fallback.hasKey(itemKey)) {
            ConfigAction action = fallback.getAction(itemKey);
            if (action == null) {
                action = ConfigConstants.DEFAULT_ACTION;
            }
            if (action == ConfigAction.DELETE) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 返回默认 action
     * @param key
     */
    @Override
    public ConfigAction getAction(String key) {
        // The parameter shadows the key field and is not read, so every sub-key gets the same
        // action.
        return ConfigConstants.DEFAULT_ACTION;
    }

    @Override
    public List<Double> getDoubleList(final String itemKey, final ConditionFunction conditionFunction) {
        return collectList(itemKey, new Extractor<List<Double>>() {
            @Override
            public List<Double> extract(ConfigItem item, String k) {
                return item.getDoubleList(k, conditionFunction);
            }
        });
    }

    @Override
    public List<Integer> getIntegerList(final String itemKey, final ConditionFunction conditionFunction) {
        return collectList(itemKey, new Extractor<List<Integer>>() {
            @Override
            public List<Integer> extract(ConfigItem item, String k) {
                return item.getIntegerList(k, conditionFunction);
            }
        });
    }

    @Override
    public String getName() {
        // An empty key makes every lookup return null (false for hasKey) without touching any
        // source.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        AtomicBoolean guard = ServiceHub.getOrCreate(reentrancyGuard);
        // 优先取sources里面的
        if (sources != null && sources.size() > 0 && guard.get() == false) {
            try {
                guard.set(true);
                for (ConfigSource source : sources) {
                    if (source == null) {
                        continue;
                    }
                    ConfigItem item = source.getConfig(key);
                    if (item == null) {
                        continue;
                    }
                    ConfigAction action = item.getAction();
                    if (action == null) {
                        action = ConfigConstants.DEFAULT_ACTION;
                    }
                    // A non-MERGE item's name is returned even when it is null or empty, which
                    // ends the search; a MERGE item is skipped when its name is empty. Example: a
                    // MERGE item named "" followed by a non-MERGE item named null gives null
                    // without asking the fallback.
                    if (action != ConfigAction.MERGE) {
                        return item.getName();
                    } else {
                        String value = item.getName();
                        if (TextUtils.isEmpty(value)) {
                            continue;
                        }
                        return value;
                    }
                }
            } finally {
                guard.set(false);
            }
        }
        // An empty fallback name becomes null rather than being returned.
        if (fallback != null) {
            String value = fallback.getName();
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    @Override
    public Map<String, String> getMap() {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // Unlike the other lookups, this ignores item actions and visits every source, and items
        // that are not MapConfigItem add nothing. A fresh map is filled with putAll in list order,
        // with the fallback last, so later entries overwrite earlier ones. Example: sources {a=1}
        // then {a=2, b=3} with fallback {b=4} give {a=2, b=4}. With a non-empty key the result is
        // never null, only possibly empty.
        Map<String, String> result = new HashMap<String, String>();
        AtomicBoolean guard = ServiceHub.getOrCreate(reentrancyGuard);
        // When the flag is set on this thread, only the fallback's entries reach the map.
        if (sources != null && sources.size() > 0 && guard.get() == false) {
            try {
                guard.set(true);
                for (ConfigSource source : sources) {
                    if (source == null) {
                        continue;
                    }
                    ConfigItem item = source.getConfig(key);
                    if (item == null) {
                        continue;
                    }
                    if (item instanceof MapConfigItem) {
                        Map<String, String> cur = ((MapConfigItem) item).getMap();
                        if (cur == null || cur.isEmpty()) {
                            continue;
                        }
                        result.putAll(cur);
                    }
                }
            } finally {
                guard.set(false);
            }
        }

        if (fallback != null && fallback instanceof MapConfigItem) {
            Map<String, String> cur = ((MapConfigItem) fallback).getMap();
            if (cur != null && !cur.isEmpty()) {
                result.putAll(cur);
            }
        }

        return result;
    }

    @Override
    public Integer getInteger(final String itemKey, final ConditionFunction conditionFunction) {
        return resolveFirst(itemKey, new Extractor<Integer>() {
            @Override
            public Integer extract(ConfigItem item, String k) {
                return item.getInteger(k, conditionFunction);
            }
        });
    }

    @Override
    public List<Long> getLongList(final String itemKey, final ConditionFunction conditionFunction) {
        return collectList(itemKey, new Extractor<List<Long>>() {
            @Override
            public List<Long> extract(ConfigItem item, String k) {
                return item.getLongList(k, conditionFunction);
            }
        });
    }

    @Override
    public String getString(final String itemKey, final ConditionFunction conditionFunction) {
        return resolveFirst(itemKey, new Extractor<String>() {
            @Override
            public String extract(ConfigItem item, String k) {
                return item.getString(k, conditionFunction);
            }
        });
    }

    @Override
    public Boolean getBoolean(final String itemKey, final ConditionFunction conditionFunction) {
        return resolveFirst(itemKey, new Extractor<Boolean>() {
            @Override
            public Boolean extract(ConfigItem item, String k) {
                return item.getBoolean(k, conditionFunction);
            }
        });
    }

    @Override
    public List<String> getStringList(final String itemKey, final ConditionFunction conditionFunction) {
        return collectList(itemKey, new Extractor<List<String>>() {
            @Override
            public List<String> extract(ConfigItem item, String k) {
                return item.getStringList(k, conditionFunction);
            }
        });
    }

    @Override
    public Double getDouble(final String itemKey, final ConditionFunction conditionFunction) {
        return resolveFirst(itemKey, new Extractor<Double>() {
            @Override
            public Double extract(ConfigItem item, String k) {
                return item.getDouble(k, conditionFunction);
            }
        });
    }

    // ========== 公共骨架 ==========

    /**
     * 遍历 sources，返回第一个在 sources 中被定义过的 key 的值；
     * 如果 key 在所有 sources 中都没有匹配 → fallback。
     * 用于 getString / getInteger / getLong / getDouble / getBoolean 这类单值方法。
     */
    public final <T> T resolveFirst(String itemKey, Extractor<T> extractor) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        AtomicBoolean guard = ServiceHub.getOrCreate(reentrancyGuard);
        if (sources != null && sources.size() > 0 && guard.get() == false) {
            try {
                guard.set(true);
                for (ConfigSource source : sources) {
                    if (source == null) {
                        continue;
                    }
                    ConfigItem item = source.getConfig(key);
                    if (item == null) {
                        continue;
                    }
                    // Only MERGE is tested below, so a null action, DEFAULT_ACTION and DELETE all
                    // take the non-MERGE path. DELETE gets no separate handling here, unlike in
                    // hasKey.
                    ConfigAction action = item.getAction();
                    if (action == null) {
                        action = ConfigConstants.DEFAULT_ACTION;
                    }
                    // Whatever the extractor returns is the answer, so a non-MERGE item that lacks
                    // itemKey still ends the search and later sources and the fallback are not
                    // tried. Example: a MERGE item without "x", then a non-MERGE item without "x",
                    // makes getInteger("x") return that second item's own answer, even if the
                    // fallback defines "x".
                    if (action != ConfigAction.MERGE) {
                        // 非 MERGE 的 source 直接取值
                        return extractor.extract(item, itemKey);
                    }
                    // MERGE 容器：检查子 key 是否被定义
                    if (item.hasKey(itemKey)) {
                        // 子 key 被定义 → 返回该值
                        return extractor.extract(item, itemKey);
                    }
                    // 子 key 未定义 → 继续查找下一个 source
                }
            } finally {
                // Cleared on every exit from the loop, including the returns above.
                guard.set(false);
            }
        }
        // Fallback is used only when it reports hasKey for itemKey, otherwise the result is
        // null. While the guard is set, this is the only lookup made.
        if (fallback != null && fallback.hasKey(itemKey)) {
            return extractor.extract(fallback, itemKey);
        }
        return null;
    }

    /**
     * 遍历 sources，子 key 的 action 为 MERGE 时累积列表值，
     * 其他情况返回当前取得的结果。
     * 用于 getStringList / getIntegerList / getLongList / getDoubleList / getBooleanList。
     */
    public final <T> List<T> collectList(String itemKey, Extractor<List<T>> extractor) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        AtomicBoolean guard = ServiceHub.getOrCreate(reentrancyGuard);
        // result stays null until a MERGE sub-key contributes a non-empty list. That null is how
        // the code tells whether a terminating item's list can be returned as is or must be
        // combined.
        List<T> result = null;
        if (sources != null && sources.size() > 0 && guard.get() == false) {
            try {
                guard.set(true);
                for (ConfigSource source : sources) {
                    if (source == null) {
                        continue;
                    }
                    ConfigItem item = source.getConfig(key);
                    if (item == null) {
                        continue;
                    }
                    ConfigAction action = item.getAction();
                    if (action == null) {
                        action = ConfigConstants.DEFAULT_ACTION;
                    }
                    // A non-MERGE container ends the walk. With nothing merged yet, its list is
                    // returned as the extractor produced it, possibly null; otherwise its elements
                    // are put in front of what was merged.
                    if (action != ConfigAction.MERGE) {
                        if (result == null) {
                            return extractor.extract(item, itemKey);
                        } else {
                            List<T> cur = extractor.extract(item, itemKey);
                            if (cur != null && cur.size() > 0) {
                                result.addAll(0, cur);
                            }
                            return result;
                        }
                    } else {
                        // Merge 容器：按子 key 的 action 决定合并还是返回
                        if (item.hasKey(itemKey)) {
                            action = item.getAction(itemKey);
                            if (action == null) {
                                action = ConfigConstants.DEFAULT_ACTION;
                            }
                            // A MERGE sub-key adds its elements and keeps walking, and each
                            // addAll(0, ...) puts the newer source's elements before older ones.
                            // Example: MERGE lists [a, b] then [c], followed by a non-MERGE item
                            // with [d], give [d, c, a, b].
                            if (action == ConfigAction.MERGE) {
                                List<T> cur = extractor.extract(item, itemKey);
                                if (cur != null && cur.size() > 0) {
                                    // Created lazily, so null or empty merge lists leave result
                                    // null. If every merged list is empty, a later terminating
                                    // item's list is returned directly.
                                    if (result == null) {
                                        result = new ArrayList<T>();
                                    }
                                    result.addAll(0, cur);
                                }
                            } else {
                                // Any sub-key action other than MERGE terminates exactly like a
                                // non-MERGE container.
                                if (result == null) {
                                    return extractor.extract(item, itemKey);
                                } else {
                                    List<T> cur = extractor.extract(item, itemKey);
                                    if (cur != null && cur.size() > 0) {
                                        result.addAll(0, cur);
                                    }
                                    return result;
                                }
                            }
                        }
                    }
                }
            } finally {
                guard.set(false);
            }
        }
        // Fallback contributes only if it reports hasKey for itemKey. If nothing was merged,
        // its list is returned directly; otherwise it is prepended.
        if (fallback != null && fallback.hasKey(itemKey)) {
            if (result == null) {
                return extractor.extract(fallback, itemKey);
            } else {
                List<T> cur = extractor.extract(fallback, itemKey);
                if (cur != null && cur.size() > 0) {
                    result.addAll(0, cur);
                }
            }
        }
        // Null when nothing was merged and the fallback lacks itemKey.
        return result;
    }

    /**
     * 内部提取器接口：从单个配置项中提取值
     * 不同类型的 ConfigChain 方法通过实现此接口来复用 collectList / resolveFirst 骨架
     */
    public interface Extractor<T> {
        /**
         * item is either a source's item for the chain's key or the fallback; itemKey is the
         * sub-key passed to the chain's getter.
         */
        T extract(ConfigItem item, String itemKey);
    }
}
