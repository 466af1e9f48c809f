/*
 * Both public entry points lead into loadWithFallback, which tries the AppCompat path first and
 * otherwise uses ResourcesCompat. When a theme is given, the AppCompat path wraps the resource
 * context in that theme. The shared volatile flag lets one missing-class failure switch the
 * AppCompat path off for all later calls on every thread. A missing resource only affects the
 * current call.
 */
package unnamed;

import android.annotation.Nullable;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.res.ResourcesCompat;

/**
 * 类作用：统一加载可绘制资源，优先走带主题包装的加载方式，不满足条件则降级到兼容加载。
 *
 * 说明：
 * - 对外提供 load 与 loadForContext 两种入口，支持指定主题或自定义上下文。
 * - 资源缺失或类缺失时会降级到兼容加载；同包下的 IllegalStateException 会继续抛出。
 *
 * 核心字段：
 * - vectorEnabled(boolean)：是否启用优先加载逻辑（默认开启，遇到 NoClassDefFoundError 后关闭）。
 *
 * 核心方法：
 * - load(Context, int, Theme)：直接使用资源上下文加载资源。
 * - loadForContext(Context, Context, int)：使用外部上下文加载资源。
 * - loadWithFallback(Context, Context, int, Theme)：处理加载异常并回退到兼容路径。
 * - loadCompat(Context, int, Theme)：通过兼容 API 加载 Drawable。
 * - loadVector(Context, int, Theme)：按需包装主题后加载资源。
 */
public final class DrawableLoader {
  public static volatile boolean vectorEnabled = true;

  public static Drawable load(Context context, @DrawableRes int resId, @Nullable Resources.Theme theme) {
    return loadWithFallback(context, context, resId, theme);
  }

  public static Drawable loadForContext(Context caller, Context resourceContext, @DrawableRes int resId) {
    return loadWithFallback(caller, resourceContext, resId, (Resources.Theme)null);
  }

  public static Drawable loadWithFallback(Context caller, Context originalContext, @DrawableRes int resId, @Nullable Resources.Theme theme) {
    try {
      if (vectorEnabled) {
        return loadVector(originalContext, resId, theme);
      }
    } catch (NoClassDefFoundError e) {
      vectorEnabled = false;
    } catch (IllegalStateException e) {
      // Only when the two contexts report different package names is the drawable fetched straight
      // from the resource context, without any theme; for the same package the exception
      // propagates to the caller.
      if (!caller.getPackageName().equals(originalContext.getPackageName())) {
        return originalContext.getDrawable(resId);
      }

      throw e;
    } catch (Resources.NotFoundException e) {
    }

    // Reached when the flag is off, after a missing class, or after a missing resource. With no
    // theme given, the resource context's own theme is used.
    return loadCompat(originalContext, resId, theme == null ? originalContext.getTheme() : theme);
  }

  public static Drawable loadCompat(Context context, @DrawableRes int resId, @Nullable Resources.Theme theme) {
    return ResourcesCompat.getDrawable(context.getResources(), resId, theme);
  }

  public static Drawable loadVector(Context context, @DrawableRes int resId, @Nullable Resources.Theme theme) {
    if (theme != null) {
      ContextThemeWrapper wrapper = new ContextThemeWrapper(context, theme);
      // Applying the theme's resource configuration to the wrapper makes the lookup resolve
      // against the same configuration the theme belongs to.
      wrapper.applyOverrideConfiguration(theme.getResources().getConfiguration());
      context = wrapper;
    }

    return AppCompatResources.getDrawable(context, resId);
  }
}
