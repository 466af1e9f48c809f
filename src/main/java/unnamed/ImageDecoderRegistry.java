/*
 * Contract for registering ImageDecoder instances by name, looking them up by name or by an
 * integer purpose, and setting integer-keyed attribute values.
 */
package unnamed;

import android.annotation.Nullable;
import com.alibaba.selrovel.photokit.decoder.ImageDecoder;

/**
 * 图片解码器注册接口
 */
public interface ImageDecoderRegistry {
    String DECODER_REGISTRY_KEY = "IMAGE_DECODER_REGISTRY";

    /**
     * 按整数键获取解码器
     */
    @Nullable
    ImageDecoder getDecoder(int purpose);

    /**
     * 根据名称查找解码器
     */
    @Nullable
    ImageDecoder findDecoder(String decoderName);

    /**
     * 注册指定名称的解码器
     */
    void registerDecoder(String decoderName, ImageDecoder decoder);

    /**
     * 设置属性
     */
    void setAttribute(int purpose, Object value);
}
