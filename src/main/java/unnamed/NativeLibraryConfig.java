package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;

/**
 * 按 CPU 架构声明的 SO 库配置
 */
@PluginDeclaration
public interface NativeLibraryConfig {

    /**
     * The name slot is required. The per-ABI library slots are optional and keyed by ABI name.
     */
    @Slot(value = "name", defaultValue = SlotDefaultValue.REQUIRED)
    String getName();

    @Slot("arm64-v8a")
    NativeLibrary getArm64Library();

    @Slot("armeabi")
    NativeLibrary getArmeabiLibrary();

}
