/*
 * Keeps image decoders by name and lets callers look one up by name or by display mode. decoderMap
 * holds the decoders and is locked for every read and write. displayModeMap records attributes
 * that claim a display mode without a decoder. Unless the running mode is 4, registerDecoder and
 * setAttribute throw IllegalArgumentException whenever a name or display mode would be claimed
 * twice across both maps.
 */
package com.alibaba.selrovel.photokit.decoder;

import com.alibaba.doraemon.Doraemon;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ImageDecoderRegistry;

/**
 * PhotoKit Decoder管理
 */
public class ImageDecoderRegistryImpl implements ImageDecoderRegistry {

    public final Map<String, ImageDecoder> decoderMap = new HashMap<>(4);
    public final Map<Integer, Object> displayModeMap = new ConcurrentHashMap<>();

    @Override
    public void registerDecoder(String modeString, ImageDecoder decoder) {
        if (modeString == null || decoder == null) {
            return;
        }
        synchronized (decoderMap) {
            // Checked only outside running mode 4; in that mode a repeated name replaces the
            // earlier decoder.
            if (decoderMap.get(modeString) != null && Doraemon.getRunningMode() != 4) {
                throw new IllegalArgumentException("重复注册相同name的ImageDecoder，name："
                        + modeString + "，decoder：" + decoderMap.get(modeString));
            }

            // 检查displayMode是否重复
            if (Doraemon.getRunningMode() != 4) {
                Iterator it = decoderMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, ImageDecoder> entry = (Map.Entry) it.next();
                    if (entry.getValue() != null && entry.getValue().getDisplayMode() == decoder.getDisplayMode()) {
                        throw new IllegalArgumentException("重复注册相同displayMode的ImageDecoder，name："
                                + modeString + "，decoder：" + entry.getValue());
                    }
                }

                // A display mode already claimed through setAttribute also blocks registration.
                Object object = displayModeMap.get(decoder.getDisplayMode());
                if (object != null) {
                    throw new IllegalArgumentException("已经有注册相同displayMode的ImageDecoder，displayMode："
                            + decoder.getDisplayMode() + "，decoder：" + object);
                }
            }
            decoderMap.put(modeString, decoder);
            if (Doraemon.getRunningMode() != 4) {
                int size = decoderMap.size();
                // The limit is checked after the put, so the sixteenth decoder stays registered
                // even though the call throws.
                if (size > 15) {
                    throw new IllegalArgumentException("mDecoderMap 数量较多，请检查！ size：" + size);
                }
            }
        }
    }

    @Override
    public ImageDecoder findDecoder(String modeString) {
        if (modeString == null) {
            return null;
        }
        synchronized (decoderMap) {
            return decoderMap.get(modeString);
        }
    }

    @Override
    public void setAttribute(int displayMode, Object param) {
        // In running mode 4 attributes are ignored entirely and never stored.
        if (Doraemon.getRunningMode() == 4) {
            return;
        }

        if (param == null) {
            return;
        }

        Object object = displayModeMap.get(displayMode);
        // Setting an equal value again is allowed; only a different value for a claimed mode
        // throws.
        if (object != null && !object.equals(param)) {
            throw new IllegalArgumentException("重复注册相同displayMode的ImageDecoder，displayMode："
                    + displayMode + "，object：" + object);
        }

        synchronized (decoderMap) {
            Iterator it = decoderMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, ImageDecoder> entry = (Map.Entry) it.next();
                // A display mode already owned by a registered decoder cannot take an attribute.
                if (entry.getValue() != null && entry.getValue().getDisplayMode() == displayMode) {
                    throw new IllegalArgumentException("已经有注册相同displayMode的ImageDecoder，displayMode："
                            + displayMode + "，decoder：" + entry.getValue());
                }
            }
            displayModeMap.put(displayMode, param);
        }
    }

    @Override
    public ImageDecoder getDecoder(int expectedScale) {
        synchronized (decoderMap) {
            // A linear scan returns the first decoder whose display mode matches, or null; display
            // modes are unique here unless running mode 4 skipped the checks.
            for (Map.Entry<String, ImageDecoder> entry : decoderMap.entrySet()) {
                if (entry.getValue() != null && entry.getValue().getDisplayMode() == expectedScale) {
                    return entry.getValue();
                }
            }
            return null;
        }
    }
}
