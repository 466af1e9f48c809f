/*
 * Holds a mutable record of a feature's id, enabled flag, value source and apply mode, with Kotlin
 * data-class style members. Alias getters delegate to the plain ones, copy builds a new instance
 * from four explicit values, and copyWithDefaults chooses, field by field, between the given
 * argument and the current value by a bit mask before calling copy. equals and hashCode cover all
 * four fields, so changing a field through a setter after the instance is placed in a hash-based
 * collection leaves it stored under its old hash.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.FeatureApplyMode;
import com.alibaba.dalrinia.core.FeatureValueSource;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 功能策略值类
 *
 * 表示功能策略的具体值，包含功能ID、启用状态、来源和应用模式。
 *
 */
public final class FeaturePolicyValue {
    
    /**
     * 功能标识符
     */
    @NonNull
    public String id;
    
    /**
     * 是否启用
     */
    public boolean enabled;
    
    /**
     * 值来源
     */
    @NonNull
    public FeatureValueSource source;
    
    /**
     * 应用模式
     */
    @NonNull
    public FeatureApplyMode applyMode;
    
    /**
     * 构造函数
     *
     * @param id 功能标识符
     * @param enabled 是否启用
     * @param source 值来源
     * @param applyMode 应用模式
     */
    public FeaturePolicyValue(
        @NonNull String id,
        boolean enabled,
        @NonNull FeatureValueSource source,
        @NonNull FeatureApplyMode applyMode
    ) {
        // The arguments are stored as given; the @NonNull annotations are not checked here.
        this.id = id;
        this.enabled = enabled;
        this.source = source;
        this.applyMode = applyMode;
    }
    
    /**
     * 获取功能标识符
     *
     * @return 功能标识符
     */
    @NonNull
    public final String getId() {
        return this.id;
    }
    
    /**
     * 获取是否启用
     *
     * @return 是否启用
     */
    public final boolean isEnabled() {
        return this.enabled;
    }
    
    /**
     * 获取值来源
     *
     * @return 值来源
     */
    @NonNull
    public final FeatureValueSource getSource() {
        return this.source;
    }
    
    /**
     * 获取应用模式
     *
     * @return 应用模式
     */
    @NonNull
    public final FeatureApplyMode getApplyMode() {
        return this.applyMode;
    }
    
    /**
     * 设置功能标识符
     *
     * @param id 功能标识符
     */
    public final void setId(@NonNull String id) {
        this.id = id;
    }
    
    /**
     * 设置是否启用
     *
     * @param enabled 是否启用
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    /**
     * 设置值来源
     *
     * @param source 值来源
     */
    public final void setSource(@NonNull FeatureValueSource source) {
        this.source = source;
    }
    
    /**
     * 设置应用模式
     *
     * @param applyMode 应用模式
     */
    public final void setApplyMode(@NonNull FeatureApplyMode applyMode) {
        this.applyMode = applyMode;
    }
    
    /**
     * 获取标识符
     *
     * @return 功能标识符
     */
    @NonNull
    public final String getIdentifier() {
        // Alias that delegates to getId; the three methods below likewise forward to isEnabled,
        // getSource and getApplyMode.
        return getId();
    }
    
    /**
     * 是否激活
     *
     * @return 是否启用
     */
    public final boolean isActive() {
        return isEnabled();
    }
    
    /**
     * 获取值来源
     *
     * @return 值来源
     */
    @NonNull
    public final FeatureValueSource getSourceValue() {
        return getSource();
    }
    
    /**
     * 获取应用模式
     *
     * @return 应用模式
     */
    @NonNull
    public final FeatureApplyMode getApplyModeValue() {
        return getApplyMode();
    }
    
    /**
     * 复制功能策略值
     *
     * @param id 新的功能标识符
     * @param enabled 新的启用状态
     * @param source 新的值来源
     * @param applyMode 新的应用模式
     * @return 新的功能策略值实例
     */
    @NonNull
    public final FeaturePolicyValue copy(
        @NonNull String id,
        boolean enabled,
        @NonNull FeatureValueSource source,
        @NonNull FeatureApplyMode applyMode
    ) {
        // Always returns a fresh instance and leaves this one unchanged.
        return new FeaturePolicyValue(id, enabled, source, applyMode);
    }
    
    /**
     * 调用带默认值的复制方法（Kotlin的copy$default）
     *
     * @param self 当前实例
     * @param id 新的功能标识符（可选）
     * @param enabled 新的启用状态（可选）
     * @param source 新的值来源（可选）
     * @param applyMode 新的应用模式（可选）
     * @param mask 掩码，置位的参数取当前实例的值
     * @param marker 标记对象
     * @return 新的功能策略值实例
     */
    public static FeaturePolicyValue copyWithDefaults(
        FeaturePolicyValue self,
        String id,
        boolean enabled,
        FeatureValueSource source,
        FeatureApplyMode applyMode,
        int mask,
        Object marker
    ) {
        // Bit 1 keeps the current id, 2 enabled, 4 source and 8 applyMode; for example, mask 5
        // keeps id and source from self and takes enabled and applyMode from the arguments. The
        // marker is never read.
        String newId = (mask & 1) != 0 ? self.getId() : id;
        boolean newEnabled = (mask & 2) != 0 ? self.isEnabled() : enabled;
        FeatureValueSource newSource = (mask & 4) != 0 ? self.getSource() : source;
        FeatureApplyMode newApplyMode = (mask & 8) != 0 ? self.getApplyMode() : applyMode;
        
        return self.copy(newId, newEnabled, newSource, newApplyMode);
    }
    
    @Override
    public int hashCode() {
        // Starts from the id hash times 31, lets BooleanHashCombiner.combine fold in enabled, then
        // adds the source hash and multiplies by 31 before adding the applyMode hash; overflow
        // wraps as int arithmetic does.
        int result = this.id.hashCode() * 31;
        result = BooleanHashCombiner.combine(this.enabled, result, 31);
        result = (this.source.hashCode() + result) * 31;
        return this.applyMode.hashCode() + result;
    }
    
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeaturePolicyValue)) {
            return false;
        }
        
        FeaturePolicyValue other = (FeaturePolicyValue) obj;
        // Intrinsics.areEqual compares the ids with equals and treats two nulls as equal.
        if (!Intrinsics.areEqual(this.id, other.id)) {
            return false;
        }
        if (this.enabled != other.enabled) {
            return false;
        }
        // Source and applyMode are compared by reference, so each pair matches only when both
        // fields hold the same object.
        if (this.source != other.source) {
            return false;
        }
        if (this.applyMode != other.applyMode) {
            return false;
        }
        
        return true;
    }
    
    @Override
    @NonNull
    public String toString() {
        return "FeaturePolicyValue(id=" + this.id + 
               ", enabled=" + this.enabled + 
               ", source=" + this.source + 
               ", applyMode=" + this.applyMode + ")";
    }
    
    /**
     * 伴生对象
     */
    @NonNull
    public static final Companion Companion = new Companion(0);
    
    /**
     * 伴生对象类
     */
    public static final class Companion {
        /**
         * Companion has no fields or methods; all three constructors do nothing, and the static
         * Companion field is created with the int form.
         */
        public Companion() {
        }
        
        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }
}
