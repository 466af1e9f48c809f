/*
 * Joins the simple name of the bridge's runtime class with extra, e.g. Foo and "X" give "FooX".
 */
package unnamed;

import com.alibaba.dalrinia.core.LanguagePreferencesBridge;

/**
 * 处理类名转化
 *
 */
public final class LanguageBridgeUtils {

    public static String bridgeClassNameWith(LanguagePreferencesBridge bridge,String extra) {
        return bridge.getClass().getSimpleName().concat(extra);
    }
}
