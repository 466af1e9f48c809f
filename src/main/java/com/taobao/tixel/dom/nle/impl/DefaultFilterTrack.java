/*
 * Describes a filter track by the absolute path of a color palette file and a blend weight.
 * setContentDir fills in the palette path by reading a filter document from a directory. The
 * fastjson annotation tags the JSON with the type name "filter".
 */
package com.taobao.tixel.dom.nle.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.taopai.business.beautyfilter.FilterObject;
import com.taobao.tixel.api.content.StickerDocuments;
import com.taobao.tixel.dom.v1.FilterTrack;
import com.taobao.tixel.logging.Log;

import java.io.File;

@JSONType(typeName = DefaultFilterTrack.TYPE_NAME, serialzeFeatures = SerializerFeature.WriteClassName)
public class DefaultFilterTrack extends AbstractTrack implements FilterTrack {

    static final String TYPE_NAME = "filter";

    private static final String TAG = "FilterTrack";

    private String colorPalettePath;

    /**
     * Starts at full strength, 1.0, until setWeight changes it.
     */
    private float weight = 1.0f;

    @Override
    public String getColorPalettePath() {
        return colorPalettePath;
    }

    @Override
    public float getWeight() {
        return weight;
    }

    public boolean isEmpty() {
        // Returns true when no palette path is set, whether the path is null or an empty string.
        return TextUtils.isEmpty(this.colorPalettePath);
    }

    @Override
    public void setColorPalettePath(String path) {
        this.colorPalettePath = path;
    }

    @Override
    public void setContentDir(File contentDir) {
        try {
            FilterObject filterObject = (FilterObject) StickerDocuments.loadFilterDocument(contentDir);
            // The filter document's table entry is resolved against contentDir and stored as an
            // absolute path.
            setColorPalettePath(new File(contentDir, filterObject.table).getAbsolutePath());
        } catch (Exception ex) {
            // If loading fails, the cast fails or the table is null, the path is cleared instead
            // of keeping a stale one, so isEmpty then returns true.
            Log.debug(TAG, "invalid filter dir", ex);
            setColorPalettePath(null);
        }
    }

    @Override
    public void setWeight(float weight) {
        this.weight = weight;
    }
}
