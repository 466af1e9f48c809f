package com.alibaba.android.dingtalk.common.base;

import com.alibaba.android.dingtalk.common.base.face.FaceRegion;
import com.alibaba.android.dingtalk.common.base.face.FaceSDK;
import com.alibaba.android.dingtalk.common.base.geo.CityGeoSDK;
import com.alibaba.android.dingtalk.common.base.imageClassification.ImageClassificationSDK;
import com.alibaba.android.dingtalk.common.base.modelPackage.BasePackageManager;
import com.alibaba.android.dingtalk.common.base.ocr.OcrSDK;

/**
 * Stand-in for the on-device AI SDK (no registry serves it): the entry that hands out its detectors and model packages. The
 * stand-in's detectors find nothing and its packages hold no file, so the smart album runs with
 * no labels, faces, text or places.
 */
public class CommonAIInterface {

    private static final CommonAIInterface INSTANCE = new CommonAIInterface();

    private final FaceSDK faceSDK = new FaceSDK();
    private final OcrSDK ocrSDK = new OcrSDK();
    private final ImageClassificationSDK imageClassificationSDK = new ImageClassificationSDK();
    private final CityGeoSDK cityGeoSDK = new CityGeoSDK();

    public static CommonAIInterface getInterfaceImpl() {
        return INSTANCE;
    }

    /**
     * The model package of the given type (the callers' own numbers).
     */
    public BasePackageManager getPackageManager(int type) {
        return new BasePackageManager(type);
    }

    public FaceSDK getFaceSDK() {
        return faceSDK;
    }

    public OcrSDK getOcrSDK() {
        return ocrSDK;
    }

    public ImageClassificationSDK getImageClassificationSDK() {
        return imageClassificationSDK;
    }

    public CityGeoSDK getCityGeoSDK() {
        return cityGeoSDK;
    }

    /**
     * Similarity of two faces' embeddings: their cosine, 0 when either has none or they differ in
     * length.
     */
    public float compareFaceFeature(FaceRegion a, FaceRegion b) {
        if (null == a || null == b || null == a.embedding || null == b.embedding
                || a.embedding.length != b.embedding.length || 0 == a.embedding.length) {
            return 0f;
        }
        double dot = 0, na = 0, nb = 0;
        for (int i = 0; i < a.embedding.length; i++) {
            dot += a.embedding[i] * b.embedding[i];
            na += a.embedding[i] * a.embedding[i];
            nb += b.embedding[i] * b.embedding[i];
        }
        return 0 == na || 0 == nb ? 0f : (float) (dot / Math.sqrt(na * nb));
    }
}
