package unnamed

import com.alibaba.android.dingtalk.config.base.ConfigInterface
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginManager

/**
 * Finds the registered config plugins for ConfigBaseManager. Null while the plugin manager is not
 * up or no plugin of the type is registered; the manager then falls back to the base class.
 */
object ConfigImplProvider {

    @JvmStatic
    fun getConfigInterface(): ConfigInterface? =
        PluginManager.getInstance()?.getPluginByType(ConfigInterface::class.java)

    @JvmStatic
    fun getGaeaConfigInterface(): GaeaConfigInterface? =
        PluginManager.getInstance()?.getPluginByType(GaeaConfigInterface::class.java)
}
