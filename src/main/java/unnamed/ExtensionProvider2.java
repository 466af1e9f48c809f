/*
 * Declares a plugin interface keyed "lwp_extension_provider" with cache type CACHE. Its one slot
 * method, extensionGetter, returns an Extension and declares SlotDefaultValue.EMPTY as its
 * default.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.selrovel.protocol.android.Extension;

@PluginInterface(
   value = "lwp_extension_provider",
   cacheType = PluginCacheType.CACHE
)
public interface ExtensionProvider2 {
   @SlotMethod(
      value = "extensionGetter",
      defaultValue = SlotDefaultValue.EMPTY
   )
   Extension getExtension();
}
