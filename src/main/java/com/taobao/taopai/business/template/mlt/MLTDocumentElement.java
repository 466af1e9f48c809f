package com.taobao.taopai.business.template.mlt;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A recording template's document (read by TemplateLoader from the unpacked template): its
 * producers (mlt; the recorder uses the last) and the recorder settings the template asks for
 * (recordAttr), which the recorder screen applies when the template is loaded.
 */
public class MLTDocumentElement {

    public MLTProducer[] mlt = new MLTProducer[0];

    public RecordAttr recordAttr;

    /** The unpacked template's folder; the producers' relative paths are resolved against it. */
    @JSONField(serialize = false, deserialize = false)
    public transient String baseDir;

    public RecordAttr getRecordAttr() {
        return recordAttr;
    }

    /**
     * Recorder settings of a template: which camera, which speed, whether the self-timer is on,
     * and which recorder features (music, paster, speed, filter) the template switches off.
     */
    public static class RecordAttr {

        /** One recorder feature the template may switch off. */
        public static class FeatureAttr {
            public boolean featureOff;
        }

        public int lensFacing;
        public int speedLevel;
        public boolean countDown;

        public FeatureAttr audio;
        public FeatureAttr paster;
        public FeatureAttr rate;
        public FeatureAttr filter;

        public int getLensFacing() {
            return lensFacing;
        }

        public int getSpeedLevel() {
            return speedLevel;
        }

        public boolean countDownOpen() {
            return countDown;
        }
    }
}
