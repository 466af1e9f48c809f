/*
 * Holds a cache capacity and a map from hash string to priority level, filled through the nested
 * Builder and fixed at build time. The Builder starts with an empty HashMap; put adds or
 * overwrites one entry per hash, and setMetadata replaces the whole map. build passes the builder
 * to the constructor, which takes the map by reference, so later put calls on the same builder
 * still show in settings already built.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;

public class CacheSettings  {

    /**
     * 优先级别: PRIORITY_LOW
     */
    public static final int PRIORITY_LOW = 0;
    /**
     * 优先级别: PRIORITY_MEDIUM
     */
    public static final int PRIORITY_MEDIUM = 1;
    /**
     * 优先级别: PRIORITY_HIGH
     */
    public static final int PRIORITY_HIGH = 2;

    public final Map<String, Integer> metadata;
    public final int capacity;

    public CacheSettings(@NonNull Builder builder) {
        this.capacity = builder.capacity;
        this.metadata = builder.metadata;
    }

    /**
     * 获取cache最大空间
     */
    public int getCapacity() {
        return capacity;
    }

    /**
     * 获取优先级
     * @return key为hash, value为优先级的Map.
     * @see #PRIORITY_LOW
     * @see #PRIORITY_MEDIUM
     * @see #PRIORITY_HIGH
     */
    @NonNull
    public Map<String, Integer>  getMetadata() {
        return metadata;
    }

    /**
     * CacheSetting Builder类
     */
    public final static class Builder {

        public final int capacity;
        public Map<String, Integer> metadata;

        /**
         * 构造方法
         * @param capacity cache大小
         */
        public Builder(int capacity) {
            this.capacity = capacity;
            this.metadata = new HashMap<>();
        }

        /**
         * 设置hash的优先级
         * @param hash hash
         * @param level 优先级
         */
        @NonNull
        public Builder put(@NonNull String hash, int level) {
            // A duplicate hash keeps only the last level given, and the level is not checked
            // against the three PRIORITY constants.
            this.metadata.put(hash, level);
            return this;
        }

        /**
         * 构建CacheSettings对象
         * @return CacheSettings
         */
        @NonNull
        public CacheSettings build() {
            return new CacheSettings(this);
        }

        @RestrictTo(RestrictTo.Scope.LIBRARY)
        @NonNull
        public Builder setMetadata(@NonNull Map<String, Integer> metadata) {
            // The passed map is kept as is, so the caller and the builder then share it.
            this.metadata = metadata;
            return this;
        }
    }
}
