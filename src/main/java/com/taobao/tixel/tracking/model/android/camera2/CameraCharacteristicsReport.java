/*
 * JSON model of one camera's characteristics report. The JSONField names fix the serialized keys,
 * with cameraId written as "id". It needs API 21 (Lollipop).
 */
package com.taobao.tixel.tracking.model.android.camera2;

import android.os.Build;

import com.alibaba.fastjson.annotation.JSONField;

import androidx.annotation.RequiresApi;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public class CameraCharacteristicsReport {

    @JSONField(name = "id")
    public String cameraId;
    @JSONField(name = "physicalCameraIds")
    public String[] physicalCameraIds;
    @JSONField(name = "characteristics")
    public Object[] characteristics;
    @JSONField(name = "recommendStreamConfigurationMaps")
    public RecommendedStreamConfigurationMapReport[] recommendStreamConfigurationMaps;

}
