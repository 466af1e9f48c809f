/*
 * Maps emotion key strings to bullet span classes and builds span instances from a key by
 * reflection. createSpan first looks the key up in the shared static emotionClasses map. On a miss
 * it runs scanEmotionClasses, which reads the static EMOTION_KEY field of twelve fixed classes and
 * records each key, then looks again. A class that is found is built through its (int, boolean,
 * BulletData) constructor with a fresh emotion BulletData. register lets callers add entries
 * before any scan runs.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.span.bullet;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletTypeEnum;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Helper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Arrays;


import unnamed.BulletEmotionItem;
import unnamed.BulletLeadingMargin;
import unnamed.CheerOnEmotionSpan;
import unnamed.EmotionBulletParagraph2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DingEmotionSpan;
import unnamed.FireEmotionSpan;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LikeEmotionBullet;
import unnamed.LuckyDogEmotionSpan;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.EmotionBulletParagraph;
import unnamed.RocketBulletParagraph;
import unnamed.SmileEmotionSpan;
import kotlin.jvm.JvmStatic;
import unnamed.TeaBulletParagraph;
import unnamed.LeaveBullet;

public final class BulletEmotionSpanFactory {

    @NonNull
    public static final String TAG = "BulletEmotionSpanFactory";
    @NonNull
    public static final String EMOTION_KEY_NAME = "EMOTION_KEY";

    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Shared by every caller and never cleared; a key added by register is replaced if a scanned
     * class declares the same key.
     */
    @NonNull
    public static final HashMap<String, Class<? extends BulletLeadingMargin>> emotionClasses = new HashMap<>();

    /**
     * Hands out the live map, not a copy, so writes through it change what createSpan finds.
     */
    public static final HashMap getEmotionClasses() {
        return emotionClasses;
    }

    @JvmStatic
    @Nullable
    public static final BulletLeadingMargin createSpan(@NonNull String emotionKey) {
        return Companion.createSpan(emotionKey);
    }

    public static final class Companion {

        public Companion() {
        }

        public final void register(@NonNull String emotionKey, @NonNull Class<? extends BulletLeadingMargin> clazz) {
            emotionClasses.put(emotionKey, clazz);
        }

        public final void scanEmotionClasses() {
            try {
                List<Class<?>> classList = Arrays.asList(new Class<?>[]{
                        BulletEmotionItem.class,
                        CheerOnEmotionSpan.class,
                        EmotionBulletParagraph2.class,
                        DingEmotionSpan.class,
                        FireEmotionSpan.class,
                        LikeEmotionBullet.class,
                        LuckyDogEmotionSpan.class,
                        EmotionBulletParagraph.class,
                        RocketBulletParagraph.class,
                        TeaBulletParagraph.class,
                        LeaveBullet.class,
                        SmileEmotionSpan.class
                });
                for (Class<?> clazz : classList) {
                    for (Field f : clazz.getDeclaredFields()) {
                        // getDeclaredFields lists only fields the class itself declares, so a key
                        // declared only in a superclass is not found and that class stays
                        // unregistered.
                        if (Intrinsics.areEqual(f.getName(), EMOTION_KEY_NAME)) {
                            // The null target reads a static field. A non-static field throws
                            // NullPointerException and a private one throws
                            // IllegalAccessException; either ends the scan and escapes to the
                            // caller, while entries already put stay in the map.
                            final Object emotionKeyValue = f.get(null);
                            // A null or non-String value registers nothing for this class.
                            String emotionKey = emotionKeyValue instanceof String ? (String) emotionKeyValue : null;
                            if (emotionKey != null) {
                                // If two listed classes share a key, the one later in the list
                                // wins.
                                getEmotionClasses().put(emotionKey, clazz);
                            }
                            break;
                        }
                    }
                }
            } catch (Throwable throwable) {
                // Rethrows the original throwable unwrapped, whether or not it is checked;
                // sneakyThrow never returns normally, and the leading throw only marks this path
                // as ending.
                throw sneakyThrow(throwable);
            }
        }

        @JvmStatic
        @Nullable
        public final BulletLeadingMargin createSpan(@NonNull String emotionKey) {
            // 寻找到Class
            Class<? extends BulletLeadingMargin> clazz = emotionClasses.get(emotionKey);
            if (clazz == null) {
                // Every miss rescans all listed classes, so a key that no class declares costs a
                // full scan on each call.
                scanEmotionClasses();
                clazz = emotionClasses.get(emotionKey);
            }
            if (clazz == null) {
                return null;
            }
            try {
                // 获取参数为(int, boolean, BulletData)的构造函数
                Constructor<? extends BulletLeadingMargin> constructor = clazz.getDeclaredConstructor(
                        int.class,
                        boolean.class,
                        BulletData.class
                );
                // 需要设置为可访问才能调用
                if (constructor != null) {
                    // Lets the constructor be called even when it is not public.
                    constructor.setAccessible(true);
                }
                // 调用构造方法创建对应的Span
                if (constructor != null) {
                    // Type EMOTION plus the requested key, so the new span carries the key it was
                    // created for.
                    final BulletData bulletData = new BulletData(BulletTypeEnum.EMOTION, null, 2, null);
                    bulletData.setEmotionKey(emotionKey);
                    final BulletLeadingMargin bulletLeadingMargin = constructor.newInstance(
                            Helper.getIndentUnit(),
                            false,
                            bulletData
                    );
                    return bulletLeadingMargin;
                }
            } catch (Exception exception) {
                // 创建失败时返回null
            }
            // Reached when construction fails with an Exception, for example a
            // NoSuchMethodException because the class has no (int, boolean, BulletData)
            // constructor; Errors are not caught here.
            return null;
        }

        /**
         * Companion constructors keep no state and ignore their argument.
         */
        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int marker) {
        }

        // 不声明受检异常，直接抛出原异常
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
