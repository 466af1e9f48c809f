package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an interface as a plugin of the app framework (PluginManager), found by its key (value);
 * cacheType says whether the plugin's instance is kept. Written from ExtensionProvider2's use, in
 * the style of PropertyAnnotation. GUESS: read by reflection at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PluginInterface {
    String value();

    PluginCacheType cacheType();
}
