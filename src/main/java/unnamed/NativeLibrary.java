package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;

/**
 * One ABI's download of a dynamic native library (the "arm64-v8a" / "armeabi" entries of a
 * NativeLibraryConfig): its size, url and hash, all required.
 */
public interface NativeLibrary {

    @PropertyAnnotation(value = "size", description = "", defaultValue = SlotDefaultValue.REQUIRED)
    Long getSize();

    @PropertyAnnotation(value = "url", description = "", defaultValue = SlotDefaultValue.REQUIRED)
    String getUrl();

    @PropertyAnnotation(value = "hash", description = "", defaultValue = SlotDefaultValue.REQUIRED)
    String getHash();
}
