/*
 * Mutable holder for search screen state: an active flag, the current text and an optional
 * submitted text. Instances change through setters or are copied with copy and copy$default.
 * equals and hashCode follow the current field values, so a state changed while stored in a
 * hash-based collection is no longer found under its old hash.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 技能搜索状态类，用于存储和管理搜索界面的当前状态。
 *
 * 该类包含三个属性：active表示搜索界面是否处于活动状态，text表示当前输入的搜索文本，
 * submittedText表示用户提交的搜索文本（可能为null）。
 *
 * @property active 搜索界面是否处于活动状态
 * @property text 当前输入的搜索文本
 * @property submittedText 用户提交的搜索文本，可能为null
 */
public final class SkillSearchState {
    public boolean active;
    @NonNull
    public String text;
    @Nullable
    public String submittedText;
    /**
     * EMPTY holds a Companion instance, not a SkillSearchState.
     */
    @NonNull
    public static final Companion EMPTY = new Companion(0);

    public SkillSearchState(boolean active, @NonNull String text, @Nullable String submittedText) {
        // getClass throws NullPointerException for null text; this is the only non-null check on
        // construction.
        text.getClass();
        this.active = active;
        this.text = text;
        this.submittedText = submittedText;
    }

    /**
     * Bit 1 keeps active, bit 2 keeps text and bit 4 keeps submittedText from the source; unset
     * bits take the arguments. Mask 6 changes only active, and mask 0 uses all three arguments.
     * The last parameter is ignored.
     */
    public static SkillSearchState copy$default(SkillSearchState skillSearchState, boolean active, String text, String submittedText, int mask, Object ignored) {
        if ((mask & 1) != 0) {
            active = skillSearchState.active;
        }
        if ((mask & 2) != 0) {
            text = skillSearchState.text;
        }
        if ((mask & 4) != 0) {
            submittedText = skillSearchState.submittedText;
        }
        return skillSearchState.copy(active, text, submittedText);
    }

    /**
     * 判断当前搜索是否处于活跃状态
     * @return boolean 返回true表示搜索处于活跃状态，返回false表示搜索未启用
     */
    public final boolean isActive() {
        return this.active;
    }

    /**
     * 获取当前搜索文本
     * @return String 当前搜索的文本内容
     */
    @NonNull
    public final String getText() {
        return this.text;
    }

    /**
     * 获取最终提交的搜索文本
     * @return String 最终提交的搜索文本
     */
    @Nullable
    public final String getSubmittedText() {
        return this.submittedText;
    }

    /**
     * 以给定的字段值创建一个新对象。
     *
     * @param active 是否激活
     * @param text 搜索文本
     * @param submittedText 已提交的搜索文本
     * @return 具有给定字段值的新对象
     */
    @NonNull
    public final SkillSearchState copy(boolean active, @NonNull String text, @Nullable String submittedText) {
        // Same null check as the constructor. The result is a separate object, so later setters on
        // either one do not affect the other.
        text.getClass();
        return new SkillSearchState(active, text, submittedText);
    }

    /**
     * 比较对象实例
     * @param other 要比较的对象
     * @return 返回比较结果，如果相等则为true，否则为false
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SkillSearchState)) {
            return false;
        }
        SkillSearchState skillSearchState = (SkillSearchState) other;
        // 比较布尔值active
        if (this.active != skillSearchState.active) {
            return false;
        }
        // 比较文本内容
        if (!Intrinsics.areEqual(this.text, skillSearchState.text)) {
            return false;
        }
        // 比较已提交的文本
        if (!Intrinsics.areEqual(this.submittedText, skillSearchState.submittedText)) {
            return false;
        }
        return true;
    }

    /**
     * 获取搜索是否激活的状态。
     *
     * @return boolean 表示搜索是否激活。
     */
    public final boolean isSearchActive() {
        // Same field as isActive.
        return this.active;
    }

    /**
     * 获取提交的搜索文本。
     *
     * @return 提交的搜索文本，可能为null。
     */
    @Nullable
    public final String getSubmittedValue() {
        // Same field as getSubmittedText.
        return this.submittedText;
    }

    /**
     * 获取当前的搜索文本。
     *
     * @return String 当前的搜索文本。
     */
    @NonNull
    public final String getTextValue() {
        // Same field as getText.
        return this.text;
    }

    /**
     * 设置搜索功能是否处于活动状态。
     *
     * @param active true表示搜索功能激活，false表示搜索功能未激活。
     */
    public final void setActive(boolean active) {
        this.active = active;
    }

    /**
     * 设置提交的文本
     *
     * @param submittedText 提交的文本内容，可空。
     */
    public final void setSubmittedText(@Nullable String submittedText) {
        this.submittedText = submittedText;
    }

    /**
     * 设置文本内容。
     *
     * @param text 待设置的文本内容，不可为null。
     */
    public final void setText(@NonNull String text) {
        // Rejects null with NullPointerException before the field changes, so the previous text is
        // kept on failure.
        text.getClass();
        this.text = text;
    }

    /**
     * 返回包含激活状态、搜索文本与提交文本的字符串表示。
     *
     * @return 当前状态的字符串表示。
     */
    @Override
    @NonNull
    public String toString() {
        // The label for submittedText is printed as "submitted=", and a null submitted text is
        // handed to the finishing helper as null.
        return StringBuilderEnds.finish(new StringBuilder("SkillSearchState(active=").append(this.active).append(", text=").append(this.text).append(", submitted="), this.submittedText, ')');
    }

    /**
     * 根据active、text以及可为空的submittedText计算哈希码。
     * 当submittedText为null时，其哈希码值取0。
     *
     * @return 哈希码
     */
    @Override
    public int hashCode() {
        // Seeds the hash with active's hash times 31, then mixes in the text through HashCombiner
        // with multiplier 31.
        int result = HashCombiner.combine(this.text, Boolean.hashCode(this.active) * 31, 31);
        // 处理submittedText可能为null的情况
        String str = this.submittedText;
        return result + (str == null ? 0 : str.hashCode());
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The int argument is ignored; EMPTY is built through this constructor.
         */
        public Companion(int i) {}
    }
}
