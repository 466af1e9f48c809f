package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;

import java.util.List;

/**
 * The dynamic native library container: the libraries it offers ("value") and the names kept on
 * x86 ("x86Keep").
 */
public interface ContainerConfig {

    @PropertyAnnotation(value = "value", description = "", defaultValue = SlotDefaultValue.EMPTY)
    List<NativeLibraryConfig> getLibraries();

    @PropertyAnnotation(value = "x86Keep", description = "", defaultValue = SlotDefaultValue.EMPTY)
    List<String> getX86Keep();
}
