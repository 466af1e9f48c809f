/*
 * Plugin-declared config holding a name plus one NativeLibrary per CPU ABI, arm64-v8a and armeabi.
 * The name is required, and both libraries default to empty.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;

/**
 * 按 CPU 架构声明的 SO 库配置
 */
@PluginDeclaration
public interface NativeLibraryConfig {

    @PropertyAnnotation(value = "name", description = "", defaultValue = SlotDefaultValue.REQUIRED)
    String getName();

    @PropertyAnnotation(value = "arm64-v8a", description = "", defaultValue = SlotDefaultValue.EMPTY)
    NativeLibrary getArm64Library();

    @PropertyAnnotation(value = "armeabi", description = "", defaultValue = SlotDefaultValue.EMPTY)
    NativeLibrary getArmeabiLibrary();

}
