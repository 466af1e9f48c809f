/*
 * Describes one alert button: its id, label, emphasis, enabled flag, dismiss behavior, click
 * callback and optional fill and text colors, all held in final fields. The constructor trims the
 * id and, for a null label, emphasis, dismiss behavior or callback, logs a warning and stores a
 * fallback instead, so those four fields are never null afterwards. The factory methods fix the
 * emphasis and leave both colors null, while withColors copies every other field into a new
 * instance. performAction runs the stored callback.
 */
package cn.dalrinia.mobile.android.base.designsystem.feedback;

import cn.dalrinia.mobile.android.base.logging.Log;

import java.util.Collections;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Preconditions2;
import androidx.annotation.ColorInt;

public final class QWAlertAction {

    public static void warmUp() {}

    public static void tearDown() {}

    public enum Emphasis {
        /** 主操作 */
        PRIMARY,
        /** 次操作 */
        SECONDARY
    }

    public enum DismissBehavior {
        /** 点击后关闭弹窗 */
        DISMISS,
        /** 点击后保持弹窗打开 */
        KEEP_OPEN
    }

    /** 操作 ID */
    public final String id;
    /** 按钮文案 */
    public final CharSequence label;
    /** 按钮视觉强调程度 */
    public final Emphasis emphasis;
    /** 操作可用性 */
    public final boolean enabled;
    /** 点击后弹框行为 */
    public final DismissBehavior dismissBehavior;
    /** 点击回调 */
    public final Runnable callback;
    /** 按钮背景色 */
    @Nullable public final Integer fillColor;
    /** 按钮文本色 */
    @Nullable public final Integer textColor;

    public QWAlertAction(String id,
                         CharSequence label,
                         Emphasis emphasis,
                         boolean enabled,
                         DismissBehavior dismissBehavior,
                         Runnable callback,
                         @Nullable Integer fillColor,
                         @Nullable Integer textColor) {
        // Leading and trailing whitespace is removed, e.g. "  ok " is stored as "ok".
        this.id = normalizeId(id);
        this.label = requireNonNullOrFallback(label, "", "QWAlertAction received a null label; falling back to empty text");
        this.emphasis = requireNonNullOrFallback(emphasis, Emphasis.SECONDARY, "QWAlertAction received a null emphasis; falling back to SECONDARY");
        this.enabled = enabled;
        // A missing dismiss behavior falls back to KEEP_OPEN, so the alert stays open after the
        // click.
        this.dismissBehavior = requireNonNullOrFallback(dismissBehavior, DismissBehavior.KEEP_OPEN, "QWAlertAction received a null dismissBehavior; falling back to KEEP_OPEN");
        // A no-op callback means performAction never has to check for null.
        this.callback = requireNonNullOrFallback(callback, () -> {}, "QWAlertAction received a null callback; using a no-op action");
        this.fillColor = fillColor;
        this.textColor = textColor;
    }

    @NonNull
    public static QWAlertAction createPrimary(String id,
                                              CharSequence label,
                                              boolean enabled,
                                              DismissBehavior dismissBehavior,
                                              Runnable callback) {
        // Both colors stay null here; only withColors sets them.
        return new QWAlertAction(id, label, Emphasis.PRIMARY, enabled, dismissBehavior, callback, null, null);
    }

    @NonNull
    public static QWAlertAction createSecondary(String id,
                                                CharSequence label,
                                                boolean enabled,
                                                DismissBehavior dismissBehavior,
                                                Runnable callback) {
        return new QWAlertAction(id, label, Emphasis.SECONDARY, enabled, dismissBehavior, callback, null, null);
    }

    /** 操作 ID */
    @NonNull public String getId() { return id; }

    /** 按钮文案 */
    @NonNull public CharSequence getLabel() { return label; }

    /** 按钮视觉强调程度 */
    @NonNull public Emphasis getEmphasis() { return emphasis; }

    /** 操作可用性 */
    public boolean isEnabled() { return enabled; }

    /** 点击后弹框行为 */
    @NonNull public DismissBehavior getDismissBehavior() { return dismissBehavior; }

    /** 按钮背景色 */
    @Nullable public Integer getFillColor() { return fillColor; }

    /** 按钮文本色 */
    @Nullable public Integer getTextColor() { return textColor; }

    /**
     * 返回一个携带指定颜色的新 QWAlertAction 副本。
     *
     * @param fillColor 按钮背景色
     * @param textColor 按钮文本色
     * @return 带颜色的新实例
     */
    @NonNull
    public QWAlertAction withColors(@ColorInt int fillColor, @ColorInt int textColor) {
        // The fields passed back in were already normalized, so a trimmed non-blank id passes
        // normalizeId unchanged, and the int colors are boxed into non-null Integers.
        return new QWAlertAction(id, label, emphasis, enabled, dismissBehavior, callback,
            fillColor, textColor);
    }

    /** 触发点击回调 */
    public void performAction() {
        // Only the callback runs here; the dismiss behavior is not acted on in this method.
        callback.run();
    }

    /** 去掉首尾空白；为 null 或空时上报并返回 null */
    public static String normalizeId(String id) {
        if (id != null) {
            String normalizedId = id.trim();
            // A whitespace-only id such as "   " trims to empty and takes this reporting path.
            if (!normalizedId.isEmpty()) {
                return normalizedId;
            }
            // After Preconditions2.fail the method returns null, so the id field can be null when
            // execution continues past it.
            Preconditions2.fail("QWAlertView 操作 ID 不能为空");
            return null;
        }
        Preconditions2.fail("action id must not be null");
        return null;
    }

    private static <T> T requireNonNullOrFallback(T value,
                                                  T fallback,
                                                  String warning) {
        if (value != null) {
            return value;
        }
        // The warning is logged under the "design_system" tag with an empty list as its last
        // argument.
        Log.instance.warn(warning, "design_system", Collections.EMPTY_LIST);
        return fallback;
    }

}
