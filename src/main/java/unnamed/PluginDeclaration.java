package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Mobile 端插件加载配置
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PluginDeclaration {

    /**
     * 插件名
     *
     * @return 插件名
     */
    String value() default "";

    /**
     * 插件描述
     */
    String description() default "";

    /**
     * 插件所属的插件分组名称
     * 若不支持插件组特性，可以不填
     */
    String[] groups() default {};

    /**
     * 缓存机制，默认不设置缓存
     *
     * @return PluginCacheType
     */
    PluginCacheType cacheType() default PluginCacheType.NO_CACHE;

}
