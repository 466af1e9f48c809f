/*
 * Describes one sticker layer as fastjson reads it. String-valued "action" and "type" properties
 * are stored as integer codes through FeatureUtils2 and turned back into strings on each read. The
 * "gif", "s34" and "s169" booleans are packed into a single bitmask. Fields marked transient or
 * serialize = false, such as the resolved file and sprite-sheet lists, are never written back to
 * JSON. The constructor sets every array field to a shared empty array, so unparsed lists read as
 * empty instead of null.
 */
package com.taobao.taopai.business.beautysticker.json;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.File;
import java.io.Serializable;

import unnamed.FeatureUtils2;
import android.annotation.Nullable;

public class StickerSubRes1 implements Serializable {

    static final StickerSubRes1[] ARRAY = new StickerSubRes1[0];

    static final String[] STRING_ARRAY = new String[0];

    static final File[] FILE_ARRAY = new File[0];

    static final int[] INT_ARRAY = new int[0];

    public int tier;

    @JSONField(serialize = false)
    public int typeI;

    @JSONField(name = "action")
    public String getAction() {
        return FeatureUtils2.codeToName(actionI);
    }

    /**
     * The action code behind the "action" property. It stays -1 until setAction is called.
     */
    public int actionI = -1;

    // which aspect ratio modes are available
    @JSONField(serialize = false)
    public int aspectModeMask;

    /**
     * Converts typeI back to its prefix string through FeatureUtils2, passing null as the fallback
     * argument.
     */
    @Nullable
    public String getType() {
        return FeatureUtils2.indexToPrefix(typeI, null);
    }

    // layerCompositeMode
    @JSONField(name = "layerCompositeMode")
    public int blendMode;

    @JSONField(name = "layerOpaqueness")
    public float opacity;

    @JSONField(name = "i")
    public String[] indexList;

    @JSONField(name = "d")
    public String[] dataList;

    @JSONField(serialize = false)
    public transient File[] spriteSheetPathList;

    @JSONField(serialize = false)
    public transient File[] imagePathList;

    @JSONField(serialize = false)
    @Nullable
    public transient SpriteSheet1[] spriteSheetList;

    @Nullable
    @JSONField(name = "offset")
    public float[] offset;

    @JSONField(name = "gif_offset")
    public float[] mode1v1Offset;

    @JSONField(name = "s34_offset")
    public float[] mode3v4Offset;

    @JSONField(name = "s169_offset")
    public float[] mode16v9Offset;

    @JSONField(name = "scale")
    public float scale = 1.0f;

    /**
     * Points each array at a shared zero-length array, so the lists are non-null before parsing,
     * and starts opacity at 100 when "layerOpaqueness" is absent.
     */
    public StickerSubRes1() {
        indexList = STRING_ARRAY;
        spriteSheetPathList = FILE_ARRAY;
        spriteSheetList = SpriteSheet1.ARRAY;
        dataList = STRING_ARRAY;
        imagePathList = FILE_ARRAY;
        opacity = 100;
    }

    @JSONField(name = "action")
    public void setAction(String aActionI) {
        actionI = FeatureUtils2.nameToCode(aActionI);
    }

    @JSONField(name = "type")
    public void setType(String aTypeI) {
        typeI = FeatureUtils2.prefixToIndex(aTypeI);
    }

    private boolean hasModeBit(int modeBit) {
        // Returns true when any bit of modeBit is set in the mask. The comparison with 0 is valid
        // because every bit passed in is a small positive constant.
        return 0 < (aspectModeMask & modeBit);
    }

    /**
     * Sets the bit with OR, or clears it with AND NOT, leaving the other mode bits as they are.
     * For example, mask 0x06 with modeBit 0x04 and enabled false becomes 0x02.
     */
    private void setModeBit(int modeBit, boolean enabled) {
        final int mask = aspectModeMask;
        if (enabled) {
            aspectModeMask = mask | modeBit;
        } else {
            aspectModeMask = mask & ~modeBit;
        }
    }

    @JSONField(name = "gif")
    public boolean is1_1Enable() {
        return hasModeBit(0x02);
    }

    public void set1_1Enable(boolean enabled) {
        setModeBit(0x02, enabled);
    }

    @JSONField(name = "s34")
    public boolean is3_4Enable() {
        return hasModeBit(0x04);
    }

    public void set3_4Enable(boolean enabled) {
        setModeBit(0x04, enabled);
    }

    @JSONField(name = "s169")
    public boolean is16_9Enable() {
        return hasModeBit(0x08);
    }

    /**
     * Writes bit 0x08, the same bit that is16_9Enable reads under the "s169" key.
     */
    public void set9_16Enable(boolean enabled) {
        setModeBit(0x08, enabled);
    }

}
